/*
 * Shows a paged, pull-to-refresh list of growth-feed entries and lets the user delete one by long
 * press. getData() asks a GrowUpPresenter for a page by id, offset and limit. The presenter
 * answers through getData(list, feedsSize, isMore), which appends the rows and advances offset.
 * Scrolling to the last row while idle fetches the next page, and a refresh clears the adapter and
 * starts again from offset 0. Organisation teachers take the student id from the "key" argument,
 * other roles from the current account, and onDestroyView cancels requests and releases the bound
 * views.
 */
package com.lorverio.core.mvp.ui.growup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.mvp.model.GrowUpEntity;
import com.lorverio.core.ui.adapter.GrowUpAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.ArrayList;
import java.util.List;

//成长足迹
public class GrowFootFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, GrowUpContract.View {
    @BindView(R.id.lv_date)
    ListView lvDate;
    @BindView(R.id.sf)
    SwipeRefreshLayout sf;
    @BindView(R.id.btn_development)
    Button btnDevelopment;
    @BindView(R.id.web_pic_imv)
    ImageView webPicImv;
    @BindView(R.id.reload_text)
    TextView reloadText;
    @BindView(R.id.llayout_empty)
    LinearLayout llayoutEmpty;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;
    @BindView(R.id.fab_development)
    FloatingActionButton fabDevelopment;
    @BindView(R.id.menu)
    FloatingActionMenu menu;
    private View view;
    //是否加载更多
    boolean isMore = false;
    /**
     * Paging cursor: offset counts the rows already loaded, and limit is the page size requested
     * each time.
     */
    int offset = 0, limit = 20;
    private GrowUpAdapter adapter;
    /**
     * Read once when the fragment is constructed, so this instance keeps the account that was
     * current at that moment.
     */
    private Account mBabyAccount = UserManager.getInstance().getCurrentAccount();
    private List<GrowUpEntity> list = new ArrayList<>();
    private GrowUpContract.Presenter presenter;
    //记录最后一个item位置
    private int lastItem;

