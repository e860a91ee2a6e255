/*
 * Fetches one day's attendance for a department and hands it to the view. loadCheckData sends
 * attd_date and dept_id, and the response is parsed into a CheckRollRecord whose day list becomes
 * a day-to-1 map. That map, the three checkroll lists and the record go to setCheckData together.
 * Requests are tagged with the view so cancelHttp can cancel them by that same tag.
 */
package com.lorverio.core.mvp.ui.checkrollrecord;

import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.model.CheckRollRecord;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class CheckRollRecordPresenter implements CheckRollRecordContract.Presenter {
    private CheckRollRecordContract.View view;
    /**
     * One map is reused for every response and cleared first, so the view gets the same instance
     * each time holding only the latest days.
     */
    private Map<Integer, Integer> mStatus = new HashMap<>();

    public CheckRollRecordPresenter(CheckRollRecordContract.View view) {
        this.view = view;
    }


    @Override
    public void loadCheckData(String date, int dept_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("attd_date", date);
        params.put("dept_id", dept_id);
        OkHttpUtils.get().url(URLS.url_head + URLS.attdinfobydate).params(params).tag(view).build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {

            }

            @Override
            public void onResponse(String response) {
                if (mStatus.size() > 0)
                    mStatus.clear();
                CheckRollRecord checkRollRecord = new Gson().fromJson(response, CheckRollRecord.class);
                // Each entry of days must be a numeric string, since Integer.valueOf throws
                // otherwise; e.g. "7" gives key 7 with status 1.
                for (int i = 0; i < checkRollRecord.getDays().size(); i++) {
                    mStatus.put(Integer.valueOf(checkRollRecord.getDays().get(i)),1);
                }
                List<CheckRollRecord.CheckrollsBean.CasualBean> casual = checkRollRecord.getCheckrolls().getCasual();
                //将当天是否已点名传给view层做处理
                view.setCheckData(mStatus,checkRollRecord.getCheckrolls().getSick(),checkRollRecord.getCheckrolls().getCasual(),checkRollRecord.getCheckrolls().getNormal(),checkRollRecord);
            }
        });
    }


    @Override
    public void cancelHttp() {
        OkHttpUtils.getInstance().cancelTag(view);
    }
}
