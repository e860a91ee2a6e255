/*
 * Shows past monthly themes on a calendar, with each day's sign-in scores and photos, the month's
 * average scores and its summary text. onCreate binds views through assignViews, which asks the
 * presenter for the months that have a theme. setMonths then loads the first of them, and the
 * arrow buttons step through the same stored list by matching the month text in tv_month. A
 * calendar click stores the date in thisMonth and requests sign-in info, which setSignInfo renders
 * by reading the month back from thisMonth. setHistoryDetail chooses between the score report card
 * and the plain theme card, and keeps summary_id for the read button, which asks the presenter to
 * unlock that summary.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mvp.model.HistoryThemeDetail;
import com.lorverio.core.mvp.model.Score;
import com.lorverio.core.mvp.model.ThemeInfo;
import com.lorverio.core.ui.adapter.EvaluateAdapter;
import com.lorverio.core.ui.adapter.SignInfoAdapter;
import com.lorverio.core.ui.adapter.ThisMonthPurposeAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.ScrollListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoryRecordActivity extends BaseActivity implements View.OnClickListener, AbilityTrainingContract.View {

    private CalendarView calendarView;
    private CardView cardview_month, cardview_month_one;
    private LinearLayout llayout_img;
    private ScrollListView list_purpose_everyDay;
    private ThisMonthPurposeAdapter thisMonthPurposeAdapter;
    private EvaluateAdapter evaluateAdapter;
    /**
     * Backing list shared with evaluateAdapter; setHistoryDetail clears and refills this same
     * instance and then calls notifyDataSetChanged, so it must not be replaced by a new list.
     */
    private List<HistoryThemeDetail.ThemeInfoBean.AvgScoreBean> avgScoreBeen = new ArrayList<>();
    /**
     * Must hold a full yyyy-MM-dd date before setSignInfo runs, because that method takes
     * characters 5 to 7 from it as the month number.
     */
    private String thisMonth = ""; // 当前选择的日期，用于请求签到信息
    /**
     * Backing list given to signInfoAdapter; setSignInfo empties it and refills it with the scores
     * of the chosen day.
     */
    List<Score> list = new ArrayList<>();
    /**
     * Full picture URIs built by Upyun.getPicRealUri for the chosen day's photos, rebuilt from
     * scratch on each setSignInfo call.
     */
    ArrayList<String> paths = new ArrayList<>();
    /**
     * Last theme text passed to showData; setSignInfo and the month-switch methods reuse it as the
     * title until newer details arrive.
     */
    private String theme = ""; // 主题内容

    private String curdate; // 当前选择的日期

    private SignInfoAdapter signInfoAdapter;
    /**
     * Index order drives navigation: setMonths loads entry 0 first, imgRigh moves to the entry
     * before the current one and imgLeft to the entry after it. setMonths appends to this list
     * without clearing it.
     */
    private List<String> mMonths = new ArrayList<>(); // 历史主题月份列表
    /**
     * Summary id taken from the last history details; while it is empty the read button does
     * nothing.
     */
    private String summary_id = "";

    /**
     * Turns a calendar click into a yyyy-MM-dd string, shows it as MM/dd/yyyy and asks for that
     * day's sign-in info.
     */
    private CalendarView.OnItemClickListener mOnItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void OnItemClick(Date downDate, Date upDate, Date clickDate) {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            curdate = df.format(clickDate);
            thisMonth = curdate;
            // Characters 5-7 are the month, 8 onward the day and 0-4 the year, so the yyyy-MM-dd
            // string is shown as MM/dd/yyyy.
            mTvDate.setText(curdate.substring(5, 7) + "/" + curdate.substring(8, curdate.length()) + "/" + curdate.substring(0,4));
            // thisMonth is set before this request because setSignInfo, which shows the reply,
            // reads the month from it.
            presenter.getSignInfo(thisMonth);
        }
    };
    private TextView tv_day;
    private TextView tv;
    private TextView tv_month;

    private AbilityTrainingContract.Presenter presenter;

    private void assignViews() {
        // Created first, since getHistoryTheme below and every later click go through it.
        presenter = new AbilityTrainingPresenter(this);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_month = (TextView) findViewById(R.id.tv_month);
        tv = (TextView) findViewById(R.id.tv);
        list_purpose_everyDay = (ScrollListView) findViewById(R.id.list_purpose_everyDay);
        llayout_img = (LinearLayout) findViewById(R.id.llayout_img);
        cardview_month_one = (CardView) findViewById(R.id.cardview_month_one);
        calendarView = (CalendarView) findViewById(R.id.calendarview);
        cardview_month = (CardView) findViewById(R.id.cardview_month);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mLlayoutButton = (LinearLayout) findViewById(R.id.llayout_button);
        mRlGoMap = (RelativeLayout) findViewById(R.id.rl_go_map);
        mImg1 = (ImageView) findViewById(R.id.img_1);
        mRlHistoryRecord = (RelativeLayout) findViewById(R.id.rl_history_record);
        mImg2 = (ImageView) findViewById(R.id.img_2);
        mRlMyPage = (RelativeLayout) findViewById(R.id.rl_my_page);
        mImg3 = (ImageView) findViewById(R.id.img_3);
        mLlayoutDate = (LinearLayout) findViewById(R.id.llayout_date);
        mRlayoutSwitchMonth = (RelativeLayout) findViewById(R.id.rlayout_switch_month);
        mImgLeftBack = (ImageView) findViewById(R.id.img_left_back);
        mImgRightBack = (ImageView) findViewById(R.id.img_right_back);
        mBtnAttendance = (Button) findViewById(R.id.btn_attendance);
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mLlayoutMonth = (LinearLayout) findViewById(R.id.llayout_month);
        mTvMonthTheme = (TextView) findViewById(R.id.tv_month_theme);
        mBtnMonthTheme = (Button) findViewById(R.id.btn_month_theme);
        mListResult = (ScrollListView) findViewById(R.id.list_result);
        mImg = (ImageView) findViewById(R.id.img);
        mTvComment = (TextView) findViewById(R.id.tv_comment);
        mImgPicOne = (ImageView) findViewById(R.id.img_pic_one);
        mImgPicTwo = (ImageView) findViewById(R.id.img_pic_two);
        mImgPicThree = (ImageView) findViewById(R.id.img_pic_three);
        // Same view id as cardview_month_one, so both fields refer to one card.
        mCardviewMonthOne = (CardView) findViewById(R.id.cardview_month_one);
        mTvTheme1 = (TextView) findViewById(R.id.tv_theme_1);
        mTvMonthThemeResultOne = (TextView) findViewById(R.id.tv_month_theme_result_one);
        mBtnMonthThemeOne = (Button) findViewById(R.id.btn_month_theme_one);
        mLlayoutMonthResult = (LinearLayout) findViewById(R.id.llayout_month_result);
        mTvTheme = (TextView) findViewById(R.id.tv_theme);
        mTvMonthThemeResult = (TextView) findViewById(R.id.tv_month_theme_result);
        mBtnMonthThemeResult = (Button) findViewById(R.id.btn_month_theme_result);
        mListEvaluate = (ScrollListView) findViewById(R.id.list_evaluate);
        mTvSuggest = (TextView) findViewById(R.id.tv_suggest);
        mLlayoutHistorySuggest = (LinearLayout) findViewById(R.id.llayout_history_suggest);
        mBtnRead = (Button) findViewById(R.id.btn_read);
        mCardviewStartTask = (CardView) findViewById(R.id.cardview_start_task);
        mTvThisMonthTheme = (TextView) findViewById(R.id.tv_this_month_theme);
        mListPurpose = (ScrollListView) findViewById(R.id.list_purpose); // 教育目的
        mBtnStartTask = (Button) findViewById(R.id.btn_start_task);

        initToolBar(toolbar, getString(R.string.txt_historyrecord));
        // Hides the button row and shows the date row, the month switcher and the month section;
        // setMonths hides those three again when it gets a current month of 0.
        mLlayoutButton.setVisibility(View.GONE);
        mLlayoutDate.setVisibility(View.VISIBLE);
        mRlayoutSwitchMonth.setVisibility(View.VISIBLE);
        mLlayoutMonth.setVisibility(View.VISIBLE);

        // The month list comes back through setMonths, which then loads the first month's data and
        // details.
        presenter.getHistoryTheme(); // 历史月份加载

        //点击日历日期
        calendarView.setOnItemClickListener(mOnItemClickListener);

        // Both adapters wrap the field lists list and avgScoreBeen, which later callbacks refill
        // in place.
        signInfoAdapter = new SignInfoAdapter(this, list);
        mListResult.setAdapter(signInfoAdapter);

        evaluateAdapter = new EvaluateAdapter(this, avgScoreBeen);
        mListEvaluate.setAdapter(evaluateAdapter);

        mImgRightBack.setOnClickListener(this);
        mImgLeftBack.setOnClickListener(this);

        mBtnMonthThemeResult.setOnClickListener(this);
        mBtnMonthTheme.setOnClickListener(this);
        mBtnRead.setOnClickListener(this);

        // Both buttons start with the textcolor_msg background that setSignInfo also applies.
        mBtnAttendance.setBackgroundColor(getResources().getColor(R.color.textcolor_msg));
        mBtnMonthTheme.setBackgroundColor(getResources().getColor(R.color.textcolor_msg));
    }

    private Toolbar toolbar;
    private LinearLayout mLlayoutButton;
    private RelativeLayout mRlGoMap;
    private ImageView mImg1;
    private RelativeLayout mRlHistoryRecord;
    private ImageView mImg2;
    private RelativeLayout mRlMyPage;
    private ImageView mImg3;
    private LinearLayout mLlayoutDate;
    private RelativeLayout mRlayoutSwitchMonth;
    private ImageView mImgLeftBack;
    private ImageView mImgRightBack;
    private Button mBtnAttendance;
    private Button mBtnDay;
    private TextView mTvDate;
    private LinearLayout mLlayoutMonth;
    private TextView mTvMonthTheme;
    private TextView mTvMonthThemeOne;
    private Button mBtnMonthTheme;
    private ScrollListView mListResult;
    private ImageView mImg;
    private TextView mTv;
    private TextView mTvComment;
    private ImageView mImgPicOne;
    private ImageView mImgPicTwo;
    private ImageView mImgPicThree;
    private CardView mCardviewMonthOne;
    private TextView mTvTheme1;
    private TextView mTvMonthThemeResultOne;
    private Button mBtnMonthThemeOne;
    private LinearLayout mLlayoutMonthResult;
    private TextView mTvTheme;
    private TextView mTvMonthThemeResult;
    private Button mBtnMonthThemeResult;
    private ScrollListView mListEvaluate;
    private TextView mTvSuggest; // 获得的评语
    private LinearLayout mLlayoutHistorySuggest; // 点击“阅读寄语
    private Button mBtnRead;
    private CardView mCardviewStartTask;
    private TextView mTvThisMonthTheme;
    private ScrollListView mListPurpose;
    private Button mBtnStartTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_record);
        assignViews();
    }


    /**
     * 显示主题
     *
     * @param theme
     * @param roadblocks
     * @param certificatetPath
     * @param picsPath
     * @param sign_status
     * @param theme_info
     */
    @Override
    public void showData(String theme, String[] roadblocks, String certificatetPath, List<String> picsPath, Map<Integer, Integer> sign_status, ThemeInfo theme_info) {
        // Kept so setSignInfo and the month switches can show the theme title later.
        this.theme = theme;
        mTvThisMonthTheme.setText(theme);// 本月主题
        mTvMonthThemeResultOne.setText(theme);
        // One adapter over the roadblocks array feeds both purpose lists.
        thisMonthPurposeAdapter = new ThisMonthPurposeAdapter(roadblocks, this);
        mListPurpose.setAdapter(thisMonthPurposeAdapter); // 本月主题教育目的
        list_purpose_everyDay.setAdapter(thisMonthPurposeAdapter); // 已开始进行任务的教育目的一直显示
        calendarView.setStatus(sign_status); // 设置日历的相关信息（如主题开启或者结束，哪些日期签到了）
        mLlayoutMonthResult.setVisibility(View.VISIBLE); // 月度报告显示
        mTvMonthThemeResult.setText(theme); // 主题

    }


    /**
     * 能力训练 显示开启确认教育目的（我的家长已理解）
     *
     * @param isStarted
     */
    @Override
    public void isStarted(boolean isStarted) {

    }

    @Override
    public void startTaskSuccess() {

    }

    @Override
    public void setStudentInfo(String banji, String name) {

    }

    /**
     * 显示签到信息
     *
     * @param comment
     * @param pics
     * @param mlistScore
     */
    @Override
    public void setSignInfo(String comment, String[] pics, List<Score> mlistScore) {
        // Refilled in place rather than reassigned, because signInfoAdapter was built over this
        // list object.
        list.clear();
        list.addAll(mlistScore);

        // Month part of the clicked date; a value of "03" is shown as "3月主题：", while "11" stays
        // "11月主题：".
        String k = thisMonth.substring(5, 7);
        // 去掉月份的前导零
        tv.setText((k.startsWith("0") ? k.substring(1) : k) + "月主题：");
        // The attendance button is disabled, and the day card replaces the plain theme card.
        mBtnAttendance.setEnabled(false);
        mBtnAttendance.setBackgroundColor(getResources().getColor(R.color.textcolor_msg));
        cardview_month.setVisibility(View.VISIBLE);
        cardview_month_one.setVisibility(View.GONE);
        mTvMonthTheme.setText(theme);
        mBtnMonthTheme.setBackgroundColor(getResources().getColor(R.color.textcolor_msg));
        mTvComment.setText(comment);

        signInfoAdapter.update(mlistScore);
        paths.clear();
        // Every picture is converted to a full URI and stored in paths, but only the first three
        // are loaded, into mImgPicOne, mImgPicTwo and mImgPicThree in that order.
        for (int i = 0; i < pics.length; i++) {
            String picRealUri = Upyun.getPicRealUri(pics[i], Upyun.PicSizeType.DEFALT);
            paths.add(picRealUri);
            if (i == 0) {
                ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(pics[i], Upyun.PicSizeType.DEFALT), mImgPicOne);
            } else if (i == 1) {
                ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(pics[i], Upyun.PicSizeType.DEFALT), mImgPicTwo);
            } else if (i == 2) {
                ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(pics[i], Upyun.PicSizeType.DEFALT), mImgPicThree);
            }
        }

        // Shows as many image views as there are pictures: for example, two pictures show the
        // first two views and hide the third. With no pictures, the whole image row llayout_img is
        // hidden.
        if (pics.length == 1) {
            mImgPicOne.setVisibility(View.VISIBLE);
            mImgPicTwo.setVisibility(View.GONE);
            mImgPicThree.setVisibility(View.GONE);
        } else if (pics.length == 2) {
            mImgPicOne.setVisibility(View.VISIBLE);
            mImgPicTwo.setVisibility(View.VISIBLE);
            mImgPicThree.setVisibility(View.GONE);
        } else if (pics.length == 3) {
            mImgPicOne.setVisibility(View.VISIBLE);
            mImgPicTwo.setVisibility(View.VISIBLE);
            mImgPicThree.setVisibility(View.VISIBLE);
        } else if (pics.length == 0) {
            llayout_img.setVisibility(View.GONE);
        }

    }

    @Override
    public void showErrorMessage(int status, String data) {

    }

    @Override
    public void setMonthsList(List<String> months, String currentDate) {

    }

    @Override
    public void shareThemeSucces() {

    }

    @Override
    public void showEmptyTask() {

    }

    /**
     * 历史记录 获取有主题的月份列表
     *
     * @param list
     * @param currentMonth
     */
    @Override
    public void setMonths(List<String> list, int currentMonth) {
        // A current month of 0 hides the date row, the month switcher and the month section that
        // assignViews made visible.
        if (currentMonth == 0) {
            mLlayoutDate.setVisibility(View.GONE);
            mRlayoutSwitchMonth.setVisibility(View.GONE);
            mLlayoutMonth.setVisibility(View.GONE);
        }
        // Entry 0 becomes the shown month. Its text goes to tv_month, where onClick later reads it
        // to find the position in mMonths, and its data and details are requested.
        if (list != null && list.size() > 0) {
            mMonths.addAll(list);
            tv_month.setText(list.get(0));
            calendarView.showOtherMonth(list.get(0));
            presenter.loadingData(list.get(0));
            presenter.getHistoryThemeDetails(list.get(0));
        }
    }

    /**
     * 显示历史主题详情
     *
     * @param details
     */
    @Override
    public void setHistoryDetail(HistoryThemeDetail details) {
        // Only the exact string "yes" counts as started; any other value shows the plain theme
        // card in the else branch.
        if (details.getStarted().equals("yes")) {
            // Cleared first so that switching months does not stack this month's scores on the
            // previous ones.
            avgScoreBeen.clear(); // 每次重新加载的时候，都先清空列表
            HistoryThemeDetail.ThemeInfoBean theme_info = details.getTheme_info();
            mTvMonthThemeResult.setText(theme_info.getTitle()); // 主题标题

            List<HistoryThemeDetail.ThemeInfoBean.AvgScoreBean> avg_score = theme_info.getAvg_score();
            tv_day.setText("");
            tv_day.append("宝宝坚持了");
            // Signed day count as text, coloured with red_accent and placed between the two
            // phrases, so 12 signed dates read "宝宝坚持了12天" with "12" coloured.
            String s1 = "" + theme_info.getSigned_dates().size();
            SpannableString ss = new SpannableString(s1);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_accent));
            if (theme_info.getSigned_dates().size() == 0)
                ss.setSpan(colorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            else {
                ss.setSpan(colorSpan, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tv_day.append(ss);
            tv_day.append("天");

            // 教育建议
            String summary = theme_info.getSummary(); // 寄语
            summary_id = theme_info.getSummary_id(); // 寄语id ---长度不等于0 说明真的有返回
            List<HistoryThemeDetail.ThemeInfoBean.AvgScoreBean> avg_score1 = theme_info.getAvg_score(); // 评分相关
            // Adds to the list evaluateAdapter already holds; notifyDataSetChanged then redraws
            // it.
            avgScoreBeen.addAll(avg_score1);
            evaluateAdapter.notifyDataSetChanged();

            // Reset before deciding: a non-empty summary is shown and the read prompt hidden,
            // otherwise the prompt llayout_history_suggest is shown instead.
            mTvSuggest.setText("");
            mTvSuggest.setVisibility(View.GONE);
            if (summary != null && summary.length() > 0) {
                mTvSuggest.setVisibility(View.VISIBLE);
                mTvSuggest.setText(summary);
                mLlayoutHistorySuggest.setVisibility(View.GONE);
            } else {
                mLlayoutHistorySuggest.setVisibility(View.VISIBLE);
            }
            // With average scores the report stays and the plain card is hidden; with none, the
            // plain card shows the title and purposes in place of the report.
            if (avg_score != null && avg_score.size() > 0) {
                cardview_month_one.setVisibility(View.GONE);
            } else {
                cardview_month_one.setVisibility(View.VISIBLE);
                mLlayoutMonthResult.setVisibility(View.GONE);
                mTvMonthThemeResultOne.setText(details.getTheme_info().getTitle());
                // Purposes are split on carriage-return plus line-feed pairs, so two such lines
                // give two rows, while lines separated only by a line feed stay in one row.
                String[] purposes = details.getTheme_info().getPurpose().split("\r\n");
                thisMonthPurposeAdapter = new ThisMonthPurposeAdapter(purposes, this);
                mListPurpose.setAdapter(thisMonthPurposeAdapter);
            }
        } else {
            // A theme that was not started has no report, so only the plain card with title and
            // purposes is shown.
            cardview_month_one.setVisibility(View.VISIBLE);
            mLlayoutMonthResult.setVisibility(View.GONE);
            mTvMonthThemeResultOne.setText(details.getTheme_info().getTitle());
            String[] purposes = details.getTheme_info().getPurpose().split("\r\n");
            thisMonthPurposeAdapter = new ThisMonthPurposeAdapter(purposes, this);
            mListPurpose.setAdapter(thisMonthPurposeAdapter);
        }
    }

    /**
     * Shows the summary text in place of the read prompt, the same state setHistoryDetail sets
     * when details already include a summary.
     */
    @Override
    public void setSummary(String summary) {
        mTvSuggest.setVisibility(View.VISIBLE);
        mTvSuggest.setText(summary);
        mLlayoutHistorySuggest.setVisibility(View.GONE);
    }

    @Override
    public void setMapUrl(String url) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void showmsg(String msg) {
        ToastUtils.showShort(this, msg);
    }


    /**
     * 切换日历显示月份列表中的前一项
     */
    private void imgRigh(String month) {
        for (int i = 0; i < mMonths.size(); i++) {
            if (month.equals(mMonths.get(i))) {
                if (i != 0) {
                    tv_month.setText(mMonths.get(i - 1));
                    calendarView.showOtherMonth(mMonths.get(i-1));
                    // Appending "-01" to a yyyy-MM entry yields a yyyy-MM-dd string, so the same
                    // substrings as the calendar listener give MM/01/yyyy.
                    String date = mMonths.get(i - 1) + "-01";
                    mTvDate.setText(date.substring(5, 7) + "/" + date.substring(8, date.length()) + "/" + date.substring(0,4));
                    mLlayoutMonthResult.setVisibility(View.VISIBLE);
                    mLlayoutHistorySuggest.setVisibility(View.GONE);
                    mTvMonthThemeResult.setText(theme);
                    cardview_month.setVisibility(View.GONE);
                    presenter.loadingData(mMonths.get(i - 1));
                    presenter.getHistoryThemeDetails(mMonths.get(i - 1));
                }
            }
        }
    }

    /**
     * 切换日历显示月份列表中的后一项
     */
    private void imgLeft(String month) {
        for (int i = 0; i < mMonths.size(); i++) {
            if (month.equals(mMonths.get(i))) {
                if (i != mMonths.size() - 1) {
                    tv_month.setText(mMonths.get(i + 1));
                    calendarView.showOtherMonth(mMonths.get(i+1));
                    String date = mMonths.get(i + 1) + "-01";
                    mTvDate.setText(date.substring(5, 7) + "/" + date.substring(8, date.length()) + "/" + date.substring(0,4));
                    mLlayoutMonthResult.setVisibility(View.VISIBLE);
                    mLlayoutHistorySuggest.setVisibility(View.GONE);
                    mTvMonthThemeResult.setText(theme);
                    cardview_month.setVisibility(View.GONE);
                    presenter.loadingData(mMonths.get(i + 1));
                    presenter.getHistoryThemeDetails(mMonths.get(i + 1));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The shown month text is the only record of the current position; the switch methods look
        // it up in mMonths.
        String month = tv_month.getText().toString().trim();
        switch (view.getId()) {
            case R.id.img_left_back:
                imgLeft(month);
                break;
            case R.id.img_right_back:
                imgRigh(month);
                break;
            case R.id.btn_read: // 阅读寄语
                // Without a summary id there is nothing to unlock, so the click is ignored.
                if (summary_id == null || summary_id.equals("") || summary_id.length() <= 0) {
                    return;
                }
                presenter.unlock(summary_id);
                break;
        }
    }
}
