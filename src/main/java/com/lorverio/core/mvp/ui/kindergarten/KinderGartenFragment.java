/*
 * Shows the kindergarten home screen: a banner image, the organization name and a four-column grid
 * of menu entries fetched from the server. initView creates a KindergartenPresenter with this
 * fragment as its view, requests the menu and banner, and builds the grid adapter over the
 * fragment's own menus list. The presenter later calls back setMenu, setBanner or showmsg. Tapping
 * a grid entry reaches setOnclck through the adapter, which opens a local activity chosen by
 * open_target and the cached user role, or a web page for non-local entries. Tapping the banner
 * opens the URL stored by setBanner.
 */
package com.lorverio.core.mvp.ui.kindergarten;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.AppMenus;
import com.lorverio.core.mvp.model.KinderImage;
import com.lorverio.core.mvp.ui.bbyhelp.BbyHelpActivity;
import com.lorverio.core.mvp.ui.checkroll.CheckRecordActivity;
import com.lorverio.core.mvp.ui.checkrollbaby.CheckRollBabyActivity;
import com.lorverio.core.mvp.ui.checkrollhistory.CheckrollHistoryActivity;
import com.lorverio.core.mvp.ui.growup.BabyListActivity;
import com.lorverio.core.mvp.ui.growup.KinderGartenGrowFileActivity;
import com.lorverio.core.mvp.ui.kendergartenleaderemail.LeaderEmailBoxActivity;
import com.lorverio.core.mvp.ui.recipekindgartener.RecipeKindergartenerActivity;
import com.lorverio.core.ui.activity.ActiveTagActivity;
import com.lorverio.core.ui.activity.CloudRateActivity;
import com.lorverio.core.ui.activity.FeedActivity;
import com.lorverio.core.ui.activity.NewsControllActivity;
import com.lorverio.core.ui.activity.NotifyParentActivity;
import com.lorverio.core.ui.activity.NotifyTeacherActivity;
import com.lorverio.core.ui.activity.NotifysGartenerActivity;
import com.lorverio.core.ui.activity.SchoolContactActivity;
import com.lorverio.core.ui.activity.StudentManagerActivity;
import com.lorverio.core.ui.adapter.KinderGartenAdapter;
import com.lorverio.core.upyun.Upyun;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 园所界面
 */
