/*
 * Shows the kindergarten leader mailbox: a start screen for the leader when the mailbox is off,
 * and otherwise a paged, pull-to-refresh list of letters. On creation the presenter asks whether
 * the mailbox is started. The answer arrives in isStarted, which switches the layout and triggers
 * the first refresh. Each page comes back through setEmailList, which appends it and decides
 * whether scrolling to the bottom may fetch another page. Opening or writing a letter returns here
 * through onActivityResult, where an OK result reloads from page 1.
 */
package com.lorverio.core.mvp.ui.kendergartenleaderemail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.LeaderEmailBox;
import com.lorverio.core.mvp.ui.answeremail.AnswerEmailActivity;
import com.lorverio.core.mvp.ui.createemail.CreateEmailActivity;
import com.lorverio.core.ui.adapter.LeaderEmailBoxAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 园长信箱
 */
public class LeaderEmailBoxActivity extends BaseActivity implements LeaderEmailBoxContract.View {

    @BindView(R.id.btn_start_email)
    Button btnStartEmail;
    @BindView(R.id.llayout_start_email)
    LinearLayout llayoutStartEmail;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.sfresh)
    SwipeRefreshLayout sfresh;
    private LeaderEmailBoxContract.Presenter presenter;
    private LeaderEmailBoxAdapter adapter;

    @BindView(R.id.imag_back)
    ImageView imagBack;
    @BindView(R.id.imag_setting)
    ImageView imagSetting;

    /**
     * Page numbers start at 1. Page is advanced only by setEmailList and reset by a refresh or an OK result.
     */
    private int page = 1;
    /**
     * Items per page. onRefresh sets it to 20 and nothing sets it back, so from the first refresh
     * on every request asks for 20.
     */
    private int pageSize = 10;

    /**
     * 1 while more pages remain and no request for the next page is pending. setEmailList sets it,
     * and the scroll listener clears it before loading.
     */
    private int lastCount = 0;
    /**
     * Adapter position of the last visible row, updated on every scroll.
     */
    int lastItem;
    private LinearLayoutManager layoutManager;
    private List<LeaderEmailBox.ListsBean> lists;
    private int type = 0;//指定是启动界面还是 列表界面 （0，1）
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kindergartenleader_email);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Page goes back to 1 and pageSize is left as it is, so the
        // reload starts from the first page.
        if (-1 == resultCode) {
            adapter.removeAll();
            page = 1;
            getData();
        }
    }

    private void initView() {
        presenter = new LeaderEmailBoxPresenter(this);
        lists = new ArrayList<>();
        // The status response reaches isStarted, which refreshes through lists and adapter; both
        // are assigned in this method.
        presenter.isStarted();
        adapter = new LeaderEmailBoxAdapter(this, lists);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when the last row is visible, more pages remain and
                // scrolling has stopped. Example: with 10 rows, lastItem 9 gives 9 + 1 == 10.
                // Clearing lastCount first stops later idle events from requesting the same page
                // again.
                if ((lastItem + 1) == adapter.getItemCount()) {
                    if (lastCount == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        lastCount = 0;
                        getData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastItem = layoutManager.findLastVisibleItemPosition();//获得recyclerView的线性布局管理器，找到最后显示的view 的位置
            }
        });
        sfresh.setOnRefreshListener(onRefreshListener);
        sfresh.setColorSchemeColors(getResources().getColor(R.color.main_color_green), getResources().getColor(R.color.red_accent));
        // Registers the row click handler on the adapter class. The letter's msg_id and
        // is_responded are passed as strings, and request code 1 brings the result back to
        // onActivityResult.
        LeaderEmailBoxAdapter.SetOnclick(new LeaderEmailBoxAdapter.SetOnclick() {
            @Override
            public void setOnClick(LeaderEmailBox.ListsBean account) {
                Bundle bundle = new Bundle();
                bundle.putString("key_account", account.getMsg_id() + "");
                bundle.putString("key", account.getIs_responded() + "");
                openActivityForResault(AnswerEmailActivity.class, 1, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's pending requests, which are all tagged with this activity.
        presenter.cancleHttp();
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Clears the data before resetting page, so setEmailList appends page 1 to an empty
            // list.
            lists.clear();
            adapter.notifyDataSetChanged();
            page = 1;
            pageSize = 20;
            getData();
        }
    };


    @OnClick(R.id.btn_start_email)
    public void onClick() {
        presenter.settingEmail("" + "start");
        MobclickAgent.onEvent(this, "kindergarten_mails");
    }

    private void getData() {
        presenter.getData(page, pageSize);
    }


    @Override
    public void setPresenter(LeaderEmailBoxContract.Presenter presenter) {

    }

    @Override
    public void isStarted(boolean isStarted, String intent) {
        if (isStarted) {
            llayoutStartEmail.setVisibility(View.GONE);
            sfresh.setVisibility(View.VISIBLE);
            // Posted to the view's message queue. setRefreshing does not call the refresh
            // listener, so onRefresh is called directly next.
            sfresh.post(new Runnable() {
                @Override
                public void run() {
                    sfresh.setRefreshing(true);
                }
            });
            onRefreshListener.onRefresh();
            type = 1;
            imagSetting.setVisibility(View.VISIBLE);
            // Leaders get the settings icon, which opens the close dialog; other roles get an add
            // icon for writing a letter.
            if (UserManager.getInstance().getCurrentRole()== Constant.ROLE_ORG_ADMIN){
                //园长账号
                imagSetting.setBackgroundResource(R.mipmap.icon_shezhi);
            }else {
                //非园长账号
                imagSetting.setBackgroundResource(R.drawable.ic_add_white_24dp);
            }

        } else {
            //非园长不做操作
            if (UserManager.getInstance().getCurrentRole()== Constant.ROLE_ORG_ADMIN){
                // Only a leader sees the start button; for other roles the layout is left as it
                // was.
                llayoutStartEmail.setVisibility(View.VISIBLE);
                sfresh.setVisibility(View.GONE);
                type = 0;
                imagSetting.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void setEmailList(LeaderEmailBox leaderEmailBox) {
        sfresh.setRefreshing(false);
        // Pages are appended, so the list grows until a refresh or an OK result clears it.
        lists.addAll(leaderEmailBox.getLists());
        int totalPages = leaderEmailBox.getPg().getPage_count();
        // Example: page_count 3 after page 1 moves page to 2 and allows another load. After page
        // 3, or when page_count is 0 or 1, lastCount is 0 and scrolling loads nothing more.
        if (page < totalPages) {
            page++;
            lastCount = 1;
        } else {
            lastCount = 0;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showmsg(String string) {
        // Stops the spinner on errors too, since no list arrives to stop it.
        sfresh.setRefreshing(false);
        Snackbar.make(recyclerView, string, Snackbar.LENGTH_SHORT).show();
    }

    @OnClick({R.id.imag_back, R.id.imag_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imag_back:
                finish();
                break;
            case R.id.imag_setting:
                // Leaders get the dialog for closing the mailbox. Others write a letter, and
                // request code 2 brings an OK result back to reload the list.
                if (UserManager.getInstance().getCurrentRole()==Constant.ROLE_ORG_ADMIN) {
                    //园长账号
                    showSetting();
                }else {
                    //非园长，写园长信
                    openActivityForResault(CreateEmailActivity.class,2);
                }
                break;
        }
    }

    private void showSetting() {
        dialog = new Dialog(this, R.style.Theme_dialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_emailbox, null);
        Button btnClose = (Button) contentView.findViewById(R.id.btn_close);
        Button btnISee = (Button) contentView.findViewById(R.id.btn_i_know);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reply to "close" comes back through isStarted, which shows the start layout
                // again for a leader when the mailbox is reported off.
                presenter.settingEmail("" + "close");
                dialog.dismiss();
            }
        });
        btnISee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d);
        // Width is 90% of the screen width, truncated: 1080 px gives 972 px.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度
        dialog.getWindow().setAttributes(lp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }
}
