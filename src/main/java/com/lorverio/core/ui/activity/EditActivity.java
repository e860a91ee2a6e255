/*
 * Single-field text editor screen that returns the entered text to its caller. Extras supply the
 * title, the initial text, the maximum length and three flags. onCreate reads them before building
 * the view, since initView depends on them. Saving from the toolbar menu trims the text and then
 * either shows a toast or sets RESULT_OK with the text under "msg" and finishes.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.LimitEditTextView;

public class EditActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.feedback_edittext)
    LimitEditTextView mLimitEditText;
    private String hint = "";
    /**
     * Maximum length for the edit box; it stays 0 when the "key_count" extra is absent.
     */
    private int count;
    private String title;
    private String action;
    /**
     * When set, blank input is rejected with the matching toast instead of the generic one. The
     * flags are checked in declaration order, so salutation wins over the group card name and
     * group name messages.
     */
    private Boolean salutationIsNull = false;
    private Boolean groupcardnameIsNull = false;
    private Boolean groupnameIsNull = false;
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);
        getIntentData();
        initView();
        //right button
        mToolbar.setOnMenuItemClickListener(this);
    }

    private void getIntentData() {
        type = getStringFromBundle("key");
        Bundle bundle = getIntent().getExtras();
        // Each value is read only if its key is present, so missing extras leave the field
        // defaults above.
        if (null != bundle) {
            if (bundle.containsKey(Constant.KEY_TITLE)) {
                title = bundle.getString(Constant.KEY_TITLE);
            }
            if (bundle.containsKey("key_hint")) {
                hint = bundle.getString("key_hint");
            }
            if (bundle.containsKey("key_count")) {
                count = bundle.getInt("key_count");
            }
            if (bundle.containsKey("key_salutationisnull")) {
                salutationIsNull = bundle.getBoolean("key_salutationisnull");
            }
            if (bundle.containsKey("key_groupcardnameisnull")) {
                groupcardnameIsNull = bundle.getBoolean("key_groupcardnameisnull");
            }
            if (bundle.containsKey("key_groupnameisnull")) {
                groupnameIsNull = bundle.getBoolean("key_groupnameisnull");
            }
        }
    }

    private void initView() {
        mLimitEditText.setMaxCount(count);
        mLimitEditText.setText(hint);
        int length = hint.length();
        // Puts the cursor after the prefilled text; hint defaults to "", so the position is 0 when
        // no text was passed.
        mLimitEditText.setSelection(length);
        initToolBar(mToolbar, title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        if (item.getItemId() == R.id.action_save) {

            String trim = mLimitEditText.getString().trim();
            //if you edit somthing,then to listen the check status
            if (!trim.isEmpty()) {
                salutationIsNull = false;
                groupcardnameIsNull = false;
                groupnameIsNull = false;
            }

            if (salutationIsNull) {
                ToastUtils.showShort(this, R.string.salutation_is_null);
            } else if (groupcardnameIsNull) {
                ToastUtils.showShort(this, R.string.group_card_name_is_null);
            } else if (groupnameIsNull) {
                ToastUtils.showShort(this, R.string.group_name_is_null);
            } else if (!TextUtils.isEmpty(trim)) {
                Intent data = new Intent();
                data.putExtra("msg", trim);
                this.setResult(RESULT_OK, data);
                finish();
            } else {
                showToast("请输入您要修改的内容");
            }
        }
        // Returns false for every item, including after handling save.
        return false;
    }
}
