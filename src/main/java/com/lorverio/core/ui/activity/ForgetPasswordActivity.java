/*
 * Resets a forgotten password in two stages: a valid mobile number requests a verification code,
 * then the code and a new password typed twice are posted to the server. The first code request
 * fades in the code field and then, through NextThread and mHandler, the remaining inputs one by
 * one. Each request also starts a 60-second countdown thread that lowers the shared count and
 * posts message 4, which relabels the code button and re-enables it at zero. Both buttons lead to
 * onViewClicked, which branches on the view id.
 */
package com.lorverio.core.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.utils.ToastUtils;

public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.forget_pwd_phone)
    EditText forgetPwdPhone;
    @BindView(R.id.forget_pwd_get_verify)
    Button forgetPwdGetVerify;
    @BindView(R.id.forget_pwd_verify)
    EditText forgetPwdVerify;
    @BindView(R.id.forget_pwd_new)
    EditText forgetPwdNew;
    @BindView(R.id.forget_pwd_new_again)
    EditText forgetPwdNewAgain;
    @BindView(R.id.forget_pwd_relogin)
    Button forgetPwdRelogin;

    /**
     * Milliseconds used both as the length of each fade and as the pause between reveals in
     * NextThread.
     */
    private int time = 500;
    /**
     * Each revealed view has its own fade, and fillAfter keeps the view opaque after its fade
     * ends.
     */
    private AlphaAnimation anim1;
    private AlphaAnimation anim2;
    private AlphaAnimation anim3;
    private AlphaAnimation anim4;
    /**
     * Seconds left on the code countdown; the countdown thread writes it and the handler reads it
     * for the button label.
     */
    private int count = 0;
    private static final int max = 60;
    private boolean isClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        initToolBar(toolbar, "忘记密码");
        init();
    }

    private void init() {

        anim1 = new AlphaAnimation(0, 1);
        anim1.setDuration(time);
        anim1.setFillAfter(true);
        anim2 = new AlphaAnimation(0, 1);
        anim2.setDuration(time);
        anim2.setFillAfter(true);
        anim3 = new AlphaAnimation(0, 1);
        anim3.setDuration(time);
        anim3.setFillAfter(true);
        anim4 = new AlphaAnimation(0, 1);
        anim4.setDuration(time);
        anim4.setFillAfter(true);
    }

    @OnClick({R.id.forget_pwd_get_verify, R.id.forget_pwd_relogin})
    public void onViewClicked(View view) {
        String phone = forgetPwdPhone.getText().toString().trim();

        switch (view.getId()) {
            case R.id.forget_pwd_get_verify:
                // The phone must be non-empty and match isMobileNO before a code is requested.
                if (phone.length() == 0) {
                    ToastUtils.showShort(getBaseContext(), R.string.phone_null);
                    return;
                }
                if (!isMobileNO(phone)) {
                    ToastUtils.showShort(getBaseContext(), "请输入正确的手机号码");
                    return;
                }
                if (!isClicked) {
                    isClicked = true;
                }

                // showLayout runs before the request is sent, so the countdown starts and the
                // button is disabled whatever the request's outcome; an error only adds a toast.
                showLayout();
                //获取验证码
                LorverioApi.getInstance().getUserValidateCode(phone, new LorverioCallback() {
                    @Override
                    public void onSuccess(Object result, String message) {

                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        ToastUtils.showShort(ForgetPasswordActivity.this, message);
                    }
                });

                break;

            case R.id.forget_pwd_relogin:
                String verify = forgetPwdVerify.getText().toString().trim();
                // The checks run in order and stop at the first failure: the code is present, the
                // new password is present, then both trimmed entries are equal.
                if (TextUtils.isEmpty(verify)) {
                    ToastUtils.showShort(getBaseContext(), R.string.verify_null);
                    return;
                }
                String pwd = forgetPwdNew.getText().toString().trim();
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showShort(getBaseContext(), R.string.newpwd_null);
                    return;
                }
                String pwdAgain = forgetPwdNewAgain.getText().toString().trim();
                if (!pwd.equals(pwdAgain)) {
                    ToastUtils.showShort(getBaseContext(), R.string.pwd_not_equal_n);
                    return;
                }

                // dimAmount 1.0 fully darkens what lies behind the dialog while the request runs;
                // each callback dismisses it.
                final ProgressDialog pd = new ProgressDialog(this);
                Window window = pd.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1.0f;
                lp.dimAmount = 1.0f;
                window.setAttributes(lp);
                pd.setMessage("密码正在修改，请稍候~");
                pd.show();
                LorverioApi.getInstance().postPwd(phone, verify, pwd, new LorverioCallback() {
                    @Override
                    public void onSuccess(Object result, String message) {
                        pd.dismiss();
                        ToastUtils.showShort(ForgetPasswordActivity.this, "修改成功");
                        finish();
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        pd.dismiss();
                        ToastUtils.showShort(ForgetPasswordActivity.this, message);
                    }
                });
                break;
        }
    }

    /**
     * Message codes: 1 to 3 reveal the new password field, its confirmation and the submit button
     * in that order, and 4 refreshes the countdown label.
     */
    private Handler mHandler = new UnLeakHandler(this, new HandlerMsg() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    forgetPwdNew.setVisibility(View.VISIBLE);
                    forgetPwdNew.startAnimation(anim2);
                    break;
                case 2:
                    forgetPwdNewAgain.setVisibility(View.VISIBLE);
                    forgetPwdNewAgain.startAnimation(anim3);
                    break;
                case 3:
                    forgetPwdRelogin.setVisibility(View.VISIBLE);
                    forgetPwdRelogin.startAnimation(anim4);
                    break;
                case 4:
                    // Example: count 42 shows "42s". At 0 the label, the green background and a
                    // click listener that calls onViewClicked are restored, undoing what
                    // showLayout disabled.
                    forgetPwdGetVerify.setText(count + "s");
                    if (count == 0) {
                        forgetPwdGetVerify.setText(R.string.get_verify);
                        forgetPwdGetVerify.setBackgroundResource(R.drawable.btn_round_rect_green);
                        forgetPwdGetVerify.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onViewClicked(v);
                            }
                        });
                    }
                    break;
            }
        }
    });

    private void showLayout() {

        // The staged reveal runs only while the code field is still GONE, that is on the first
        // request; later requests just restart the countdown.
        if (forgetPwdVerify.getVisibility() == View.GONE) {
            forgetPwdVerify.setVisibility(View.VISIBLE);
            forgetPwdVerify.startAnimation(anim1);
            new NextThread().start();
        }
        // The thread lowers count once a second and posts message 4 after each step, so the label
        // runs 59s, 58s and on down to 0 in about a minute.
        count = max;
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (count > 0) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    count--;
                    mHandler.sendEmptyMessage(4);
                }

            }
        }.start();
        //设置不可点击
        forgetPwdGetVerify.setText(count + "s");
        forgetPwdGetVerify.setBackgroundResource(R.drawable.btn_round_rect_gray);
        // Clearing the listener also detaches onViewClicked from this button; reaching 0 in
        // message 4 restores the label, background and listener.
        forgetPwdGetVerify.setOnClickListener(null);
    }

    /**
     * Sleeps time ms before each of messages 1, 2 and 3, so the three views appear about 500, 1000
     * and 1500 ms after the code field starts fading in; an interrupted sleep skips that step's
     * message.
     */
    private class NextThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                Thread.sleep(time);
                mHandler.sendEmptyMessage(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(time);
                mHandler.sendEmptyMessage(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            try {
                Thread.sleep(time);
                mHandler.sendEmptyMessage(3);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isMobileNO(String tel) {
        // matches needs the whole string to fit: exactly 11 digits, a 1 and then 3, 5 or 8.
        // Example: 13812345678 passes, while 12812345678 and 1381234567 fail.
        String regex = "[1][358]\\d{9}";
        return tel.matches(regex);
    }
}
