/*
 * Settings screen that shows the app version, the size of the cached picture folder and a push
 * toggle, and sends each entry to another screen or to a confirmation dialog. onClick opens a
 * dialog tagged with one of three ids, and onDialogSureClick uses that id to log out, clear the
 * caches or open the dialer. Logout waits for the server before it clears local user data, unbinds
 * the push id and restarts at the login screen. The toggle starts or stops JPush and stores its
 * state under the "voice" preference.
 */
package com.lorverio.core.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.base.BaseApplication;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.SystemManager;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.utils.FileUtils;
import com.lorverio.core.utils.MainDeviceUtils;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.library.common.AppManager;
import com.lorverio.library.common.L;

import java.io.File;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    /**
     * These ids go to showDialog and come back in onDialogSureClick to tell the confirmations
     * apart, so they must stay distinct.
     */
    private int dialog_id_logout = 1;
    private int dialog_id_cache = 2;
    private int dialog_id_hotline = 3;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.layout_change_pwd)
    TextView layoutChangePwd;
    @BindView(R.id.layout_voice_noti)
    RelativeLayout layoutVoiceNoti;
    @BindView(R.id.slip_btn_voice)
    ToggleButton slipBtnVoice;
    @BindView(R.id.layout_local_cache)
    RelativeLayout layoutLocalCache;
    @BindView(R.id.textview_cachesize)
    TextView textviewCachesize;
    @BindView(R.id.textview_clear)
    TextView textviewClear;
    @BindView(R.id.layout_feed_back)
    TextView layoutFeedBack;
    @BindView(R.id.layout_about)
    TextView layoutAbout;
    @BindView(R.id.layout_update)
    TextView layoutUpdate;
    @BindView(R.id.logout)
    Button logout;
    @BindView(R.id.layout_hotline)
    RelativeLayout layoutHotline;

    /**
     * Picture cache folder, set by getImageCache and used only for the size label.
     */
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getResources().getString(R.string.setting));
        // Debug builds show the numeric version code in the About text, and other builds show the
        // version name.
        if (L.Debug) {
            int versionCode = MainDeviceUtils.getVersionCode();
            String content = String.format(getString(R.string.about_bby), String.valueOf(versionCode));
            layoutAbout.setText(content);
        } else {
            String versionName = MainDeviceUtils.getVersionName();
            String content = String.format(getString(R.string.about_bby), versionName);
            layoutAbout.setText(content);
        }
        //开启/关闭声音开关的图片
        boolean status = PreferencesUtils.getInstance(this).getBoolean("voice", true);
        // The stored value is applied before the listener is attached, so opening the screen
        // neither resumes nor stops push and shows no toast.
        slipBtnVoice.setChecked(status);
        slipBtnVoice.setOnCheckedChangeListener(this);
        getImageCache();

    }

    /**
     * Recomputes the size label; it runs at start and again after deleteCache removes files.
     */
    private void getImageCache() {
        path = Environment.getExternalStorageDirectory().getAbsolutePath().toString() + "/LorverioImage/";
        String bytes = FileUtils.getAutoFileOrFilesSize(path);
        textviewClear.setText("清除（" + bytes + "）");


    }


    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @OnClick({2131624378, 2131624380, 2131624383, 2131624381, 2131624385, 2131624386, 2131624387, 2131624388,
            2131624389})
    public void onClick(View v) {
        switch (v.getId()) {
            //修改密码
            case R.id.layout_change_pwd:
                openActivity(SettingPwdActivity.class);
                break;
            //清除缓存图片
            case R.id.layout_local_cache:
                // Confirming the dialog deletes the cached pictures and clears the app cache directory
                // in onDialogSureClick.
                showDialog(SettingActivity.this, getResources().getString(R.string.alert_cache_msg), "", "", dialog_id_cache);
                break;
            //反馈
            case R.id.layout_feed_back:
                openActivity(SettingFeedbackActivity.class);
                break;
            case R.id.layout_about:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, URLS.url_head + "/page/about");
                bundle.putString(Constant.KEY_TITLE, getResources().getString(R.string.about_lorverio));
                openActivity(BaseWebViewActivity.class, bundle);
                break;
            case R.id.layout_update:
                SystemManager.getInstance().update(this);
                break;
            case R.id.layout_hotline:
                showDialog(this, getString(R.string.sure_call_phone), "", "", dialog_id_hotline);
                break;
            case R.id.logout:
                showDialog(this, "退出当前账号", "", "", dialog_id_logout);
                break;
        }

    }

    /**
     * 清除存在sd卡上的缓存图片
     */
    private void deleteCache() {
        String sdCardDir;
        // Deletes nothing unless external storage is mounted and the folder exists.
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            sdCardDir = Environment.getExternalStorageDirectory() + "/LorverioImage/";
            File root = new File(sdCardDir);
            if (root.exists() && root.isDirectory()) {
                File[] files = root.listFiles();
                // With no entries, or a null result from listFiles, the method returns without
                // refreshing the label.
                if (files == null || files.length == 0) {
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    // Only direct entries are removed; File.delete fails on a non-empty
                    // subdirectory and its result is not checked.
                    files[i].delete(); // 删除所有文件
                }
                getImageCache();

            }
        }
    }

    public void jumpToLogin() {
        // Finishes every activity that AppManager tracks and starts login in a new task, so back
        // cannot return to the logged-in screens.
        AppManager.getAppManager().finishAllActivity();
        Intent intent = new Intent(getBaseContext(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDialogSureClick(int dialog_id) {
        super.onDialogSureClick(dialog_id);
        if (dialog_id == dialog_id_logout) {
            // Local data is cleared only after the server confirms. On error the user stays logged
            // in and sees a generic network toast.
            LorverioApi.getInstance().getUserLogout(new LorverioCallback() {
                @Override
                public void onSuccess(Object data, String message) {
                    showToast(message);
                    PreferencesUtils.getInstance(SettingActivity.this).putString("new_avatar", "");
                    UserManager.getInstance().clearUser();
                    SystemManager.getInstance().systemLogout();
                    // Sent before jumpToLogin finishes the activities; its result is ignored.
                    postUnJPush();
                    jumpToLogin();
                }

                @Override
                public void onError(int error, String reason) {
                    showToast(getResources().getString(R.string.net_error));
                }
            });

        } else if (dialog_id == dialog_id_cache) {
            deleteCache();
            // Clears the external picture folder and the app cache directory; the success toast
            // shows whatever either delete returns.
            com.lorverio.library.utils.FileUtils.deleteFile(new File(com.lorverio.library.utils.FileUtils.getCachDir(SettingActivity.this)));
            showToast(getResources().getString(R.string.delete_cache_success));
        } else if (dialog_id == dialog_id_hotline) {
            try {
                // ACTION_DIAL only opens the dialer with the number filled in; if no app can
                // handle it, the exception is caught and nothing happens.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "5550100"));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }

    }

    /**
     * Checking resumes push and unchecking stops it. Either way the new state is saved under
     * "voice", which onCreate reads back with true as the default.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {

            //激活推送
            JPushInterface.resumePush(BaseApplication.context());
            showToast(getString(R.string.open_notify));
        } else {
            //关闭推送
            JPushInterface.stopPush(BaseApplication.context());
            showToast(getString(R.string.close_notify));
        }
        //修改配置文件中的状态数据
        PreferencesUtils.getInstance(this).putBoolean("voice", isChecked);
    }

    /*
    * 解除推送的绑定了
    * */
    private void postUnJPush() {
        // Removes the device's current push registration id from the account; both outcomes are
        // ignored.
        String regID = JPushInterface.getRegistrationID(getBaseContext());
        LorverioApi.getInstance().postAccounUnSetJpushId(regID, new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {

            }

            @Override
            public void onError(int error, String reason) {

            }
        });
    }


}
