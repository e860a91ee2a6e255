package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Edits a relative account's salutation and enabled state, then returns RESULT_OK after the server
 * accepts it.
 */
public class RelativeEditUserActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_split)
    View titleSplit;
    @BindView(R.id.relative_edit_edit)
    EditText relativeEditEdit;
    @BindView(R.id.relative_call)
    RelativeLayout relativeCall;
    @BindView(R.id.relative_edit_text)
    TextView relativeEditText;
    @BindView(R.id.relative_phone)
    RelativeLayout relativePhone;
    @BindView(R.id.slip_btn)
    ToggleButton slipBtn;
    @BindView(R.id.login_permissions)
    RelativeLayout loginPermissions;
    private String salutation;
    private int status;
    private String phone;
    // 0-启用 1-禁用，-1 表示未修改
    private int is_disabled = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_relative);
        ButterKnife.bind(this);
        initToolBar(toolbar,"编辑亲友账号");
        toolbar.setOnMenuItemClickListener(this);
        initView();
    }

    private void initView() {
        //1. 拿到传递进来的数据
        Intent intent = getIntent();
        if (intent != null) {
            salutation = intent.getStringExtra("salutation");
            phone = intent.getStringExtra("phone_number");
            // status defaults to 0 (enabled) when the extra is absent.
            status = intent.getExtras().getInt("status", 0);
        }
        //2. 显示在界面
        relativeEditText.setText(phone);
        relativeEditEdit.setText(salutation);
        // The listener is set before setChecked, so a status change fires it. The toggle starts
        // unchecked, so status 0 sets is_disabled to 0, while status 1 changes nothing and leaves
        // it at -1.
        slipBtn.setOnCheckedChangeListener(this);

        //  0-启用 1-禁用
        switch (status) {
            case 0:
                slipBtn.setChecked(true);
                break;
            case 1:
                slipBtn.setChecked(false);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        //加载menu 到Toolbar
        getMenuInflater().inflate(R.menu.menu_sure,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        /**
         * 调用更新亲友接口 --需要更新的内容:称呼 和状态
         */
        //备注不能为空
        String trim = relativeEditEdit.getText().toString().trim();
        // A blank salutation after trimming only shows a toast, and no request is sent.
        if (TextUtils.isEmpty(trim)){
            ToastUtils.showShort(RelativeEditUserActivity.this, R.string.relative_call_not_null);
        }else {
            // account_id falls back to 0 when the extra is missing.
            int accountId = getIntent().getExtras().getInt("account_id");
            String salutation = relativeEditEdit.getText().toString().trim();

            //1. 封装请求参数
            Map<String, Object> param = new HashMap<>();
            param.put("account_id", accountId);
            param.put("salutation", salutation);
            // -1 is sent when the toggle was never changed.
            param.put("is_disabled", is_disabled);

            OkHttpUtils
                    .post()
                    .url(URLS.url_head+URLS.accountupdaterelative)
                    .params(param)
                    .tag(this)
                    .build()
                    .execute(new StringGsonCallback() {
                        @Override
                        public void onError(Call call, Exception e) {
                            Toast.makeText(RelativeEditUserActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        @Override
                        public void onResponse(String response) {
                            // 更新成功
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }

        // The click is always consumed, whether or not a request went out.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            is_disabled = 0;//  0-启用 1-禁用
        } else {
            is_disabled = 1;
        }
    }
}
