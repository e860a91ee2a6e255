/*
 * Lists the user's relative accounts in a RecyclerView and offers edit and remove actions on one
 * of them. A GET request returns JSON that Gson parses into RelativeUser; the accounts are copied
 * into the list the adapter shares. Tapping a row's more-view opens a bottom MenuDialog and stores
 * that row's account, and the dialog's clicks come back through onClick. The list reloads after a
 * remove succeeds, after the edit screen returns RESULT_OK, and on any Event posted to the default
 * EventBus, such as the one from RelativeNewUserActivity.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.chat.model.Event;
import com.lorverio.core.model.user.RelativeUser;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.RelativeUserAdapter;
import com.lorverio.core.widget.MenuDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RelativeUserActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener,
        MenuDialog.InterfaceMenuItemClick {

    /**
     * Request code for the edit screen. onActivityResult reloads on RESULT_OK without comparing
     * it.
     */
    public static final int REQUEST_CODE = 100;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and never
     * reassigned.
     */
    private List<RelativeUser.AccountsBean> accounts = new ArrayList<>();
    RelativeUserAdapter adapter;
    private MenuDialog menuDialog;
    /**
     * Account of the row whose menu was opened last. onClick reads it, so it stays null until a
     * more-view has been tapped.
     */
    private RelativeUser.AccountsBean account = null;
    private int position;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relative_user);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. While registered, onEvent reloads the
        // list.
        EventBus.getDefault().register(this);
        initToolBar(toolbar, "亲友账号");
        toolbar.setOnMenuItemClickListener(this);
        initView();
        getData();
    }

    private void initView() {
        adapter = new RelativeUserAdapter(this, accounts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayout.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // The listener is set through a static setter on the adapter class; onDestroy sets it back
        // to null so the adapter class no longer holds this activity.
        RelativeUserAdapter.setSetMoreView(new RelativeUserAdapter.SetMoreView() {
            @Override
            public void setMoreView(int position, RelativeUser.AccountsBean mData) {
                // The dialog is built once, with the bottom-gravity relative layout and this
                // activity as click handler. Later taps only show it again.
                if (menuDialog == null) {
                    menuDialog = new MenuDialog(RelativeUserActivity.this);
                    menuDialog.setParams(0, 0, Gravity.BOTTOM, R.layout.dialog_menu_relative);
                    menuDialog.setmInterfaceMenuItemClick(RelativeUserActivity.this);
                }

                menuDialog.show();
                // Stored on every tap, so the dialog's edit and remove act on the last row tapped.
                account = mData;
                RelativeUserActivity.this.position = position;
            }
        });
    }


    private void getData() {


        // Reloads the whole list. It is called at start and after every change this screen learns
        // of.
        OkHttpUtils
                .get()
                .url(URLS.url_head + URLS.accountlistrelative)
                .tag(this)
                .build()
                .execute(new StringGsonCallback() {

                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(RelativeUserActivity.this, "加载失败", Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onResponse(String response) {

                        // Replaces the contents wholesale: the old rows are cleared, every account
                        // in the response is appended, and the adapter is told the whole data set
                        // changed.
                        accounts.clear();

                        RelativeUser list = new Gson().fromJson(response, RelativeUser
                                .class);

                        accounts.addAll(list.getAccounts());
                        adapter.notifyDataSetChanged();

                    }
                });

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_relative, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        openActivity(SelectRelativeActivity.class);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Handles the two items of the relative menu dialog, both acting on the stored account.
        switch (v.getId()) {
            case R.id.relative_edit_tv:
                //编辑

                Intent intent = new Intent(this, RelativeEditUserActivity.class);
                Bundle extras = new Bundle();
                // The edit screen gets phone, salutation, account id and disabled status. The id
                // is parsed as an int from its string form.
                extras.putString("phone_number", account.getUser().getPhone());
                extras.putString("salutation", account.getSalutation());
                extras.putInt("account_id", Integer.parseInt(String.valueOf(account.getAccount_id())));
                extras.putInt("status", Integer.valueOf(account.getIs_disabled()));
                intent.putExtras(extras);
                // Started for a result so onActivityResult can reload the list when the edit
                // screen reports RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.relative_remove_tv:
                //移除
                long account_id = Long.valueOf(account.getAccount_id());
                int i = (int) account_id;

                // The remove request posts the account id as a string form parameter.
                OkHttpUtils
                        .post()
                        .url(URLS.url_head + URLS.accountremoverelative)
                        .addParams("account_id", account_id + "")
                        .tag(this)
                        .build()
                        .execute(new StringGsonCallback() {

                            @Override
                            public void onError(Call call, Exception e) {
                                Toast.makeText(RelativeUserActivity.this, "移除失败", Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public void onResponse(String response) {


                                // Any successful response, whatever its body, triggers a full
                                // reload instead of removing the row locally.
                                getData();
                            }

                        });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the list, whatever the request code; other results change nothing.
        if (resultCode == Activity.RESULT_OK) {
            getData();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event event) {
        // Any non-null Event triggers a reload, whatever its fields hold.
        if (event != null) {
            getData();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters and drops the static adapter listener before super.onDestroy, so no event or
        // row tap reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        RelativeUserAdapter.setSetMoreView(null);
        super.onDestroy();
    }
}
