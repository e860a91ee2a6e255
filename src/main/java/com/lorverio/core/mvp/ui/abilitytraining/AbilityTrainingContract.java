/*
 * Declares the view and presenter halves of the ability-training screen: presenter methods start
 * loads or actions, and the View callbacks deliver results such as month lists, sign-in info,
 * history detail, a map url or an error.
 */
package com.lorverio.core.mvp.ui.abilitytraining;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.HistoryThemeDetail;
import com.lorverio.core.mvp.model.Score;
import com.lorverio.core.mvp.model.ThemeInfo;

import java.util.List;
import java.util.Map;

public class AbilityTrainingContract {
    public interface View extends BaseView {

        void showData(String sleep, String[] loadCycle, String unread, List<String> today, Map<Integer, Integer> datas, ThemeInfo result);

        void isStarted(boolean b);

        /**
         * setMonths carries a position along with the list, while setMonthsList carries a month
         * string instead.
         */
        void setMonths(List<String> data,int position);

        void shareThemeSucces();

        void setHistoryDetail(HistoryThemeDetail monthData);

        void setMonthsList(List<String> data, String month);

        void setSignInfo(String month, String[] dates, List<Score> scoreList);

        void setStudentInfo(String studentName, String studentMobile);

        void showEmptyTask();

        void setSummary(String msg);

        void setMapUrl(String url);

        void startTaskSuccess();

        void showErrorMessage(int id,String msg);
    }

    /**
     * Every presenter method returns void, so results reach the screen only through the View
     * callbacks above.
     */
    public interface Presenter extends BasePresenter {
        void loadingData(String mode);

        void getSignInfo(String user);

        void getMonthsList();

        void getStudentName(String msg);

        void getMapUrl();

        void unlock(String row);

        void getHistoryTheme();

        void getHistoryThemeDetails(String id);

        void startTask(String c);

        void shareTheme(String t,String  c);
    }
}
