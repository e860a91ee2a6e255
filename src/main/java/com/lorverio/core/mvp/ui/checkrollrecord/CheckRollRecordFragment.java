/*
 * Shows a class's attendance for a chosen date: a calendar, three tabs counting present,
 * sick-leave and personal-leave entries, and, for one role, a prompt to go take attendance.
 * initView reads dept_id, creates the presenter and calls loadCheckData. Calendar taps and a
 * callback registered on TodayCheckRollFragment call it again with the stored date. The presenter
 * answers through setCheckData, which marks the calendar, rebuilds the tab fragments and may open
 * the prompt dialog via CheckrollType. The date field is shared by every reload, the weekday test
 * and the dialog's confirm button.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.CheckRollRecord;
import com.lorverio.core.mvp.ui.checkroll.CheckAgainActivity;
import com.lorverio.core.mvp.ui.checkroll.TodayCheckRollFragment;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.CommonTabLayout;
import com.lorverio.core.widget.CustomTabEntity;
import com.lorverio.core.widget.TabEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CheckRollRecordFragment extends BaseFragment implements CheckRollRecordContract.View {
    /**
     * Starts empty, so the first load sends an empty attd_date; calendar taps set it in yyyy-MM-dd
     * form.
     */
    private String date = "";
    private CheckRollRecordContract.Presenter presenter;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    private View view;
    private CheckRollRecord checkRollRecord;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    String type = "1111";
    /**
     * Read from the "key" argument; stays 0 when no arguments are given.
     */
    private int dept_id = 0; //班级id

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_checkrecord, container, false);
        // Fields must be bound here, before initView runs from onActivityCreated and uses
        // calendarview.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            dept_id = arguments.getInt("key");
        }

        // The presenter is created here directly, so setPresenter is not needed and does nothing.
        presenter = new CheckRollRecordPresenter(this);
        getData();
        calendarview.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date startDate, Date endDate, Date date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // The qualified name is needed because the parameter date shadows the field.
                CheckRollRecordFragment.this.date = sdf.format(date);
                getData();
            }
        });
        //刷新考勤界面
        TodayCheckRollFragment.setOnclickLisner(new TodayCheckRollFragment.SetOnclick() {
            @Override
            public void setOnclick() {
                getData();
            }
        });
    }

    public void getData() {
        presenter.loadCheckData(date, dept_id);
    }


    @Override
    public void setPresenter(CheckRollRecordContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String msg) {
        // -1 is Snackbar.LENGTH_SHORT; the tab layout serves as the anchor view.
        Snackbar.make(tablayout, msg, -1).show();
    }

    @Override
    public void setCheckData(Map<Integer, Integer> dayCheckRollMap, List<CheckRollRecord.CheckrollsBean.SickBean> sick, List<CheckRollRecord.CheckrollsBean.CasualBean> casual, List<CheckRollRecord.CheckrollsBean.NormalBean> normal, CheckRollRecord checkRollRecord) throws NullPointerException {
        calendarview.setStatus(dayCheckRollMap);

        // Lists are cleared before rebuilding so repeated loads do not pile up tabs.
        fragmentList.clear();
        titleList.clear();
        titleList.add("出勤" + normal.size() + "人");
        titleList.add("病假" + sick.size() + "人");
        titleList.add("事假" + casual.size() + "人");
        mTabEntities.clear();
        // Each of the three CheckedFragment instances gets the whole record plus its tab index 0–2
        // under "key"; titles run in the order present, sick, personal leave.
        for (int i = 0; i < 3; i++) {
            CheckedFragment checkedFragment = new CheckedFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", checkRollRecord);
            bundle.putInt("key", i);
            checkedFragment.setArguments(bundle);
            fragmentList.add(checkedFragment);
            mTabEntities.add(new TabEntity(titleList.get(i)));
        }
        // Tabs host their fragments in R.id.frame, and the first tab is selected after each
        // rebuild.
        tablayout.setTabData(mTabEntities, this, R.id.frame, fragmentList);
        tablayout.setCurrentTab(0);

        // Only this role gets the prompt; while date is still empty the parse throws
        // ParseException and no dialog opens.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
            try {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yy-MM-dd");
                Date parse = sDateFormat.parse(date);
                /**
                 * Date方法getDay()返回的是0-6，0代表的是星期天、星期一对应的是1、星期二对应的是2...星期六对应的是6*/
                if (parse.getDay() == 0 || parse.getDay() == 6) {
                    //返回值“0”表示“星期天”
                    System.out.println("日期:[" + date + "] 是双休日");
                    // On a weekend the holiday prompt ("2") appears only when all three lists are
                    // empty.
                    if (sick.size() == 0 && casual.size() == 0 && normal.size() == 0) {
                        CheckrollType("2");
                    }
                } else {
                    // On a weekday the not-yet-taken prompt ("1") appears when is_signed is 0.
                    if (checkRollRecord.getIs_signed() == 0) {
                        CheckrollType("1");
                    }
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

    }

    Dialog dialog;

    /**
     * Type "1" selects the not-checked message and anything else the holiday message; the confirm
     * button does the same thing in both cases.
     */
    private void CheckrollType(String type) {
        // Each setCheckData can reach here, so a dialog still on screen is dismissed first to keep
        // dialogs from stacking.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        View inflate = View.inflate(getActivity(), R.layout.dialog, null);
        TextView msg = (TextView) inflate.findViewById(R.id.dialog_msg);
        Button cancle = (Button) inflate.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) inflate.findViewById(R.id.btn_sure);
        btn_sure.setText(R.string.txt_go_check);
        if (type.equals("1")) {
            msg.setText(R.string.txt_today_nocheck);
        } else {
            msg.setText(R.string.txt_today_isholiday);
        }

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current date and a fixed type "1" to CheckAgainActivity, whichever
                // message was shown.
                Bundle bundle = new Bundle();
                bundle.putString("date", date);
                bundle.putString("type", "1");
                openActivity(CheckAgainActivity.class, bundle);
                dialog.dismiss();
            }
        });
        dialog.setContentView(inflate);
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        //获取窗体的属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        //设置窗体的属性
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        /**
         * 将对话框的大小按屏幕大小的百分比设置**/
        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay();
        // Width is 80% of the screen width in pixels, e.g. 1080 becomes 864; height keeps the
        // window's existing value.
        params.width = (int) (dm.widthPixels * 0.8); //设置宽度
        dialogWindow.setAttributes(params); //将属性设置给窗体
        // Back press or an outside tap can also dismiss the dialog.
        dialog.setCancelable(true);
        dialog.show();
    }

}
