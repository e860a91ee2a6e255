/*
 * Shows one class's attendance for a chosen day. The class list, the dept id and the title arrive
 * in intent extras, and a CheckRollRecordPresenter loads records for the current date and dept_id.
 * The results come back through setCheckData. Picking a calendar day changes date, and picking a
 * class from the title's drop-down changes dept_id; either choice reloads. setCheckData marks the
 * calendar and rebuilds three tabs (present, sick leave, personal leave), each holding a
 * CheckedFragment. For the org-teacher role, a day with no records at all opens a dialog that
 * leads to CheckAgainActivity.
 */
package com.lorverio.core.mvp.ui.checkrollbaby;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.CheckRollBaby;
import com.lorverio.core.mvp.model.CheckRollRecord;
import com.lorverio.core.mvp.ui.checkroll.CheckAgainActivity;
import com.lorverio.core.mvp.ui.checkrollrecord.CheckRollRecordContract;
import com.lorverio.core.mvp.ui.checkrollrecord.CheckRollRecordPresenter;
import com.lorverio.core.mvp.ui.checkrollrecord.CheckedFragment;
import com.lorverio.core.utils.DeviceUtils;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.CommonTabLayout;
import com.lorverio.core.widget.CustomTabEntity;
import com.lorverio.core.widget.MenuQuickListView;
import com.lorverio.core.widget.TabEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class KindergartenCheckActivity extends BaseActivity implements CheckRollRecordContract.View {

    private int isstudent;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.frame)
    FrameLayout frame;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.imag_back)
    ImageView imagBack;

    @BindView(R.id.calendarview)
    CalendarView calendarview;
    @BindView(R.id.tablayout)
    CommonTabLayout tablayout;
    /**
     * Kept as a string from the extras and parsed to an Integer on every load, so it must hold
     * digits.
     */
    private String dept_id = "";
    private String title = "";
    /**
     * Stays empty until a calendar day is picked, so the first load sends an empty date.
     */
    private String date = "";
    /**
     * These three lists are cleared and rebuilt on every setCheckData call, so tabs never pile up
     * across reloads.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> titleList = new ArrayList<>();
    private CheckRollRecordContract.Presenter presenter;
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private CheckRollRecord checkRollRecord;
    /**
     * The order of this list matches mClassName, which lets a drop-down position index straight
     * back into it.
     */
    private ArrayList<CheckRollBaby.DeptsBean> list; //班级数据
    private List<String> mClassName;
    private MenuQuickListView mPopClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindergarten_chcek);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        toolbar.setTitle("");
        list = (ArrayList<CheckRollBaby.DeptsBean>) getIntent().getExtras().getSerializable("class");
        isstudent = getIntent().getExtras().getInt("isstudent");
        dept_id = getIntent().getExtras().getString("dept_ids");
        title = getIntent().getExtras().getString(Constant.KEY_TITLE);
        // With no classes, the method returns before the presenter, the title and the calendar
        // listener are set, so nothing loads.
        if (list == null || list.size() <= 0) {
            return;
        }

        tvTitle.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.secure_margin));
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_drop_center);
        // setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to its
        // intrinsic size first or the arrow would not show.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvTitle.setCompoundDrawables(null, null, drawable, null);

        // Names are added in list order so that positions in the drop-down match positions in
        // list.
        mClassName = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CheckRollBaby.DeptsBean data = list.get(i);
            mClassName.add(data.getName());
        }
        tvTitle.setText(title);
        // Created before getData, which calls the presenter directly.
        presenter = new CheckRollRecordPresenter(this);
        getData();

        calendarview.setOnItemClickListener(new CalendarView.OnItemClickListener() {
            @Override
            public void OnItemClick(Date start, Date end, Date selected) {
                // Produces a four-digit-year, month, day string, which becomes the date sent on
                // the next load.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String datedate = sdf.format(selected);
                date = datedate;
                getData();
            }
        });

    }

    public void getData() {
        // Integer.valueOf throws NumberFormatException if dept_id is null or not numeric.
        presenter.loadCheckData(date, Integer.valueOf(dept_id));
    }

    @OnClick({R.id.imag_back, R.id.tv_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_back:
                finish();
                break;
            case R.id.tv_title:
                // 下拉title
                if (mPopClass == null) {
                    // Built once on first tap with a third of the screen's width and height, then
                    // reused; later taps only show it again.
                    mPopClass = new MenuQuickListView(getBaseContext(), DeviceUtils
                            .getScreenWidth() / 3, DeviceUtils.getScreenHeight() / 3,
                            mClassName);
                    mPopClass.setmOnItemClickListener(mOnClassItemClickListener);
                }
                // Anchored under the toolbar, shifted right by a third of the screen width.
                mPopClass.showAsDropDown(toolbar, DeviceUtils.getScreenWidth() / 3, 0);
                break;
        }

    }

    private android.widget.AdapterView.OnItemClickListener mOnClassItemClickListener =
            new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // The position indexes list directly, since mClassName was built in the same
                    // order.
                    tvTitle.setText(list.get(position).getName());
                    dept_id = list.get(position).getDept_id();
                    getData();
                    mPopClass.dismiss();
                }
            };


    @Override
    public void setCheckData(Map<Integer, Integer> map, List<CheckRollRecord.CheckrollsBean.SickBean> sick, List<CheckRollRecord.CheckrollsBean.CasualBean> casual, List<CheckRollRecord.CheckrollsBean.NormalBean> normal, CheckRollRecord checkRollRecord) {
        // Tabs: 0 present, 1 sick, 2 personal leave; each title carries its count, so 12 normal
        // records give "出勤12人".
        calendarview.setStatus(map);
        fragmentList.clear();
        titleList.clear();
        titleList.add("出勤" + normal.size() + "人");
        titleList.add("病假" + sick.size() + "人");
        titleList.add("事假" + casual.size() + "人");

        mTabEntities.clear();
        for (int i = 0; i < 3; i++) {
            CheckedFragment fragment = new CheckedFragment();
            Bundle bun = new Bundle();
            // Every fragment gets the whole record; its "key" index (0, 1 or 2) matches the title
            // order above and picks which group it shows.
            bun.putSerializable("msg", checkRollRecord);
            bun.putInt("key", i);
            fragment.setArguments(bun);
            fragmentList.add(fragment);
            mTabEntities.add(new TabEntity(titleList.get(i)));
        }
        tablayout.setTabData(mTabEntities, this, R.id.frame, fragmentList);
        tablayout.setCurrentTab(0);

        //无考勤数据时提示去考勤，周六周日另作提示
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
            try {
                // While date is still empty, parse throws ParseException, which is caught below,
                // so the first load never opens the dialog.
                SimpleDateFormat sdf = new SimpleDateFormat("yy-MM-dd");//将字符串转换为日期
                Date d1 = sdf.parse(date);
                // Date.getDay returns 0 for Sunday and 6 for Saturday in the local time zone, so
                // weekends with no records get type "2" and weekdays get "1".
                if (d1.getDay() == 0 || d1.getDay() == 6) {
                    System.out.println("日期:[" + date + "] 是双休日");
                    if (sick.size() == 0 && casual.size() == 0 && normal.size() == 0) {
                        CheckrollType("2");
                    }
                } else {
                    if (sick.size() == 0 && casual.size() == 0 && normal.size() == 0) {
                        CheckrollType("1");
                    }
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Held in a field so the button listeners can dismiss it; each CheckrollType call replaces it.
     */
    Dialog dialog;

    /**
     * "1" shows the no-attendance-today message and any other value shows the holiday message;
     * both offer the go-check button.
     */
    private void CheckrollType(String str) {
        dialog = new Dialog(this, R.style.MyDialogStyle);
        View view = View.inflate(this, R.layout.dialog, null);
        TextView msg = (TextView) view.findViewById(R.id.dialog_msg);
        Button cancle = (Button) view.findViewById(R.id.btn_cancel);
        Button sure = (Button) view.findViewById(R.id.btn_sure);
        sure.setText(R.string.txt_go_check);
        if(str.equals("1")){
            msg.setText(R.string.txt_today_nocheck);
        }else{
            msg.setText(R.string.txt_today_isholiday);
        }

        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen date goes to CheckAgainActivity with type "1", and this screen then
                // finishes, so back does not return to it.
                Bundle bundle =new Bundle();
                bundle.putString("date",date);
                bundle.putString("type","1");
                openActivity(CheckAgainActivity.class,bundle);
                dialog.dismiss();
                finish();
            }
        });
        dialog.setContentView(view);
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        getWindowManager().getDefaultDisplay();
        // The dialog is sized to 80% of the display width; a 1080-pixel-wide screen gives 864.
        p.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(p);
        dialog.setCancelable(true);
        dialog.show();

    }


    @Override
    public void setPresenter(CheckRollRecordContract.Presenter presenter) {

    }

    @Override
    public void showmsg(String msg) {

    }
}
