/*
 * Shows the splash screen. initView adds a WelcomeFragment to the container, reveals a skip label
 * that opens LoginActivity and closes this screen, and stores first_install as true. onCreate
 * calls initView directly. initPermisson is the alternative route: it asks for six runtime
 * permissions on Android 6.0 and later and reaches initView either at once or from
 * onRequestPermissionsResult.
 */
package com.lorverio.core.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.fragment.WelcomeFragment;
import com.lorverio.core.utils.PreferencesUtils;

public class WelcomeActivity extends BaseActivity {
    /**
     * Tags the permission request so onRequestPermissionsResult can tell its answer from others,
     * which it hands to super.
     */
    private static final int PERMISSIONS_REQUEST = 1; // 请求码
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.jump_tv)
    TextView jumpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        initView();
    }

    private void initPermisson() {
        // 兼容android6.0所有权限问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only CALL_PHONE is checked; when it is already granted, none of the six is
            // requested, even if the others are missing.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{
                        Manifest.permission.CALL_PHONE,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_CONTACTS,
                        Manifest.permission.CAMERA,
                }, PERMISSIONS_REQUEST);
            } else {
                initView();
            }
        } else {
            initView();
        }
    }

    /**
     * 在这里处理授予权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (requestCode == PERMISSIONS_REQUEST) {
            // 给了权限
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initView();
                // 不给权限
            } else {
                // 退出应用
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void initView() {
        WelcomeFragment fragment = new WelcomeFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        jumpView.setVisibility(View.VISIBLE);
        jumpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), LoginActivity.class);
                startActivity(intent);
                // Finishing keeps this screen out of the back stack, so Back from login does not
                // return here.
                finish();
            }
        });
        PreferencesUtils.getInstance(this).putBoolean("first_install", true);
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
