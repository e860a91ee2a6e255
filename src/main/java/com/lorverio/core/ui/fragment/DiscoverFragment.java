/*
 * Builds a discover screen from four server-driven parts: a slider ad banner, a grid of
 * first-level classifications, up to three menu tiles chosen by the user's role, and a round
 * avatar that opens the host activity's drawer. onCreateView binds the views, registers with
 * EventBus and starts the grid and menu requests. The banner request waits for onActivityCreated.
 * Each network result is applied in a callback, either to the bound views or to mList, which the
 * grid adapter shares. Avatar changes posted as UserAccount events reload the avatar image until
 * onDestroyView unregisters.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.banner.DotView;
import com.lorverio.core.banner.FindBanner;
import com.lorverio.core.banner.SliderBanner;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.discover.FirstClassify;
import com.lorverio.core.model.user.AppMenus;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.JsonAnalysis;
import com.lorverio.core.mvp.ui.abilitytraining.AbilityTrainingActivity;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.ui.activity.SecondClassifyActivity;
import com.lorverio.core.ui.adapter.DiscoverAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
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

public class DiscoverFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.slider_banner_pager)
    ViewPager sliderBannerPager;
    @BindView(R.id.slider_banner_indicator)
    DotView sliderBannerIndicator;
    @BindView(R.id.slider_banner)
    SliderBanner sliderBanner;
    private DiscoverAdapter mParkServiceAdapter;
    /**
     * Owned here and handed to the adapter, so getData refills it in place and notifies the
     * adapter instead of building a new list.
     */
    private List<FirstClassify.ListBean> mList = new ArrayList<>();
    /**
     * Created in getBanner and used once the ad response arrives.
     */
    private FindBanner banner;

    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.iv_move_baby)
    ImageView ivMoveBaby;
    @BindView(R.id.tv_move_baby)
    TextView tvMoveBaby;
    @BindView(R.id.iv_grow_file)
    ImageView ivGrowFile;
    @BindView(R.id.tv_grow_file)
    TextView tvGrowFile;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.iv_football)
    ImageView ivFootball;
    @BindView(R.id.tv_football)
    TextView tvFootball;
    @BindView(R.id.ll_three)
    LinearLayout llThree;

    @BindView(R.id.llayout)
    LinearLayout llayout;

    @BindView(R.id.circle)
    CircleImageView mCircle;
    /**
     * Avatar path of the current user, read in initAvatar and used only when no newer avatar is
     * stored in preferences.
     */
    private String mAvatar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        // Binding must come before initRecycle and initAvatar because both touch bound views; the
        // EventBus registration below is undone in onDestroyView.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initRecycle();
        initAvatar();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The banner request starts here, after the views are bound and the activity exists for
        // FindBanner to use.
        getBanner();
    }

    /**
     * Sets the role-dependent first tile, the four-column vertical grid and its click listener,
     * then starts the grid and menu requests and gives DiscoverAdapter size callbacks.
     */
    private void initRecycle() {

        // Organisation admins never see the first tile; initMenu maps their menus to the second
        // and third tiles only.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
            llOne.setVisibility(View.GONE);
        } else {
            llOne.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false));
        // The adapter is attached before getData runs, so the callback only has to refill mList
        // and notify.
        mParkServiceAdapter = new DiscoverAdapter(getContext(), R.layout.item_discover, mList);
        mRecyclerView.setAdapter(mParkServiceAdapter);
        mParkServiceAdapter.setOnItemClickListener(onItemClickListener);

        getData();

        // Both dimensions must be below 1080 by 1920 to ask for 720: 720 by 1280 gives 720, while
        // 720 by 1920 or 1080 by 1920 gives 1080.
        if (getWidth() < 1080 && getHeight() < 1920) {
            getFirstMenu(720);
        } else {
            getFirstMenu(1080);
        }

        // The adapter reads sizes through this object, which forwards to getWidth and getHeight at
        // the time of each call.
        DiscoverAdapter.SetOnclick(new DiscoverAdapter.SetOnclick() {
            @Override
            public int getWidths() {
                return getWidth();
            }

            @Override
            public int getHeights() {
                return getHeight();
            }
        });
    }

    /**
     * Fetches ads of type 5 and either hides the whole banner area or hands the ads array to
     * FindBanner.
     */
    private void getBanner() {
        banner = new FindBanner(sliderBanner, getActivity());
        OkHttpUtils.get().url(URLS.url_head + "/ad/fetch")
                .addParams("type", "5")
                .tag(this)
                .build()
                .execute(new StringGsonCallback() {
                    // A failed request leaves the banner views as the layout defines them.
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String data) {
                        boolean isLimitPic = true;
                        JsonData json = JsonData.create(data).optJson("ads");
                        // A missing or empty ads array hides both llayout and the slider, so no
                        // empty banner space is left.
                        if (json == null || json.length() <= 0) {
                            llayout.setVisibility(View.GONE);
                            sliderBanner.setVisibility(View.GONE);
                        } else {
                            // isLimitPic is always true here and is passed unchanged to play.
                            banner.play(json, isLimitPic);
                        }

                    }
                });
    }

    /**
     * Posts the menu request with type 3, platform android and the chosen ratio, tagged with this
     * fragment like the banner request.
     */
    private void getFirstMenu(int ratio) {
        Map params = new HashMap<>();
        params.put("type", "3");
        params.put("platform", "android");
        params.put("ratio", ratio);
        OkHttpUtils
                .post()
                .url(URLS.url_head + URLS.appmenu)
                .params(params)
                .tag(this)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        // JsonAnalysis.getData extracts the payload that Gson maps to AppMenus;
                        // initMenu runs only when at least one menu came back.
                        AppMenus appMenus = new Gson().fromJson(JsonAnalysis.getData(response), AppMenus.class);
                        if (appMenus.getMenus().size() > 0) {
                            // Any exception from initMenu is printed and swallowed, including a
                            // get past the list's end when fewer menus arrive than the role reads,
                            // so tiles filled before it keep their content.
                            try {
                                initMenu(appMenus.getMenus());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Fills the fixed tiles by list position; each non-null entry sets an icon with a placeholder,
     * a title and a click listener.
     */
    private void initMenu(List<AppMenus.MenusBean> menus) throws Exception {


        // For admins, menu 0 goes to the second tile and menu 1 to the third, matching the hidden
        // first tile.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {

            if (menus.get(0) != null) {
                Picasso.with(getContext()).load(menus.get(0).getIcon_url()).placeholder(R.mipmap.icon_default_tupian).into(ivGrowFile);
                tvGrowFile.setText(menus.get(0).getTitle());
                // The listener captures menus and opens the entry's open_target as a web page
                // titled with the entry's title.
                llTwo.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_URL, menus.get(0).getOpen_target());
                    bundle.putString(Constant.KEY_TITLE, menus.get(0).getTitle());
                    openActivity(BaseWebViewActivity.class, bundle);
                });
            }
            if (menus.get(1) != null) {
                Picasso.with(getContext()).load(menus.get(1).getIcon_url()).placeholder(R.mipmap.icon_default_tupian).into(ivFootball);
                tvFootball.setText(menus.get(1).getTitle());
                llThree.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_URL, menus.get(1).getOpen_target());
                    bundle.putString(Constant.KEY_TITLE, menus.get(1).getTitle());
                    openActivity(BaseWebViewActivity.class, bundle);
                });
            }
        } else {
            // For other roles, menus 0, 1 and 2 fill tiles one, two and three.
            if (menus.get(0) != null) {
                Picasso.with(getContext()).load(menus.get(0).getIcon_url()).placeholder(R.mipmap.icon_default_tupian).into(ivMoveBaby);
                tvMoveBaby.setText(menus.get(0).getTitle());
                // Tile one takes its icon and title from the menu but always opens
                // AbilityTrainingActivity rather than the menu's target.
                llOne.setOnClickListener(view -> openActivity(AbilityTrainingActivity.class));
            }
            if (menus.get(1) != null) {
                Picasso.with(getContext()).load(menus.get(1).getIcon_url()).placeholder(R.mipmap.icon_default_tupian).into(ivGrowFile);
                tvGrowFile.setText(menus.get(1).getTitle());
                llTwo.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_URL, menus.get(1).getOpen_target());
                    bundle.putString(Constant.KEY_TITLE, menus.get(1).getTitle());
                    openActivity(BaseWebViewActivity.class, bundle);
                });
            }
            if (menus.get(2) != null) {
                Picasso.with(getContext()).load(menus.get(2).getIcon_url()).placeholder(R.mipmap.icon_default_tupian).into(ivFootball);
                tvFootball.setText(menus.get(2).getTitle());
                llThree.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_URL, menus.get(2).getOpen_target());
                    bundle.putString(Constant.KEY_TITLE, menus.get(2).getTitle());
                    openActivity(BaseWebViewActivity.class, bundle);
                });
            }
        }

    }

    /**
     * Requests first-level classifications for android and loads them into the grid.
     */
    private void getData() {
        LorverioApi.getInstance().postDisFirList("android", new LorverioCallback<FirstClassify>() {
            @Override
            public void onSuccess(FirstClassify firstClassify, String msg) {
                List<FirstClassify.ListBean> list = firstClassify.getList();
                // Clears first, so each successful call replaces the rows already there.
                mList.clear();
                mList.addAll(list);//将数据加到mList
                mParkServiceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Errors are only logged under the discover tag, and the grid keeps the rows it
                // had.
                Log.v("discover", msg);
            }
        });
    }

    /**
     * Opens SecondClassifyActivity for the tapped row, passing its class name as msg, its classify
     * id as key and its subset flag under KEY_TYPE.
     */
    BaseQuickAdapter.OnItemClickListener onItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            FirstClassify.ListBean item = mParkServiceAdapter.getItem(position);
            Bundle bundle = new Bundle();
            bundle.putString("msg", item.getClassName());
            bundle.putString("key", item.getClassify_id());
            bundle.putBoolean(Constant.KEY_TYPE, item.isSubset());
            openActivity(SecondClassifyActivity.class, bundle);
        }
    };

    /**
     * @description 初始化头像
     */
    private void initAvatar() {
        mAvatar = UserManager.getInstance().getUser().getAvatar();

        // A non-empty new_avatar in preferences wins over the user's avatar, and with both empty
        // the default image is shown; any chosen path is loaded through Upyun.getSmallPic.
        String new_avatar = PreferencesUtils.getInstance(getContext()).getString("new_avatar", "");
        if (Utils.isEmpty(new_avatar)) {
            if (Utils.isEmpty(mAvatar)) {
                mCircle.setImageResource(R.mipmap.icon_default_touxiang);
            } else {
                Picasso.with(getContext()).load(Upyun.getSmallPic(mAvatar)).into(mCircle);
            }
        } else {
            Picasso.with(getContext()).load(Upyun.getSmallPic(new_avatar)).into(mCircle);
        }
        // The click casts the host to MainActivity and opens its left drawer, so this fragment
        // must be hosted by MainActivity.
        mCircle.setOnClickListener(view -> ((MainActivity) getActivity()).mDrawerLayout.openDrawer(((MainActivity) getActivity()).drawerLeft));
    }

    /**
     * @param userAccount
     * @description 更新本地头像
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAvater(UserAccount userAccount) {
        // Null events are ignored; the image is reloaded on the main thread, but mAvatar and the
        // stored preference stay unchanged.
        if (userAccount != null) {
            String avatar = userAccount.getAvatar();
            Picasso.with(getContext()).load(Upyun.getSmallPic(avatar)).into(mCircle);
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onCreateView, so events stop arriving once the views are
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();

    }

}
