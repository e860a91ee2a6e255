/*
 * Turns the wallet page's requests into server calls and hands the parsed results to the view it
 * was built with. getMyPageInfo and getUserInfo send GET requests, take the data object with
 * JsonData and map it with Gson. getVip goes through the shared API singleton, and
 * onActivityResult reads the intent returned by the recharge screen. Results and errors reach the
 * user only through the view's methods.
 */
package com.lorverio.core.mvp.ui.mypage;

import android.app.Activity;
import android.content.Intent;

import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.mvp.model.MypageEntity;
import com.lorverio.core.mvp.model.UserInfoEntity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.utils.JsonData;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MyPagePresenter implements MyPageContract.Presenter{

    private MyPageContract.View view;

    public MyPagePresenter(MyPageContract.View view){
        this.view = view;
    }


    @Override
    public void getMyPageInfo(int page, int pageSize) {
        // A raw map holding the page and page_size as Integer values; the page sent is whatever
        // the activity holds at that moment.
        Map params = new HashMap<>();
        params.put("page",page);
        params.put("page_size",pageSize);
        OkHttpUtils.get()
                .url(URLS.url_head + "/bbact_wallet/get_wallet_info")
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport error becomes a toast of the exception message, and the
                        // view's list and paging state are left as they were.
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // Only the data object of the response is mapped; remains, details and pg
                        // are passed on as the entity holds them.
                        JsonData jsondata = JsonData.create(response).optJson("data");
                        MypageEntity entity = new Gson().fromJson(jsondata.toString(), MypageEntity.class);
                        String remains = entity.getRemains();
                        List<MypageEntity.DetailsBean> details = entity.getDetails();
                        MypageEntity.PgBean pg = entity.getPg();
                        view.setShellInfo(remains, details, pg,entity);
                    }
                });
    }

    @Override
    public void getUserInfo( String account_id) {
        OkHttpUtils.get()
                .url(URLS.url_head + "/account/detail")
                .tag(this)
                .addParams("account_id",account_id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        view.showmsg(e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        // The nickname and avatar sit under student.user. A parse failure or a
                        // missing level is caught and printed, and the view is then not updated.
                        try {
                            JsonData jsonData = JsonData.create(response).optJson("data");
                            UserInfoEntity userInfo = new Gson().fromJson(jsonData.toString(), UserInfoEntity.class);
                            String account_name = userInfo.getStudent().getUser().getNickname();
                            String avatar = userInfo.getStudent().getUser().getAvatar();
                            view.setUserInfo(account_name,avatar);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void getVip(String vip_code) {
        LorverioApi.getInstance().vipcode(vip_code, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String msg) {
                // Reads vip_id from the success payload and passes it to the view, then shows the
                // server message.
                String vip_id = JsonData.create(data).optString("vip_id");
                view.setVipId(vip_id);
                view.showmsg(msg);
            }

            @Override
            public void onError(int code, String msg) {
                view.showmsg(msg);

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //RESULT_OK = -1;  请求成功执行并有结果返回时
        if(resultCode==Activity.RESULT_OK){
            //得到RechargeActivity传过来的数据
            String key = data.getExtras().getString("key");
            // The outcome depends only on RESULT_OK and the key extra. "success" calls paySuccess,
            // any other non-empty value calls payFailed, and a missing or empty key does nothing.
            // RechargeActivity returns RESULT_OK for both outcomes, so the key is what tells them
            // apart.
            if(key!=null && key.length()>0){
                if(key.equals("success")){
                    view.paySuccess();
                }else {
                    view.payFailed();
                }
            }
        }

    }
}
