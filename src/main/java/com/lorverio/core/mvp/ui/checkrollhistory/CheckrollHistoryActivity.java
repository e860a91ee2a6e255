/*
 * Shows one person's attendance for a month. On creation it reads an id, a name and a type flag
 * from the launching bundle and requests the monthly record from one of two endpoints. On response
 * it fills the summary counts, marks the calendar by day of month and indexes each record by its
 * yyyy-MM-dd date. Tapping a calendar day calls setDayData, and so does the end of each response
 * for calendarview.getToday(); it looks the day up in that index and shows its memo and punch logs
 * in the grid. The calendar marks and the day index are rebuilt together on each response and stay
 * null until the first one arrives.
 */
package com.lorverio.core.mvp.ui.checkrollhistory;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.mvp.model.CheckrollHistory;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.PunchLogAdapter;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.ScrollGridView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CheckrollHistoryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    @BindView(R.id.tv_checked)
    TextView tvChecked;
    @BindView(R.id.tv_sick_nums)
    TextView tvSickNums;
    @BindView(R.id.tv_casual_leave)
    TextView tvCasualLeave;

    @BindView(R.id.tv_notice)
    TextView tvNotice;
    @BindView(R.id.gridView)
    ScrollGridView gridView;
    private String student_id = "";
    /**
     * Records keyed by the first ten characters of attendance_date; filled only in onResponse, so
     * it is null before the first response arrives.
     */
    private Map<String, CheckrollHistory.CheckrollsBean> mData;
    /**
     * Calendar status keyed by day of month, e.g. an attendance_date whose characters 8–9 are "07"
     * gives key 7.
     */
    private Map<Integer, Integer> mStatus;
    /**
     * 0 selects the endpoint sent with student_id and the three-count summary; any other value
     * selects the one sent with account_id and shows only the attendance count.
     */
    private int type;
    private PunchLogAdapter adapter;
    private String student_name = "";
    /**
     * Backing list handed to the adapter; setDayData clears and refills this same list instead of
     * replacing it.
     */
    private List<CheckrollHistory.CheckrollsBean.PunchLogsBean> punch_logs = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkroll_history);
        // Binding must happen before initData, which uses toolbar, calendarview and gridView.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        student_id = getStringFromBundle("student_ids");
        student_name = getStringFromBundle(Constant.PREF_NAME);
        type = getIntFromBundle("account_id");
        initToolBar(toolbar, student_name);
        if (type == 0)
            getData(URLS.attdinfobymonth, student_id, "student_id");
        else {
            getData(URLS.teacherattdinfobymonth, student_id, "account_id");
        }
        calendarview.setOnItemClickListener(mOnItemClickListener);
        adapter = new PunchLogAdapter(this, punch_logs);
        gridView.setAdapter(adapter);
    }

    private void getData(String url, String value, String key) {
        // key/value become one query parameter, so the same method serves both endpoints; the
        // request is tagged with the activity.
        OkHttpUtils.get().url(URLS.url_head + url)
                .addParams(key, value)
                .tag(this)
                .build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                try {
                    // Both maps are created together on the first response and cleared on later
                    // ones, so mStatus being null stands for both.
                    if (null == mStatus) {
                        mStatus = new HashMap<>();
                        mData = new HashMap<>();
                    } else {
                        mStatus.clear();
                        mData.clear();
                    }
                    CheckrollHistory checkrollHistory = new Gson().fromJson(response, CheckrollHistory.class);
                    // Labels read as attendance, sick leave and personal leave in days; the other
                    // branch sets only the attendance label and leaves the other two texts
                    // untouched.
                    if (type == 0){
                        tvChecked.setText("出勤" + checkrollHistory.getNum_of_normal() + "天");
                        tvChecked.setTextColor(getResources().getColor(R.color.color_attend));
                        tvSickNums.setText("病假" + checkrollHistory.getNum_of_sick() + "天");
                        tvSickNums.setTextColor(getResources().getColor(R.color.sick));
                        tvCasualLeave.setText("事假" + checkrollHistory.getNum_of_casual() + "天");
                        tvCasualLeave.setTextColor(getResources().getColor(R.color.color_casual));
                    } else {
                        tvChecked.setText("出勤" + checkrollHistory.getNum_of_normal() + "天");
                        tvChecked.setTextColor(getResources().getColor(R.color.color_attend));
                    }

                    List<CheckrollHistory.CheckrollsBean> checkrolls = checkrollHistory.getCheckrolls();
                    for (int i = 0; i < checkrolls.size(); i++) {
                        String attendance_date = checkrolls.get(i).getAttendance_date();
                        // substring(8, 10) is the day-of-month digits and substring(0, 10) the
                        // yyyy-MM-dd prefix, the same form the click listener formats, so
                        // setDayData can find the record.
                        mStatus.put(Integer.valueOf(attendance_date.substring(8, 10)), checkrolls.get(i).getStatus());
                        mData.put(attendance_date.substring(0, 10), checkrolls.get(i));
                    }
                    calendarview.setStatus(mStatus);
                    // Shows the current day's details once the new index is in place.
                    setDayData(calendarview.getToday());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private CalendarView.OnItemClickListener mOnItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void OnItemClick(Date startDate, Date endDate, Date date) {
            // Formats the tapped day as yyyy-MM-dd to match the mData keys.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String format = sdf.format(date);
            setDayData(format);
        }
    };

    private void setDayData(String today) {
        try {
            punch_logs.clear();
            adapter.remove();
            // A day with no record hides the memo and empties the grid.
            CheckrollHistory.CheckrollsBean checkroll = mData.get(today);
            if (checkroll != null) {
                tvNotice.setVisibility(View.VISIBLE);
                tvNotice.setText(checkroll.getMemo());
            } else {
                tvNotice.setVisibility(View.GONE);
                punch_logs.clear();
                adapter.remove();
                adapter.notifyDataSetChanged();
            }
            // Punch logs of the chosen day replace whatever the grid showed before.
            if (checkroll.getPunch_logs().size() > 0){
                punch_logs.addAll(checkroll.getPunch_logs());
                adapter.notifyDataSetChanged();
            } else {
                punch_logs.clear();
                adapter.notifyDataSetChanged();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
}
