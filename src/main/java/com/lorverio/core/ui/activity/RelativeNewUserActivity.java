/*
 * Screen for creating a relative account. It binds two text fields and a toolbar, and may pre-fill
 * the phone field from the launching intent. On the save menu item it sends both trimmed values
 * through LorverioApi. On success it shows the server message, posts an Event with setNewUser("1")
 * on the default EventBus so subscribers can reload, and closes itself. On error it only shows the
 * server message.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.chat.model.Event;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.utils.Utils;

import org.greenrobot.eventbus.EventBus;

public class RelativeNewUserActivity extends BaseActivity implements Toolbar
        .OnMenuItemClickListener {
    /**
     * Filled in by RelativeNewUserActivity_ViewBinding when ButterKnife.bind runs in onCreate, and
     * null until then, like the other bound fields.
     */
    @BindView(R.id.new_relative_call)
    EditText mCall;
    @BindView(R.id.new_relative_phone)
    EditText mPhone;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_relative);
        // Must run after setContentView so the ids can be found, and before initToolBar and
        // initData touch the bound fields.
        ButterKnife.bind(this);
        initToolBar(toolbar, "新建亲友账号");
        toolbar.setOnMenuItemClickListener(this);
        initData();
    }

    private void initData() {
        // The phone field is pre-filled from the "key" string only when the intent has extras;
        // without extras both fields start empty.
        if (getIntent().getExtras() != null) {
            String string = getStringFromBundle("key");
            mPhone.setText(string);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the save item is handled. Both values are trimmed, so a field holding only spaces
        // counts as empty.
        if (item.getItemId() == R.id.action_save) {
            String call = mCall.getText().toString().trim();
            String phone = mPhone.getText().toString().trim();

            Log.w("gz", call);
            Log.w("gz", phone);

            // The request goes out only when both values are non-empty. The checks below then show
            // a separate hint for each field that is empty.
            if (!TextUtils.isEmpty(call) && !TextUtils.isEmpty(phone)) {

                LorverioApi.getInstance().getAccountCreateRelative(call, phone, new LorverioCallback
                        () {
                    @Override
                    public void onSuccess(Object object, String message) {
                        showToast(message);
                        // RelativeUserActivity reloads its list on any non-null Event, so this
                        // post refreshes that screen before this one finishes.
                        Event event = new Event();
                        event.setNewUser("1");
                        EventBus.getDefault().post(event);
                        finish();
                    }

                    @Override
                    public void onError(int code, String message) {
                        showToast(message);
                    }
                });
            }

            if (Utils.isEmpty(call)) {
                ToastUtils.showShort(this, R.string.call_not_empty);
            }
            if (Utils.isEmpty(phone)) {
                ToastUtils.showShort(this, R.string.phone_not_empty);
            }
        }
        // Returns false for every item, including save after it has been handled.
        return false;
    }
}
