/*
 * Builds the kindergarten-management home screen, and its content depends on the user role read
 * once in initView: organisation admin, teacher or parent. Each role branch shows or hides layout
 * blocks and starts asynchronous requests for banner ads, attendance statistics, to-do counts or
 * today's recipe. The callbacks of those requests write into the ButterKnife-bound views. The
 * admin and teacher branches also build a two-tab child-fragment switcher after a one-second
 * delay, and the parent branch loads a FeedFragment the same way. Returning from a to-do activity
 * re-fetches the matching counts through onActivityResult, and one boolean flag toggles which of
 * two panels is visible.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.banner.Banner;
import com.lorverio.core.banner.DotView;
import com.lorverio.core.banner.SliderBanner;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.ToDayRecipe;
import com.lorverio.core.mvp.ui.checkroll.CheckRecordActivity;
import com.lorverio.core.mvp.ui.checkrollbaby.CheckRollBabyActivity;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxActivity;
import com.lorverio.core.mvp.ui.leave.LeaveActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.activity.FeedActivity;
import com.lorverio.core.ui.activity.NewsControllActivity;
import com.lorverio.core.ui.activity.NotifyParentActivity;
import com.lorverio.core.ui.activity.NotifyTeacherActivity;
import com.lorverio.core.ui.activity.NotifysGartenerActivity;
import com.lorverio.core.ui.adapter.ParkServiceAdapter;
import com.lorverio.core.ui.adapter.ToDayRecipeAdapter;
import com.lorverio.core.utils.JsonData;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;

/**
 * 园务管理页
 */
