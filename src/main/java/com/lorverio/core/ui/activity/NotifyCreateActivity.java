/*
 * Screen where an organisation admin or a class teacher writes a text notification, picks its
 * recipients and an optional send time, then publishes it. On open it fetches default recipients
 * for the current role and keeps them as comma-separated id strings; the target picker screen can
 * replace these through an activity result. Sending builds a Feed from the text, the time and the
 * id strings and hands it to a background upload task. The activity stays registered with EventBus
 * until a Feed with status 13 arrives, then it closes.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.user.StudentGroupList;
import com.lorverio.core.model.user.TeacherClassList;
import com.lorverio.core.thread.UploadFeedRunnable;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.ExpressionLayout;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.core.widget.TimePickerView;
import com.lorverio.library.thread.ThreadPoolManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建通知
 */
public class NotifyCreateActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Request code for the recipient picker; onActivityResult only applies results that carry it
     * together with RESULT_OK.
     */
    private static final int REQUEST_SEND_TARGET = 10006;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.record_edittext)
    LimitEditTextView mEditText;

    private String mContent = "";

    /**
     * Teacher-side recipients: group ids are set only from the picker result, while student ids
     * are first filled by getSendTeacher. Both stay null until then.
     */
    private String studentgroupIds;
    private String studentIds;

    /**
     * True while the expression panel is shown and the soft keyboard is hidden; showEmojLayout and
     * hideEmojLayout keep it in step.
     */
    private boolean keybordflag;

    @BindView(R.id.btn_record_emoj)
    ImageView btnRecordEmoj;
    @BindView(R.id.btn_add_tag)
    ImageView btnAddTag;
    @BindView(R.id.btn_record_pic)
    ImageView btnRecordPic;
    @BindView(R.id.btn_record_video)
    ImageView btnRecordVideo;
    @BindView(R.id.text_select_right)
    TextView mSelectRight;
    @BindView(R.id.layout_selects)
    RelativeLayout mSelectTime;
    @BindView(R.id.layout_expression)
    ExpressionLayout mLayoutExpression;
    @BindView(R.id.btn_record_time)
    TextView mTime;

    /**
     * Read once in onCreate. It decides which defaults are fetched, which picker opens and how
     * createFeed fills the ids. Other roles take none of these branches.
     */
    private int mCurrentRole;

    /**
     * Admin-side recipients. orgIds and deptIds start empty and receiverIds starts null;
     * getSendOrgAdmin or the picker fills the last two.
     */
    private String orgIds = "";
    private String deptIds = "";
    private String receiverIds;
    /**
     * Send time as text from Utils.getTime, null until a time is picked; it is passed into the
     * Feed as is.
     */
    private String mSelectime;

    /**
     * One picker built in initView and reused by every showDateDialog call.
     */
    private TimePickerView mTimePickerView;

    // 进度条
    private ProgressDialog mDialog;

    //动态bean类
    private Feed mFeed = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_create);
        // Must run before any of the steps below touch the @BindView fields.
        ButterKnife.bind(this);
        // 注册 EventBus
        EventBus.getDefault().register(this);

        // 进度条
        mDialog = new ProgressDialog(this);
        mDialog.setMessage("正在发布中...");

        // Keeps the soft keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initToolBar(toolbar, getString(R.string.create_notify));
        initEmojLayout();

        // 记录当前用户角色
        mCurrentRole = UserManager.getInstance().getCurrentRole();

        initView();
        //获取发送设置默认值
        initSendTargent();
        // 发布监听
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Provides the action_send item that onMenuItemClick handles.
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private void initView() {

        // Only text is offered here: the tag, picture, video and emoji buttons are hidden.
        btnAddTag.setVisibility(View.GONE);
        btnRecordPic.setVisibility(View.GONE);
        btnRecordVideo.setVisibility(View.GONE);
        btnRecordEmoj.setVisibility(View.GONE);

        // Starts at the current time, does not wrap around at the ends of its ranges, and can be
        // dismissed by cancelling.
        mTimePickerView = new TimePickerView(this, TimePickerView.Type.ALL);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
    }


    // 角色 21: 园务管理员, 23: 班级老师
    private void initSendTargent() {
        // Each role gets a default label and a matching server fetch; other roles keep the
        // layout's label and fetch nothing.
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
            mSelectRight.setText(R.string.all_garten);
            getSendOrgAdmin();
        } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            mSelectRight.setText(R.string.all_class);
            getSendTeacher();
        }
    }


    private void getSendTeacher() {
        LorverioApi.getInstance().getSendTargets("", new LorverioCallback<StudentGroupList>() {
            @Override
            public void onSuccess(StudentGroupList list, String msg) {
                // Joins the account id of every student, each followed by a comma; for example,
                // accounts 5 and 7 give "5,7," and an empty list gives "".
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < list.getStudents().size(); i++) {
                    builder.append(list.getStudents().get(i).getAccount_id()).append(",");
                }
                studentIds = builder.toString();
            }

            // Errors are ignored, so studentIds keeps its earlier value while the label still
            // shows all classes.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void getSendOrgAdmin() {
        LorverioApi.getSendTargetsGartener("", new LorverioCallback<TeacherClassList>() {
            @Override
            public void onSuccess(TeacherClassList list, String msg) {
                //把部门和人给存下来
                StringBuilder builder = new StringBuilder();
                // The same trailing-comma join as for students, done once for department ids and
                // once for account ids; for example, depts 3 and 4 give "3,4,".
                for (int i = 0; i < list.getDepts().size(); i++) {
                    builder.append(list.getDepts().get(i).getDept_id()).append(",");
                }
                deptIds = builder.toString();
                StringBuilder builder1 = new StringBuilder();

                for (int i = 0; i < list.getAccounts().size(); i++) {
                    builder1.append(list.getAccounts().get(i).getAccount_id()).append(",");
                }
                receiverIds = builder1.toString();
            }

            // On error deptIds and receiverIds keep their current values, "" and null before any
            // picker result.
            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    private void initEmojLayout() {
        // Caps input at 500 characters and links the expression panel to the inner EditText, so
        // the expressions chosen there are inserted into that field.
        mEditText.setMaxCount(500);
        if (!TextUtils.isEmpty(mContent)) {
            mEditText.setSelection(mContent.length());
        }
        mLayoutExpression.initExpressionData(mEditText.getEditText());

    }

    @OnClick({R.id.record_edittext, R.id.btn_record_emoj, R.id.layout_select, R.id.layout_selects})
    public void onClick(View view) {
        // A tap on the text field closes the expression panel if it is open, which brings the
        // keyboard back. The emoji button toggles the panel. The recipient row opens the role's
        // picker, and the time row opens the date dialog.
        switch (view.getId()) {
            case R.id.btn_record_emoj:
                if (!keybordflag) {
                    showEmojLayout();
                } else {
                    hideEmojLayout();
                }
                break;
            case R.id.layout_select:
                if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                    // The picker receives the current ids, and its answer comes back through
                    // onActivityResult under REQUEST_SEND_TARGET.
                    Bundle bundle = new Bundle();
                    bundle.putString("dept_ids", deptIds);
                    bundle.putString("receiver_ids", receiverIds);
                    openActivityForResault(FeedSendTargetGartenerActivity.class, REQUEST_SEND_TARGET, bundle);
                } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
                    Bundle bundle = new Bundle();
                    bundle.putString("student_group_ids", studentgroupIds);
                    bundle.putString("student_ids", studentIds);
                    openActivityForResault(FeedSendTargetTeacherActivity.class, REQUEST_SEND_TARGET, bundle);
                }
                break;

            case R.id.record_edittext:
                if (keybordflag) {
                    hideEmojLayout();
                }
                break;
            // Last case, so no break is needed.
            case R.id.layout_selects:
                showDateDialog();
        }
    }

    private void showEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_keyboard);
        mLayoutExpression.setVisibility(View.VISIBLE);
        Utils.hideKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = true;
    }

    private void hideEmojLayout() {
        btnRecordEmoj.setImageResource(R.mipmap.icon_fice);
        mLayoutExpression.setVisibility(View.GONE);
        Utils.showKeyBoard(getBaseContext(), mEditText.getEditText());
        keybordflag = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 发送目标对象 更改
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SEND_TARGET) {
            updateSendTarget(data);
        }
    }

    private void updateSendTarget(Intent data) {
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
            // Replaces the stored ids with whatever the picker returned, which is null for a
            // missing extra, and shows the picker's "key_target" text as the recipient label.
            deptIds = data.getStringExtra("dept_ids");
            receiverIds = data.getStringExtra("receiver_ids");
            String keyTarget = (String) data.getExtras().get("key_target");
            mSelectRight.setText(keyTarget);
        } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            studentgroupIds = data.getStringExtra("student_group_ids");
            studentIds = data.getStringExtra("student_ids");
            String keyTarget = (String) data.getExtras().get("key_target");
            mSelectRight.setText(keyTarget);
        }
    }


    private void showDateDialog() {

        // Setting the listener on each show replaces the one set before.
        mTimePickerView.setOnTimeSelectListener(date -> {
            mSelectime = Utils.getTime(date);

            String curTime = Utils.getTime(Calendar.getInstance().getTime());

            // Both times pass through the same Utils.getTime text and are parsed back with this
            // pattern, so they are compared at that text's precision. A ParseException is only
            // printed, and the label keeps its old value.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date selectTime = formatter.parse(mSelectime);
                Date currentTime = formatter.parse(curTime);

                // Only a time strictly before now is refused; a pick that formats to the same text
                // as now is accepted.
                if (selectTime.before(currentTime)) {
                    showToast("不可以选择过去时间哦~");
                } else {
                    mTime.setText(mSelectime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        mTimePickerView.show();
    }

    /**
     * toolbar上发布按钮
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            if (isContentNull()) {
                ToastUtils.showShort(getBaseContext(), R.string.toast_content_notnull);
            } else {
                // The dialog stays up until onEvent sees a Feed with status 13.
                mDialog.show();
                //创建Feed
                createFeed();
                // 后台任务
                UploadFeedRunnable runnable = new UploadFeedRunnable(getApplicationContext(), mFeed);
                // The upload runs off the UI thread; its outcome arrives here as a posted Feed in
                // onEvent.
                ThreadPoolManager.getInstance().addAsyncTask(runnable);
            }
        }
        // Returning false reports the click as not consumed.
        return false;
    }

    private void createFeed() {
        // 生成id
        long feedId = mFeed == null ? System.currentTimeMillis() : mFeed.getFeed_id();
        // On a repeat send, mFeed already exists, so its id is reused; on the first send the id is
        // the current time in milliseconds. feedType 2 and state 0 are fixed for every Feed built
        // here.
        Integer feedType = 2;

        int state = 0;

        // The text is read at send time, so edits made up to the tap are included.
        String content = mEditText.getString();

        // 园务管理员发送通知
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
            // 发送到人
            if (!TextUtils.isEmpty(deptIds) && !TextUtils.isEmpty(receiverIds)) {
                // Set only when both dept and receiver strings are non-empty, for example "3," and
                // "5,"; otherwise orgIds keeps its earlier value, which starts as "".
                orgIds = UserManager.getInstance().getCurrentAccount().getOrg_id() + "";
            }

            // 班级老师
        } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            //发送到班级
            if (TextUtils.isEmpty(studentgroupIds) && TextUtils.isEmpty(studentIds)) {
                // 一种为没有点击班级
                deptIds = UserManager.getInstance().getCurrentAccount().getDept_id() + "";
            }
        }

        // Built after the role branches so that it carries any ids they changed; the time argument
        // is mSelectime, which is null when no time was picked.
        mFeed = new Feed(
                "",
                feedType,
                state,
                content,
                "",
                "",
                mSelectime,
                "",
                2,
                "",
                "",
                orgIds,
                deptIds,
                receiverIds,
                studentIds,
                studentgroupIds,
                0,
                -1,
                "");
        // Gives the new Feed the id chosen at the top, which keeps it the same across repeat sends
        // from this screen.
        mFeed.setFeed_id(feedId);
    }

    private boolean isContentNull() {
        // Only null or zero-length text counts as empty; text made only of whitespace passes.
        return TextUtils.isEmpty(mEditText.getString());
    }

    // 监听发布是否完成
    @Subscribe(threadMode = ThreadMode.MAIN) // UI 线程回调
    public void onEvent(Feed feed) {
        // Feeds with any other status, including the 8 posted below, fall to default and are
        // ignored.
        if (feed != null) {
            switch (feed.getStatus()) {
                // 发布完成
                case 13:
                    mDialog.dismiss();
                    // Reposted with status 8 for any other Feed subscribers; this method receives
                    // it too, but the default case ignores it.
                    feed.setStatus(8);
                    EventBus.getDefault().post(feed);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate and stops Feed events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
