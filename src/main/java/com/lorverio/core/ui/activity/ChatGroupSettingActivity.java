/*
 * Shows and edits a chat group's settings: it fetches the group by the id passed in the intent,
 * then fills in the avatar, name, member count and the current user's display name. Each tap on
 * one of the four rows is ignored until that fetch has succeeded. The avatar and edit rows start
 * screens whose results return through onActivityResult, which uses the request code to pick an
 * upload or update method. Those methods post the change and refresh the row only on success.
 * mGroup is the state they share: it is set by the fetch callback and read by the click branches
 * and update methods.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.mainmedia.AvatarImageActivity;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Group;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.ACache;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

/**
 * 聊天-群设置
 */
public class ChatGroupSettingActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.group_setting_head)
    CircleImageView groupSettingHead;
    @BindView(R.id.group_setting_name)
    TextView groupSettingName;
    @BindView(R.id.group_setting_member)
    TextView groupSettingMember;
    @BindView(R.id.group_setting_my_card)
    TextView groupSettingMyCard;

    /**
     * 0xFF is 255, distinct from the 1002 and 1003 codes below, so onActivityResult can tell the
     * avatar picker's result from the two edit screens'.
     */
    private static final int REQUEST_PICK_PHOTO = 0xFF;
    private int request_name = 1002;
    private int request_nick = 1003;
    /**
     * Stays null until getGroupDetail succeeds, which is why every click branch checks it before
     * opening another screen.
     */
    private Group mGroup;
    private ACache mACache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_group_setting);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getString(R.string.group_setting));
        initData();
    }

    private void initData() {
        // The extras must hold an int under "student_group_ids"; if the extra is missing or of
        // another type, this cast-and-unbox line throws before anything loads.
        int acid = (int) getIntent().getExtras().get(
                "student_group_ids");
        //创建缓存
        mACache = ACache.get(this);
        // The int id is sent as a string, and the callback runs later, so the rows stay empty
        // until the response arrives.
        LorverioApi.getInstance().getGroupDetail(String.valueOf(acid), new LorverioCallback<Group>() {
            @Override
            public void onSuccess(Group group, String msg) {
                mGroup = group;
                // An empty avatar path shows the bundled default image; otherwise the small
                // version from Upyun.getSmallPic is loaded.
                if (Utils.isEmpty(mGroup.getAvatar())) {
                    groupSettingHead.setImageResource(R.mipmap.icon_default_touxiang);
                } else {
                    ImageLoaderFactory.getLoader().displayImage(groupSettingHead, Upyun.getSmallPic(mGroup.getAvatar()), FeedUtils.getAvatarDisplayOption());
                }
                groupSettingName.setText(mGroup.getName());
                // The count comes from the member list size, so a group with 12 members shows
                // "12人".
                groupSettingMember.setText(mGroup.getMembers().size() + "人");
                //先简单获取一下当前用户的当前用户也是在群里的
                groupSettingMyCard.setText(UserManager.getInstance().getCurrentAccount().getDisplay_name());

                // Each successful load overwrites the cached group under the fixed key "key".
                mACache.put("key", mGroup);
            }

            // A failed load leaves mGroup null, so every settings row stays inert.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    @OnClick({R.id.group_setting_head, R.id.group_setting_name, R.id.group_setting_member, R.id.group_setting_my_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.group_setting_head:
                if (mGroup == null) {
                    break;
                }
                openActivityForResault(AvatarImageActivity.class, REQUEST_PICK_PHOTO);
                break;
            case R.id.group_setting_name:
                if (mGroup == null) {
                    break;
                }
                Intent intent = new Intent(getBaseContext(), EditActivity.class);
                intent.putExtra(Constant.KEY_TITLE, getResources().getString(R.string.group_name));
                intent.putExtra("action", getResources().getString(R.string.save));
                // The hint is cut to the first 10 characters to fit the 10-character limit passed
                // as key_count; a 14-character name shows only its first 10.
                if (mGroup.getName().length() > 10) {
                    intent.putExtra("key_hint", mGroup.getName().subSequence(0, 10));
                } else {
                    intent.putExtra("key_hint", mGroup.getName());
                }
                intent.putExtra("key_count", 10);
                intent.putExtra("key_groupnameisnull", true);
                startActivityForResult(intent, request_name);
                break;
            // Unlike the edit rows, this one passes the whole group object, which must be
            // serializable, to the member list screen.
            case R.id.group_setting_member:
                // This reads mGroup, the group initData's success callback loaded for this screen.
                Group group = mGroup;
                if (group == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_account", group);
                openActivity(ChatGroupMemberActivity.class, bundle);
                break;
            case R.id.group_setting_my_card:
                if (mGroup == null) {
                    break;
                }
                Intent intent1 = new Intent(getBaseContext(), EditActivity.class);
                intent1.putExtra(Constant.KEY_TITLE, getResources().getString(R.string.my_group_card));
                intent1.putExtra("action", getResources().getString(R.string.save));
                // The hint is the current account's display name, cut to 10 characters, not the
                // card text shown in the row.
                String displayName = UserManager.getInstance().getCurrentAccount().getDisplay_name();
                if (displayName.length() > 10) {
                    intent1.putExtra("key_hint", displayName.substring(0, 10));
                } else {
                    intent1.putExtra("key_hint", displayName);
                }
                intent1.putExtra("key_count", 10);
                intent1.putExtra("key_groupcardnameisnull", true);
                startActivityForResult(intent1, request_nick);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are dropped here, so no update is sent.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_PHOTO) {
                modifyHead(data);
            } else if (requestCode == request_nick) {
                // The edit screen must return its text as the "msg" extra.
                String nickName = data.getExtras().getString("msg");
                updateNickName(nickName);


            } else if (requestCode == request_name) {
                String name = data.getExtras().getString("msg");
                updateGroup(name);
            }
        }
    }

    private void updateGroup(final String name) {

        int id = mGroup.getUser_group_id();

        // The new name goes in the second argument with an empty string in the third, the slot
        // where modifyHead sends the image name.
        LorverioApi.getInstance().postGroupUpdate(id, name, "", new LorverioCallback() {
            @Override
            public void onSuccess(Object o, String msg) {

                // The row text changes only after the server accepts the change; onError does
                // nothing, so the old name stays on failure.
                groupSettingName.setText(name);
                showToast(msg);

            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    private void updateNickName(final String nickname) {
        // The member update is keyed by the loaded group's id and the logged-in user's id.
        LorverioApi.getInstance().postGroupMemberUpdate(mGroup.getUser_group_id(), UserManager.getInstance().getUser().getUser_id(), nickname, new LorverioCallback() {
            @Override
            public void onSuccess(Object o, String msg) {

                groupSettingMyCard.setText(nickname);
                showToast(msg);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    /**
     * 上传选好的图片作为群头像
     */
    private void modifyHead(Intent data) {
        // A null result intent leaves the avatar unchanged without a message.
        if (data != null) {
            String pickFilePath = (String) data.getExtras().get("image_path");

            if (TextUtils.isEmpty(pickFilePath)) {
                showToast("选择无效");
                return;
            } else {
                // The same derived name is used for the upload, the preview and the group update,
                // so all three refer to one stored image.
                final String imageName = Upyun.getImageName(pickFilePath);
                Upyun.uploadImage(pickFilePath, imageName,
                        //                    UpProgressListener上传进度
                        new UpProgressListener() {
                            @Override
                            public void onRequestProgress(long bytesWrite, long contentLength) {

                            }
                        },
                        //                    UpCompleteListener上传完成
                        new UpCompleteListener() {
                            @Override
                            public void onComplete(boolean isSuccess, String result) {
                                // The preview and the group update run only when isSuccess is
                                // true.
                                if (!isSuccess) {
                                    return;
                                }
                                ImageLoaderFactory.getLoader().displayImage(groupSettingHead, Upyun.getSmallPic(imageName), FeedUtils.getAvatarDisplayOption());
                                // The image name goes in the third argument with an empty name,
                                // the reverse of updateGroup.
                                LorverioApi.getInstance().postGroupUpdate(mGroup.getUser_group_id(), "", imageName, new LorverioCallback() {
                                    @Override
                                    public void onSuccess(Object o, String msg) {
                                        showToast(msg);
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                    }
                                });

                            }
                        });
            }
        }
    }
}
