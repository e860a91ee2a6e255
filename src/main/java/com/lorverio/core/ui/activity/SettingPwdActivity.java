/*
 * Change-password screen: a click on the button validates three input boxes in order and, if all
 * pass, asks the API to change the password. Checking stops at the first failure, which focuses
 * that box and shows its error. On success it calls finishOthers(LoginActivity.class), opens the
 * login screen with the new password as an extra and finishes itself.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.library.common.AppManager;

public class SettingPwdActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.current_pwd)
	EditText current_pwd;
	@BindView(R.id.new_pwd)
	EditText new_pwd;
	@BindView(R.id.new_pwd_again)
	EditText new_pwd_again;
	@BindView(R.id.btn__modify)
	Button btn__modify;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_setting_pwd);
		ButterKnife.bind(this);

		initToolBar(mToolbar, getString(R.string.setting_modify_pwd));

		// The activity itself is the listener, and it is registered only on this button, so
		// onClick below serves only that button.
		btn__modify.setOnClickListener(this);

	}

	@Override
	public void onClick(View p0) {
		// All three values are trimmed, so leading or trailing spaces are neither checked nor
		// sent.
		final String current_pwd_str = current_pwd.getText().toString().trim();
		final String newpwd = new_pwd.getText().toString().trim();
		final String newPwdAgain = new_pwd_again.getText().toString().trim();
		if (TextUtils.isEmpty(current_pwd_str)) {
			current_pwd.requestFocus();
			current_pwd.setError(getString(R.string.currentpwd_not_null));
		} else if (!current_pwd_str.equals(PreferencesUtils.getInstance(getApplicationContext()).getString(Constant.PREF_PWD, ""))) {
			current_pwd.requestFocus();
			current_pwd.setError(getString(R.string.currentpwd_not_equal_loginpwd));
		} else if (TextUtils.isEmpty(newpwd)) {
			new_pwd.requestFocus();
			new_pwd.setError(getString(R.string.newpwd_not_null));
		} else if (newpwd.length() < 6) {
			new_pwd.requestFocus();
			new_pwd.setError(getString(R.string.validation_valid_passwd));
		} else if (!newpwd.equals(newPwdAgain)) {
			new_pwd_again.requestFocus();
			new_pwd_again.setError(getString(R.string.newpwd_not_equl_newpwdAgain));
		} else {
			// Both new entries are sent, although by this point they are known to be equal.
			LorverioApi.getInstance().postUserChangePassword(current_pwd_str, newpwd, newPwdAgain, new LorverioCallback<Object>() {
				@Override
				public void onSuccess(Object data, String h) {
					showToast(h);
					AppManager.getAppManager().finishOthers(LoginActivity.class);
					final Intent newIntent = new Intent(SettingPwdActivity.this, LoginActivity.class);
					// The new password is passed as the "newpwd" extra of the login intent; this
					// screen finishes right after starting it.
					newIntent.putExtra("newpwd", newpwd);
					startActivity(newIntent);
					finish();
				}
				@Override
				public void onError(int c, String error) {
					showToast(error);
				}
			});
		}
	}


	@Override
	protected boolean isSupportSwipeBack() {
		return true;
	}
}
