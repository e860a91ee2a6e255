/*
 * Lets the user compose a feed post (text with emoji, pictures or one video, tags, recipients, a
 * send time and notice options) and then publish it or keep it as a draft. Picker screens return
 * their choices to onActivityResult, which fills the lists and id fields and redraws the previews.
 * createFeed packs that state into mFeed, which is then queued on the thread pool for upload or
 * written to the DAO as a draft. Upload results come back as EventBus events, so registration in
 * onCreate and unregistration in onDestroy frame everything. A draft passed in the launching
 * intent is loaded after the views are set up.
 */
package com.lorverio.core.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.chat.model.Event;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.ffmpeg.ImageUtils;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.mainmedia.SystemImageActivity;
import com.lorverio.core.mainmedia.SystemVideoActivity;
import com.lorverio.core.mainmedia.VideoPlayActivity;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.Tag;
import com.lorverio.core.thread.UploadFeedRunnable;
import com.lorverio.core.utils.MainDeviceUtils;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.FlowTagsLayout;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.core.widget.RoundColorTextView;
import com.lorverio.core.widget.TimePickerView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.lorverio.library.thread.ThreadPoolManager;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.utils.FileUtils;
import com.lorverio.library.widget.flowtags.TagFlowLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FeedCreateActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Request codes for the picker screens; onActivityResult switches on them, so each must be
     * distinct.
     */
    private static final int REQUEST_ADD_PIC = 1001;//添加图片
    private static final int REQUEST_ADD_VIDEO = 1002;//添加视频
    private static final int REQUEST_MODIFY_PIC = 1003;//修改图片
    private static final int REQUEST_MODIFY_VIDEO = 1004;//修改视频
    private static final int REQUEST_ADD_TAGS = 10005;//添加标签
    private static final int REQUEST_SEND_TARGET = 10006;//选择发送至

    @BindView(R.id.toolbar)
    Toolbar mToolbar;                    //ToolBar
    @BindView(R.id.record_edittext)
    LimitEditTextView mEditText;            //输入框
    @BindView(R.id.layout_expression)
    ExpressionLayout mLayoutExpression;        //表情布局
    @BindView(R.id.horizontal_linear)
    LinearLayout mHorizontalLinear;            //视频、图片列表Layout
    @BindView(R.id.flow_tags)
    TagFlowLayout mTagLayout;                //标签List
    @BindView(R.id.flow_tags_layout)
    FlowTagsLayout mFlowTags;                //标签List
    @BindView(R.id.btn_add_tag)
    ImageView btnAddTag;
    @BindView(R.id.btn_record_emoj)
    ImageView btnRecordEmoj;
    @BindView(R.id.btn_record_pic)
    ImageView btnRecordPic;
    @BindView(R.id.btn_record_video)
    ImageView btnRecordVideo;
    @BindView(R.id.btn_record_time)
    TextView mTime;                            //发布日期
    @BindView(R.id.sync_tv)
    CheckBox mSyncTv;
    @BindView(R.id.notify_info)
    TextView mNotifyInfo;
    @BindView(R.id.notify_lay)
    TextView mNotifyLay;
    @BindView(R.id.fire_notify_lay)
    TextView mNotifyLayFire;//发送通知&紧急通知
    private TimePickerView mTimePickerView;                //时间选择器
    /**
     * Side length in pixels of each preview square, one fifth of the screen width; for example
     * 1080 px gives 216 px squares.
     */
    private int itemWidth;

    private ArrayList<String> imgPath = new ArrayList<String>();//图片地址
    private String videoPath;//视频地址
    private String thumbPath;//视频thum地址

    /**
     * When not empty, initEmojLayout moves the cursor to the end of this text's length.
     */
    private String mContent = "";
    private ArrayList<Tag> mTags = new ArrayList<Tag>();
    /**
     * Holds either the draft from the launching intent or the feed built by the latest createFeed
     * call; its id is reused when createFeed rebuilds it.
     */
    private Feed mFeed = null;
    /**
     * True while the expression panel is showing and the soft keyboard is hidden; the emoji button
     * and the text field both toggle on it.
     */
    private boolean keybordflag;
    private ProgressDialog mDialog;

    /**
     * Read once in onCreate; the layout, the send-target label, the picker opened and the default
     * recipient ids all branch on this role.
     */
    private int currentRole;

    @BindView(R.id.layout_select)
    RelativeLayout mLayoutSelect;
    @BindView(R.id.text_select_left)
    TextView mSelectLeft;
    @BindView(R.id.text_select_right)
    TextView mSelectRight;
    @BindView(R.id.layout_selects)
    RelativeLayout mSelectTime;
    @BindView(R.id.layout_sync)
    RelativeLayout mLayoutSync;

    @BindView(R.id.imageView_sync)
    ImageView mImageViewSync;

    /**
     * Static, so it outlives any one activity; onEvent hands the finished feed to it, if one is
     * set.
     */
    public static SetOnGetFeedClick sSetOnGetFeedClick;
    /**
     * Stays null until a future time is picked or a draft supplies one, and createFeed passes it
     * on as is.
     */
    private String mSelectime;
    /**
     * At 0 the urgent notice can't stay selected; any other value is formatted into the notify_2
     * message.
     */
    private int urgentLimit = 0; //紧急学圈的数量限制

    /**
     * Visibility chosen by a parent: 1 or 2 come back from the parent picker and set the label,
     * and 1 is the default.
     */
    private int isPublic = 1;

    private String deptIds;//发送至的年级、班级
    private String receiverIds;//发送至的家长
    private String orgIds;//发送至的机构
    private String studentIds = "";//学生ID，接收学圈的孩子
    private String studentgroupIds = "";//家长分组，接收学圈得家长
    private String provinceIds = "";//省ID
    private String cityIds = "";//城市ID
    @BindView(R.id.line)
    View line;
    /**
     * Toggled by the sync icon; createFeed turns it into syncPsycCloud 1 or 0.
     */
    private boolean flag = false;//是否同步

    /**
     * Each image preview carries its path as its view tag. indexOf finds that path in imgPath, so
     * with duplicate paths the first match is used. The viewer gets the whole list, and on
     * RESULT_OK it returns a new "image" list that replaces imgPath.
     */
    private View.OnClickListener mOnImgClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String url = (String) view.getTag();
            int index = imgPath.indexOf(url);
            Intent i = new Intent(getBaseContext(), ImagePagerActivity.class);
            i.putExtra("mode", 3);
            i.putExtra("image", imgPath);
            i.putExtra("index", index);
            startActivityForResult(i, REQUEST_MODIFY_PIC);
        }
    };


    /**
     * Only one video is kept, so the player gets just videoPath, and its result comes back under
     * REQUEST_MODIFY_VIDEO.
     */
    private View.OnClickListener mOnVideoClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getBaseContext(), VideoPlayActivity.class);
            intent.putExtra("video", videoPath);
            intent.putExtra("mode", 3);
            startActivityForResult(intent, REQUEST_MODIFY_VIDEO);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_create);
        // Views have to be bound before anything below touches them.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initToolBar(mToolbar, getString(R.string.feed_create));
        initEmojLayout();
        // The role is read before initSendTargent and initView, because both branch on it.
        currentRole = UserManager.getInstance().getCurrentRole();
        // itemWidth has to be set before getDraftIntent, which may build previews sized by it.
        itemWidth = MainDeviceUtils.getScreenWidth() / 5;
        mToolbar.setOnMenuItemClickListener(this);
        initSendTargent();
        initView();
        // Runs last so that a draft's content fills views that are already set up.
        getDraftIntent();
    }

    private void initView() {
        mDialog = new ProgressDialog(this);
        mDialog.setMessage(getString(R.string.publishing));
        mDialog.setCanceledOnTouchOutside(false);
        // Only org teachers see the sync option; parents lose tags, recipient selection, send time
        // and the divider; other roles keep the layout defaults.
        if (currentRole == Constant.ROLE_ORG_TEACHER) {
            mLayoutSync.setVisibility(View.VISIBLE);
        } else if (currentRole == Constant.ROLE_PARENTS) {
            btnAddTag.setVisibility(View.GONE);
            mLayoutSelect.setVisibility(View.GONE);
            mSelectTime.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }


        //时间选择器
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        // The picker starts at the current time; showDateDialog attaches the listener each time it
        // opens.
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
    }

    /**
     * Sets the default recipient label for the three known roles; any other role keeps the
     * layout's text.
     */
    private void initSendTargent() {
        if (currentRole == Constant.ROLE_ORG_ADMIN) {
            mSelectRight.setText(R.string.all_garten);
        } else if (currentRole == Constant.ROLE_ORG_TEACHER) {
            mSelectRight.setText(R.string.all_class);
        } else if (currentRole == Constant.ROLE_PARENTS) {
            mSelectRight.setText(R.string.ispublic);
        }
    }

    @OnClick({R.id.notify_lay, R.id.btn_record_pic, R.id.btn_record_video, R.id.layout_select, R.id.btn_record_emoj, R.id.btn_add_tag, R.id.fire_notify_lay, R.id.imageView_sync, R.id.record_edittext, R.id.btn_record_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notify_lay://发送通知
                // The view's selected state is the toggle itself; its old value decides whether
                // the hint is hidden or shown.
                boolean selected = mNotifyLay.isSelected();

                mNotifyLay.setSelected(!selected);
                if (selected) {
                    mNotifyInfo.setVisibility(View.GONE);
                } else {//选中
                    mNotifyInfo.setVisibility(View.VISIBLE);
                    mNotifyInfo.setText(getString(R.string.notify_1));
                }
                //取消紧急学圈
                if (!selected && mNotifyLayFire.isSelected()) {
                    mNotifyLayFire.setSelected(false);
                }

                break;
            case R.id.fire_notify_lay://发送紧急通知
                boolean selectedFire = mNotifyLayFire.isSelected();
                mNotifyLayFire.setSelected(!selectedFire);
                if (selectedFire) {
                    mNotifyInfo.setVisibility(View.GONE);
                } else { //选中
                    mNotifyInfo.setVisibility(View.VISIBLE);
                    // With no urgent quota left the selection is undone right away, but the
                    // notify_3 hint stays visible and a toast repeats it.
                    if (urgentLimit != 0) {
                        mNotifyInfo.setText(String.format(getString(R.string.notify_2), urgentLimit));
                    } else {
                        mNotifyInfo.setText(getString(R.string.notify_3));
                        mNotifyLayFire.setSelected(false);
                        showToast(getString(R.string.notify_3));
                    }
                }
                //取消发送通知
                if (mNotifyLayFire.isSelected() && mNotifyLay.isSelected()) {
                    mNotifyLay.setSelected(false);
                }
                break;
            case R.id.btn_record_emoj:
                // The same button toggles between the expression panel and the keyboard.
                if (!keybordflag) {
                    showEmojLayout();
                } else {
                    hideEmojLayout();
                }
                break;
            case R.id.btn_add_tag:
                //添加标签
                openActivityForResault(FeedTagActivity.class, REQUEST_ADD_TAGS);
                break;
            case R.id.btn_record_pic:
                //添加图片
                Bundle bundles = new Bundle();
                // The gallery picker is capped at Constant.PIC_MAX_45 images.
                bundles.putInt("max", Constant.PIC_MAX_45);
                openActivityForResault(SystemImageActivity.class, REQUEST_ADD_PIC, bundles);
                break;
            case R.id.btn_record_video:
                //添加视频
                openActivityForResault(SystemVideoActivity.class, REQUEST_ADD_VIDEO);
                break;
            case R.id.layout_select:
                // Each role opens its own recipient picker with its current selection, so earlier
                // choices show again; the result is handled by updateSendTarget.
                if (currentRole == Constant.ROLE_ORG_ADMIN) {
                    Bundle bundle = new Bundle();
                    bundle.putString("dept_ids", deptIds);
                    bundle.putString("receiver_ids", receiverIds);
                    openActivityForResault(FeedSendTargetGartenerActivity.class, REQUEST_SEND_TARGET, bundle);
                } else if (currentRole == Constant.ROLE_ORG_TEACHER) {
                    Bundle bundle = new Bundle();
                    bundle.putString("student_group_ids", studentgroupIds);
                    bundle.putString("student_ids", studentIds);
                    openActivityForResault(FeedSendTargetTeacherActivity.class, REQUEST_SEND_TARGET, bundle);
                } else if (currentRole == Constant.ROLE_PARENTS) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(Constant.KEY_TYPE, isPublic);
                    openActivityForResault(FeedSendTargetParentActivity.class, REQUEST_SEND_TARGET, bundle);
                }
                break;
            case R.id.imageView_sync:

                // Flips flag and swaps the icon to on or off to match the new value.
                if (!flag){
                    mImageViewSync.setImageResource(R.mipmap.on);
                    flag=!flag;
                }else {
                    mImageViewSync.setImageResource(R.mipmap.off);
                    flag=!flag;
                }

                break;
            case R.id.record_edittext:
                // Tapping the text field while the panel is open returns to the keyboard.
                if (keybordflag) {
                    hideEmojLayout();
                }
                break;
            case R.id.btn_record_time:
                showDateDialog();
                break;

            default:
                break;
        }
    }

    /**
     * 添加菜单按钮
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handles only the home arrow and sends it through onBackPressed so the draft prompt still
        // applies; every item is reported as handled.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 发送按钮按钮事件
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // When text, images and video are all empty only a toast appears; otherwise the progress
        // dialog stays up until onEvent or onErrorr closes it.
        if (item.getItemId() == R.id.action_send) {
            if (isContentNull()) {
                ToastUtils.showShort(getBaseContext(), R.string.toast_content_notnull);
            } else {
                mDialog.show();
                // createFeed must run first, because the runnable is handed the mFeed it builds.
                createFeed();
                UploadFeedRunnable runnable = new UploadFeedRunnable(getApplicationContext(), mFeed);
                ThreadPoolManager.getInstance().addAsyncTask(runnable);
            }
        }
        // Returns false for every item, including send.
        return false;
    }

    /**
     * 创建Feed类
     */
    private void createFeed() {
        // A loaded draft keeps its id; a new post uses the current time in milliseconds as its id.
        long feed_id = mFeed == null ? System.currentTimeMillis() : mFeed.getFeed_id();
        String content = mEditText.getString();
        String msg = mSelectime;
        Integer syncPsycCloud = flag ? 1 : 0;


        // When no recipients were picked, admins default to their whole org id and teachers to
        // their dept id. These defaults are written into the fields, so later calls see them too.
        if (currentRole==Constant.ROLE_ORG_ADMIN){
            if (TextUtils.isEmpty(deptIds)&&TextUtils.isEmpty(receiverIds)){
                orgIds = String.valueOf(UserManager.getInstance().getCurrentAccount().getOrg_id());
            }

        }else if (currentRole==Constant.ROLE_ORG_TEACHER){
            if (TextUtils.isEmpty(studentgroupIds)&&TextUtils.isEmpty(studentIds)){
                deptIds = String.valueOf(UserManager.getInstance().getCurrentAccount().getDept_id());
            }

        }

        //选中发送通知或紧急通知为2，否则为1
        Integer notifyType = 0;
        // notifyType is 2 when either notice is selected and 1 otherwise; urgentNotifyFlag is 1
        // only for the urgent notice.
        if (mNotifyLay.isSelected() || mNotifyLayFire.isSelected()) {
            notifyType = 2;
        } else {
            notifyType = 1;
        }

        Integer urgentNotifyFlag = mNotifyLayFire.isSelected() ? 1 : 0;
        String pic = picToString();
        String video = videoToString();
        String tags = tagsToString();


        // Every call replaces mFeed with a new object, so a status set on the old one is not
        // carried over.
        mFeed = new Feed("", notifyType, urgentNotifyFlag,
                content, pic, video, msg, tags, isPublic, provinceIds, cityIds,
                orgIds, deptIds, receiverIds, studentIds, studentgroupIds, syncPsycCloud, -1, "");
        mFeed.setFeed_id(feed_id);
        Log.w("gz", "" + studentIds);

    }


    /**
     * 保存到草稿箱
     */
    private void saveToDrafts() {
        // Writes mFeed through greenDAO's insertOrReplace; createFeed has to run before this so
        // that mFeed exists.
        BaseApplication.getDaoSession(getBaseContext()).getFeedDao().insertOrReplace(mFeed);
    }

    /**
     * 标签转为String
     */
    private String tagsToString() {
        String tags = "";
        if (mTags != null && mTags.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < mTags.size(); i++) {
                builder.append(mTags.get(i).getTag_id());
                if (i != mTags.size() - 1) {
                    builder.append(",");
                }
            }
            tags = builder.toString();
        }
        return tags;
    }

    /**
     * 图片转为String
     */
    private String picToString() {
        String pic = "";
        if (imgPath != null && imgPath.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < imgPath.size(); i++) {
                builder.append(imgPath.get(i));
                if (i != imgPath.size() - 1) {
                    builder.append(",");
                }
            }
            pic = builder.toString();
        }
        return pic;
    }

    /**
     * 视频转为String
     */
    private String videoToString() {
        String video = "";
        if (!TextUtils.isEmpty(thumbPath) && !TextUtils.isEmpty(videoPath)) {
            StringBuilder builder = new StringBuilder()
                    .append(thumbPath)
                    .append(":")
                    .append(videoPath);
            video = builder.toString();
        }
        return video;
    }

    private void initEmojLayout() {
        // Text input is limited to 500 characters.
        mEditText.setMaxCount(500);
        if (!TextUtils.isEmpty(mContent)) {
            mEditText.setSelection(mContent.length());
        }
        // Binds the expression panel to the inner EditText so that picked emoji go into it.
        mLayoutExpression.initExpressionData(mEditText.getEditText());
    }

    /**
     * 显示表情布局
     */
    private void showEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_keyboard);
        mLayoutExpression.setVisibility(View.VISIBLE);
        // Hiding the keyboard and showing the panel go together, and keybordflag records which one
        // is up.
        Utils.hideKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = true;
    }

    /**
     * 隐藏表情布局
     */
    private void hideEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_fice);
        mLayoutExpression.setVisibility(View.GONE);
        Utils.showKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = false;
    }

    /**
     * 内容是否为空
     *
     * @return
     */
    private boolean isContentNull() {
        // True only when the text is empty, imgPath is null or empty, and videoPath is empty.
        return TextUtils.isEmpty(mEditText.getString()) &&
                (imgPath == null || (imgPath != null && !(imgPath.size() > 0))) && TextUtils.isEmpty(videoPath);
    }

    /**
     * 更新图片、视频列表
     */
    @SuppressLint("NewApi")
    public void updateImageAndVideoRes() {
        // Rebuilds the strip from scratch on each call, so callers can simply change imgPath or
        // videoPath and then call it.
        if (mHorizontalLinear.getChildCount() > 0) {
            mHorizontalLinear.removeAllViews();
        }

        if (!TextUtils.isEmpty(videoPath)) {
            // getVideoThumbnail also sets thumbPath, which videoToString needs; if no bitmap comes
            // back, the video gets no preview.
            Bitmap bitmap = getVideoThumbnail(videoPath, itemWidth, itemWidth, MediaStore.Video.Thumbnails.MICRO_KIND);
            if (bitmap != null) {
                View view = View.inflate(getBaseContext(), R.layout.item_grid_img_video, null);
                ImageView img = (ImageView) view.findViewById(R.id.item_grid_img);
                img.setCropToPadding(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                img.setLayoutParams(params);
                img.setImageBitmap(bitmap);
                ImageView video = (ImageView) view.findViewById(R.id.item_grid_icon);
                video.setVisibility(View.VISIBLE);
                view.setOnClickListener(mOnVideoClickListener);
                // Index 0 puts the video preview ahead of all image previews.
                mHorizontalLinear.addView(view, 0);
            }
        }

        if (imgPath.size() > 0) {
            for (int i = 0; i < imgPath.size(); i++) {
                View view = View.inflate(getBaseContext(), R.layout.item_grid_img_video, null);
                ImageView img = (ImageView) view.findViewById(R.id.item_grid_img);
                img.setCropToPadding(true);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
                img.setLayoutParams(params);
                ImageLoaderFactory.getLoader().displayImage(img, imgPath.get(i), FeedUtils.getImgDisplayOption());
                // The path in the tag lets mOnImgClickListener find this image's position.
                view.setTag(imgPath.get(i));
                view.setOnClickListener(mOnImgClickListener);
                mHorizontalLinear.addView(view);
            }
        }
    }

    /**
     * Builds a cache name from the last folder and the file name up to its first dot. For example
     * "/sd/DCIM/Camera/clip.mp4" gives "<videoTakeDir>/Camera_clip.jpg". An existing cached file
     * is decoded; otherwise a thumbnail is made from the video, scaled to width by height
     * (recycling the first bitmap) and saved under that name.
     */
    private Bitmap getVideoThumbnail(String uri, int width, int height, int kind) {
        FileUtils.getVideoTakeFile(getBaseContext());
        String[] split = uri.split("/");
        Bitmap bitmap = null;
        if (split.length > 0) {
            String name = split[split.length - 1];
            String[] split1 = name.split("\\.");
            String fileName = "";
            if (split1.length > 0) {
                fileName = split1[0];
            } else {
                fileName = name;
            }

            String dir = "";
            if (split.length >= 2) {
                dir = split[split.length - 2];
            }

            String cacheName = FileUtils.getVideoTakeDir(getBaseContext()) + "/" + dir + "_" + fileName + ".jpg";
            // thumbPath is set even if decoding fails later, so it always points at the cache name
            // for the current video.
            thumbPath = cacheName;
            File file = new File(cacheName);
            if (file.exists()) {
                bitmap = ImageUtils.getFile2Bitmap(cacheName);
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(uri, kind);
                bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                ImageUtils.saveBitmap2file(bitmap, cacheName);
            }
        }
        return bitmap;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing; each result code refreshes only the state it owns.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_PIC:
                case REQUEST_MODIFY_PIC:
                    //更新图片List
                    ArrayList<String> temp = (ArrayList<String>) data.getExtras().get("image");
                    if (imgPath.size() > 0) {
                        imgPath.clear();
                    }
                    imgPath.addAll(temp);
                    updateImageAndVideoRes();
                    break;
                case REQUEST_ADD_VIDEO:
                case REQUEST_MODIFY_VIDEO:
                    //更新视频List
                    videoPath = data.getExtras().getString("video");
                    updateImageAndVideoRes();
                    break;
                case REQUEST_ADD_TAGS:
                    //更新标签List
                    mTags = (ArrayList<Tag>) data.getExtras().get("msg");
                    updateTagsView(mTags);
                    break;
                case REQUEST_SEND_TARGET:
                    updateSendTarget(data);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Clears and redraws the chips from the list passed in, which shadows the mTags field. Each
     * chip is selected, 12 sp text, 20 dp high with 8 dp side padding, and colored through
     * Utils.getTagColor.
     */
    private void updateTagsView(ArrayList<Tag> mTags) {
        mFlowTags.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        for (int i = 0; i < mTags.size(); i++) {
            RoundColorTextView textView = (RoundColorTextView) inflater.inflate(R.layout.item_feed_tag_tv, mFlowTags, false);
            int color = mTags.get(i).getColor();
            textView.setSelected(true);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);/*文字大小*/
            textView.getLayoutParams().height = (int) MainDeviceUtils.dpToPixel(20);/*设置tag的高度*/
            textView.setPadding((int) MainDeviceUtils.dpToPixel(8)/*左右边距*/, (int) MainDeviceUtils.dpToPixel(0)/*上边距*/, (int) MainDeviceUtils.dpToPixel(8)/*左右边距*/, (int) MainDeviceUtils.dpToPixel(0));
            textView.setmColor(Utils.getTagColor(getBaseContext(),color));
            textView.setText(mTags.get(i).getName());
            mFlowTags.addView(textView);
        }
    }


    @Override
    public void onBackPressed() {
        // The back key first closes an open expression panel; only with the panel closed does
        // unsaved content bring up the draft prompt.
        if (mLayoutExpression.getVisibility() == View.VISIBLE) {
            hideEmojLayout();
        } else if (!isContentNull()) {
            DialogUtils.showAlertDialog(FeedCreateActivity.this, getString(R.string.savatodraft),
                    getString(R.string.sure), getString(R.string.cancel), new DialogUtils.DialogSureClickListener() {
                        @Override
                        public void onSureClick() {
                            // Rebuilds mFeed from the current screen, sets status 12, saves it and
                            // posts it on the bus before closing.
                            createFeed();
                            mFeed.setStatus(12);
                            saveToDrafts();
                            EventBus.getDefault().post(mFeed);
                            showToast(getString(R.string.save_success));
                            finish();
                        }
                    }, new DialogUtils.DialogCancelClickListener() {
                        @Override
                        public void onCancelClick() {
                            // If no draft was loaded and nothing was sent, mFeed is still null,
                            // and the catch lets finish() run anyway.
                            try {
                                mFeed.setStatus(12);
                                EventBus.getDefault().post(mFeed);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 更新发送至角色
     */
    private void updateSendTarget(Intent data) {
        //校园
        if (currentRole == Constant.ROLE_ORG_ADMIN) {
            deptIds = data.getStringExtra("dept_ids");
            receiverIds = data.getStringExtra("receiver_ids");
            String target = (String) data.getExtras().get("key_target");
            mSelectRight.setText(target);
        } else if (currentRole == Constant.ROLE_ORG_TEACHER) {
            studentgroupIds = data.getStringExtra("student_group_ids");
            studentIds = data.getStringExtra("student_ids");
            String target = (String) data.getExtras().get("key_target");
            mSelectRight.setText(target);
        } else if (currentRole == Constant.ROLE_PARENTS) {
            // Defaults to 1 when the extra is missing; values other than 1 or 2 are stored but
            // leave the label as it was.
            isPublic = data.getIntExtra(Constant.KEY_TYPE, 1);
            if (isPublic == 1) {
                mSelectRight.setText(getString(R.string.auth_open_title));
            } else if (isPublic == 2) {
                mSelectRight.setText(getString(R.string.auth_secret_title));
            }
        }
    }

    /**
     * 草稿箱
     */
    private void getDraftIntent() {
        // Any extras at all are taken as a draft stored under "key". Content, video, pictures and
        // send time are restored, and the draft keeps its id through createFeed.
        if (getIntent().getExtras() != null) {
            mFeed = (Feed) getIntent().getExtras().get("key");
            if (!TextUtils.isEmpty(mFeed.getContent())) {
                mEditText.setText(mFeed.getContent());
            }
            if (!TextUtils.isEmpty(mFeed.getVideo_urls())) {
                String[] split = mFeed.getVideo_urls().split(":");
                thumbPath = split[0];
                videoPath = split[1];
                updateImageAndVideoRes();
            }
            if (!TextUtils.isEmpty(mFeed.getPic_urls())) {
                String[] split1 = mFeed.getPic_urls().split(",");
                // Appends to imgPath, which is still empty at this point because this runs from
                // onCreate.
                imgPath.addAll(Arrays.asList(split1));
                updateImageAndVideoRes();
            }
            if (!TextUtils.isEmpty(mFeed.getSend_time())) {
                mTime.setText(mFeed.getSend_time());
                mSelectime = mFeed.getSend_time();
            }
            // Sets status 8 and posts the draft; this activity's own onEvent ignores that status.
            mFeed.setStatus(8);
            EventBus.getDefault().post(mFeed);
        }
    }

    /**
     * 时间选择器
     */
    private void showDateDialog() {
        // Both times go through Utils.getTime and are parsed back with the same pattern, so the
        // comparison depends on that method's output. A parse failure is only printed, and the
        // pick is dropped.
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String selectime = Utils.getTime(date);
                String now = Utils.getTime(Calendar.getInstance().getTime());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    boolean isPast = simpleDateFormat.parse(selectime).before(simpleDateFormat.parse(now));
                    // A past time is refused with a toast and the previous mSelectime is kept; a
                    // time equal to now is accepted.
                    if (isPast) {
                        showToast("不可以选择过去时间哦~");
                    } else {
                        mSelectime = selectime;
                        mTime.setText(mSelectime);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mTimePickerView.show();
    }

    /**
     * Gets every Feed posted on the bus, including this activity's own posts. Only status 13 is
     * handled: it closes the dialog, sets status 8, passes the feed to the static callback and
     * closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Feed feed) {
        if (feed != null) {
            switch (feed.getStatus()) {
                case 13:
                    mDialog.dismiss();
                    feed.setStatus(8);
                    if (sSetOnGetFeedClick != null) {
                        sSetOnGetFeedClick.getFeed(feed);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Appends the reported progress to the publishing text of the open dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(Event progress) {
        if (progress != null) {
            mDialog.setMessage(getString(R.string.publishing) + progress.getProgress());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorr(com.lorverio.core.chat.model.Error errorr) {
        if (errorr != null) {
            mDialog.dismiss();
            showToast("上传失败，已保存到草稿箱！");
            finish();
        }
    }

    /**
     * Replaces the static callback that onEvent uses; passing null turns the hand-off off.
     */
    public static void setOnclick(SetOnGetFeedClick setOnGetFeedClick) {
        sSetOnGetFeedClick = setOnGetFeedClick;

    }

    public interface SetOnGetFeedClick {
        void getFeed(Feed feed);
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so a closed activity gets no more bus events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