public class KinderGartenFragment extends BaseFragment implements KindergartenContract.View, KinderGartenAdapter.SetOnclick {
    @BindView(R.id.tv_kindergarten_name)
    TextView tvKindergartenName;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rlayout_image)
    RelativeLayout rlayoutImage;
    @BindView(R.id.image)
    ImageView image;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;
    private KindergartenContract.Presenter presenter;
    private KinderGartenAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so it must be updated in place rather than
     * reassigned.
     */
    private List<AppMenus.MenusBean> menus = new ArrayList<>();
    /**
     * Read once in initView; later menu taps use this cached value even if the current role
     * changes.
     */
    private int mCurrentRole;
    /**
     * Banner link set by setBanner; it starts empty, so taps on the banner before a banner arrives
     * open nothing.
     */
    private String url = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layoutView = inflater.inflate(R.layout.fragment_kindergarten, container, false);
        //对于activity 是 setContentView ; 的地方, 需要如下
        unbinder = ButterKnife.bind(this,layoutView);
        return layoutView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has bound the views, which initView writes to.
        initView();
    }
    private void initView() {
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels ;
        int mHeight = dm.heightPixels;
        Log.e("KinderGartenFragment", "窗口的宽度=" + width + "//窗口高度 =" + mHeight);
        // Must exist before getMenus, which calls into it.
        presenter = new KindergartenPresenter(this);
        // Picks the ratio sent to the server: 720x1280 gives 720, while 1080x1920 or 720x2000 give
        // 1080, because both dimensions must be below the limits for 720 to be chosen.
        if (width < 1080 && mHeight < 1920) {
            getMenus(720);
        } else {
            getMenus(1080);
        }
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            // The adapter reads the menus field directly, so setMenu only needs
            // notifyDataSetChanged to redraw.
            adapter = new KinderGartenAdapter(getActivity(), menus);
            recyclerView.setAdapter(adapter);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Any exception while reading the account's org name shows a fixed fallback text instead;
        // a null name leaves the text unchanged.
        try {
            String orgname = UserManager.getInstance().getCurrentAccount().getOrg_name();
            if (orgname != null) {
                tvKindergartenName.setText(orgname);
            }
        }catch (Exception e){
            tvKindergartenName.setText("空指针了");
        }
        adapter.SetOnclick(this);
    }

    /**
     * Sends the menu request with type 2, platform "android" and dm as a string, then the banner
     * request; results arrive through setMenu and setBanner.
     */
    private void getMenus(int dm) {
        //获取菜单
        presenter.loadMenu(2, "android", ""+dm);
        presenter.getBanner();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void setPresenter(KindergartenContract.Presenter presenter) {
    }
    @Override
    public void showmsg(String msg) {
        // Used by the presenter to report request failures with the exception message.
        showToast(msg);
    }
    @Override
    public void setMenu(AppMenus menus) {
        try {
            // Clearing before adding keeps the list from accumulating duplicates when a menu is
            // delivered more than once.
            this.menus.clear();
            this.menus.addAll(menus.getMenus());
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void setBanner(KinderImage imgurl) {
            // Kept for onClick; the image itself is loaded from the Upyun URI built from getImg at
            // the default size.
            url = imgurl.getUrl();
            Log.e("KinderGartenFragment", String.valueOf(url));
            Log.e("KinderGartenFragment", Upyun.getPicRealUri(imgurl.getImg(), Upyun.PicSizeType.DEFALT));
            Picasso.with(getActivity()).load(Upyun.getPicRealUri(imgurl.getImg(), Upyun.PicSizeType.DEFALT)).placeholder(R.mipmap.icon_default_tupian).into(this.image);
    }
    @Override
    public void setOnclck(AppMenus.MenusBean bean) {
        // Local entries are dispatched on open_target, and an unknown target does nothing; any
        // other open_type treats open_target as a URL.
        String openTarget = bean.getOpen_target();
        if (bean.getOpen_type().equals("local")) {
            if (openTarget.equals("dongtai")) {
                openActivity(FeedActivity.class);
            } else if (openTarget.equals("yuansuokaoq")) {
                openActivity(CheckRollBabyActivity.class);
            } else if (openTarget.equals("recipe")) {
                //菜谱
                openActivity(RecipeKindergartenerActivity.class);
            } else if (openTarget.equals("tongzhi")) {
                // Each role gets its own notification screen; other roles open nothing.
                if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                    openActivity(NotifysGartenerActivity.class);
                } else if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
                    openActivity(NotifyTeacherActivity.class);
                } else if (mCurrentRole == Constant.ROLE_PARENTS) {
                    openActivity(NotifyParentActivity.class);
                }
            } else if (openTarget.equals("jiank")) {
                openActivity(NewsControllActivity.class);
            } else if (openTarget.equals("xinxiang")) {
                //信箱
                openActivity(LeaderEmailBoxActivity.class);
            } else if (openTarget.equals("biaoqian")) {
                //活动标签
                openActivity(ActiveTagActivity.class);
            } else if (openTarget.equals("growth_record")) {
                // Teachers see the baby list and admins the growth file; other roles open nothing.
                if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
                    //成长档案
                    openActivity(BabyListActivity.class);
                } else if (mCurrentRole == Constant.ROLE_ORG_ADMIN) {
                    openActivity(KinderGartenGrowFileActivity.class);
                }
            } else if (openTarget.equals("zhushou")) {
                //小帮手
                openActivity(BbyHelpActivity.class);
            } else if (openTarget.equals("wodekaoq")) {
                // Attendance history for the logged-in account: its id is sent as student_ids and
                // its display name under Constant.PREF_NAME, with account_id 1.
                Bundle bundle = new Bundle();
                bundle.putString("student_ids",""+ UserManager.getInstance().getCurrentAccoutId());
                bundle.putString(Constant.PREF_NAME,UserManager.getInstance().getCurrentAccount().getDisplay_name());
                bundle.putInt("account_id",1);
                openActivity(CheckrollHistoryActivity.class, bundle);
            } else if (openTarget.equals("baobeikaoq")) {
                //老师签到
                openActivity(CheckRecordActivity.class);
            } else if (openTarget.equals("student_manage")) {
                //学生管理
                openActivity(StudentManagerActivity.class);
            } else if (openTarget.equals("school_contacts")) {
                //通讯录
                openActivity(SchoolContactActivity.class);
            } else if (openTarget.equals("baobeikaoqin")) {
                // Only parents get the child's attendance history, keyed by the account's student
                // id with account_id 0.
                if (mCurrentRole == Constant.ROLE_PARENTS) {//宝呗考勤
                    Bundle bundle = new Bundle();
                    bundle.putString("student_ids",""+ UserManager.getInstance().getCurrentAccount().getStudent_id());
                    bundle.putString(Constant.PREF_NAME,"宝贝出勤");
                    bundle.putInt("account_id",0);
                    openActivity(CheckrollHistoryActivity.class, bundle);
                }
                //云费率
            } else if (openTarget.equals("fengyunb")) {
                openActivity(CloudRateActivity.class);
            }
        } else {
            //网络数据
            Bundle bundle = new Bundle();
            // The entry title, and its open_target as the URL, are passed to the web view
            // activity.
            bundle.putString(Constant.KEY_TITLE, bean.getTitle());
            bundle.putString(Constant.KEY_URL, bean.getOpen_target());
            openActivity(BaseWebViewActivity.class, bundle);
        }
    }

    @OnClick(R.id.rlayout_image)
    public void onClick() {
        // Ignores taps until setBanner has stored a non-empty URL.
        if (url != null && url.length()>0){
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_URL, url);
            Log.e("KinderGartenFragment", url);
            openActivity(BaseWebViewActivity.class, bundle);
        }
    }
}
