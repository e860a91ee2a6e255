/*
 * Lists the user's accounts and switches the session to the one tapped. onItemClick asks the
 * server to set the session account. On success it marks that account as current in the user
 * manager, refreshes the list, and after 500 ms logs out, highlights the row and starts the splash
 * screen with "switch" set. Tapping the account that is already current does nothing.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.ui.adapter.SwitchRoleAdapter;
import com.lorverio.library.common.AppManager;

import java.util.List;

/**
 * 切换角色
 */
public class SettingRoleActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.listView)
	ListView mListView;
	/**
	 * This is the same list object the adapter shows, so positions from onItemClick index straight
	 * into it.
	 */
	List<Account> mList;
	SwitchRoleAdapter mAdapter;
	/**
	 * The no-argument Handler uses the looper of the thread that creates the activity, which is
	 * the main thread, so the delayed block runs on the UI thread.
	 */
	Handler mHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switch_role);
		ButterKnife.bind(this);
		initToolBar(mToolbar, getString(R.string.switch_role));
		initData();
	}

	private void initData() {
		mList = UserManager.getInstance().getUser().getAccounts();
		mAdapter = new SwitchRoleAdapter(mList, this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

		final long accountId = mList.get(position).getAccount_id();
		// Equal ids skip the request, so tapping the active role again makes no network call.
		if (accountId != UserManager.getInstance().getCurrentAccoutId()) {
			LorverioApi.getInstance().getUserSetSessionAccount(accountId, new LorverioCallback<Object>() {
				@Override
				public void onSuccess(Object data, String h) {
					// 先修改当前账号
					UserManager.getInstance().getUser().setCurrent_account(mList.get(position));
					// The refresh lets the list redraw with the new current account before the
					// delayed switch.
					mAdapter.notifyDataSetChanged();
					// 延迟处理退出登录，切换角色
					mHandler.postDelayed(() -> {
						// 退出登录
						LorverioApi.getInstance().getUserLogout(new LorverioCallback<Object>() {
							@Override
							public void onSuccess(Object data, String h) {
								showToast(h);
							}

							@Override
							public void onError(int c, String error) {
								showToast(getResources().getString(R.string.net_error));
							}
						});
						// 选中样式
						View child = mListView.getChildAt(position - mListView.getFirstVisiblePosition());
						if (child != null) {
							child.findViewById(R.id.item_switch_role_select).setSelected(true);
						}
						// The logout request is not awaited; the switch to the splash screen below
						// goes ahead whether logout succeeds or fails.
						AppManager.getAppManager().finishOthers(LoginActivity.class);
						Intent intent = new Intent(SettingRoleActivity.this, SplashActivity.class);
						intent.putExtra("switch", true);
						startActivity(intent);
						finish();
					}, 500);
				}

				@Override
				public void onError(int c, String error) {
					showToast(getResources().getString(R.string.net_error));
				}
			});
		}
	}


	@Override
	protected boolean isSupportSwipeBack() {
		return true;
	}
}
