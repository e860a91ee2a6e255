/*
 * Main screen: a bottom tab bar swaps fragments inside one container, a left drawer shows the
 * current account and a menu list fetched from the server, and a floating action menu offers
 * create actions that vary by user role. onCreate reads the role once into mCurrentRole, and that
 * value decides which tabs, drawer texts, first-run guide and fab actions appear. The tab
 * listeners and hideFragment share `list`, so each tab switch hides every fragment added so far
 * before showing or adding the chosen one. EventBus events for feeds, account changes and group
 * members update the draft count, avatar and message badge on the main thread. Registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.lorverio.core.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.leancloud.chatkit.LCChatKit;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.manager.SystemManager;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.user.AppMenus;
import com.lorverio.core.model.user.GroupMember;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.ui.leave.ParentLeaveActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.AppMenusAdapter;
import com.lorverio.core.ui.fragment.ConverFragment;
import com.lorverio.core.ui.fragment.DiscoverFragment;
import com.lorverio.core.ui.fragment.GrowFragment;
import com.lorverio.core.ui.fragment.HomeFragment;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.utils.bottomtab.BadgeItem;
import com.lorverio.core.utils.bottomtab.BottomNavigationBar;
import com.lorverio.core.utils.bottomtab.BottomNavigationItem;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.ScrollListView;
import com.lorverio.library.utils.DialogUtils;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主界面
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    //底部
    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar mBottomBar;

    //页面布局容器
    private ArrayList<Fragment> list = new ArrayList<Fragment>();
    //home页面
    private HomeFragment mHomeFragment;
    //发现页面
    private DiscoverFragment mDiscoverFragment;
    //会话列表页面
    private ConverFragment mConverFragment;
    //足迹页面
    private GrowFragment mGrowFragment;

    //红点
    private BadgeItem mBadgeItem = new BadgeItem();
    //侧滑栏
    @BindView(R.id.drawer_layout)
    public DrawerLayout mDrawerLayout;
    /**
     * The drawer's panel view. It is made clickable when the drawer opens and is the view passed
     * to closeDrawer for some menu targets.
     */
    @BindView(R.id.drawer_left)
    public RelativeLayout drawerLeft;

    @BindView(R.id.circleimageview)
    CircleImageView mCircleimageview;

    @BindView(R.id.number)
    TextView number;

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.org_name)
    TextView orgName;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.det_name)
    TextView detName;
    private String mAvatar;
    /**
     * Role cached once in onCreate. Tab layout, drawer texts, badge handling and fab actions all
     * branch on it. initMode and one branch of CreateFabTwo read the role from UserManager again
     * instead.
     */
    private int mCurrentRole;

    @BindView(R.id.scrollList)
    ScrollListView scrollList;

    /**
     * Backing list for appMenusAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same instance.
     */
    private List<AppMenus.MenusBean> menus=new ArrayList<>();
    private AppMenusAdapter appMenusAdapter;

    @BindView(R.id.menu)
    public FloatingActionMenu menu;

    @BindView(R.id.fab_one)
    com.github.clans.fab.FloatingActionButton fabOne;

    @BindView(R.id.fab_tree)
    com.github.clans.fab.FloatingActionButton fabTree;

    @BindView(R.id.fab_two)
    com.github.clans.fab.FloatingActionButton fabTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer);
        ButterKnife.bind(this);
        // Must run before the init calls below, because initDrawer, initBottomTab and initFab all
        // compare against mCurrentRole.
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        //登陆聊天
        initConversation();
        //初始化抽屉
        initDrawerData();
        // initDrawerData only sends the menu request. Its response handler uses appMenusAdapter,
        // which is created here, so this call has to stay directly after it in onCreate.
        initDrawer();
        //初始化底部导航
        initBottomTab();
        //初始化草稿箱
        refreshCount();
        UserManager.getInstance().getRegion();
        //注册eventbus
        EventBus.getDefault().register(this);

        // Runs the first-run guide check before the fabs are labelled. It reads and writes the
        // "first_login" preference.
        initMode();
        //悬浮按钮
        initFab();
        //版本更新
        SystemManager.getInstance().update(this);

    }

    private void initDrawerData() {

        Map params=new HashMap<>();

        params.put("type",1);
        params.put("platform","android");
        // Uses 720 only when both dimensions are below the 1080x1920 threshold. For example,
        // 720x1280 sends 720, 1080x1920 sends 1080, 1080x1800 sends 1080 because the width is not
        // below 1080, and 720x2000 sends 1080 because the height is not below 1920.
        if ((getWidth()<1080) && (getHeight()<1920)){

            params.put("ratio",720);
        }else {
            params.put("ratio",1080);
        }
        OkHttpUtils.post().url(URLS.url_head+ URLS.appMenus)
                .params(params)
                .tag(this).build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {

                // A duration of -1 is Snackbar.LENGTH_SHORT. mImageView only serves as the anchor
                // from which Snackbar finds a parent view to show in.
                Snackbar.make(mImageView, e.getMessage(), -1).show();
            }

            @Override
            public void onResponse(String response) {
                // A response that fails to parse, or whose menu list is null so that addAll
                // throws, is only printed. The adapter is not notified in that case.
                try {
                    Gson gson=new Gson();
                    menus.clear();
                    AppMenus appMenus = gson.fromJson(response, AppMenus.class);
                    menus.addAll(appMenus.getMenus());
                    // Redraws the drawer list from the refilled `menus`, the same list the adapter
                    // was built with.
                    appMenusAdapter.notifyDataSetChanged();
                }catch (Exception e){

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 刷新草稿箱数量
     */
    private void refreshCount() {
        // Loads the whole draft list from FeedUtils just to take its size. This is called at
        // startup and again from the Feed event handler.
        setDraftCount(FeedUtils.getDraftList(this).size());
    }


    private void initDrawer() {
        mAvatar = UserManager.getInstance().getUser().getAvatar();

        // An avatar saved by onEvent(UserAccount) under "new_avatar" takes precedence over the one
        // on the user object. The empty default means no override, and the user avatar is used
        // instead. If neither is set, the default image resource is shown.
        String newAvatar = PreferencesUtils.getInstance(this).getString("new_avatar", "");
        if (Utils.isEmpty(newAvatar)) {

            if (Utils.isEmpty(mAvatar)) {
                mCircleimageview.setImageResource(R.mipmap.icon_default_touxiang);
            } else {
                Picasso.with(this).load(Upyun.getSmallPic(mAvatar)).into(mCircleimageview);
            }
        } else {
            Picasso.with(this).load(Upyun.getSmallPic(newAvatar)).into(mCircleimageview);
        }

        // Any exception while reading the current account's display name leaves a fixed fallback
        // text in the name view.
        try {
            mName.setText(UserManager.getInstance().getCurrentAccount().getDisplay_name());
        } catch (Exception e) {
            mName.setText("哈哈哈，空指针");
        }

        try {
            // Org admins get only the organisation name. Teachers and parents also get the
            // department name. Any other role leaves both views as the layout sets them. Any
            // exception in this block is only printed.
            if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                orgName.setText(UserManager.getInstance().getCurrentAccount().getOrg_name());
            } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER || mCurrentRole == Constant.ROLE_PARENTS) {
                orgName.setText(UserManager.getInstance().getCurrentAccount().getOrg_name());
                detName.setText(UserManager.getInstance().getCurrentAccount().getDept_name());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Making the panel clickable lets it consume taps while open, so they do not fall
                // through to the content behind the drawer.
                drawerLeft.setClickable(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        // Wraps the same `menus` list that initDrawerData fills, so a later notifyDataSetChanged
        // picks up the server's items.
        appMenusAdapter=new AppMenusAdapter(this,menus,R.layout.item_app_menus);
        scrollList.setAdapter(appMenusAdapter);
        // Taps on drawer menu rows are routed to onItemClick below.
        scrollList.setOnItemClickListener(this);
    }


    /**
     * 登陆ChatKit
     */
    public void initConversation() {

        String userId = String.valueOf(UserManager.getInstance().getUser().getUser_id());
        if (!TextUtils.isEmpty(userId)) {
            // Opens the chat client for this user id. A failure is only printed, with no retry and
            // no message to the user.
            LCChatKit.getInstance().open(userId, new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (null != e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    private void initBottomTab() {

        // Parents get four tabs (home, footprint, discover, messages); admins and teachers get
        // three, without footprint. Tab positions therefore differ by role: discover is position 2
        // for parents but 1 for staff. A role matching neither branch gets an empty bar and no
        // default fragment.
        if (mCurrentRole == Constant.ROLE_PARENTS) {
            mBottomBar.setMode(1);
            mBottomBar.setBackgroundStyle(1);
            mBottomBar.addItem(new BottomNavigationItem(R.mipmap.home_gray, "首页").setActiveColorResource(R.color.colorPrimary))
                    .addItem(new BottomNavigationItem(R.mipmap.pag_gray, "足迹").setActiveColorResource(R.color.colorPrimary))
                    .addItem(new BottomNavigationItem(R.mipmap.found_gray, "发现").setActiveColorResource(R.color.colorPrimary))
                    .addItem(new BottomNavigationItem(R.mipmap.dynamic_gray, "消息").setActiveColorResource(R.color.colorPrimary).setTextBadgeItem(mBadgeItem))
                    .setFirstSelectedPosition(0).initialise();

            // The listener is attached after initialise(). The preselected tab 0 therefore gets
            // its fragment from setDefaultFragment, not from this callback.
            mBottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

                @Override
                public void onTabSelected(int position) {
                    //开启一个Fragment事务
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    //隐藏所有fragment
                    hideFragment(transaction);

                    // Each case creates its fragment lazily on first selection, adds it to the
                    // container and records it in `list` so hideFragment can hide it later. Later
                    // selections only show the existing instance.
                    switch (position) {

                        case 0:
                            // setDefaultFragment has already created the home fragment, so this
                            // case normally takes the show branch.
                            if (mHomeFragment == null) {
                                mHomeFragment = new HomeFragment();
                                transaction.add(R.id.framelayout_main, mHomeFragment);
                                list.add(mHomeFragment);
                            } else {
                                transaction.show(mHomeFragment);
                            }
                            // The floating action menu is shown on the home tab; the footprint and
                            // discover cases hide it.
                            menu.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            if (mGrowFragment == null) {
                                mGrowFragment = new GrowFragment();
                                transaction.add(R.id.framelayout_main, mGrowFragment);
                                list.add(mGrowFragment);
                            } else {
                                transaction.show(mGrowFragment);
                            }
                            menu.setVisibility(View.GONE);
                            break;
                        case 2:
                            if (mDiscoverFragment == null) {
                                mDiscoverFragment = new DiscoverFragment();
                                transaction.add(R.id.framelayout_main, mDiscoverFragment);
                                list.add(mDiscoverFragment);
                            } else {
                                transaction.show(mDiscoverFragment);
                            }
                            menu.setVisibility(View.GONE);
                            break;

                        case 3:
                            if (mConverFragment == null) {
                                mConverFragment = new ConverFragment();
                                transaction.add(R.id.framelayout_main, mConverFragment);
                                list.add(mConverFragment);
                            } else {
                                transaction.show(mConverFragment);
                            }
                            break;
                    }
                    //提交事务
                    transaction.commit();
                }

                @Override
                public void onTabUnselected(int position) {

                }

                @Override
                public void onTabReselected(int position) {
                }
            });
            // Places the home fragment that matches setFirstSelectedPosition(0).
            setDefaultFragment();
        }

        // Same scheme as the parent branch but with three tabs, so discover is position 1 and
        // messages position 2 here.
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN ||
                mCurrentRole == Constant.ROLE_ORG_TEACHER) {

            mBottomBar.setMode(1);
            mBottomBar.setBackgroundStyle(1);
            mBottomBar.addItem(new BottomNavigationItem(R.mipmap.home_gray, "首页").setActiveColorResource(R.color.colorPrimary))
                    .addItem(new BottomNavigationItem(R.mipmap.found_gray, "发现").setActiveColorResource(R.color.colorPrimary))
                    .addItem(new BottomNavigationItem(R.mipmap.dynamic_gray, "消息").setActiveColorResource(R.color.colorPrimary).setTextBadgeItem(mBadgeItem))
                    .setFirstSelectedPosition(0).initialise();

            mBottomBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

                @Override
                public void onTabSelected(int position) {
                    //开启一个Fragment事务
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    //隐藏所有fragment
                    hideFragment(transaction);

                    switch (position) {

                        case 0:
                            if (mHomeFragment == null) {
                                mHomeFragment = new HomeFragment();
                                transaction.add(R.id.framelayout_main, mHomeFragment);
                                list.add(mHomeFragment);
                            } else {
                                transaction.show(mHomeFragment);
                            }
                            menu.setVisibility(View.VISIBLE);
                            break;

                        case 1:
                            if (mDiscoverFragment == null) {
                                mDiscoverFragment = new DiscoverFragment();
                                transaction.add(R.id.framelayout_main, mDiscoverFragment);
                                list.add(mDiscoverFragment);
                            } else {
                                transaction.show(mDiscoverFragment);
                            }
                            menu.setVisibility(View.GONE);
                            break;

                        case 2:
                            if (mConverFragment == null) {
                                mConverFragment = new ConverFragment();
                                transaction.add(R.id.framelayout_main, mConverFragment);
                                list.add(mConverFragment);
                            } else {
                                transaction.show(mConverFragment);
                            }
                            menu.setVisibility(View.GONE);
                            break;
                    }
                    //提交事务
                    transaction.commit();
                }

                @Override
                public void onTabUnselected(int position) {
                }

                @Override
                public void onTabReselected(int position) {
                }
            });
            setDefaultFragment();
        }
    }

    // 开始的时候加载第一个Fragment

    private void setDefaultFragment() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Assigns mHomeFragment and records it in `list`. Tab 0 then reuses this instance, and
        // hideFragment can hide it.
        mHomeFragment = new HomeFragment();
        list.add(mHomeFragment);
        // replace clears whatever the container already holds. commitAllowingStateLoss lets the
        // commit go through even after state has been saved.
        transaction.replace(R.id.framelayout_main, mHomeFragment, TAG).show(mHomeFragment).commitAllowingStateLoss();
        // Runs the commit immediately, so the home fragment is attached before onCreate continues.
        getSupportFragmentManager().executePendingTransactions();
    }


    public void hideFragment(FragmentTransaction transaction) {

        // Hides every fragment ever recorded, whether shown or not. A fragment added to the
        // container without being put in `list` would stay visible on top of the others.
        for (Fragment fragment : list) {
            transaction.hide(fragment);
        }

    }

    @Override
    protected boolean backEnable() {
        return false;
    }

    @OnClick({R.id.imageView, R.id.circleimageview, R.id.number,R.id.fab_one, R.id.fab_two, R.id.fab_tree})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageView:
                Bundle bundle = new Bundle();
                // The receiving activity must read these exact keys, including "key_dispaly_name"
                // spelled as it stands here.
                bundle.putLong("account_id", UserManager.getInstance().getCurrentAccoutId());
                bundle.putString("key_dispaly_name", UserManager.getInstance().getCurrentAccount().getDisplay_name());
                bundle.putString("key_avatar", UserManager.getInstance().getUser().getAvatar());
                openActivity(HomePageActivity.class, bundle);
                mDrawerLayout.closeDrawers();
                break;
            case R.id.circleimageview:
                openActivity(AccountInfoActivity.class);
                mDrawerLayout.closeDrawers();
                break;
            case R.id.number:
                // The drawer closes right away, before the user answers the dialog. Only the sure
                // button leads to the dial intent.
                DialogUtils.showAlertDialog(this, getResources().getString(R.string.sure_call_phone), new DialogUtils.DialogSureClickListener() {
                    @Override
                    public void onSureClick() {
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call. For that reason no call permission is needed.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.tel))));
                    }
                });
                mDrawerLayout.closeDrawers();
                break;

            case R.id.fab_one:
                CreateFabOne();
                break;
            case R.id.fab_two:
                CreateFabTwo();
                break;
            case R.id.fab_tree:
                CreateFabThree();
                break;
        }

    }

    private void setDraftCount(int count) {
    }

    /**
     * 更新草稿
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Feed feed) {
        if (feed != null) {
            // Only feeds whose status is 8, 9, 11 or 12 trigger a recount of drafts. Any other
            // status, and a null feed, are ignored.
            switch (feed.getStatus()) {
                case 8:
                case 9:
                case 11:
                case 12:
                    refreshCount();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 账号资料变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserAccount userAccount) {
        if (userAccount != null) {
            String avatar = userAccount.getAvatar();
            // Updates the drawer avatar immediately from the event.
            Picasso.with(this).load(Upyun.getSmallPic(avatar)).into(mCircleimageview);
            // Persists the new avatar so that initDrawer, on the next creation of this activity,
            // prefers it over the avatar stored on the user.
            PreferencesUtils.getInstance(this).putString("new_avatar", avatar);
        }
    }


    @Override
    protected void onDestroy() {
        // Paired with register in onCreate, so a destroyed activity no longer receives Feed,
        // UserAccount or GroupMember events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Time of the last back press that showed the toast. Its initial value 0 makes the first press
     * always show the toast.
     */
    private long pressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // The second press must come within 2000 ms to exit. Example: a press at t=10000 shows the
        // toast. A press at 11500 (1500 ms later) exits, and so does one exactly 2000 ms later. A
        // press at 12500 (2500 ms later) shows the toast again and restarts the window from 12500.
        if ((currentTime - pressTime) > 2000) {
            showToast("再按一次退出程序");
            pressTime = currentTime;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position indexes `menus` directly, so the list rows must map one-to-one onto the
        // adapter's items.
        AppMenus.MenusBean menusBean=menus.get(position);

        String open_target=menusBean.getOpen_target();

        // "local" items open a screen chosen by the exact open_target string. Targets not listed
        // here do nothing and leave the drawer open.
        if (menusBean.getOpen_type().equals("local")){

            if (open_target.equals("mine_bell")){

                openActivity(MsgListActivity.class);
                mDrawerLayout.closeDrawers();

            }else if (open_target.equals("change_role")){
                openActivity(SettingRoleActivity.class);
                mDrawerLayout.closeDrawers();
            }else if (open_target.equals("my_collect")){
                openActivity(FavorFeedListActivity.class);
                mDrawerLayout.closeDrawers();
            }else if (open_target.equals("draft_box")){
                openActivity(DraftBoxActivity.class);
                mDrawerLayout.closeDrawers();
            }else if (open_target.equals("time_task")){

                openActivity(TimerTaskActivity.class);
                mDrawerLayout.closeDrawers();
            }else if (open_target.equals("setting")){

                openActivity(SettingActivity.class);
                // The setting and account_relative targets close only drawerLeft; the other
                // targets call closeDrawers.
                mDrawerLayout.closeDrawer(drawerLeft);

            }else if (open_target.equals("account_relative")){

                openActivity(RelativeUserActivity.class);
                mDrawerLayout.closeDrawer(drawerLeft);
            }

        }else {

            // Among non-local items, only the one whose title matches this exact string is
            // handled. Its open_target is passed as the URL and its title as the page title. Every
            // other non-local item is ignored.
            if (menusBean.getTitle().equals("考勤卡管理")){
                Bundle bundle1 = new Bundle();
                bundle1.putString(Constant.KEY_TITLE, menusBean.getTitle());
                bundle1.putString(Constant.KEY_URL,menusBean.getOpen_target());
                openActivity(BaseWebViewActivity.class, bundle1);
                mDrawerLayout.closeDrawers();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GroupMember groupMember) {
        if (groupMember != null) {
            // The badge handed to the message tab is updated. Roles other than 21, 23 and 31 leave
            // it as it is.
            if (mCurrentRole == Constant.ROLE_ORG_TEACHER || mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                // The badge shows unread minus read. Example: unread 5 and read 2 shows "3".
                // Unread 4 and read 4 sets "0" and is then hidden. Unread 0 hides the badge
                // without touching its text. This mBadgeItem is the same object attached to the
                // message tab in initBottomTab.
                if (groupMember.getUnreadmsg() > 0) {
                    mBadgeItem.show();
                    mBadgeItem.setText("" + (groupMember.getUnreadmsg() - groupMember.getReadmsg()));

                        if ((groupMember.getUnreadmsg() - groupMember.getReadmsg()) == 0) {
                            mBadgeItem.hide();
                        }

                } else {
                    mBadgeItem.hide();
                }
            } else if (mCurrentRole == Constant.ROLE_PARENTS) {
                // Same badge logic as the staff branch above, applied for parents.
                if (groupMember.getUnreadmsg() > 0) {
                    mBadgeItem.show();
                    mBadgeItem.setText("" + (groupMember.getUnreadmsg() - groupMember.getReadmsg()));

                        if ((groupMember.getUnreadmsg() - groupMember.getReadmsg()) == 0) {
                            mBadgeItem.hide();
                        }

                } else {
                    mBadgeItem.hide();
                }
            }

        }
    }

    /**
     * 首次登录时按园长、老师、家长角色显示模式引导
     */
    private void initMode() {
        // The flag defaults to false, so the guide appears whenever the key has never been
        // written.
        boolean firstLogin = PreferencesUtils.getInstance(this).getBoolean("first_login", false);
        if (!firstLogin) {
            // The dialog is created for every role but is only shown when initView is called.
            // Roles without a guide layout leave it unshown.
            final Dialog dialog = new Dialog(this, R.style.Theme_dialog);
            if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
                View view = View.inflate(this, R.layout.mode_garden_dialog, null);
                initView(dialog, view);
            } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
                View view = View.inflate(this, R.layout.mode_teacher_dialog, null);
                initView(dialog, view);
            } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {
                View view = View.inflate(this, R.layout.mode_parent_dialog, null);
                initView(dialog, view);
            }
        }
        // Written unconditionally. Even a role that got no dialog is marked, so the guide is
        // offered at most once per stored preferences.
        PreferencesUtils.getInstance(this).putBoolean("first_login", true);
    }

    /**
     * Each mode layout must contain all six image ids. Each tap hides the current image and
     * reveals the next, from image_1 through image_6, and a tap on image_6 dismisses the dialog.
     */
    private void initView(final Dialog dialog, View view) {
        final ImageView image1 = (ImageView) view.findViewById(R.id.image_1);
        final ImageView image2 = (ImageView) view.findViewById(R.id.image_2);
        final ImageView image3 = (ImageView) view.findViewById(R.id.image_3);
        final ImageView image4 = (ImageView) view.findViewById(R.id.image_4);
        final ImageView image5 = (ImageView) view.findViewById(R.id.image_5);
        final ImageView image6 = (ImageView) view.findViewById(R.id.image_6);
        dialog.setContentView(view);
        dialog.show();
        // The window attributes are read and changed after show(). An alpha of 0.8 makes the whole
        // dialog window partly transparent.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.alpha = 0.8f;
        dialog.getWindow().setAttributes(params);

        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);

            }
        });
        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image2.setVisibility(View.GONE);
                image3.setVisibility(View.VISIBLE);

            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image3.setVisibility(View.GONE);
                image4.setVisibility(View.VISIBLE);

            }
        });
        image4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image4.setVisibility(View.GONE);
                image5.setVisibility(View.VISIBLE);

            }
        });
        image5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                image5.setVisibility(View.GONE);
                image6.setVisibility(View.VISIBLE);
            }
        });
        image6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    private void initFab() {
        menu.setVisibility(View.VISIBLE);
        menu.setClosedOnTouchOutside(true);

        // fabOne always means a new feed. fabTwo is a notice for staff and leave for parents.
        // fabTree is recipes for admins. For teachers fabTree gets the leave label and icon but is
        // hidden.
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
            fabOne.setLabelText("动态");
            fabTwo.setLabelText("通知");
            fabTree.setLabelText("食谱");
        } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            fabOne.setLabelText("动态");
            fabTwo.setLabelText("通知");
            fabTree.setLabelText("请假");
            fabTree.setVisibility(View.GONE);
            fabTree.setImageResource(R.mipmap.ic_leave);
        } else if (mCurrentRole == Constant.ROLE_PARENTS) {
            fabOne.setLabelText("动态");
            fabTwo.setLabelText("请假");
            // The parent's second button is relabelled and given the leave icon, matching the
            // parent branch of CreateFabTwo.
            fabTwo.setImageResource(R.mipmap.ic_leave);
            fabTree.setVisibility(View.GONE);
        }
    }

    /**
     * Only admins and teachers have an action here; for other roles a click does nothing and the
     * menu stays open.
     */
    private void CreateFabThree() {
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
            openActivity(RecipeKindergartenerActivity.class);
            // close(false) collapses the floating menu without animation before the new screen
            // appears.
            menu.close(false);
        } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            openActivity(ParentLeaveActivity.class);
            menu.close(false);
        }
    }

    private void CreateFabTwo() {
        // Staff open notice creation with KEY_TYPE set to 2. Parents open the leave screen
        // instead, which matches the label initFab gave this button.
        if (mCurrentRole == Constant.ROLE_ORG_ADMIN || mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            Bundle bundle = new Bundle();
            bundle.putInt(Constant.KEY_TYPE, 2);
            openActivity(NotifyCreateActivity.class, bundle);
            menu.close(false);
        } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_PARENTS) {

            openActivity(ParentLeaveActivity.class);
            menu.close(false);
        }
    }

    /**
     * Available to every role, with no role check. It always opens feed creation and collapses the
     * menu.
     */
    private void CreateFabOne() {
        openActivity(FeedCreateActivity.class);
        menu.close(false);
    }


}
