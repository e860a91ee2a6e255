/*
 * Presents a leave request form with a leave type picked from a list, start and end times from a
 * shared time picker, a day count, and a reason field capped at 50 characters. onCreate binds the
 * views, loads the leave types and sets up the picker before any click can open it. Each picker
 * result is written straight into its text view. The save menu item shows a toast and finishes the
 * activity.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.DataPickerDialog;
import com.lorverio.core.widget.TimePickerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TeacherAskLeaveActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, TextWatcher {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.layout_type)
    RelativeLayout layoutType;
    @BindView(R.id.layout_change_pwd)
    TextView layoutChangePwd;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.layout_start)
    RelativeLayout layoutStart;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.layout_end)
    RelativeLayout layoutEnd;
    @BindView(R.id.tv_day)
    EditText tvDay;
    @BindView(R.id.layout_days)
    RelativeLayout layoutDays;
    @BindView(R.id.edit_kwords)
    EditText mEditKwords;
    @BindView(R.id.tv_limit_num)
    TextView mTvLimitNum;
    private int type;
    /**
     * Filled once in initItems from the leave_list array and passed to every type dialog.
     */
    private List<String> leaveLists = new ArrayList<>();
    private TimePickerView mTimePickerView;
    private Dialog chooseDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_ask_leave);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getString(R.string.ask_for_leave));
        mToolbar.setOnMenuItemClickListener(this);
        initItems();
        mEditKwords.addTextChangedListener(this);
    }

    private void initItems() {
        String[] items = getResources().getStringArray(R.array.leave_list);
        for (String s : items) {
            leaveLists.add(s);
        }
        // One picker serves both start and end times; showDateDialog swaps its listener before
        // each show.
        mTimePickerView = new TimePickerView(TeacherAskLeaveActivity.this, TimePickerView.Type.ALL);
        mTimePickerView.setTime(new Date());
        mTimePickerView.setCyclic(false);
        mTimePickerView.setCancelable(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.action_save) {
            showToast("保存成功");
            finish();
        }
        return false;
    }

    @OnClick({R.id.layout_type, R.id.layout_start, R.id.layout_end, R.id.layout_days})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_type:
                showChooseDialog(leaveLists);
                break;
            case R.id.layout_start:
                showDateDialog(1);
                break;
            case R.id.layout_end:
                showDateDialog(2);
                break;
        }
    }

    /**
     * dateType selects the target field: 1 writes the start time, 2 the end time, and any other
     * value writes nothing. The listener is replaced on every call, so the picker's result goes to
     * whichever field opened it last.
     */
    private void showDateDialog(final int dateType) {
        mTimePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen time and the current time are both formatted by Utils.getTime and
                // parsed back with the same pattern, so they are compared at that pattern's
                // precision. If parsing fails, the exception is printed and no field changes.
                String dateTime = Utils.getTime(date);
                String beforeDate = Utils.getTime(Calendar.getInstance().getTime());
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dates = null;
                try {
                    dates = sdf.parse(dateTime);
                    Date beforeDates = sdf.parse(beforeDate);
                    // before is strict, so a time equal to now after formatting is accepted.
                    if (dates.before(beforeDates)) {//如果选择时间小于现在时间
                        BaseActivity.showToast("不可以选择过去时间哦~");
                    } else {
                        if (dateType == 1) {
                            tvStartTime.setText(dateTime);
                        } else if (dateType == 2) {
                            tvEndTime.setText(dateTime);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        mTimePickerView.show();
    }

    private void showChooseDialog(List<String> items) {
        // A new dialog is built on each open, showing the leave types with 1 passed as the
        // selection. The chosen value is written to tvType, and cancel leaves it unchanged.
        chooseDialog = new DataPickerDialog.Builder(this).setData(items).setSelection(1).setTitle("取消").setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
            @Override
            public void onDataSelected(String value, int position) {
                tvType.setText(value);
            }

            @Override
            public void onCancel() {

            }
        }).create();
        chooseDialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count uses trimmed text, so leading and trailing spaces are not counted; e.g. "ab "
        // shows 2/50.
        String temp = s.toString().trim();
        int limitSize = 50;

        // Text over 50 characters after trimming is cut to its first 50 and written back with the
        // cursor at its end. That setText calls this method again, and the second pass finds 50
        // characters and only updates the counter; e.g. pasting 53 characters ends with 50/50.
        if (temp.length() > limitSize) {
            temp = temp.substring(0, limitSize);
            mEditKwords.setText(temp);
            mEditKwords.setSelection(temp.length());
        }
        mTvLimitNum.setText(temp.length() + "/" + limitSize);
    }
}
