/*
 * Backs the ability-training screen. Each public method sends one asynchronous request and hands
 * the parsed reply to the view given in the constructor. Most requests go through the shared API
 * singleton; the history-detail request is a direct HTTP post. The main path is loadingData, which
 * turns a month's signed dates into a list with repeats removed and a map from day number to 1 for
 * the calendar. The day lists and the status map are reused across replies, so each handler clears
 * what it fills before parsing.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.model.user.AccountDetail;
import com.lorverio.core.mvp.model.HistoryMonthEntity;
import com.lorverio.core.mvp.model.HistoryThemeDetail;
import com.lorverio.core.mvp.model.Score;
import com.lorverio.core.mvp.model.ThemeInfo;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.utils.JsonData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AbilityTrainingPresenter implements AbilityTrainingContract.Presenter {
    private AbilityTrainingContract.View view;
    /**
     * Score rows from the latest getSignInfo reply. The list is cleared when each reply arrives so
     * rows from earlier replies don't pile up.
     */
    private List<Score> list = new ArrayList<>();
    private List<String> mMonths;
    private String thisMonth = "";//当月
    /**
     * Raw signed dates in reply order. During de-duplication the repeated entries are removed from
     * this list.
     */
    private List<String> dayList = new ArrayList<>();
    /**
     * The first occurrence of each signed date, kept in reply order. This is the list sent to the
     * view.
     */
    private List<String> realDayList = new ArrayList<>();
    /**
     * Maps a day of the month to 1 for every signed day. A day with no key counts as not signed.
     */
    private Map<Integer, Integer> mStatus = new HashMap<>();
    /**
     * Holds day-of-month strings in loadingData and month strings in getHistoryTheme. Each handler
     * clears it before filling it.
     */
    private List<String> monthList = new ArrayList<>();

    public AbilityTrainingPresenter(AbilityTrainingContract.View view) {
        this.view=view;
    }

    /**
     * 加载数据
     * @param date 月份
     */
    @Override
    public void loadingData(String date) {
        LorverioApi.getInstance().getThemeInfo(date, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                // All four collections are cleared so that switching months drops the previous
                // month's marks. The view receives these same list and map objects, not copies.
                dayList.clear();
                realDayList.clear();
                monthList.clear();
                mStatus.clear();//清空
                ThemeInfo themeInfo = new Gson().fromJson(response.toString(), ThemeInfo.class);
                // Only the exact string "yes" reports the task as started. Any other value reports
                // it as not started.
                if (themeInfo.getStarted().equals("yes")){
                    view.isStarted(true);
                }else {
                    view.isStarted(false);
                }
                List<String> signed_dates = themeInfo.getTheme_info().getSigned_dates();
                //没有数据时，这个为空
                if (signed_dates != null) {
                    for (int i = 0; i < signed_dates.size(); i++) {
                        dayList.add(signed_dates.get(i));
                    }

                    //去重，同一天的打卡只保留一个
                    Iterator<String> strit = dayList.iterator();
                    while (strit.hasNext()) {
                        String s = strit.next();
                        if (realDayList.contains(s)) {
                            strit.remove();
                        } else {
                            realDayList.add(s);
                        }
                    }
                    //取得原来的日期，只保留天
                    for (int i = 0; i < realDayList.size(); i++) {

                        String substring = realDayList.get(i);
                        // Drops the first eight characters. For a value shaped like yyyy-MM-dd
                        // this leaves the two-digit day, such as "07".
                        monthList.add(substring.substring(8, substring.length()));
                    }
                    //按天标记签到状态
                    if (monthList != null && monthList.size() > 0) {
                        for (int i = 0; i < monthList.size(); i++) {
                            // Integer.valueOf("07") gives 7, so the keys are plain day numbers. A
                            // tail that is not numeric would throw NumberFormatException here.
                            mStatus.put(Integer.valueOf(monthList.get(i)), 1);
                        }
                    }
                }
                // The purpose is read even when there are no signed dates. Splitting on CRLF makes
                // each line of the goal text one array entry; text without CRLF gives a
                // one-element array.
                String purpose = themeInfo.getTheme_info().getPurpose();
                //分割本月目标
                String[] purposes = purpose.split("\r\n");

              view.showData(themeInfo.getTheme_info().getTitle(), purposes, themeInfo.getTheme_info().getTheme_img(), realDayList, mStatus, themeInfo);
            }

            @Override
            public void onError(int code, String message) {
                // Only this exact code and message switch the view to the empty-task state. Any
                // other error shows nothing.
                if(code == 11 && message.equals("指定月份的主题不存在")){
                    view.showEmptyTask();
                }
            }
        });
    }

    //开始任务
    @Override
    public void startTask(String date) {
        LorverioApi.getInstance().startTask(date, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                // 接收启动任务的回复
                view.startTaskSuccess();
            }

            @Override
            public void onError(int error, String message) {
                view.showmsg(message);
            }
        });
    }

    @Override
    public void getStudentName(String userId) {
        //获取学员名字和头像
        LorverioApi.getInstance().getAccountDetail(Long.valueOf(userId), new LorverioCallback<AccountDetail>() {
            @Override
            public void onSuccess(AccountDetail response, String message) {
                // The view is updated only when the reply parsed to an object. A null reply leaves
                // the name and avatar unchanged.
                if (response != null) {
                    String resource_uri = response.getUser().getAvatar();
                    view.setStudentInfo(response.getDisplay_name(),resource_uri );
                }

            }

            @Override
            public void onError(int error, String message) {
                view.showmsg(message);
            }
        });
    }

    //获取学生签到信息
    @Override
    public void getSignInfo(String signId) {
        LorverioApi.getInstance().getSignInfo(signId, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {

                list.clear();
                JsonData jsonData = JsonData.create(response);
                String learn = jsonData.optString("learn");
                String sign_img = jsonData.optString("sign_img");
                // The pattern "[,]" is a character class that matches one comma. A value with n
                // commas gives n+1 image parts, though String.split drops trailing empty parts.
                String[] split = sign_img.split("[,]");
                JsonData score = jsonData.optJson("score");
                // When the score array is missing or empty, the list stays empty and the view is
                // still called below.
                if (score != null && score.length() > 0) {
                    for (int i = 0; i < score.length(); i++) {
                        JsonData jsonObject = score.optJson(i);
                        Score scoreE = new Score(jsonObject.optString("symbol"), jsonObject.optString("item"), jsonObject.optString("mark"));
                        list.add(scoreE);
                    }
                }
                //加载完签到再显示
                view.setSignInfo(learn, split, list);
            }
            @Override
            public void onError(int error, String message) {
                // Errors go to the view twice: once with the code for screen-specific handling,
                // and once as a plain message.
                view.showErrorMessage(error, message);
                view.showmsg(message);
            }
        });
    }
    @Override
    public void getMonthsList() {}
    @Override
    public void shareTheme(String msg,String img){
        LorverioApi.getInstance().shareFeed(msg, img, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {

                view.shareThemeSucces();
            }

            @Override
            public void onError(int error, String message) {
                view.showmsg(message);
            }
        });
    }

    /**
     * 查看历史的主题月份
     */
    @Override
    public void getHistoryTheme() {
        LorverioApi.getInstance().historytheme(new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                // monthList now holds month strings, so the day strings left by loadingData are
                // cleared first.
                monthList.clear();
                HistoryMonthEntity historyMonthEntity = new Gson().fromJson(response.toString(), HistoryMonthEntity.class);
                int has_history = historyMonthEntity.getHas_history();
                List<HistoryMonthEntity.HistoryListBean> historyList = historyMonthEntity.getHistory_list();
                if(historyList !=null && historyList.size()>0){
                    for (HistoryMonthEntity.HistoryListBean listBean : historyList) {
                        monthList.add(listBean.getFor_month());
                    }
                }

                // A copy is passed so that a later clear of monthList by either handler can't
                // change the list the view holds.
                view.setMonths(new ArrayList<>(monthList),has_history);
            }

            @Override
            public void onError(int error, String message) {

            }
        });
    }

    /**
     * 查看历史月份的数据，日历显示和详情数据 ；
     * @param date 月份
     */
    @Override
    public void getHistoryThemeDetails(String date) {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("month", date);
        // Posts directly instead of going through LorverioApi, so the reply envelope is unwrapped
        // here by reading its "data" object.
        OkHttpUtils.post().url(URLS.url_head + "/bbact_habit/history_theme_detail")
                .addParams("month", date).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response ) {
                // The raw reply string is parsed here because this request bypasses LorverioApi.
                // The payload sits under "data" in the envelope.
                JsonData jsonData = JsonData.create(response);
                JsonData data = jsonData.optJson("data");
                // The "data" object is serialised back to a string so Gson can map it onto
                // HistoryThemeDetail.
                HistoryThemeDetail historyThemeDetail = new Gson().fromJson(data.toString(), HistoryThemeDetail.class);
                view.setHistoryDetail(historyThemeDetail);

            }
        });
    }

    @Override
    public void unlock(String date) {
        //点击解锁接口
        LorverioApi.getInstance().unlocksummary(date, new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                // Only the "summary" field of the unlock reply is read and passed to the view.
                JsonData jsonData = JsonData.create(response);
                String summary = jsonData.optString("summary");
                view.setSummary(summary);
            }

            @Override
            public void onError(int error, String message) {
                view.showmsg(message);
            }
        });
    }

    //获取地图
    @Override
    public void getMapUrl() {
        LorverioApi.getInstance().getMapUrl(new LorverioCallback() {
            @Override
            public void onSuccess(Object response, String message) {
                JsonData jsonData = JsonData.create(response);
                // Only "map_url" is taken from the reply. The view receives whatever optString
                // returns when the field is absent.
                String map_url = jsonData.optString("map_url");
                view.setMapUrl(map_url);
            }

            @Override
            public void onError(int error, String message) {
                view.showmsg(message);
            }
        });
    }
}
