/*
 * Drives the monthly habit-task screen: it asks an AbilityTrainingPresenter for the month's theme,
 * then shows either a start-task card or the sign-in record for the selected day, and opens a
 * sign-in activity and reward dialogs. Data flows one way: the fragment calls presenter methods,
 * and the presenter answers through the contract callbacks (showData, isStarted, setSignInfo,
 * showErrorMessage and others), which update views. The selected date lives in thisMonth as a
 * yyyy-MM-dd string; the calendar, sign-in, start-task and reload calls all read it. The lists
 * backing the three adapters are filled in place, so each adapter keeps the same list reference.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.HistoryThemeDetail;
import com.lorverio.core.mvp.model.Score;
import com.lorverio.core.mvp.model.SignSuccess;
import com.lorverio.core.mvp.model.ThemeInfo;
import com.lorverio.core.mvp.ui.mypage.MyPageActivity;
import com.lorverio.core.mvp.ui.sign.SignInActivity;
import com.lorverio.core.ui.adapter.MonthEvaluateAdapter;
import com.lorverio.core.ui.adapter.SignInfoAdapter;
import com.lorverio.core.ui.adapter.ThisMonthPurposeAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.DateUtils;
import com.lorverio.core.utils.ShareUtils;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.CalendarView;
import com.lorverio.core.widget.ScrollListView;
import com.lorverio.library.imageloader.ImageLoaderFactory;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class AbilityTrainingFragment extends BaseFragment implements AbilityTrainingContract.View {

    @BindView(R.id.llayout_month)
    LinearLayout llayoutMonth;
    @BindView(R.id.tv_theme)
    TextView tvTheme;
    @BindView(R.id.btn_attendance)
    Button btnAttendance;
    @BindView(R.id.tv_month_theme)
    TextView tvMonthTheme;
    @BindView(R.id.btn_month_theme)
    Button btnMonthTheme;
    @BindView(R.id.btn_read)
    Button btnRead;
    @BindView(R.id.tv_this_month_theme)
    TextView tvThisMonthTheme;
    @BindView(R.id.list_purpose)
    ScrollListView listPurpose;
    @BindView(R.id.cardview_month)
    CardView cardviewMonth;
    @BindView(R.id.list_result)
    ScrollListView listResult;
    @BindView(R.id.list_evaluate)
    ScrollListView listEvaluate;
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.img_pic_one)
    ImageView imgPicOne;
    @BindView(R.id.img_pic_two)
    ImageView imgPicTwo;
    @BindView(R.id.img_pic_three)
    ImageView imgPicThree;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.btn_month_theme_one)
    Button btnMonthThemeOne;
    @BindView(R.id.img_left_back)
    ImageView imgLeftBack;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.img_right_back)
    ImageView imgRightBack;
    @BindView(R.id.llayout_date)
    LinearLayout llayoutDate;
    @BindView(R.id.tv_theme_1)
    TextView tvTheme1;
    @BindView(R.id.cardview_month_one)
    CardView cardviewMonthOne;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.llayout_button)
    LinearLayout llayoutButton;
    @BindView(R.id.btn_start_task)
    Button btnStartTask;
    @BindView(R.id.cardview_start_task)
    CardView cardviewStartTask;
    @BindView(R.id.rlayout_switch_month)
    RelativeLayout rlayoutSwitchMonth;
    @BindView(R.id.calendarview)
    CalendarView calendarview;
    @BindView(R.id.tv_month_theme_result_one)
    TextView tvMonthThemeResultOne;
    @BindView(R.id.list_purpose_everyDay)
    ScrollListView listPurposeEveryDay;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.img_1)
    ImageView img1;
    @BindView(R.id.img_2)
    ImageView img2;
    @BindView(R.id.img_3)
    ImageView img3;
    @BindView(R.id.llayout_img)
    LinearLayout llayoutImg;
    @BindView(R.id.tv_month_theme_result)
    TextView tvMonthThemeResult;
    @BindView(R.id.btn_month_theme_result)
    Button btnMonthThemeResult;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_suggest)
    TextView tvSuggest;
    @BindView(R.id.llayout_history_suggest)
    LinearLayout llayoutHistorySuggest;
    @BindView(R.id.llayout_month_result)
    LinearLayout llayoutMonthResult;
    @BindView(R.id.cardview_no_task)
    CardView cardviewNoTask;
    @BindView(R.id.rl_history_record)
    RelativeLayout rlHistoryRecord;
    @BindView(R.id.rl_go_map)
    RelativeLayout rlGoMap;
    @BindView(R.id.rl_my_page)
    RelativeLayout rlMyPage;
    private Dialog dialog;
    private View view;
    private AbilityTrainingContract.Presenter presenter;
    /**
     * Holds the selected day as yyyy-MM-dd, not just a month; substring(0, 7) gives the yyyy-MM
     * key the presenter's month calls take, and substring(5, 7) gives the month number.
     */
    private String thisMonth = "";
    /**
     * Dialog type codes passed to showDialogInfo: 1 is the task-started dialog, 2 is plain sign-in
     * success, 3 is sign-in success with a month summary.
     */
    private int startTask = 1;
    private int signSucces = 2;
    private int monthSign = 3;
    private ImageView mImgCancle;
    private ImageView mImag;
    private TextView mTvOne;
    private TextView mTvTwo;
    private Button mBtnOk;
    private String studentName = "";
    private String avatar = "";
    /**
     * Request code for SignInActivity; onActivityResult ignores results that carry any other code.
     */
    private int siginRequestCode = 1024;
    private ThisMonthPurposeAdapter thisMonthPurposeAdapter;
    private SignInfoAdapter signInfoAdapter;
    private MonthEvaluateAdapter monthEvaluateAdapter;
    /**
     * Full-size image URLs from the last setSignInfo call, in the order the thumbnails are shown,
     * so a thumbnail's index is also its index in the image pager.
     */
    ArrayList<String> paths = new ArrayList<String>();
    /**
     * Shared with signInfoAdapter, so setSignInfo refills it in place and then notifies the
     * adapter.
     */
    List<Score> list = new ArrayList<Score>();
    private String theme = "";
    private String theme_img;
    /**
     * Static callback that the OK button of the sign-in dialogs (types 2 and 3) invokes; it has to
     * be registered through setOnClick before such a dialog is confirmed.
     */
    public static SetOnClick setOnClick;
    public String today = "";

    private String award;
    /**
     * Backing list for monthEvaluateAdapter; showData and onActivityResult change it in place
     * rather than replacing it, so the adapter sees the new rows.
     */
    private List<SignSuccess.AvgScoreBean> avg_score = new ArrayList<>();

    private String summary_id = "";
    private ArrayList<String> values = new ArrayList<>();
    private String curdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ability_training, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private SignSuccess signSuccess = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the sign-in screen; the extras carry the reward
        // count ("msg"), suggestion strings ("key_count") and the serialized SignSuccess ("key").
        if (resultCode == getActivity().RESULT_OK && requestCode == siginRequestCode) {
            award = data.getExtras().getString("msg");
            values = data.getExtras().getStringArrayList("key_count");
            signSuccess = (SignSuccess) data.getExtras().getSerializable("key");
            // A non-null average score means the sign-in also closed out the month, so the month
            // summary dialog (type 3) is shown; otherwise the plain success dialog (type 2) is
            // shown.
            if (signSuccess.getAvg_score() != null) {
                llayoutMonthResult.setVisibility(View.VISIBLE);
                avg_score.addAll(signSuccess.getAvg_score());
                showDialogInfo(R.layout.dialog_hint, monthSign);
                summary_id = signSuccess.getSummary_id();
            } else {
                showDialogInfo(R.layout.dialog_listen_to_story, signSucces);
            }

            // Reloads the month's theme and the selected day's record so the calendar status and
            // sign-in card show the new sign-in.
            presenter.loadingData(thisMonth.substring(0, 7));
            presenter.getSignInfo(thisMonth);
        }
    }

    /**
     * Registers the callback that the sign-in dialogs' OK button fires; it is stored statically,
     * so it is shared by every instance of this fragment.
     */
    public static void setOnClick(SetOnClick setOnClick) {
        AbilityTrainingFragment.setOnClick = setOnClick;
    }

    private void initView() {
        // account_id is only written to the log here.
        long account_id = UserManager.getInstance().getCurrentAccount().getAccount_id();
        presenter = new AbilityTrainingPresenter(this);
        // Both start as today's date; thisMonth later follows calendar taps while today stays
        // fixed, and comparing the two decides whether sign-in is allowed.
        thisMonth = DateUtils.getToday();
        today = DateUtils.getToday();
        Log.i("Ability", account_id + "");
        // The first load; the presenter answers through showData and isStarted, and
        // isStarted(true) then asks for the selected day's sign-in info.
        presenter.loadingData(thisMonth.substring(0, 7));

        signInfoAdapter = new SignInfoAdapter(getActivity(), list);
        listResult.setAdapter(signInfoAdapter);

        monthEvaluateAdapter = new MonthEvaluateAdapter(getActivity(), avg_score);
        listEvaluate.setAdapter(monthEvaluateAdapter);

        // Reorders yyyy-MM-dd into MM/dd/yyyy for display; for example "yyyy-07-09" becomes
        // "07/09/yyyy".
        tvDate.setText(thisMonth.substring(5, 7) + "/" + thisMonth.substring(8, thisMonth.length()) + "/" + thisMonth.substring(0, 4));

        calendarview.setOnItemClickListener(mOnItemClickListener);

        // After the share dialog completes, posts a share with a message built from the student
        // name and theme, and turns the attendance button yellow again.
        ShareUtils.setSetOnClick(new ShareUtils.SetOnClick() {
            @Override
            public void setOnClick() {
                presenter.shareTheme(studentName + "宝宝开启了本月" + theme + "好习惯任务，大家都来参加吧！", theme_img);
                btnAttendance.setBackgroundColor(getResources().getColor(R.color.yellow));
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels outstanding requests made through the shared API client when the view is torn
        // down.
        LorverioApi.getInstance().cancelHttp();
    }


    @OnClick({R.id.rl_go_map, R.id.rl_history_record, R.id.rl_my_page, R.id.btn_attendance, R.id.img_pic_one, R.id.img_pic_two, R.id.img_pic_three, R.id.btn_read, R.id.btn_start_task})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_go_map:
                presenter.getMapUrl();
                break;
            case R.id.rl_history_record:
                openActivity(HistoryRecordActivity.class);
                break;
            case R.id.rl_my_page:
                openActivity(MyPageActivity.class);
                break;
            case R.id.btn_attendance:
                Bundle bundle = new Bundle();
                bundle.putString("msg", thisMonth);
                // Opens sign-in for the selected date; the result comes back to onActivityResult
                // with siginRequestCode.
                openActivityForResault(SignInActivity.class, siginRequestCode, bundle);
                break;
            case R.id.img_pic_one:
                showImag(0);
                break;
            case R.id.img_pic_two:
                showImag(1);
                break;
            case R.id.img_pic_three:
                showImag(2);
                break;
            case R.id.btn_read:
                // summary_id comes from the last showData or month-closing sign-in; it stays empty
                // until one of them sets it.
                presenter.unlock(summary_id);
                break;
            case R.id.btn_start_task:
                presenter.startTask(thisMonth.substring(0, 7));
                break;
        }
    }

    /**
     * Opens the full-screen pager over every path from the last sign-in record, starting at the
     * tapped thumbnail (0, 1 or 2).
     */
    public void showImag(int position) {
        Intent intent = new Intent(getActivity(), ImagePagerActivity.class);
        intent.putExtra("image", paths);
        intent.putExtra("mode", 2);
        intent.putExtra("index", position);
        getActivity().startActivity(intent);
    }

    /**
     * Fills the theme texts, the shared purpose adapter and the calendar's day status, then builds
     * the month result block only when the theme already has average scores.
     */
    @Override
    public void showData(String theme, String[] purpose, String theme_img, List<String> history, Map<Integer, Integer> status, ThemeInfo themeInfo) {
        this.theme = theme;
        this.theme_img = theme_img;
        tvThisMonthTheme.setText(theme);
        tvMonthThemeResultOne.setText(theme);
        thisMonthPurposeAdapter = new ThisMonthPurposeAdapter(purpose, getActivity());
        listPurpose.setAdapter(thisMonthPurposeAdapter);
        // One adapter instance feeds both purpose lists, so they always show the same items.
        listPurposeEveryDay.setAdapter(thisMonthPurposeAdapter);
        calendarview.setStatus(status);

        List<ThemeInfo.ThemeInfoBean.AvgScoreBean> avg_score = themeInfo.getTheme_info().getAvg_score();
        if (avg_score != null && avg_score.size() > 0) {
            llayoutMonthResult.setVisibility(View.VISIBLE);
            this.avg_score.clear();
            // Copies each ThemeInfo score into a SignSuccess.AvgScoreBean, the type
            // monthEvaluateAdapter already holds, after clearing the old rows so a reload does not
            // stack them.
            for (ThemeInfo.ThemeInfoBean.AvgScoreBean avgScoreBean : avg_score) {
                SignSuccess.AvgScoreBean avgScoreBean1 = new SignSuccess.AvgScoreBean();
                avgScoreBean1.setItem(avgScoreBean.getItem());
                avgScoreBean1.setMark(avgScoreBean.getMark());
                avgScoreBean1.setSymbol(Integer.valueOf(avgScoreBean.getSymbol()));
                this.avg_score.add(avgScoreBean1);
            }
            tvMonthThemeResult.setText(this.theme);
            monthEvaluateAdapter.notifyDataSetChanged();
            tvDay.setText("");
            tvDay.append("宝宝坚持了");
            // The signed-day count is shown in red between the two text fragments; with 12 signed
            // dates the line reads 宝宝坚持了12天 with "12" colored.
            SpannableString string2 = new SpannableString(themeInfo.getTheme_info().getSigned_dates().size() + "");
            string2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_accent)), 0, string2.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvDay.append(string2);
            tvDay.append("天");
            // Concatenating with "" turns the id into the string form that unlock expects.
            summary_id = themeInfo.getTheme_info().getSummary_id()+"";
            // A non-empty summary replaces the suggestion area; an empty or null one shows the
            // history-suggest layout instead.
            if (themeInfo.getTheme_info().getSummary() != null && themeInfo.getTheme_info().getSummary().length() > 0) {
                llayoutHistorySuggest.setVisibility(View.GONE);
                tvSuggest.setVisibility(View.VISIBLE);
                tvSuggest.setText(themeInfo.getTheme_info().getSummary());
            } else
                llayoutHistorySuggest.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Required by the contract but does nothing on this screen.
     */
    @Override
    public void setMonths(List<String> monthsOne, int growthId) {

    }

    @Override
    public void setMonthsList(List<String> months, String year) {
    }

    @Override
    public void setHistoryDetail(HistoryThemeDetail historyTheme) {
    }

    /**
     * false shows the start-task card; true shows the date row and sign-in card and fetches the
     * selected day's record, which ends in setSignInfo or showErrorMessage.
     */
    @Override
    public void isStarted(boolean isStarted) {
        if (!isStarted) {
            cardviewStartTask.setVisibility(View.VISIBLE);
        } else {
            cardviewStartTask.setVisibility(View.GONE);
            llayoutDate.setVisibility(View.VISIBLE);
            cardviewMonthOne.setVisibility(View.VISIBLE);
            presenter.getSignInfo(thisMonth);
        }
    }

    /**
     * After the task starts the student's name is fetched; setStudentInfo then shows the start
     * dialog, so the name and avatar are set before that dialog reads them.
     */
    @Override
    public void startTaskSuccess() {
        btnAttendance.setBackgroundColor(getResources().getColor(R.color.yellow));
        cardviewStartTask.setVisibility(View.GONE);
        llayoutDate.setVisibility(View.VISIBLE);
        cardviewMonthOne.setVisibility(View.VISIBLE);
        long account_id = UserManager.getInstance().getCurrentAccount().getAccount_id();
        presenter.getStudentName(account_id + "");
    }

    @Override
    public void setStudentInfo(String studentName, String avatar) {
        this.avatar = avatar;
        this.studentName = studentName;
        showDialogInfo(R.layout.dialog_listen_to_story, startTask);
    }

    /**
     * Builds a new dialog on each call from the given layout, which must contain the ids looked up
     * below; the type code decides the text and what the buttons do.
     */
    public void showDialogInfo(int layoutId, final int type) {
        dialog = new Dialog(getActivity(), R.style.Theme_dialog);
        View view = LayoutInflater.from(getActivity()).inflate(layoutId, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mImgCancle = (ImageView) view.findViewById(R.id.img_cancle);
        mImag = (ImageView) view.findViewById(R.id.imag);

        mTvOne = (TextView) view.findViewById(R.id.tv_one);
        mTvTwo = (TextView) view.findViewById(R.id.tv_two);
        mBtnOk = (Button) view.findViewById(R.id.btn_ok);
        Button mBtnCancel = (Button) view.findViewById(R.id.btn_cancel);

        if (type == startTask) {
            ImageLoaderFactory.getLoader().displayImage(mImag,
                    Upyun.getSmallPic(avatar),
                    FeedUtils.getAvatarDisplayOption());
            mTvOne.setText(studentName + "开启了");
            mTvTwo.setText("本月主题任务");
            mBtnOk.setText("分享");
        }

        if (type == monthSign) {
            mTvTwo.setText("");
            // award is the reward count from the sign-in result and is colored red; types 2 and 3
            // need it to be set before the dialog is built.
            SpannableString string1 = new SpannableString(award);
            string1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, award.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvTwo.append("您已获得");
            mTvTwo.append(string1);
            mTvTwo.append("枚贝壳");

            // For the month summary, the cancel button writes the month result into the page (day
            // count from the sign-in result, suggestions from values) and hides the sign-in card
            // before dismissing.
            mBtnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == monthSign) {
                        tvMonthThemeResult.setText(theme);
                        monthEvaluateAdapter.notifyDataSetChanged();
                        tvDay.setText("");
                        tvDay.append("宝宝坚持了");
                        SpannableString string2 = new SpannableString(signSuccess.getSigned_dates().size() + "");
                        string2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_accent)), 0, string2.length(),
                                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tvDay.append(string2);
                        tvDay.append("天");

                        // values holds the suggestion strings from the sign-in result; if there
                        // are any, their joined list text replaces the history-suggest layout.
                        if (values.size() > 0) {
                            llayoutHistorySuggest.setVisibility(View.GONE);
                            tvSuggest.setVisibility(View.VISIBLE);
                            tvSuggest.setText(values.toString());
                        } else
                            llayoutHistorySuggest.setVisibility(View.VISIBLE);

                        cardviewMonth.setVisibility(View.GONE);
                    }
                    dialog.dismiss();
                }
            });
        }
        if (type == signSucces) {
            mImag.setBackgroundResource(R.mipmap.figure);
            mTvOne.setText("恭喜签到成功");
            mTvTwo.setText("");
            SpannableString string1 = new SpannableString(award);
            string1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), 0, award.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTvTwo.append("您已获得");
            mTvTwo.append(string1);
            mTvTwo.append("枚贝壳");
            mBtnOk.setText("去听故事");
        }
        // OK on the start dialog opens the share sheet, whose completion lands in the ShareUtils
        // callback set in initView; OK on either sign-in dialog fires the static callback.
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == startTask) {
                    ShareUtils.getInstance(getActivity()).shareDialog(AbilityTrainingFragment.this);
                } else if (type == signSucces || type == monthSign) {
                    setOnClick.onSetOnClick();
                }
                dialog.dismiss();
            }
        });
        // Closing the month summary with the close icon hides the month result block instead of
        // filling it.
        mImgCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == monthSign) {
                    llayoutMonthResult.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });

        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The dialog takes 80% of the screen width; on a 1080-pixel-wide screen that is 864
        // pixels.
        attributes.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }


    @Override
    public void setSummary(String summary) {
        llayoutHistorySuggest.setVisibility(View.GONE);
        tvSuggest.setVisibility(View.VISIBLE);
        tvSuggest.setText(summary);
    }

    @Override
    public void setMapUrl(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(Constant.KEY_URL, url);
        openActivity(BaseWebViewActivity.class, bundle);
    }

    /**
     * Shows a recorded sign-in for the selected day: its scores, comment and up to three pictures,
     * and disables the attendance button because that day already has a record.
     */
    @Override
    public void setSignInfo(String content, String[] uri, List<Score> listScore) {
        list.clear();
        list.addAll(listScore);
        String month = thisMonth.substring(5, 7);
        // parseInt drops the month's leading zero, so "07" is shown as 7月主题：.
        tv.setText(Integer.parseInt(month) + "月主题：");
        btnAttendance.setEnabled(false);
        btnAttendance.setBackgroundColor(getResources().getColor(R.color.textcolor_dividers));
        cardviewMonth.setVisibility(View.VISIBLE);
        cardviewMonthOne.setVisibility(View.GONE);
        tvMonthTheme.setText(theme);
        btnMonthTheme.setBackgroundColor(getResources().getColor(R.color.red_accent));
        tvComment.setText(content);
        paths.clear();
        signInfoAdapter.notifyDataSetChanged();
        // Every URI is converted and added to paths, but only the first three are loaded into the
        // thumbnails.
        for (int i = 0; i < uri.length; i++) {
            String newPicUrl = Upyun.getPicRealUri(uri[i], Upyun.PicSizeType.DEFALT);
            paths.add(newPicUrl);
            if (i == 0) {
                ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(uri[i], Upyun.PicSizeType.DEFALT), imgPicOne);
            } else if (i == 1) {
                ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(uri[i], Upyun.PicSizeType.DEFALT), imgPicTwo);
            } else if (i == 2) {
                ImageLoader.getInstance().displayImage(Upyun.getPicRealUri(uri[i], Upyun.PicSizeType.DEFALT), imgPicThree);
            }
        }
        llayoutImg.setVisibility(View.VISIBLE);
        // One to three pictures show that many thumbnail slots in order; zero hides the whole
        // picture row.
        if (uri.length == 1) {
            imgPicOne.setVisibility(View.VISIBLE);
            imgPicTwo.setVisibility(View.GONE);
            imgPicThree.setVisibility(View.GONE);
        } else if (uri.length == 2) {
            imgPicOne.setVisibility(View.VISIBLE);
            imgPicTwo.setVisibility(View.VISIBLE);
            imgPicThree.setVisibility(View.GONE);
        } else if (uri.length == 3) {
            imgPicOne.setVisibility(View.VISIBLE);
            imgPicTwo.setVisibility(View.VISIBLE);
            imgPicThree.setVisibility(View.VISIBLE);
        } else if (uri.length == 0) {
            llayoutImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyTask() {
        cardviewNoTask.setVisibility(View.VISIBLE);
    }

    @Override
    public void shareThemeSucces() {
        ToastUtils.showShort(getActivity(), "动态已分享");
        cardviewStartTask.setVisibility(View.GONE);
        llayoutDate.setVisibility(View.VISIBLE);
        cardviewMonthOne.setVisibility(View.VISIBLE);
    }

    /**
     * Error code 11 with this exact message means the selected day has no sign-in; attendance is
     * enabled only when that day is today, so past or future days cannot be signed.
     */
    @Override
    public void showErrorMessage(int code, String errorMessage) {
        if (code == 11 && errorMessage.equals("指定日期不存在签到信息")) {
            if (today.equals(thisMonth)) {
                btnAttendance.setEnabled(true);
                btnAttendance.setBackgroundColor(getResources().getColor(R.color.yellow));
            } else {
                btnAttendance.setEnabled(false);
                btnAttendance.setBackgroundColor(getResources().getColor(R.color.textcolor_dividers));
            }
        }

    }

    @Override
    public void showmsg(String msg) {
        // The message is toasted only when the selected day is not today.
        if (!today.equals(thisMonth)) {
            ToastUtils.showShort(getActivity(), msg);
        }
    }

    /**
     * The presenter is created in initView, so the contract's setter is a no-op.
     */
    @Override
    public void setPresenter(Object presenter) {

    }

    public interface SetOnClick {
        void onSetOnClick();
    }

    /**
     * A calendar tap makes the tapped day (downDate) the new selected date, so later sign-in,
     * start-task and reload calls use it; the date line is redrawn as MM/dd/yyyy and that day's
     * record is requested.
     */
    private CalendarView.OnItemClickListener mOnItemClickListener = new CalendarView.OnItemClickListener() {
        @Override
        public void OnItemClick(
                Date selectedStartDate, Date selectedEndDate, Date downDate) {
            SimpleDateFormat simpleDateformat = new SimpleDateFormat("yyyy-MM-dd");
            curdate = simpleDateformat.format(downDate);
            thisMonth = curdate;
            tvDate.setText(curdate.substring(5, 7) + "/" + curdate.substring(8, curdate.length()) + "/" + curdate.substring(0, 4));
            presenter.getSignInfo(thisMonth);
        }

    };
}
