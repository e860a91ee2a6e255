/*
 * Shows the receivers of one feed, laid out by the current user role. onCreate binds the views,
 * creates the presenter and runs initView, which picks the layout for the role, attaches adapters
 * built on two local lists and then asks the presenter to load. The presenter calls back with show
 * and showlist to append data to those lists, with viewShow and viewGone to toggle the class and
 * teacher sections by string key, and with update to refresh an adapter. showmsg displays
 * presenter errors as a long toast.
 */
package com.lorverio.core.mvp.ui.receivertargetleader;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.ReceiverTarget;
import com.lorverio.core.ui.adapter.ReceivrTargerAdapter;
import com.lorverio.core.ui.adapter.ReceivrTargerClassAdapter;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.widget.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class ReceiverTargetLeaderActivity extends BaseActivity implements ReceiverTargetLeaderContract.View {

    /**
     * Read from the launch extras under "key" in initView; the presenter reads it back through
     * getFeedId when it builds its request.
     */
    private long feed_id;
    private ReceiverTargetLeaderContract.Presenter presenter;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list_parent)
    ListView listParent;
    @BindView(R.id.list_teacher)
    ScrollListView listTeacher;
    @BindView(R.id.list_class)
    ScrollListView listClass;
    @BindView(R.id.llayout)
    LinearLayout llayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.llayout_class)
    LinearLayout llayoutClass;
    @BindView(R.id.llayout_teacher)
    LinearLayout llayoutTeacher;
    @BindView(R.id.llayout_target)
    LinearLayout llayoutTarget;

    @BindView(R.id.scrollview)
    ScrollView scrollview;

    private ReceivrTargerAdapter receivrTargerAdapter;
    private ReceivrTargerClassAdapter receivrTargerClassAdapter;
    /**
     * receiverTargetList backs receivrTargerAdapter and receiverTargets backs the class adapter;
     * presenter callbacks append to these lists in place.
     */
    private List<ReceiverTarget> receiverTargetList = new ArrayList<>();
    private List<ReceiverTarget> receiverTargets = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_receiver_target_list);
        ButterKnife.bind(this);

        // The presenter's constructor registers it with ServerModel, so it has to exist before
        // initView calls loadData.
        presenter = new ReceiverTargetLeaderPresenter(this);
        initView();

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initView() {

        initToolBar(toolbar, getString(R.string.receivertarget));
        feed_id = getLongFromBundle("key");

        // role 21 sees classes and teachers, other roles see a plain list
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
            scrollview.setVisibility(View.VISIBLE);
            llayout.setVisibility(View.GONE);
        } else {
            scrollview.setVisibility(View.GONE);
            llayout.setVisibility(View.VISIBLE);
        }

        // A single adapter instance is shared by listTeacher and listParent; the role check above
        // leaves only one of their containers visible.
        receivrTargerAdapter = new ReceivrTargerAdapter(this, receiverTargetList);
        receivrTargerClassAdapter = new ReceivrTargerClassAdapter(this, receiverTargets);
        listClass.setAdapter(receivrTargerClassAdapter);
        listTeacher.setAdapter(receivrTargerAdapter);
        listParent.setAdapter(receivrTargerAdapter);

        // Called after every adapter is attached, so the update callbacks that follow a response
        // find non-null adapters.
        presenter.loadData();
    }

    /**
     * The presenter is created directly in onCreate, so nothing is stored here.
     */
    @Override
    public void setPresenter(ReceiverTargetLeaderContract.Presenter presenter) {
    }

    @Override
    public long getFeedId() {
        return feed_id;
    }

    @Override
    public void show(List<ReceiverTarget> receiverTargets) {
        // Only appends the data; the list is not redrawn until the presenter follows with
        // update("receivrTargerClassAdapter").
        this.receiverTargets.addAll(receiverTargets);
    }

    @Override
    public void showlist(List<ReceiverTarget> receiverTargets) {
        this.receiverTargetList.addAll(receiverTargets);

    }

    @Override
    public void viewShow(String show) {
        // The keys must match the exact strings the presenter sends; any other key changes
        // nothing, and a null key throws.
        if (show.equals("llayoutClass")) {
            llayoutClass.setVisibility(View.VISIBLE);
        } else if (show.equals("llayoutTeacher"))
            llayoutTeacher.setVisibility(View.VISIBLE);
    }

    @Override
    public void showmsg(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_LONG);
    }

    @Override
    public void viewGone(String view) {
        if (view.equals("llayoutClass"))
            llayoutClass.setVisibility(View.GONE);
        else if (view.equals("llayoutTeacher")) {
            llayoutTeacher.setVisibility(View.GONE);
        }

    }

    @Override
    public void update(String the) {
        if (the.equals("receivrTargerClassAdapter")) {
            receivrTargerClassAdapter.notifyDataSetChanged();
        } else if (the.equals("receivrTargerAdapter"))
            receivrTargerAdapter.notifyDataSetChanged();
    }


}
