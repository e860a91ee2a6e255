/*
 * Pairs the view and presenter interfaces for the attendance-record screen. The presenter's
 * loadCheckData(date, dept_id) requests one day's data. The view receives it through setCheckData
 * as a day-to-status map, the sick, casual and normal lists, and the full record.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import com.lorverio.core.mvp.base.BasePresenter;
import com.lorverio.core.mvp.base.BaseView;
import com.lorverio.core.mvp.model.CheckRollRecord;

import java.util.List;
import java.util.Map;

public class CheckRollRecordContract {
    public interface View extends BaseView<Presenter> {
        void setCheckData(Map<Integer, Integer> dayCheckRollMap, List<CheckRollRecord.CheckrollsBean.SickBean> sick, List<CheckRollRecord.CheckrollsBean.CasualBean> casual, List<CheckRollRecord.CheckrollsBean.NormalBean> normal, CheckRollRecord checkRollRecord);
    }

    public interface Presenter extends BasePresenter {
        void loadCheckData(String date, int dept_id);

        void cancelHttp();
    }
}
