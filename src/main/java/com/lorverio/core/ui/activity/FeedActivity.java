/*
 * Shows a feed screen that hosts one fragment in the fragment container and can filter it by class
 * through a drop-down popup under the title. onCreate binds views, places a FeedFragment, and ties
 * the floating button's scroll behaviour to the bottom sheet so the tab bar expands and collapses
 * with it. Tapping the title requests the class list into mClassData and toggles the popup, with
 * flag and the arrow image tracking whether it is open. Picking a class swaps in a
 * FeedCoarseFragment for that class, and the top and refresh buttons act on whichever fragment
 * mFeedFragment currently holds.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Dept;
import com.lorverio.core.model.user.TeacherClassList;
import com.lorverio.core.ui.adapter.TargetClassFeedAdapter;
import com.lorverio.core.ui.fragment.FeedCoarseFragment;
import com.lorverio.core.ui.fragment.FeedFragment;
import com.lorverio.core.widget.ScaleDownShowBehavior;
import com.lorverio.library.widget.flowtags.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Description:图章界面
 */
public class FeedActivity extends BaseActivity {

    /**
     * Starts as a FeedFragment and is replaced by a FeedCoarseFragment after a class is picked, so
     * the top and refresh buttons act on the one placed most recently.
     */
    private FeedFragment mFeedFragment;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.tab_layout)
    LinearLayout tabLayout;
    @BindView(R.id.top)
    ImageView top;
    @BindView(R.id.refresh)
    ImageView refresh;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pop)
    TextView pop;

    @BindView(R.id.imageView)
    ImageView imageView;
    /**
     * Bottom sheet behaviour of tab_layout, driven both by the fab state listener and by the first
     * window focus.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * True while the class popup is closed; a title tap opens the popup when true and closes it
     * when false, and dismissing or picking a class resets it to true along with the down arrow.
     */
    private boolean flag=true;

    private TargetClassFeedAdapter mClassAdapter;
    private PopupWindow mPopupWindow;
    private View mPopview;
    private ArrayList<Dept> mClassData;

    /**
     * Mirrors the floating button's show/hide state onto the bottom sheet: expanded button means
     * expanded sheet, otherwise the sheet collapses.
     */
    private ScaleDownShowBehavior.OnStateChangedListener onStateChangedListener = new ScaleDownShowBehavior.OnStateChangedListener() {
        @Override
        public void onChanged(boolean expand) {
            mBottomSheetBehavior.setState(expand ? BottomSheetBehavior.STATE_EXPANDED : BottomSheetBehavior.STATE_COLLAPSED);
        }
    };

    /**
     * Set on the first window focus so the bottom sheet is forced open only once, not on later
     * focus changes.
     */
    private boolean initialize = false;
    /**
     * Read from UserManager in onCreate; initTitle uses it to decide whether the title can open
     * the class popup.
     */
    private int mCurrentRole;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);
        ButterKnife.bind(this);
        // Runs before any bound click can reach onClick, so mFeedFragment is set by the time top
        // or refresh is tapped.
        initFragment();
        initToolBar(mToolbar, getString(R.string.feed));
        ScaleDownShowBehavior.from(fab).setOnStateChangedListener(onStateChangedListener);
        mBottomSheetBehavior = BottomSheetBehavior.from(findViewById(R.id.tab_layout));
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        // Must come after ButterKnife.bind, because clearing the title listener for teachers and
        // parents only takes effect once the binding has installed it.
        initTitle();
    }

    /**
     * Teachers and parents get a plain title with no arrow and no tap action, so the class popup
     * cannot be opened from it; org admins see the organization name; any other role keeps the
     * bound title and its click listener.
     */
    private void initTitle() {
        if(mCurrentRole==Constant.ROLE_ORG_TEACHER || mCurrentRole==Constant.ROLE_PARENTS){
            title.setText(getString(R.string.feed));
            title.setOnClickListener(null);
            imageView.setVisibility(View.GONE);
        }else if (mCurrentRole==Constant.ROLE_ORG_ADMIN){
            title.setText(UserManager.getInstance().getCurrentAccount().getOrg_name());
        }
    }


    //点击显示班级列表
    private void showPopWindow(View view) {
        // A new popup view, adapter and window are built on every open, and closePopWindow drops
        // them again, so nothing is reused between opens.
        mPopview=LayoutInflater.from(this).inflate(R.layout.feed_coarse,null);
        TagFlowLayout tagflowlayout=(TagFlowLayout) mPopview.findViewById(R.id.tag);
        RelativeLayout rl_all=(RelativeLayout)mPopview.findViewById(R.id.rl_all);
        rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closePopWindow();
            }
        });

        // mClassData is replaced with an empty list here; getData's callback fills whichever list
        // the field holds when the response arrives, so the tags appear once the request returns.
        mClassData=new ArrayList<>();
        mClassAdapter = new TargetClassFeedAdapter(this, mClassData);
        tagflowlayout.setAdapter(mClassAdapter);
        // Fills the parent in both directions and anchors below the view passed in, which onClick
        // gives as the pop label.
        mPopupWindow=new PopupWindow(mPopview, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);
        // Any dismissal, including a touch outside, restores the closed state: down arrow and flag
        // true.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                closePopWindow();
                imageView.setImageResource(R.mipmap.down);
                flag=true;
            }
        });
        mPopupWindow.showAsDropDown(view);
        tagflowlayout.setOnTagClickListener(mClassItemClickListener);
    }

    //班级列表监听
    private TagFlowLayout.OnTagClickListener mClassItemClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position) {
            MobclickAgent.onEvent(FeedActivity.this, "feed_filter");
            final Dept item = mClassAdapter.getItem(position);
            mFeedFragment=new FeedCoarseFragment();
            Bundle bundle=new Bundle();
            bundle.putString("key",String.valueOf(item.getDept_id()));
            mFeedFragment.setArguments(bundle);
            // commitAllowingStateLoss lets the swap proceed even after state has been saved, and
            // executePendingTransactions runs it at once so the new fragment is attached before
            // the method returns.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment, mFeedFragment, TAG)
                    .show(mFeedFragment)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
            if(position==0){
                title.setText(UserManager.getInstance().getCurrentAccount().getOrg_name());
            }else{
                title.setText(item.getName());
            }
            imageView.setImageResource(R.mipmap.down);
            flag=true;
            closePopWindow();
            return false;
        }
    };

    //初始化fragement
    private void initFragment() {
        // Places the default FeedFragment under TAG and runs the transaction immediately, so it is
        // attached as soon as onCreate's call returns.
        mFeedFragment = new FeedFragment();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment, mFeedFragment, TAG)
                .show(mFeedFragment)
                .commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!initialize) {
            initialize = true;
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a showing popup before the activity is torn down so it is not left attached to
        // a destroyed window.
        closePopWindow();
        super.onDestroy();
    }

    @OnClick({R.id.top, R.id.refresh,R.id.fab,R.id.title})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.top://回到顶部
                // Goes through the current fragment's list, which after a class pick is the
                // FeedCoarseFragment's.
                mFeedFragment.mRecyclerView.mLayoutManager.scrollToPosition(0);
                break;
            case R.id.title:
                //显示班级列表
                getData();
                if (flag){
                    showPopWindow(pop);
                    imageView.setImageResource(R.mipmap.up);
                    flag=false;
                }else{
                    closePopWindow();
                    imageView.setImageResource(R.mipmap.down);
                    flag=true;
                }
                break;
            case R.id.refresh://刷新
                // Reloads through the current fragment with false as its argument, then jumps back
                // to the first item.
                mFeedFragment.getData(false);
                mFeedFragment.mRecyclerView.mLayoutManager.scrollToPosition(0);
                break;
            case R.id.fab://跳转到创建图章界面
                openActivity(FeedCreateActivity.class);
                break;
        }
    }

    //获取班级数据
    private void getData() {
        // Calls the API with an empty string argument. On success the server's depts are copied
        // into mClassData and an all-classes Dept with id 0 and the current org id is put first,
        // so the list holds one more entry than the server returned; on error only a toast is
        // shown and the list stays as it was.
        LorverioApi.getSendTargetsGartener("",new LorverioCallback<TeacherClassList>() {
            @Override
            public void onSuccess(TeacherClassList data, String message) {
                mClassData.clear();
                mClassData.addAll(data.getDepts());
                Dept dept = new Dept();
                dept.setDept_id(0L);
                dept.setName(getString(R.string.all_classes));
                dept.setOrg_id(UserManager.getInstance().getCurrentAccount().getOrg_id());
                mClassData.add(0, dept);
                // Redraws the tags from the adapter built in showPopWindow.
                mClassAdapter.notifyDataChanged();
            }

            @Override
            public void onError(int resultCode, final String message) {
               showToast(message);
            }
        });
    }



    //关闭弹框
    private void closePopWindow() {
        // Does nothing unless a popup is showing; after dismissing, both references are cleared so
        // the next open builds fresh views.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopview = null;
        }
    }
}
