/*
 * Shows and edits the current account's profile: the signed-in user's avatar, nickname and city,
 * plus a section that depends on the role, either for a parent's child or for a teacher or
 * organization admin. onCreate binds the views and calls getAccountDetail, which loads the account
 * through LorverioApi and fills the screen in setData; it also fills the gender list and builds
 * the date picker. Each tap goes through onClick to one of two paths. Region, gender and birthday
 * use dialogs that post straight to the user save endpoint. Names and avatars open EditActivity or
 * AvatarImageActivity, whose results come back to onActivityResult and are told apart by request
 * code. The id fields mAccount_id, mUser_id and user_id are shared state that the later saves
 * read, so each save sends whatever getAccountDetail and the last click left in them.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.mainmedia.AvatarImageActivity;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.system.Region;
import com.lorverio.core.model.system.RegionDao;
import com.lorverio.core.model.user.AccountDetail;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.DataPickerDialog;
import com.lorverio.core.widget.MenuRegionDialog;
import com.lorverio.core.widget.TimePickerView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.upyun.library.listener.UpCompleteListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AccountInfoActivity extends BaseActivity {
    /**
     * The view fields are filled by ButterKnife.bind in onCreate and stay null until that call, so
     * nothing may touch them before it.
     */
    @BindView(R.id.my_head) ImageView myAvatar;
    @BindView(R.id.my_name) TextView myName;
    @BindView(R.id.whoami) TextView whoAmI;
    @BindView(R.id.my_city) TextView myCity;
    @BindView(R.id.parent_baby_head) ImageView babyAvatar;
    @BindView(R.id.parent_baby_name) TextView babyName;
    @BindView(R.id.parent_baby_salutation) TextView babySalutation;
    @BindView(R.id.parent_baby_birthday) TextView babyBirthday;
    @BindView(R.id.parent_baby_gender) TextView babyGender;
    @BindView(R.id.teacher_kindergarten_layout) LinearLayout teacher_kindergarten_layout;
    @BindView(R.id.parent_baby_layout) LinearLayout parent_baby_layout;
    @BindView(R.id.layout_teacher_kindergarten_class) RelativeLayout layout_teacher_kindergarten_class;
    @BindView(R.id.teacher_kindergarten_name) TextView tkName;
    @BindView(R.id.teacher_kindergarten_salutation) TextView tkSalutation;
    @BindView(R.id.teacher_kindergarten_class_name) TextView tkClass;
    @BindView(R.id.teacher_kindergarten_garten_name) TextView tkGarten;
    @BindView(R.id.view_teacher_kindergarten_salutation) View view_teacher_kindergarten_salutation;
    @BindView(R.id.toolbar) Toolbar mToolbar;

    private long account_id;
    /**
     * Target user for the child-avatar save in modify(Intent). onClick sets it just before the
     * picker opens, and it is read only when the upload finishes.
     */
    private long user_id;
    private long mAccount_id; // 账号ID
    /**
     * Read once in getAccountDetail, then resent unchanged by updateTkName so that saving a
     * teacher or admin name keeps the salutation as it was loaded.
     */
    private String mSalutation; // 账号称呼
    /**
     * Starts as the signed-in user's id and is replaced by the child's user id once the account
     * detail arrives. The birthday, gender and child-avatar saves all send it, so a tap made
     * before the reply sends the signed-in user's id.
     */
    private Long mUser_id;

    private Dialog chooseDialog;
    private static final int REQUEST_PICK_PHOTO = 255; // 启动选择图片

    /**
     * onActivityResult compares the result against each request code in turn, so every code here
     * and requestImage must stay distinct.
     */
    private int request_baby_name = 1056;
    private int request_baby_salutation = 1057;

    private int request_myname = 1001;
    private int request_tk_displayname = 1003;
    private int request_parent_salutation = 1004;

    /**
     * Only its avatar is ever set, after a successful own-avatar save, and this same instance is
     * posted on EventBus each time.
     */
    private UserAccount mUserAccount = new UserAccount();
    /**
     * Built in getAccountDetail, so selectBabyBirthday depends on that method having run first.
     */
    private TimePickerView mTimePickerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ButterKnife.bind(this);
        initToolBar(mToolbar,getString(R.string.account_info));
        setSupportActionBar(mToolbar);
        // The load is asynchronous: until setData runs on success, every role section keeps the
        // visibility the layout gives it.
        getAccountDetail();
    }

    private void getAccountDetail(){
        // These ids come from UserManager before the request goes out. At this point mUser_id
        // holds the signed-in user, and onSuccess overwrites it.
        mAccount_id    = UserManager.getInstance().getCurrentAccoutId();
        mUser_id       = UserManager.getInstance().getUser().getUser_id(); // 用户ID
        mSalutation    = UserManager.getInstance().getCurrentAccount().getSalutation();

        LorverioApi.getInstance().getAccountDetail(mAccount_id, new LorverioCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail accountDetail, String tips) {
                setData(accountDetail);
                // This runs after setData has filled the views, and from then on every child save
                // uses the child's id.
                mUser_id       = accountDetail.getStudent().getUser_id(); // 宝宝的用户ID
            }

            @Override
            public void onError(int code, String msg) {
                // On failure only the message is shown, and the screen keeps its empty layout.
                showToast(msg);
            }
        });

        // The gender labels are added to leaveLists in resource order. Every call appends them
        // again, because the list is a field and is never cleared.
        String sexlist[] = getResources().getStringArray(R.array.sex_list);
        for (String name : sexlist) {
            leaveLists.add(name);
        }

        // The picker opens on today's date, does not wrap around when scrolling, and can be
        // dismissed.
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        mTimePickerView.setTime(new Date());
        //循环滚动
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
    }

    /**
     * The role decides which section is shown. Parents get the child block; teachers get the
     * teacher block plus the class row; admins get the teacher block with its salutation row
     * hidden. Any other role shows neither section. The lines after the branches run for every
     * role, so getUser() and getStudent().getUser() are read on every detail.
     */
    private void setData( AccountDetail accountDetail ) {
        int role = accountDetail.getRole(); // 账号角色
        if(role == Constant.ROLE_PARENTS){ // 家长
            whoAmI.setText(R.string.im_parents);
            parent_baby_layout.setVisibility(View.VISIBLE);
        }else if(role == Constant.ROLE_ORG_TEACHER){ // 老师
            whoAmI.setText(R.string.im_techer);
            teacher_kindergarten_layout.setVisibility(View.VISIBLE);
            layout_teacher_kindergarten_class.setVisibility(View.VISIBLE);
            tkName.setText(accountDetail.getDisplay_name());
            tkGarten.setText(accountDetail.getOrg_name());
            tkSalutation.setText(accountDetail.getSalutation());
            tkClass.setText(accountDetail.getDept_name());
        }else if(role == Constant.ROLE_ORG_ADMIN){ // 机构
            whoAmI.setText(R.string.im_kindergarten);
            view_teacher_kindergarten_salutation.setVisibility(View.GONE);
            teacher_kindergarten_layout.setVisibility(View.VISIBLE);
            tkName.setText(accountDetail.getDisplay_name());
            tkGarten.setText(accountDetail.getOrg_name());
            tkSalutation.setText(accountDetail.getSalutation());
        }
        // The child salutation row shows the account's salutation whatever the role is.
        babySalutation.setText(accountDetail.getSalutation()); // 称呼
        String head = accountDetail.getUser().getAvatar();
        // The own avatar is loaded only when its path is non-empty, so an empty path keeps the
        // default image. The child avatar further down is loaded with no such check.
        if (!TextUtils.isEmpty(head))
            ImageLoaderFactory.getLoader().displayImage(myAvatar, Upyun.getPicRealUri(head, Upyun.PicSizeType.SMALL), FeedUtils.getAvatarDisplayOption());
        myName.setText(accountDetail.getUser().getNickname()); // 自己的昵称

        // Both ids go on as strings, and the region lookup parses them.
        String provide_id=accountDetail.getUser().getProvince_id();
        String city_id=accountDetail.getUser().getCity_id();
        queryProviceAndCityNameById(provide_id,city_id);

        AccountDetail.StudentBean.UserBean childInfo=accountDetail.getStudent().getUser();
        String baby_wa = childInfo.getAvatar(); // 宝宝头像
        ImageLoaderFactory.getLoader().displayImage(babyAvatar, Upyun.getSmallPic(baby_wa), FeedUtils.getAvatarDisplayOption());
        babyBirthday.setText(childInfo.getBirthday()); // 宝宝生日
        int gender=childInfo.getGender();
        setGender(gender);
        babyName.setText(accountDetail.getDisplay_name());
    }

    /**
     * Takes both names from the local region table. Provinces are the rows whose PARENT_ID is -1,
     * and cities are the rows whose parent is the given province. Each id is parsed with
     * Integer.parseInt, once per row compared, so a null or non-numeric id throws as soon as its
     * list is non-empty. A name that is not found stays empty. For example, a matching province
     * with city id "0" and no city row 0 shows the province name followed by a single space.
     */
    private void queryProviceAndCityNameById(String provide_id, String city_id) {
        RegionDao regionDao = BaseApplication.getDaoSession(this).getRegionDao(); // 省份数据
        List<Region> regionList=regionDao.queryRaw("WHERE PARENT_ID = -1");
        String provice_name="";
        for (int i = 0; i < regionList.size(); i++) {
            // A linear scan that stops at the first row whose id matches.
            if(regionList.get(i).getRegion_id()==Integer.parseInt(provide_id))
            {
                provice_name=regionList.get(i).getName();
                break;
            }
        }

        // The province id is bound as the query argument, so only that province's cities are
        // scanned.
        List<Region> regionList2=regionDao.queryRaw("WHERE PARENT_ID = ?", provide_id); // 城市数据
        String city_name="";
        for (int i = 0; i < regionList2.size(); i++) {
            if(regionList2.get(i).getRegion_id()==Integer.parseInt(city_id))
            {
                city_name=regionList2.get(i).getName();
                break;
            }
        }

        myCity.setText(provice_name + " " + city_name); // 所在城市
        // The names are also written into the cached user in UserManager, so later readers of that
        // object see the resolved names.
        UserManager.getInstance().getUser().setProvince_name(provice_name);
        UserManager.getInstance().getUser().setCity_name(city_name);
    }

    // 设置性别
    private void setGender(int gender) {
        // Any value other than the two gender constants leaves the text empty.
        String strGender="";
        if(gender==Constant.GENDER_FEMALE){
            strGender = getResources().getString(R.string.female);
        }else if(gender==Constant.GENDER_MALE){
            strGender = getResources().getString(R.string.male);
        }
       babyGender.setText(strGender); // 宝宝性别
    }

    @OnClick({R.id.layout_my_head, R.id.layout_my_name, R.id.layout_my_city,
            R.id.layout_parent_baby_head, R.id.layout_parent_baby_name, R.id.layout_parent_baby_salutation,
            R.id.layout_parent_baby_birthday, R.id.layout_parent_baby_gender,
            R.id.layout_teacher_kindergarten_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_my_head:
                user_id=mAccount_id;
                modifyHead();
                break;
            case R.id.layout_my_name:
                String my_name=myName.getText().toString().trim();
                // Each editor call passes a title, the current text and a request code. The edited
                // value returns in onActivityResult under that code.
                getEdit(getResources().getString(R.string.chat_common_nickname),my_name,request_myname);
                break;
            case R.id.layout_my_city:
                // A new dialog is made on every tap. mOnRegionSelectedListener saves the choice
                // and updates the text only after the server replies.
                MenuRegionDialog dialog = new MenuRegionDialog(this);
                dialog.setOnRegionSelectedListener(mOnRegionSelectedListener);
                dialog.show();
                break;

            case R.id.layout_parent_baby_head:
                // This must be set before the picker opens, because modify(Intent) reads user_id
                // only once the upload completes.
                user_id=mUser_id;
                modify(); // 修改宝贝头像

                break;
            case R.id.layout_parent_baby_name:
                String bbyname=babyName.getText().toString().trim();
                getEdit(getResources().getString(R.string.nickname),bbyname,request_baby_name);
                break;
            case R.id.layout_parent_baby_salutation:
                    String bbysalution=babySalutation.getText().toString().trim();
                    getEdit(getResources().getString(R.string.role), bbysalution, request_baby_salutation);
                break;
            case R.id.layout_parent_baby_birthday:
                // is_master is converted with Integer.valueOf. Any value other than 0 opens the
                // date picker, and 0 only shows the message.
                if(Integer.valueOf(UserManager.getInstance().getCurrentAccount().getIs_master())!=0)
                {
                    selectBabyBirthday();
                }else{
                    Snackbar.make(mToolbar, "亲友账号不能修改宝贝信息", Snackbar.LENGTH_SHORT).show();
                }
                break;
            case R.id.layout_parent_baby_gender: // 宝宝性别
                showChooseDialog(leaveLists);
                break;

            case R.id.layout_teacher_kindergarten_name: // 老师机构编辑
                String tk_name=tkName.getText().toString().trim();
                getEdit(getString(R.string.show_name),tk_name,request_tk_displayname);
                break;
            default:
                break;
        }
    }

    /**
     * Each call replaces the select listener, so only the latest callback runs. The text from
     * Utils.getYear is shown at once and sent as the birthday. A failed save only shows a message
     * and leaves the new text on screen.
     */
    private void selectBabyBirthday() {
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                final String year= Utils.getYear(date);
                babyBirthday.setText(year);

                OkHttpUtils.post().url(URLS.url_head + "/user/save")
                        .addParams("user_id", "" + mUser_id)
                        .addParams("birthday", year) // 宝宝生日
                        .tag(this)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e) {
                                showToast( getResources().getString(R.string.save_failed));
                            }
                            @Override
                            public void onResponse(String response) {
                                showToast( getResources().getString(R.string.save_success));
                            }
                        });
            }
        });
        mTimePickerView.show();
    }

    // 传递当前的昵称到修改页面
    private void getEdit(String temp,String nickname,int request) {
        Intent intent = new Intent(this, EditActivity.class);
        intent.putExtra(Constant.KEY_TITLE, temp);
        String length_nickname;
        // Texts longer than 8 characters are cut to their first 8 so the hint fits the key_count
        // limit; a 10-character name, for example, passes only its first 8.
        if(nickname.length()>8){
            length_nickname=nickname.substring(0,8);
        }else {
            length_nickname=nickname;
        }
        intent.putExtra("key_hint",length_nickname);
        intent.putExtra("key_count",8); // 控制为八个字符
        intent.putExtra("key_salutationisnull",true); // 括号里面填写是否是为能编辑为空的例如空白称呼true为是，false为否
        startActivityForResult(intent, request);
    }

    /**
     * Both avatar paths open the same picker. Only the request code, REQUEST_PICK_PHOTO here and
     * 1111 in modify(), decides whose avatar gets saved.
     */
    protected void modifyHead() {
        openActivityForResault(AvatarImageActivity.class,REQUEST_PICK_PHOTO);
    }

    protected void modify() {
        openActivityForResault(AvatarImageActivity.class,1111);
    }
    /**
     * Must equal the literal 1111 used in modify(), because onActivityResult matches the
     * child-avatar result against this field.
     */
    private final int requestImage = 1111;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancel changes nothing. The "msg" extra is read
        // before the branches, so every OK result must carry extras, picker results included.
        if (resultCode == RESULT_OK) {
            String editString = data.getExtras().getString("msg"); // 这个是修改之后的内容
            if (requestCode == REQUEST_PICK_PHOTO) {
                modifyHead(data);
            }else if(requestCode == request_tk_displayname){ // 老师机构编辑
                updateTkName(editString);
            }else if(requestCode == request_myname){ // 修改我的昵称
                updateMyName(editString);
            }else if(requestCode == requestImage){ // 修改宝宝的头像
                modify(data);
            }else if(requestCode == request_baby_name){
                // Each edit sends only one field to the account save and posts the other as an
                // empty string. Here the salutation is sent empty and the display name gets the
                // new text.
                editBbyname(mAccount_id,"",editString);
                babyName.setText(editString);
            }else if(requestCode == request_baby_salutation){
                babySalutation.setText(editString);
                editBbyname(mAccount_id,editString,"");
            }
        }
    }

    // 修改宝贝的称呼和昵称
    private void editBbyname(long mAccount_id, final String editString,final String displayname) {

        OkHttpUtils.post().url(URLS.url_head + "/account/save")
                .addParams("account_id", ""+mAccount_id) // 账号ID
                .addParams("salutation", editString) // 称呼
                .addParams("display_name", displayname) // 账户昵称
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        showToast( getResources().getString(R.string.save_failed));
                    }
                    @Override
                    public void onResponse(String response) {
                        showToast( getResources().getString(R.string.save_success));
                    }
                });
    }

    /**
     * Changes the child's avatar in two steps: it uploads the picked file to UpYun under a name
     * from Upyun.getImageName, then saves that path for user_id. Upload progress is ignored. A
     * failure at either step only shows a message, and babyAvatar changes only after both steps
     * succeed.
     */
    private void modify(Intent data) {
        if (data != null) {
            final String fileName = (String) data.getExtras().get("image_path"); // 得到选择图片路径
            if (TextUtils.isEmpty(fileName)) {
                showToast(getString(R.string.select_failed)); // 图片选择失败
            } else {
                // This name is used both as the upload target and as the saved avatar value, so
                // the two always match.
                final String upyun_file_url = Upyun.getImageName(fileName);
                Upyun.uploadImage(fileName, upyun_file_url, (bytesWritten, totalBytes) -> {
                }, new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (!isSuccess) {
                            showToast(getResources().getString(R.string.save_failed));
                            return;
                        }
                        // Runs once the upload reported success. It saves the UpYun path
                        // as the avatar of the user held in user_id.
                        OkHttpUtils.post().url(URLS.url_head + "/user/save")
                                .addParams("user_id", "" + user_id)
                                .addParams("avatar", upyun_file_url) // 图片保存在UpYun的路径
                                .tag(this)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast( getResources().getString(R.string.save_failed));
                                    }
                                    @Override
                                    public void onResponse(String response) {
                                        showToast( getResources().getString(R.string.save_success));
                                        ImageLoaderFactory.getLoader().displayImage(babyAvatar, Upyun.getSmallPic(upyun_file_url), FeedUtils.getAvatarDisplayOption());
                                    }
                                });
                    }
                });
            }
        }
    }

    // 修改设置头像
    private void modifyHead(Intent data) {
        if (data != null) {
            final String fileName = (String) data.getExtras().get("image_path"); // 得到选择图片路径
            if (TextUtils.isEmpty(fileName)) {
                showToast(getString(R.string.select_failed)); // 图片选择失败
            } else {
                final String upyun_file_url = Upyun.getImageName(fileName);
                Upyun.uploadImage(fileName, upyun_file_url, (bytesWritten, totalBytes) -> {
                }, new UpCompleteListener() {
                    @Override
                    public void onComplete(boolean isSuccess, String result) {
                        if (!isSuccess) {
                            showToast(getResources().getString(R.string.save_failed));
                            return;
                        }
                        OkHttpUtils.post().url(URLS.url_head + "/user/save")
                                .addParams("avatar", upyun_file_url).tag(this).build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast( getResources().getString(R.string.save_failed));
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        showToast( getResources().getString(R.string.save_success));
                                        ImageLoaderFactory.getLoader().displayImage(myAvatar, Upyun.getSmallPic(upyun_file_url), FeedUtils.getAvatarDisplayOption());
                                        mUserAccount.setAvatar(upyun_file_url);
                                        // Posts the shared mUserAccount, which carries only the
                                        // avatar set just above, so subscribers can pick up the
                                        // new avatar path.
                                        EventBus.getDefault().post(mUserAccount);
                                    }
                                });
                    }
                });
            }
        }
    }

    // 修改我的昵称
    private void updateMyName(final String nickname){
        // The name is shown before the request. A failure restores the previous text on
        // screen.
        final String oldName = myName.getText().toString();
        myName.setText(nickname);
        // Only the nickname is posted, with no user or account id.
        OkHttpUtils.post().url(URLS.url_head + "/user/save")
                .addParams("nickname", nickname)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        myName.setText(oldName);
                        showToast( getResources().getString(R.string.save_failed));
                    }

                    @Override
                    public void onResponse(String response) {
                        showToast( getResources().getString(R.string.save_success));
                    }
                });
    }

    // 老师和机构昵称
    private void updateTkName(final String name) {
        tkName.setText(name);
        LorverioApi.getInstance().postAccountSave(mAccount_id, mSalutation, name, new LorverioCallback() {
            @Override
            public void onSuccess(Object o, String tips) {
                showToast(tips);
            }

            @Override
            public void onError(int errCode, String errorMsg) {
                showToast(errorMsg);
            }
        });
    }


    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
    /**
     * Holds the last gender code sent: 1 when the chosen label equals the literal compared below,
     * otherwise 0.
     */
    int type = 0;
    private List<String> leaveLists = new ArrayList<>();
    // 设置宝宝性别
    private void showChooseDialog(List<String> dataList) {
        // Builds a new dialog on every call from the list filled in getAccountDetail. The mapping
        // goes by label text, so only a label exactly equal to the compared literal sends gender
        // 1, and every other label sends 0. The text changes before the request and is not
        // restored if it fails.
        chooseDialog = new DataPickerDialog.Builder(AccountInfoActivity.this)
                .setData(dataList)
                .setSelection(1) // 默认选取第二位
                .setTitle("取消")
                .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                    @Override
                    public void onDataSelected(String itemString, int itemPosition) {
                        babyGender.setText(itemString); // 宝贝性别
                        if (itemString.equals("男")){
                            type = 1;
                        } else{
                            type = 0;
                        }
                        OkHttpUtils.post().url(URLS.url_head + "/user/save")
                                .addParams("user_id", "" + mUser_id)
                                .addParams("gender", type + "")
                                .tag(this)
                                .build()
                                .execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e) {
                                        showToast( getResources().getString(R.string.save_failed));
                                    }

                                    @Override
                                    public void onResponse(String response) {
                                        showToast( getResources().getString(R.string.save_success));
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .create();
        chooseDialog.show();
    }

    /**
     * The city may be null when only a province is picked; then city_id "0" is sent. The province
     * must be non-null, since its id and name are always read. Unlike the name edits, the text
     * changes only after a successful save.
     */
    private MenuRegionDialog.OnRegionSelectedListener mOnRegionSelectedListener = new MenuRegionDialog.OnRegionSelectedListener() {
        @Override
        public void onRegionSelect(final Region province, final Region city) {
            String cityID="0";
            if(city!=null)
            {
                cityID=String.valueOf(city.getRegion_id());
            }
            OkHttpUtils.post().url(URLS.url_head + "/user/save").addParams("province_id", String.valueOf(province.getRegion_id())).addParams("city_id", cityID).tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    showToast( getResources().getString(R.string.save_failed));
                }

                @Override
                public void onResponse(String response) {
                    // Shows "province city" when a city was picked, otherwise the province name
                    // alone.
                    if(city!=null)
                    {
                        myCity.setText(province.getName() + " " + city.getName()); // 所在城市
                    }
                    else
                    {
                        myCity.setText(province.getName());
                    }
                    showToast( getResources().getString(R.string.save_success));
                }
            });

        }
    };
}
