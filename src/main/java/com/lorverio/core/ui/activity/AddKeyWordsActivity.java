/*
 * Screen for entering one keyword of at most eight characters and posting it to the server. Each
 * edit passes through afterTextChanged, which truncates the text and updates the count label. The
 * save menu item then validates the trimmed text and calls LorverioApi, closing the screen on
 * success or showing the returned message on error. assignViews must run after setContentView,
 * because it looks up the views that the listeners attach to.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.utils.Utils;

public class AddKeyWordsActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, TextWatcher {

    private Toolbar mToolbar;
    private MenuItem menuItem;
    private TextView mTvLimitNum;
    private EditText mEditKwords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_key_words);
        assignViews();
    }

    private void assignViews() {
        mEditKwords = (EditText) findViewById(R.id.edit_kwords);
        mTvLimitNum = (TextView) findViewById(R.id.tv_limit_num);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        // The activity itself is the watcher, so every edit reaches afterTextChanged.
        mEditKwords.addTextChangedListener(this);
        initToolBar(mToolbar, getString(R.string.add_keyword));
        mToolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            String keyword = mEditKwords.getText().toString().trim();
            // The checks run in this order: Utils.getIsNormalData must return a non-empty result,
            // then the trimmed keyword must be non-empty. Each failure shows its own toast and
            // sends no request.
            if (!Utils.getIsNormalData(keyword).equals("")) {
                if (!TextUtils.isEmpty(keyword)) {
                    LorverioApi.getInstance().postKeywordCreate(keyword, new LorverioCallback() {
                        @Override
                        public void onSuccess(Object object, String message) {
                            AddKeyWordsActivity.this.finish();
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            showToast(message);
                        }
                    });
                } else {
                    ToastUtils.showShort(this, "请输入关键词");
                }
            } else {
                ToastUtils.showShort(this, "关键词类型为汉字");
            }
        }
        // Returns true for every item, so the click counts as handled even when it was not the
        // save item.
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Example: pasting ten characters keeps the first eight, moves the cursor to the end and
        // shows 8/8. setText calls this method again with eight characters, so the truncation
        // branch is skipped and the recursion stops there.
        if (content.length() > 8) {
            content = content.substring(0, 8);
            mEditKwords.setText(content);
            mEditKwords.setSelection(content.length());
        }
        mTvLimitNum.setText(content.length() + "/" + 8);
    }

}