    /**
     * Builds the page request from the current offset and limit. The floating menu is hidden for
     * organisation teachers, who view a passed-in student, and shown for other roles.
     */
    private void getData() {
        //角色23使用传入的学生id
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
            menu.setVisibility(View.GONE);
            // For teachers, the student id arrives as a string argument and is parsed here on
            // every page request.
            presenter.loadingData(Integer.valueOf(students_id), offset, limit);
        } else {
            menu.setVisibility(View.VISIBLE);
            menu.setClosedOnTouchOutside(true);
            presenter.loadingData(mBabyAccount.getStudent_id(), offset, limit);
        }
    }

    /**
     * Set from the "key" argument in onActivityCreated and read only for the teacher role.
     */
    String students_id = "";
    /**
     * A refresh starts over: rows are cleared and offset is reset before the first page is
     * requested again.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            adapter.removeAll();
            offset = 0;
            limit = 20;
            getData();
        }
    };

    Dialog dialog;

    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_grow_up_foot, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.cancelHttp();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Reads the arguments first, then builds the adapter, then creates the presenter and starts
     * the first load. The adapter must exist before initView because the initial refresh calls
     * adapter.removeAll(), and students_id must be set before getData() reads it.
     */
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                students_id = bundle.getString("key");
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        initList();
        initView();
    }

    private void initView() {
        // The presenter is created here rather than through setPresenter, and it must exist before
        // the refresh below calls getData().
        presenter = new GrowUpPresenter(this);
        btnDevelopment.setVisibility(View.GONE);
        lvDate.setEmptyView(view.findViewById(R.id.llayout_empty));
        //添加刷新事件
        sf.setOnRefreshListener(onRefreshListener);
        //设置刷新样式
        sf.setColorSchemeColors(getResources().getColor(R.color.main_color_green));
        // Posting defers the spinner until the layout is attached. setRefreshing does not invoke
        // the refresh listener, so the first load is started by calling onRefresh directly.
        sf.post(() -> sf.setRefreshing(true));
        onRefreshListener.onRefresh();

    }

    //初始化数据
    private void initList() {
        lvDate.setOnScrollListener(this);
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
            // The adapter receives the account id for teachers and the student id for other roles.
            adapter = new GrowUpAdapter(getActivity(), list, mBabyAccount.getAccount_id().longValue());
        } else {
            adapter = new GrowUpAdapter(getActivity(), list, mBabyAccount.getStudent_id().longValue());
        }
        lvDate.setAdapter(adapter);
        lvDate.setOnItemLongClickListener(this);
    }

    /**
     * Opens the development page for the current account id in BaseWebViewActivity.
     */
    @OnClick(R.id.btn_development)
    public void onClick() {
        Intent it = new Intent(getActivity(), BaseWebViewActivity.class);
        String url = URLS.group_head + URLS.development + UserManager.getInstance().getCurrentAccoutId();
        it.putExtra(Constant.KEY_URL, url);
        startActivity(it);
    }


    /**
     * 当滚动状态改变时被调用
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        //判断listView是否到底
        if (lastItem == adapter.getCount() - 1) {
            // Reached only when the last visible row is the adapter's last row. The next page
            // loads once scrolling comes to rest and the previous response reported more rows.
            if (isMore) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        //请求数据
                        getData();
                        // Cleared right after the request so further idle events at the bottom do
                        // not ask for the same page again; the next response sets it anew.
                        isMore = false;
                        break;
                }
            }
        }
    }

    /**
     * 在滚动过程中调用
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Index of the last visible row: with firstVisibleItem 15 and 5 rows visible, lastItem is
        // 19, which matches the bottom once 20 rows are loaded.
        lastItem = firstVisibleItem + visibleItemCount - 1;
    }

    /**
     * Position of the row chosen for deletion, read by updateData() to remove that row.
     */
    int mSelectedPostion;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        GrowUpEntity entity = list.get(position);
        mSelectedPostion = position;
        ShowDialog(entity);
        // Returning false leaves the long press unconsumed.
        return false;
    }


    /**
     * Builds a confirm dialog. Confirming asks the presenter to delete the entry's feed under the
     * current account id, and the row itself is removed later in updateData().
     */
    private void ShowDialog(GrowUpEntity entity) {
        //1.创建Dialog对象
        dialog = new Dialog(getActivity(), R.style.MyDialogStyle);
        //2.给Dialog填充UI
        View dialog_view = View.inflate(getActivity(), R.layout.dialog, null);
        TextView dialog_msg = (TextView) dialog_view.findViewById(R.id.dialog_msg);
        Button btn_cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) dialog_view.findViewById(R.id.btn_sure);
        btn_sure.setText("确定");

        dialog_msg.setText("点击删除");

        btn_cancel.setOnClickListener(v -> dialog.dismiss());
        btn_sure.setOnClickListener(v -> {
            // The feed id comes from the entity captured at long-press time, while the row index
            // used for removal is kept in mSelectedPostion.
            presenter.deleteFeed(Long.valueOf(entity.getFeed_id()), String.valueOf(mBabyAccount.getAccount_id()));
            dialog.dismiss();
        });
        dialog.setContentView(dialog_view);
        //宽度设为屏幕宽度的80%
        android.view.WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕宽、高用
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        getActivity().getWindowManager().getDefaultDisplay();
        // The dialog is 80% of the screen width; for example, a width of 1080 px gives 864 px.
        params.width = (int) (dm.widthPixels * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.setCancelable(true);
        dialog.show();
    }

    int feedsSize;

    @Override
    public void getData(List<GrowUpEntity> list, int feedsSize, boolean isMore) {
        this.feedsSize = feedsSize;
        offset = this.feedsSize + offset;
        this.isMore = isMore;
        sf.setRefreshing(false);
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
        // When no more rows remain, offset returns to 0.
        if (!isMore) {
            offset = 0;
        }
    }

    @Override
    public void setPresenter(GrowUpContract.Presenter presenter) {

    }

    @Override
    public void updateData() {
        // Removes the row remembered at the long press and redraws the list.
        adapter.getList().remove(mSelectedPostion);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void errorMsg(String msg) {
        // A duration of -1 is Snackbar.LENGTH_SHORT.
        Snackbar.make(lvDate, msg, -1).show();
    }

    @Override
    public void showmsg(String str) {
        Snackbar.make(lvDate, str, -1).show();
    }

    /**
     * The add button only shows a placeholder toast. The development button opens the same web
     * page as btn_development, built from the current account id, and then closes the menu without
     * animation.
     */
    @OnClick({R.id.fab_add, R.id.fab_development})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_add:
                showToast("敬请期待...");
                break;
            case R.id.fab_development:
                Intent it = new Intent(getActivity(), BaseWebViewActivity.class);
                String url = URLS.group_head + URLS.development + UserManager.getInstance().getCurrentAccoutId();
                it.putExtra(Constant.KEY_URL, url);
                startActivity(it);
                menu.close(false);
                break;
        }
    }
}
