/*
 * Shows a calendar of teacher attendance and a list of the teachers marked normal for one chosen
 * date. onCreate binds the views, attaches the adapter to the shared normal list, then fetches
 * data with an empty date. Tapping a calendar day formats the day as yyyy-MM-dd and fetches again.
 * Each response rebuilds the day-status map for the calendar and refills the list in place, so the
 * adapter redraws.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mvp.model.TeacherCheck;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.CheckRollTeacherAdapter;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.ScrollListView;
import com.google.gson.Gson;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CheckRollRecordTeacherActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    @BindView(R.id.tv_checked)
    TextView tvChecked;
    @BindView(R.id.listview)
    ScrollListView listview;
    private CheckRollTeacherAdapter adapter;
    /**
     * The adapter is built over this same list object, so responses must clear and refill it
     * rather than assign a new list.
     */
    private List<TeacherCheck.CheckrollsBean.NormalBean> normal = new ArrayList<>();
    /**
     * Maps day numbers taken from the response's days to 1, the only status set here; it is
     * created on the first response and cleared on later ones.
     */
    private Map<Integer, Integer> mStatus;

    /**
     * Stays empty until a calendar day is tapped, so the first request sends an empty attd_date.
     */
    private String date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_teacher);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.txt_teacher_record));
        initView();
        getData();
    }

    private void initView() {

        adapter = new CheckRollTeacherAdapter(this, normal);
        listview.setAdapter(adapter);

        calendarview.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date downDate, Date moveDate, Date upDate) {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Uses the date where the touch was released, for example a four-digit year, then
                // two-digit month and day joined by dashes.
                date = format.format(upDate);
                getData();

            }
        });
    }


    private void getData() {
        // The response goes to the inner getData callback, which replaces both calendar marks and
        // list.
        OkHttpUtils.get()
                .url(URLS.url_head + URLS.teacherattdinfobydate)
                .addParams("attd_date", date)
                .tag(this)
                .build()
                .execute(new getData());
    }


    /**
     * onError is empty, so a failed request leaves the previous calendar marks and list on screen.
     */
    private class getData extends StringGsonCallback {

        @Override
        public void onError(Call call, Exception e) {
        }

        @Override
        public void onResponse(String response) {
            if (mStatus == null) {
                mStatus = new HashMap<>();
            } else {
                mStatus.clear();
            }
            normal.clear();
            Gson gson = new Gson();
            TeacherCheck check = gson.fromJson(response, TeacherCheck.class);

            tvChecked.setText("出勤" + check.getCheckrolls().getNormal().size() + "人");
            List<String> days = check.getDays();

            for (int i = 0; i < days.size(); i++) {
                // Each day string is parsed as an integer, so "07" becomes key 7; a non-numeric
                // entry throws NumberFormatException and stops the update midway.
                mStatus.put((Integer.valueOf(days.get(i).toString()) ), 1);
            }
            // Called only after the loop, so the calendar receives the complete set of marked
            // days.
            calendarview.setStatus(mStatus);
            normal.addAll(check.getCheckrolls().getNormal());
            adapter.notifyDataSetChanged();

        }
    }

}
