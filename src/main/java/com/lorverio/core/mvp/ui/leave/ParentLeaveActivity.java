/*
 * Form for submitting a leave request. A two-month tab strip drives a calendar, the chosen day is
 * shown in tvDateLeave, and two radio groups set duration and type codes. The toolbar's done
 * action posts these with the typed reason. onCreate binds the views, then getMonths fills mMonth
 * before initData hands it to the tab view and registers the listeners. Both radio groups share
 * onCheckedChanged, which writes days and type, and onMenuItemClick reads those fields together
 * with the two text views when posting.
 */
package com.lorverio.core.mvp.ui.leave;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.EmotionEditText;
import com.lorverio.core.widget.TabView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ParentLeaveActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, TextWatcher, RadioGroup.OnCheckedChangeListener, TextView.OnEditorActionListener {

    @BindView(R.id.tabview)
    TabView tabview;
    @BindView(R.id.split)
    View split;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    @BindView(R.id.leave_date_allday)
    RadioButton leaveDateAllday;
    @BindView(R.id.tv_date_leave)
    TextView tvDateLeave;
    @BindView(R.id.leave_date_morning)
    RadioButton leaveDateMorning;
    @BindView(R.id.leave_date_afternoon)
    RadioButton leaveDateAfternoon;
    @BindView(R.id.group_leave_post_time)
    RadioGroup groupLeavePostTime;
    @BindView(R.id.leave_type_bingjia)
    RadioButton leaveTypeBingjia;
    @BindView(R.id.leave_type_shijia)
    RadioButton leaveTypeShijia;
    @BindView(R.id.leave_type)
    RadioGroup leaveType;
    @BindView(R.id.edittext_leave_post)
    EmotionEditText edittextLeavePost;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private List<String> mMonth;

    /**
     * These defaults equal the codes onCheckedChanged sets for leave_type_bingjia and
     * leave_date_allday. A request posted without touching the radio groups therefore carries type
     * 2 and leave_days 1.
     */
    int type = 2;//请假类型
    int days = 1;//请假时长

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parent_leave);
        ButterKnife.bind(this);

        initToolBar(toolbar,getString(R.string.txt_i_leave));
        // getMonths must run before initData, which passes mMonth to the tab view.
        getMonths();
        initData();
    }

    /**
     * 设置月份
     */
    private void getMonths() {
        mMonth = new ArrayList<>();


        Date date = new Date();
        Calendar cal = Calendar.getInstance();
        // Builds yyyy-MM labels for the current month and the next. Calendar.MONTH is zero-based,
        // so a value of 8 becomes month 9 and is padded to 09. cal.add rolls December over into
        // January of the following year.
        for (int i = 0; i < 2; i++) {
            cal.setTime(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            StringBuilder temdate = new StringBuilder();
            temdate.append(year);
            temdate.append("-");
            if (month < 10) {
                temdate.append("0");
            }
            temdate.append(month);
            mMonth.add(temdate.toString());

            cal.add(Calendar.MONTH, 1);
            date = cal.getTime();
        }

    }

    private void initData() {

        toolbar.setOnMenuItemClickListener(this);
        tabview.initTabData(mMonth);
        tabview.setOnTabIndexClickListener(mListener);
        calendarview.setNextSelect(true);
        calendarview.setOnItemClickListener(mOnItemClickListener);
        // Until a calendar day is picked, the posted leave_date is whatever text getToday returns.
        tvDateLeave.setText(calendarview.getToday());
        edittextLeavePost.addTextChangedListener(this);
        edittextLeavePost.setOnEditorActionListener(this);
        groupLeavePostTime.setOnCheckedChangeListener(this);
        leaveType.setOnCheckedChangeListener(this);

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        //发布请假
        String leave_post_text = edittextLeavePost.getText().toString();
        String leave_date = tvDateLeave.getText().toString();
        // An empty reason blocks the request and only shows a prompt. The menu item's id is not
        // checked, so any toolbar menu item leads to this post.
        if (leave_post_text.length() > 0) {
            // All values are read at tap time: type and days from the radio handlers, leave_date
            // from the date label, and memo from the edit text.
            Map params = new HashMap<>();
            params.put("type", type);
            params.put("leave_date", leave_date);
            params.put("leave_days", days);
            params.put("memo", leave_post_text);
            // The request is tagged with this activity. The Snackbar duration -1 used in the
            // callbacks is Snackbar.LENGTH_SHORT.
            OkHttpUtils.post().url(URLS.url_head + URLS.studentleavecreate)
                    .tag(this)
                    .params(params)
                    .build().execute(new StringGsonCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Snackbar.make(toolbar,e.getMessage(),-1).show();
                }

                @Override
                public void onResponse(String response) {
                    Snackbar.make(toolbar,"稍等一会老师就能看见了",-1).show();
                    finish();
                }
            });
        } else {
            Snackbar.make(toolbar,"请填写请假原因",-1).show();
        }

        // Returning false reports that this handler did not consume the menu click.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_done, menu);
        return super.onCreateOptionsMenu(menu);
    }

    private TabView.OnTabIndexClickListener mListener = new TabView.OnTabIndexClickListener() {
        @Override
        public void onTabClick(int Position) {
            // Position indexes mMonth, which getMonths fills with exactly two entries, and
            // showOtherMonth receives that yyyy-MM string.
            String month = mMonth.get(Position);
            calendarview.showOtherMonth(month);

        }
    };

    private CalendarView.OnItemClickListener mOnItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void OnItemClick(Date startDate, Date endDate, Date selectedDate) {
            // Formats the picked day as yyyy-MM-dd, so after any calendar pick the label, and
            // therefore the posted leave_date, follows that pattern.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            String temDate = format.format(selectedDate);
            tvDateLeave.setText(temDate);
        }
    };




    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Returns true, consuming the action, only for an Enter key event. Every other action is left
     * to default handling.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // soft keyboard actions may arrive without a key event
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves both radio groups because their button ids differ. An id outside
        // these five leaves days and type unchanged.
        switch (checkedId) {
            case R.id.leave_date_allday:
                days = 1;
                break;
            case R.id.leave_date_morning:
                days = 2;
                break;
            case R.id.leave_date_afternoon:
                days = 3;
                break;
            case R.id.leave_type_bingjia:
                type = 2;
                break;
            case R.id.leave_type_shijia:
                type = 3;
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // RESULT_OK is set before finishing, so the caller gets it when back leaves the form,
        // whether or not a request was posted.
        setResult(RESULT_OK);
        finish();

        super.onBackPressed();
    }
}
