/*
 * Runs the login screen. A tap on the button checks the trimmed fields and calls login(), which
 * posts the credentials. On success it stores them in preferences, saves the parsed User in
 * UserManager, and then either opens MainActivity or shows a role dialog. Choosing a role calls
 * setSessionAccount before doing the same. getData runs once from onCreate and ends in
 * initGesture. A recognised gesture there sets a persisted debug flag, and initDebugLayout then
 * shows a radio group that writes the chosen server state back to preferences.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.User;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.model.Json;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.ui.adapter.RoleSelectAdapter;
import com.lorverio.core.utils.DeviceUtils;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.StateUtils;
import com.lorverio.core.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.username)
    AutoCompleteTextView username;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.textview_register)
    TextView textviewRegister;
    @BindView(R.id.textview_forget)
    TextView textviewForget;
    @BindView(R.id.layout_debug)
    RelativeLayout mLayoutDebug;
    @BindView(R.id.layout_login_main)
    RelativeLayout mLayoutMain;
    @BindView(R.id.layout_login)
    RelativeLayout mLayoutLogin;
    @BindView(R.id.radiogroup)
    RadioGroup mRadiogroup;
    @BindView(R.id.login_layout)
    LinearLayout loginLayout;
    @BindView(R.id.login_version)
    TextView loginVersion;
    @BindView(R.id.radiobutton_dev)
    RadioButton radiobuttonDev;
    @BindView(R.id.radiobutton_test)
    RadioButton radiobuttonTest;
    @BindView(R.id.radiobutton_stage)
    RadioButton radiobuttonStage;
    @BindView(R.id.radiobutton_prod)
    RadioButton radiobuttonProd;
    @BindView(R.id.gestures_overlay)
    GestureOverlayView gesturesOverlay;

    private boolean isAutoLogin = false;
    private Timer timer;
    private boolean isSwitch;
    String name = "";
    String pwd = "";
    private int all_time = 3;
    private int progress = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        getData();
    }

    /**
     * Runs from onCreate after ButterKnife.bind, so the password field already exists when a
     * "newpwd" extra clears it. That extra also deletes the saved password.
     */
    private void getData() {
        if (getIntent() != null) {
            if (getIntent().getStringExtra("newpwd") != null) {
                isAutoLogin = false;
                password.setText("");
                PreferencesUtils.getInstance(getApplication()).removeKey(Constant.PREF_PWD);
            }
            isSwitch = getIntent().getBooleanExtra("switch", false);
        }

        // An empty string is stored when nothing was saved under either key.
        name = PreferencesUtils.getInstance(getApplication()).getString(Constant.PREF_NAME, "");
        pwd = PreferencesUtils.getInstance(getApplication()).getString(Constant.PREF_PWD, "");
        initGesture();
    }


    /**
     * Sends two requests with the same fields: one through LorverioApi, whose success only logs
     * the account count, and a raw OkHttp post whose response alone saves credentials and
     * navigates.
     */
    private void login(String username, String password) {
        //获取版本
        String app_version = String.valueOf(DeviceUtils.getVersionCode());
        String os_version = android.os.Build.VERSION.RELEASE;
        // Spaces are removed from the model name, so "Pixel 7" is sent as "Pixel7".
        String phone_model = android.os.Build.MODEL.replace(" ", "");

        LorverioApi.getInstance().postUserLogin(username, password, app_version, "android", os_version,
                phone_model, new LorverioCallback<User>() {
                    @Override
                    public void onSuccess(User user, String message) {

                        Log.e("cx", "" + user.getAccounts().size());
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {

                    }
                });

        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("app_version", app_version);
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
                        showToast(getResources().getString(R.string.error_net));
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.e("cx", s);
                        Json json = JsonAnalysis.getJson(s);
                        // A code of 0 means success; any other code shows the server message and
                        // stores ISLOGING as false.
                        if (json.getCode() == 0) {
                            // Saves the text the two fields hold when the response arrives, not
                            // the arguments passed to login().
                            PreferencesUtils.getInstance(getApplication()).putString(Constant.PREF_NAME, LoginActivity.this.username.getText().toString().trim());
                            PreferencesUtils.getInstance(getApplication()).putString(Constant.PREF_PWD, LoginActivity.this.password.getText().toString().trim());
                            PreferencesUtils.getInstance(getApplication()).putBoolean(Constant.ISLOGING, true);
                            User userInfo = new Gson().fromJson(json.getData().toString(), User.class);
                            UserManager.getInstance().setUser(userInfo);
                            // With no current account, the user must pick one first; the push ID
                            // is posted and MainActivity opened only after setSessionAccount
                            // succeeds.
                            if (UserManager.getInstance().getCurrentAccount() == null) {
                                showRoleSelectDialog();
                            } else {
                                postJPush();
                                openActivity(MainActivity.class);
                                finish();

                            }
                        } else {
                            ToastUtils.showShort(LoginActivity.this, json.getMessage());
                            PreferencesUtils.getInstance(getApplication()).putBoolean(Constant.ISLOGING, false);
                        }
                    }
                });
    }


    /**
     * Sends the device's JPush registration ID to the server; both callbacks are empty, so the
     * outcome does not affect navigation.
     */
    private void postJPush() {
        String regId = JPushInterface.getRegistrationID(getBaseContext());
        LorverioApi.getInstance().postAccounSetJpushId(regId, new LorverioCallback() {
            @Override
            public void onSuccess(Object o, String message) {
            }

            @Override
            public void onError(int errCode, String errMsg) {

            }
        });
    }


    @OnClick({R.id.btn, R.id.textview_register, R.id.textview_forget})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn:
                String name = username.getText().toString().trim();
                String pwd = password.getText().toString().trim();
                // Fields are trimmed first, so input made only of spaces counts as empty. The
                // username is checked before the password, and only one error is shown at a time.
                if (name.isEmpty()) {
                    username.setError(getString(R.string.phone_null));
                } else if (pwd.isEmpty()) {
                    password.setError(getString(R.string.password_null));
                } else {
                    login(name, pwd);
                }

                break;
            case R.id.textview_register:
                // Registration runs as a web page in BaseWebViewActivity, with the URL and title
                // passed as extras.
                String url = URLS.url_head + "/page/register";
                Intent webView = new Intent(getBaseContext(), BaseWebViewActivity.class);
                webView.putExtra(Constant.KEY_URL, url);
                webView.putExtra(Constant.KEY_TITLE, getResources().getString(R.string.register));
                startActivity(webView);
                break;
            case R.id.textview_forget:
                openActivity(ForgetPasswordActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests from both HTTP paths, so their callbacks do not toast or
        // navigate after the activity is destroyed.
        LorverioApi.getInstance().cancelHttp();
        OkHttpUtils.getInstance().cancelTag(this);

    }


    @Override
    protected boolean isFullScreen() {
        return true;
    }


    private void initGesture() {
        // Runs first so the debug panel shows at once if an earlier gesture already set
        // PREF_DEBUG.
        initDebugLayout();//初始化debug控件
        final GestureLibrary gestureLibrary = GestureLibraries.fromRawResource(getBaseContext(), R.raw.gestures);
        gestureLibrary.load();

        GestureOverlayView gestureOverlayView = (GestureOverlayView) findViewById(R.id.gestures_overlay);
        gestureOverlayView.setGestureStrokeType(GestureOverlayView.GESTURE_STROKE_TYPE_MULTIPLE);//多笔画手势
        // A transparent colour means the user's strokes are recognised but never drawn on screen.
        gestureOverlayView.setGestureColor(Color.TRANSPARENT);//绘制颜色
        gestureOverlayView.setGestureStrokeWidth(6);//笔画的宽度
        gestureOverlayView.addOnGesturePerformedListener((gestureOverlay, gesture) -> {
            ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);//识别器
            // recognize returns predictions best match first, so only the top one is tested. A
            // score above 1.0 turns on debug mode permanently and shows the panel right away
            // through initDebugLayout.
            if (predictions.size() > 0) {
                Prediction prediction = predictions.get(0);
                if (prediction.score > 1.0)//相似度大于1.0
                {
                    Toast.makeText(LoginActivity.this, prediction.name, Toast.LENGTH_SHORT).show();
                    PreferencesUtils.getInstance(getApplication()).putBoolean(Constant.PREF_DEBUG, true);
                    initDebugLayout();
                }
            }
        });
    }

    /**
     * Does nothing until PREF_DEBUG is true. It then shows the panel and checks the radio button
     * for the stored state.
     */
    private void initDebugLayout() {
        if (PreferencesUtils.getInstance(getApplication()).getBoolean(Constant.PREF_DEBUG, false)) {
            //显示状态 选择
            mLayoutDebug.setVisibility(View.VISIBLE);
            int selectId = R.id.radiobutton_dev;
            // Stored states map 1 to test, 2 to stage and 3 to prod; any other value keeps dev
            // checked. With no stored value the default is 3, so prod is checked.
            int local_State = PreferencesUtils.getInstance(getBaseContext()).getInt(Constant.PREF_STATE, 3);
            switch (local_State) {
                case 1:
                    selectId = R.id.radiobutton_test;
                    break;
                case 2:
                    selectId = R.id.radiobutton_stage;
                    break;
                case 3:
                    selectId = R.id.radiobutton_prod;
                    break;
            }
            mRadiogroup.check(selectId);
            // The listener is attached after check(), so on the first call restoring the saved
            // choice does not run StateUtils.readServerData again.
            mRadiogroup.setOnCheckedChangeListener(mListener);
        }
    }

    /**
     * Reverses the mapping in initDebugLayout: test gives 1, stage 2, prod 3, and dev or any other
     * id gives 0. The number goes to StateUtils.readServerData and is then stored as PREF_STATE.
     */
    private RadioGroup.OnCheckedChangeListener mListener = (radioGroup, checkId) -> {
        int radioButton = 0;
        switch (checkId) {
            case R.id.radiobutton_test:
                radioButton = 1;
                break;
            case R.id.radiobutton_stage:
                radioButton = 2;
                break;
            case R.id.radiobutton_prod:
                radioButton = 3;
                break;
        }
        StateUtils.readServerData(radioButton, getApplicationContext());
        PreferencesUtils.getInstance(getBaseContext()).putInt(Constant.PREF_STATE, radioButton);
    };

    /**
     * Lists the accounts of the user just stored in UserManager. The list position is what
     * RoleItemClickListener uses to pick the same account back out.
     */
    private void showRoleSelectDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_selecte_role, null);
        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setOnItemClickListener(new RoleItemClickListener(dialog));
        listView.setDivider(getResources().getDrawable(R.color.divider));
        listView.setDividerHeight(1);
        listView.setAdapter(new RoleSelectAdapter(getBaseContext(), UserManager.getInstance().getUser().getAccounts(), R.layout.item_role_select));
        dialog.setContentView(contentView);
        dialog.show();

        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is set after show() to 80% of the display width, for example 1080 px wide gives
        // 864 px.
        params.width = (int) (display.getWidth() * 0.8f);
        dialog.getWindow().setAttributes(params);
    }

    private class RoleItemClickListener implements AdapterView.OnItemClickListener {

        private Dialog dialog;

        RoleItemClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Indexes the same accounts list that was given to RoleSelectAdapter. The dialog
            // closes as soon as the request is sent, before its result is known.
            Account account = UserManager.getInstance().getUser().getAccounts().get(position);
            setSessionAccount(account);
            dialog.dismiss();
        }
    }

    private void setSessionAccount(Account account) {
        LorverioApi.getInstance().getUserSetSessionAccount(account.getAccount_id(), new LorverioCallback() {
            @Override
            public void onSuccess(Object o, String message) {
                // The chosen account becomes current locally only once the server has accepted it.
                // On error a toast shows the message and the activity stays open.
                UserManager.getInstance().getUser().setCurrent_account(account);
                postJPush();
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                ToastUtils.showShort(LoginActivity.this, errMsg);
            }
        });
    }


}
