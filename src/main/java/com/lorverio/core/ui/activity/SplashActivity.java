/*
 * Splash screen that routes the user on launch and, for a logged-in user, shows an ad image with a
 * three-second skip countdown before logging in again with the stored name and password. onCreate
 * binds the views, then initView picks the route from saved preferences while getAd loads the ad
 * alongside it. A Timer on a background thread posts ticks to mHandler, which updates the
 * countdown views on the main thread. When the count reaches zero or the skip area is tapped,
 * closeTimer stops the timer and sends message 3, which leads to message 0 and login. The login
 * response decides whether MainActivity or LoginActivity opens next.
 */
package com.lorverio.core.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.system.AdList;
import com.lorverio.core.model.user.User;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.Json;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.DeviceUtils;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.RoundProgressBar;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

/**
 * 开屏页
 */

public class SplashActivity extends BaseActivity {
    @BindView(R.id.img_ad)
    ImageView imgAd;
    @BindView(R.id.progress)
    RoundProgressBar roundProgressBar;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rlayout_next)
    RelativeLayout rlayoutNext;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.img_loading)
    ImageView imgLoading;
    @BindView(R.id.layout_auto_login)
    LinearLayout layoutAutoLogin;

    /**
     * Drives timerTask once per second; created in initView and cancelled by closeTimer or
     * onDestroy.
     */
    private Timer timer;
    /**
     * Seconds left in the countdown; timerTask posts the value and then decrements it, so the
     * ticks carry 3, 2, 1, 0, and closeTimer resets it to 3.
     */
    private int all_time = 3;
    /**
     * Tick counter for both progress bars; each tick shows the current value and then increments
     * it, giving 0, 1, 2, 3 over the four ticks.
     */
    private int progress = 0;
    /**
     * Stored credentials read in initView and handed to login when the countdown ends.
     */
    String name = "";
    String pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Binding comes after setContentView so the finder can locate the layout's views before
        // the handler updates them.
        ButterKnife.bind(this);
        initView();
        getAd();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    private void initView() {
        // A missing first_install flag opens WelcomeActivity, a saved logged-in flag starts the
        // countdown that ends in an automatic login, and anything else opens LoginActivity; both
        // redirect branches finish this screen at once.
        boolean first_install = PreferencesUtils.getInstance(SplashActivity.this).getBoolean("first_install", false);
        boolean isLoging = PreferencesUtils.getInstance(SplashActivity.this).getBoolean(Constant.ISLOGING, false);
        name = PreferencesUtils.getInstance(this.getApplication()).getString(Constant.PREF_NAME, "");
        pwd = PreferencesUtils.getInstance(this.getApplication()).getString(Constant.PREF_PWD, "");
        if (!first_install) {
            openActivity(WelcomeActivity.class);
            finish();
        } else if (isLoging) {
            if (timer != null) {
                timer.cancel();
            } else {
                timer = new Timer();
            }
            // Runs at once and then every 1000 ms, so the countdown ticks at 0, 1, 2 and 3
            // seconds.
            timer.schedule(timerTask, 0, 1000);
        } else {
            openActivity(LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving during the countdown stops it, so no login runs after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
        // Drops ticks and login messages still queued on the main thread.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void getAd() {
        // Requests ads with argument 1; when the list holds at least one ad, the first ad's
        // picture is loaded at the LARGER size into imgAd, while an empty list or an error leaves
        // the image view as laid out.
        LorverioApi.getAd(1, new LorverioCallback<AdList>() {
            @Override
            public void onSuccess(AdList adList, String errorMessage) {
                if (adList.getAds().size() > 0) {
                    Picasso.with(SplashActivity.this).load(Upyun.getPicRealUri(adList.getAds().get(0).getPic_urls(), Upyun.PicSizeType.LARGER)).into(imgAd);
                }
            }

            @Override
            public void onError(int code, String errorMessage) {

            }

        });
    }

    /**
     * Created on the main thread along with the activity, so its messages run there and may update
     * views; what 1 is a countdown tick, and what 3, sent by closeTimer, forwards to what 0, which
     * starts login.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Disabling the skip area first keeps a tap during the login request from running
                // closeTimer again and starting a second login.
                rlayoutNext.setEnabled(false);
                login(name, pwd);
            } else if (msg.what == 1) {
                int tempTime = msg.arg1;
                // Post-increment: the bars show the old value, e.g. 0 on the first tick while
                // progress becomes 1.
                int setProgress = progress++;
                tvNext.setText("跳过" + tempTime);
                progressBar.setProgress(setProgress);
                roundProgressBar.setProgress(setProgress);
                // The last tick carries 0 because timerTask posted all_time before decrementing
                // it.
                if (tempTime == 0) {
                    closeTimer();
                }
            } else if (msg.what == 3) {
                mHandler.sendEmptyMessage(0);
            }

        }
    };

    private void login(String name, String pwd) {
        // Device fields sent with the login; spaces are stripped from the model name, so "AB 12"
        // becomes "AB12".
        String version = String.valueOf(DeviceUtils.getVersionCode());

        String os_version = Build.VERSION.RELEASE;
        String phone_model = Build.MODEL;
        phone_model = phone_model.replace(" ", "");

        // This request only logs the number of accounts on success; the next screen depends only
        // on the OkHttp request below.
        LorverioApi.getInstance().postUserLogin(name, pwd, version, "android", os_version, phone_model, new LorverioCallback<User>() {
            @Override
            public void onSuccess(User user, String errorMessage) {
                Log.e("cx", user.getAccounts().size() + "");
            }

            @Override
            public void onError(int code, String errorMessage) {

            }
        });
        // The same credentials and device fields are posted to the login endpoint under
        // URLS.url_head, and the tag ties the request to this activity.
        Map<String, String> params = new HashMap<>();
        params.put("username", name);
        params.put("password", pwd);
        params.put("app_version", version);
        params.put("device_type", "android");
        params.put("os_version", os_version);
        params.put("phone_model", phone_model);
        OkHttpUtils
                .post()
                .url(URLS.url_head + "/user/login")
                .tag(this)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure sends the user to the manual login screen.
                        openActivity(LoginActivity.class);
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        Json json = JsonAnalysis.getJson(response);
                        Log.e("cx", response);
                        // Code 0 means success: the credentials are saved again, the data part is
                        // parsed into a User held by UserManager, and MainActivity opens; any
                        // other code shows the server message and falls back to LoginActivity.
                        if (json.getCode() == 0) {
                            PreferencesUtils.getInstance(SplashActivity.this.getApplication()).putString(Constant.PREF_NAME, name);
                            PreferencesUtils.getInstance(SplashActivity.this.getApplication()).putString(Constant.PREF_PWD, pwd);
                            User user = new Gson().fromJson(json.getData().toString(), User.class);
                            UserManager.getInstance().setUser(user);
                            openActivity(MainActivity.class);
                            finish();
                        } else {
                            ToastUtils.showShort(SplashActivity.this, json.getMessage());
                            openActivity(LoginActivity.class);
                            finish();
                        }

                    }
                });


    }

    /**
     * Runs on the Timer's own thread, so it only posts a what 1 message carrying the current
     * all_time and never touches views itself.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = all_time--;
            mHandler.sendMessage(message);
        }
    };

    /**
     * Shared by the natural end of the countdown and the skip tap: it stops further ticks, drops
     * the task reference, resets all_time to 3 and queues message 3 so login runs on the main
     * thread.
     */
    private void closeTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask = null;
        }
        all_time = 3;
        mHandler.sendEmptyMessage(3);
    }


    /**
     * A tap on the skip area ends the countdown early and goes straight to login.
     */
    @OnClick(R.id.rlayout_next)
    public void onViewClicked() {
        closeTimer();
    }
}