public class ParkServiceFragment extends BaseFragment {
    @BindView(R.id.notifys)
    TextView notifys;
    @BindView(R.id.feed)
    TextView feed;
    @BindView(R.id.newcontrol)
    TextView newcontrol;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.parkservice)
    ScrollView parkservice;
    private View mView;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.frgment_attendence)
    LinearLayout frgmentAttendence;
    @BindView(R.id.send_notice)
    TextView sendNotice;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.item1)
    RadioButton mItem1;
    @BindView(R.id.item2)
    RadioButton mItem2;
    @BindView(R.id.group)
    RadioGroup mGroup;
    /**
     * Child fragment manager, assigned only inside the delayed runnable of initTabLayout;
     * switchContent dereferences it, so switchContent must not run before that runnable has.
     */
    private FragmentManager mManager;
    /**
     * Role read once in initView; onClick also uses it to choose which notice activity opens for
     * the notifys item.
     */
    private int mCurrentRole;
    /**
     * Tab fragments are created lazily and then kept, so switching tabs hides and shows the same
     * instances instead of recreating them.
     */
    private DownLoadRateFragment mDownLoadRateFragment;
    private VitalityFragment mVitalityFragment;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.wait_do_tv)
    TextView waitDoTv;
    /**
     * Fragment currently shown in R.id.fenyun; null until the first switchContent call.
     */
    private Fragment current;
    @BindView(R.id.fragment_attendence_teacher)
    LinearLayout fragmentAttendenceTeacher;
    @BindView(R.id.wait_do_sign_tv)
    TextView waitDoSignTv;
    @BindView(R.id.wait_do_sign)
    RelativeLayout waitDoSign;
    @BindView(R.id.wait_do_leave_tv)
    TextView waitDoLeaveTv;
    @BindView(R.id.wait_do_leave)
    RelativeLayout waitDoLeave;
    @BindView(R.id.wait_do_notice_tv)
    TextView waitDoNoticeTv;
    @BindView(R.id.wait_do_notice)
    RelativeLayout waitDoNotice;
    @BindView(R.id.line_wait)
    View lineWait;
    @BindView(R.id.wait_do_parent_tv)
    TextView waitDoParentTv;
    @BindView(R.id.image_newcontrol)
    ImageView imageNewcontrol;
    @BindView(R.id.image_email)
    ImageView imageEmail;
    @BindView(R.id.image_notifys)
    ImageView imageNotifys;
    @BindView(R.id.image_feed)
    ImageView imageFeed;
    @BindView(R.id.rl_xinxiang)
    RelativeLayout rlXinxiang;
    @BindView(R.id.rl_new_control)
    RelativeLayout rlNewControl;
    @BindView(R.id.image_parent)
    ImageView imageParent;
    @BindView(R.id.wait_do_parent)
    RelativeLayout waitDoParent;
    @BindView(R.id.recycler_recipe)
    RecyclerView recyclerRecipe;
    @BindView(R.id.tv_check_content)
    TextView tvCheckContent;
    @BindView(R.id.check_student)
    LinearLayout checkStudent;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_no_check)
    TextView tvNoCheck;
    @BindView(R.id.on_duty)
    TextView onDuty;
    @BindView(R.id.off_duty)
    TextView offDuty;
    @BindView(R.id.tv_numbers_of_people)
    TextView tvNumbersOfPeople;
    @BindView(R.id.tv_go_kindergarten)
    TextView tvGoKindergarten;
    @BindView(R.id.tv_leave_nums)
    TextView tvLeaveNums;
    @BindView(R.id.onduty_tv)
    TextView ondutyTv;
    @BindView(R.id.leave_tv)
    TextView leaveTv;
    @BindView(R.id.absence_tv)
    TextView absenceTv;
    @BindView(R.id.check_student_tv)
    LinearLayout checkStudentTv;
    @BindView(R.id.slider_banner)
    SliderBanner sliderBanner;
    @BindView(R.id.slider_banner_indicator)
    DotView sliderBannerIndicator;
    @BindView(R.id.slider_banner_pager)
    ViewPager sliderBannerPager;
    @BindView(R.id.llayout_banner)
    LinearLayout llayoutBanner;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.slider_banner_parent)
    SliderBanner sliderBannerParent;
    @BindView(R.id.llayout_banner_parent)
    LinearLayout llayoutBannerParent;
    @BindView(R.id.slider_banner_indicator_parent)
    DotView sliderBannerIndicatorParent;
    @BindView(R.id.slider_banner_pager_parent)
    ViewPager sliderBannerPagerParent;


    /**
     * Filled with the strings "0" to "19" for the admin and teacher roles; it is the data list
     * handed to ParkServiceAdapter in initRecycleView.
     */
    private List<String> mList = new ArrayList<>();
    private ParkServiceAdapter mParkServiceAdapter;
    /**
     * Created in initTodayRecipe around the meals list; the getTodayRecipe callback mutates that
     * list and notifies this adapter.
     */
    private ToDayRecipeAdapter toDayRecipeAdapter;
    /**
     * Shared by initBanner and initBannerParent; each role branch in initView calls at most one of
     * them, so only one banner owns this field.
     */
    private Banner banner;
    @BindView(R.id.conven)
    RelativeLayout conven;
    @BindView(R.id.agent)
    RelativeLayout agent;
    @BindView(R.id.tv_today_recipe)
    TextView tvTodayRecipe;
    @BindView(R.id.show_hide)
    LinearLayout showHide;
    @BindView(R.id.showmore)
    LinearLayout showmore;
    @BindView(R.id.wait_do_checkroll)
    RelativeLayout waitDoCheckroll;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_park_service, container, false);
        // Binding must happen before initView, which touches the bound views immediately.
        ButterKnife.bind(this, mView);
        initView();
        return mView;
    }

    private void initBanner() {
        // The Banner is built before the request so the response callback only has to call play on
        // it.
        banner = new Banner(sliderBanner, getActivity());
        OkHttpUtils.get().url(URLS.url_head + URLS.assetsgetads).addParams("type", "2").tag(this).build().execute(new StringGsonCallback() {
            // Network failures are ignored, so the banner area stays in its layout-default state.
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                // optJson may yield null, and an empty ads array has length 0; either case
                // collapses the whole banner block instead of playing an empty slider.
                JsonData jsonData = JsonData.create(response).optJson("ads");
                //如果能获取到Banner，则启动
                if (jsonData != null && jsonData.length() > 0) {
                    banner.play(jsonData, true);
                } else {
                    llayoutBanner.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 家长角色：获取当天入园/离园时间及今日食谱
     */
    private void iniData() {
        // Only the parent role fetches anything here; for any other role the method does nothing.
        if (mCurrentRole == Constant.ROLE_PARENTS) {
            // The date is the device's current day formatted as a four-digit year, two-digit month
            // and two-digit day, and it is the same format the other attendance requests use.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//这里可以传时间
            Calendar cal = Calendar.getInstance();
            String date1 = formatter.format(cal.getTime());
            LorverioApi.getInstance().getStuAttdTime(date1, new LorverioCallback() {
                @Override
                public void onSuccess(Object data, String message) {
                    JsonData jsonData = JsonData.create(data);
                    String onDuty = jsonData.optString("on_duty");
                    String offDuty = jsonData.optString("off_duty");
                    String message1 = jsonData.optString("message");
                    // Only when both times are empty does the card switch to the server message;
                    // if just one is empty, the else branch still runs and shows that label with a
                    // blank value.
                    if (TextUtils.isEmpty(onDuty) && TextUtils.isEmpty(offDuty)) {
                        checkStudent.setVisibility(View.GONE);
                        checkStudentTv.setVisibility(View.VISIBLE);
                        tvCheckContent.setText(message1);
                    } else {
                        // Qualified with ParkServiceFragment.this because the local Strings onDuty
                        // and offDuty shadow the TextView fields of the same names.
                        ParkServiceFragment.this.onDuty.setText("入园 ：" + onDuty);
                        ParkServiceFragment.this.offDuty.setText("离园 ：" + offDuty);
                    }
                }

                @Override
                public void onError(int errorCode, String message) {
                    Log.v("lorverio", message);

                }
            });

            // Recipe request for the parent role; its response is handled by the named
            // getTodayRecipe callback below.
            OkHttpUtils.get().url(URLS.url_head + "/recipe/list_today").tag(this).build().execute(new getTodayRecipe());
        }
    }

    /**
     * Parses the same response twice: first with JsonData to read the has_recipe flag, then with
     * Gson into ToDayRecipe for the meal list.
     */
    private class getTodayRecipe extends StringGsonCallback {
        @Override
        public void onError(Call call, Exception e) {

        }

        @Override
        public void onResponse(String response) {
            JsonData jsonData = JsonData.create(response);
            int hasRecipe = jsonData.optInt("has_recipe");
            if (hasRecipe > 0) {
                Gson gson = new Gson();
                // Clearing before addAll keeps repeated responses from duplicating meals; the list
                // is mutated in place because the adapter holds this same list object.
                meals.clear();
                ToDayRecipe toDayRecipe = gson.fromJson(response, ToDayRecipe.class);
                ToDayRecipe.RecipeBean recipe = toDayRecipe.getRecipe();
                meals.addAll(recipe.getMeals());
                toDayRecipeAdapter.notifyDataSetChanged();
            } else {
                // Only the recipe title is hidden; the RecyclerView keeps whatever meals it
                // already holds.
                tvTodayRecipe.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 得到教师的统计数据
     * 获取学生考勤状态及本园统计数据
     */
    private void getCheckData() {
        // Starts two independent requests for today, the staff attendance totals and then the
        // student statistics, so the two cards may fill in either order.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//这里可以传时间
        Calendar cal = Calendar.getInstance();
        String date = formatter.format(cal.getTime());
        LorverioApi.getInstance().getTeaAttdData(date, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                JsonData jsonData = JsonData.create(data);
                // total, onduty and absence go straight into the three labels, so a response of
                // 30, 27 and 3 shows 总人数：30人, 出勤：27人 and 缺勤：3人.
                int total = jsonData.optInt("total");
                int onduty = jsonData.optInt("onduty");
                int absence = jsonData.optInt("absence");
                tvCheck.setText("总人数：" + total + "人");
                tvLeave.setText("出勤：" + onduty + "人");
                tvNoCheck.setText("缺勤：" + absence + "人");
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.v("lorverio", message);
            }
        });
        // Called right away rather than from onSuccess, so the student statistics do not wait on
        // or depend on the staff request.
        getStudentCheckData();
    }

    private void getStudentCheckData() {
        OkHttpUtils.get().url(URLS.url_head + "/student_attd/stat_by_org_and_attd_date").build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {
                // A failure only prints the stack trace; the three student labels keep their
                // layout text.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                JsonData jsonData = JsonData.create(response);
                int total_students = jsonData.optInt("total_students");
                int on_nums = jsonData.optInt("on_nums");
                int off_nums = jsonData.optInt("off_nums");
                tvNumbersOfPeople.setText("在册数：" + total_students + "人");
                tvGoKindergarten.setText("入园：" + on_nums + "人");
                tvLeaveNums.setText("离园：" + off_nums + "人");
            }
        });
    }

    private void initView() {
        // The role decides the branch below; no branch runs for any other value, so the layout
        // keeps its default visibility.
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
            // Admin branch: hides the teacher attendance card and every to-do row, shows the admin
            // attendance card, then loads the banner, the statistics and the tabs.
            for (int i = 0; i < 20; i++) {
                mList.add(i + "");
            }
            sendNotice.setVisibility(View.GONE);
            fragmentAttendenceTeacher.setVisibility(View.GONE);
            frgmentAttendence.setVisibility(View.VISIBLE);
            waitDoTv.setVisibility(View.GONE);
            waitDoSign.setVisibility(View.GONE);
            waitDoLeave.setVisibility(View.GONE);
            waitDoNotice.setVisibility(View.GONE);
            initBanner();
            getCheckData();
            initTabLayout();
        } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            for (int i = 0; i < 20; i++) {
                mList.add(i + "");
            }
            // Teacher branch: hides the send-notice, mailbox and news entries, shows the teacher
            // attendance card, and lets initWaitDo decide which to-do rows stay.
            sendNotice.setVisibility(View.GONE);
            rlXinxiang.setVisibility(View.GONE);
            rlNewControl.setVisibility(View.GONE);
            newcontrol.setVisibility(View.GONE);
            email.setVisibility(View.GONE);
            imageEmail.setVisibility(View.GONE);
            imageNewcontrol.setVisibility(View.GONE);
            fragmentAttendenceTeacher.setVisibility(View.VISIBLE);
            frgmentAttendence.setVisibility(View.GONE);
            initWaitDo();
            initBanner();
            intiCheckRoll();
            initTabLayout();
        } else if (mCurrentRole == Constant.ROLE_PARENTS) {
            // Parent branch: the requests start first, then the management ScrollView is swapped
            // for the ll container, and the banner, unread notices and recipe list are set up.
            iniData();
            parkservice.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
            conven.setVisibility(View.GONE);
            initBannerParent();
            initParentWaitDo();
            // iniData has already started the recipe request, and its callback relies on the
            // adapter that this call creates.
            initTodayRecipe();
            // Delayed by 1000 ms through the inherited handler; commitAllowingStateLoss avoids an
            // exception if state is already saved, and executePendingTransactions runs the replace
            // immediately.
            handler.postDelayed(() -> {
                //加载家长的动态列表
                FeedFragment feedFragment = new FeedFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.feed_list_parent, feedFragment, TAG).show(feedFragment).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            }, 1000);
        }
    }

    private void initTodayRecipe() {
        // The adapter receives the meals field itself, which is why getTodayRecipe only ever
        // clears and refills that list.
        toDayRecipeAdapter = new ToDayRecipeAdapter(getActivity(), meals);
        recyclerRecipe.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerRecipe.setAdapter(toDayRecipeAdapter);
    }

    /**
     * 获取通知未读数量接口
     */
    private void initParentWaitDo() {
        LorverioApi.getInstance().getNoticUnReadNum(new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                JsonData jsonData = JsonData.create(data);
                int nums = jsonData.optInt("nums");
                // With nums greater than 0, for example 3, the row reads 您有3条需要处理的通知 and becomes
                // clickable; with 0, the agent header, divider and row are hidden and imageParent
                // is shown instead.
                if (nums > 0) {
                    waitDoParentTv.setText("您有" + nums + "条需要处理的通知");
                    // Opened for a result so that onActivityResult can re-query the unread count
                    // after the user returns.
                    waitDoParent.setOnClickListener(v -> openActivityForResault(NotifyParentActivity.class, REQUEST_PARENT_NOTICE));
                } else {
                    agent.setVisibility(View.GONE);
                    lineWait.setVisibility(View.GONE);
                    waitDoParent.setVisibility(View.GONE);
                    imageParent.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.v("lorverio", message);
            }
        });
    }

    /**
     * Teacher role only: fetches today's student roll-call counts (present, on leave, absent) for
     * the teacher attendance card.
     */
    private void intiCheckRoll() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");//这里可以传时间
        Calendar cal = Calendar.getInstance();
        String date = formatter.format(cal.getTime());
        LorverioApi.getInstance().getStuAttdCheckRoll(date, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                JsonData jsonData = JsonData.create(data);
                int onduty = jsonData.optInt("onduty");
                int leave = jsonData.optInt("leave");
                int absence = jsonData.optInt("absence");
                ondutyTv.setText("出勤：" + onduty + "人");
                leaveTv.setText("请假：" + leave + "人");
                absenceTv.setText("缺勤：" + absence + "人");
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.v("lorverio", message);
            }
        });
    }

    private void initBannerParent() {
        // Same flow as initBanner but bound to the parent-layout slider and container; it
        // reassigns the shared banner field.
        banner = new Banner(sliderBannerParent, getActivity());
        OkHttpUtils.get().url(URLS.url_head + URLS.assetsgetads).addParams("type", "2").tag(this).build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                JsonData jsonData = JsonData.create(response).optJson("ads");
                //如果能获取到Banner，则启动
                if (jsonData != null && jsonData.length() > 0) {
                    banner.play(jsonData, true);
                } else {
                    llayoutBannerParent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取未完成任务
     */
    private void initWaitDo() {
        LorverioApi.getInstance().getTeacherTodo(new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                JsonData jsonData = JsonData.create(data);
                int isSigned = jsonData.optInt("is_signed");
                int leave_tohandle = jsonData.optInt("leave_tohandle");
                int unread_notice_num = jsonData.optInt("unread_notice_num");
                // When nothing is pending (signed, no leave requests, no unread notices), the
                // header and all three rows are hidden together; the checks below then decide each
                // row on its own.
                if (isSigned == 1 && leave_tohandle == 0 && unread_notice_num == 0) {
                    waitDoTv.setVisibility(View.GONE);
                    waitDoSign.setVisibility(View.GONE);
                    waitDoLeave.setVisibility(View.GONE);
                    waitDoNotice.setVisibility(View.GONE);
                }
                // The rows are independent: is_signed 1, leave_tohandle 2 and unread_notice_num 0
                // hide the sign and notice rows but show 2条请假未处理, and the header stays visible.
                if (isSigned == 0) {
                    waitDoSignTv.setText("今日未点名");
                    // Uses REQUEST_PARENT_LEAVE as its request code, which onActivityResult routes
                    // to initTeacherWaitDo like the other teacher codes.
                    waitDoSign.setOnClickListener(v ->
                            openActivityForResault(CheckRecordActivity.class, REQUEST_PARENT_LEAVE)
                    );
                } else {
                    waitDoSign.setVisibility(View.GONE);
                }
                if (leave_tohandle > 0) {
                    waitDoLeaveTv.setText(leave_tohandle + "条请假未处理");
                    waitDoLeave.setOnClickListener(v ->
                            openActivityForResault(LeaveActivity.class, REQUEST_LEAVE)
                    );
                } else {
                    waitDoLeave.setVisibility(View.GONE);
                }
                if (unread_notice_num > 0) {
                    waitDoNoticeTv.setText("您有" + unread_notice_num + "条重要通知未读");
                    waitDoNotice.setOnClickListener(v -> openActivityForResault(NotifyTeacherActivity.class, REQUEST_NOTICE));
                } else {
                    waitDoNotice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                Log.v("lorverio", message);
            }
        });
    }

    /**
     * Passed to ParkServiceAdapter in initRecycleView; each click only shows a short toast.
     */
    View.OnClickListener onClickListener = v -> Toast.makeText(getContext(), "删除", Toast.LENGTH_SHORT).show();

    /**
     * 下载和活跃度的FragmentTabLayout
     */
    private void initTabLayout() {
        // Runs 1000 ms later through the inherited handler; mManager is set first because
        // switchContent depends on it, and the download-rate tab is shown first.
        handler.postDelayed(() -> {
            mManager = getChildFragmentManager();
            mDownLoadRateFragment = new DownLoadRateFragment();
            switchContent(mDownLoadRateFragment);

            mGroup.setOnCheckedChangeListener((group, checkedId) -> {
                if (checkedId == R.id.item1) {
                    // Recreated only if null, so each tab keeps one instance across switches.
                    if (mDownLoadRateFragment == null) {
                        mDownLoadRateFragment = new DownLoadRateFragment();
                    }
                    switchContent(mDownLoadRateFragment);
                    // Tab colours are swapped by hand so that the checked tab uses colorPrimary
                    // and the other uses textcolor_content.
                    mItem1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mItem2.setTextColor(getResources().getColor(R.color.textcolor_content));
                } else if (checkedId == R.id.item2) {
                    if (mVitalityFragment == null) {
                        mVitalityFragment = new VitalityFragment();
                    }
                    switchContent(mVitalityFragment);
                    mItem1.setTextColor(getResources().getColor(R.color.textcolor_content));
                    mItem2.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            });
        }, 1000);

    }

    /**
     * 大fragment替换小fragment的方法
     */
    public void switchContent(Fragment to) {
        // Selecting the tab already shown is a no-op; otherwise the current fragment is hidden and
        // the target is added once or shown again. For example, the first call adds DownLoadRate,
        // switching adds Vitality and hides DownLoadRate, and switching back only shows
        // DownLoadRate again.
        if (current != to) {
            FragmentTransaction transaction = mManager.beginTransaction();
            if (current != null) {
                transaction.hide(current);
            }
            if (!to.isAdded()) {
                transaction.add(R.id.fenyun, to).commit();
            } else {
                transaction.show(to).commit();
            }
            // Updated after the commit is queued, so the next call hides this fragment.
            current = to;
        }
    }


    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Horizontal list whose items come from mList through the item_park_service layout.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mParkServiceAdapter = new ParkServiceAdapter(getContext(), R.layout.item_park_service, mList);
        mRecyclerView.setAdapter(mParkServiceAdapter);
        mParkServiceAdapter.setOnClickListener(onClickListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * One handler for every bound clickable id; the parent role has no branch for notifys, so that
     * click does nothing there.
     */
    @OnClick({R.id.notifys, R.id.feed, R.id.newcontrol, R.id.email, R.id.frgment_attendence,
            R.id.conven, R.id.agent, R.id.wait_do_checkroll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.email:
                openActivity(LeaderEmailBoxActivity.class);
                break;
            case R.id.notifys:
                if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                    openActivity(NotifysGartenerActivity.class);
                } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
                    openActivity(NotifyTeacherActivity.class);
                }
                break;
            case R.id.feed:
                openActivity(FeedActivity.class);
                break;
            case R.id.newcontrol:
                openActivity(NewsControllActivity.class);
                break;
            case R.id.frgment_attendence:
                openActivity(CheckRollBabyActivity.class);
                break;
            // All three toggle cases behave the same: each leaves exactly one of conven and
            // showHide visible and flips flag. With flag true, a click shows conven and hides
            // showHide; with flag false, it does the opposite.
            case R.id.conven:
                if (!flag) {
                    conven.setVisibility(View.GONE);
                    showHide.setVisibility(View.VISIBLE);
                    flag = !flag;
                } else {
                    conven.setVisibility(View.VISIBLE);
                    showHide.setVisibility(View.GONE);
                    flag = !flag;
                }
                break;
            case R.id.agent:
                if (flag) {
                    showHide.setVisibility(View.GONE);
                    conven.setVisibility(View.VISIBLE);
                    flag = !flag;
                } else {
                    showHide.setVisibility(View.VISIBLE);
                    conven.setVisibility(View.GONE);
                    flag = !flag;
                }
                break;
            case R.id.wait_do_checkroll:
                if (flag) {
                    showHide.setVisibility(View.GONE);
                    conven.setVisibility(View.VISIBLE);
                    flag = !flag;
                } else {
                    showHide.setVisibility(View.VISIBLE);
                    conven.setVisibility(View.GONE);
                    flag = !flag;
                }
                break;
        }
    }


    /**
     * 从待办页面返回后刷新待办数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code and data are not read; any return with a known request code triggers a
        // refresh.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PARENT_LEAVE) {
            initTeacherWaitDo();
        } else if (requestCode == REQUEST_LEAVE) {
            initTeacherWaitDo();
        } else if (requestCode == REQUEST_NOTICE) {
            initTeacherWaitDo();
        } else if (requestCode == REQUEST_PARENT_NOTICE) {
            // The parent notice count is re-fetched 500 ms after returning, the same delay
            // initTeacherWaitDo applies to teacher to-dos.
            handler.postDelayed(() -> initParentWaitDo(), 500);
        }
    }

    private void initTeacherWaitDo() {
        // The 500 ms delay is shared by all three teacher request codes; it re-runs initWaitDo,
        // which resets the row texts and click listeners.
        handler.postDelayed(() -> initWaitDo(), 500);
    }

    /**
     * Starts true, so the first click on conven, agent or wait_do_checkroll makes conven visible
     * and hides showHide.
     */
    private boolean flag = true;

    /**
     * Owned by this fragment but shared by reference with toDayRecipeAdapter; it is only ever
     * cleared and refilled, never reassigned.
     */
    private List<ToDayRecipe.RecipeBean.MealsBean> meals = new ArrayList<>();
    /**
     * Four distinct request codes let onActivityResult tell the to-do sources apart; the first
     * three refresh teacher to-dos and the fourth refreshes the parent notice count.
     */
    private static final int REQUEST_PARENT_LEAVE = 10001;
    private static final int REQUEST_LEAVE = 10002;
    private static final int REQUEST_NOTICE = 10003;
    private static final int REQUEST_PARENT_NOTICE = 10004;
}
