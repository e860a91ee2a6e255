/*
 * Shows the grow-file home: a horizontal list of orders, a two-column staggered grid of ad items,
 * an intro image that opens a web page, and entries for orders, wishes and sending a wish.
 * onCreateView binds the views, and onActivityCreated then creates the presenter, starts the loads
 * for the user's role and builds the adapters over the fragment's own lists. The presenter fills
 * the screen through setOrders, setAD and setGrowImage. setOrders and setGrowImage return early
 * once onDestroyView has unbound the views and nulled their fields.
 */
package com.lorverio.core.mvp.ui.growup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.lorverio.core.mvp.model.GrowFileAD;
import com.lorverio.core.mvp.model.GrowFileImage;
import com.lorverio.core.mvp.model.GrowFileOrders;
import com.lorverio.core.mvp.ui.wishesbox.WishesBoxActivity;
import com.lorverio.core.ui.adapter.GrowFileAdapter;
import com.lorverio.core.ui.adapter.GrowFileTwoAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.library.utils.DialogUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：成长档案 Fragment
 */

public class GrowFileFragment extends BaseFragment implements GrowFileContract.View {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerViewImage;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_all_order)
    TextView tvAllOrder;
    @BindView(R.id.rlayout_grow_file)
    RelativeLayout rlayoutGrowFile;
    @BindView(R.id.llayout_kindergarten_menu)
    LinearLayout llayoutKindergartenMenu;
    @BindView(R.id.rlayout_order)
    RelativeLayout rlayoutOrder;
    @BindView(R.id.rlayout_hope)
    RelativeLayout rlayoutHope;
    @BindView(R.id.rlayout_ilove)
    RelativeLayout rlayoutIlove;
    @BindView(R.id.image_intruduce)
    ImageView imageIntruduce;
    @BindView(R.id.image_ilove)
    ImageView imageIlove;

    /**
     * This is the Unbinder from onCreateView, kept so that onDestroyView can release the bound
     * views.
     */
    Unbinder unbinder;
    private GrowFileContract.Presenter presenter;

    private GrowFileAdapter adapter;
    private GrowFileTwoAdapter twoAdapter;
    private List<String> list = new ArrayList<>();
    /**
     * These lists are handed to the adapters at construction, so setOrders refills ordersLists in
     * place, while setAD goes through twoAdapter.update instead.
     */
    private List<GrowFileOrders.ListBean> ordersLists = new ArrayList<>();
    private List<GrowFileAD.ListBean> growlist = new ArrayList<>();

    /**
     * The path starts empty, so tapping the intro image does nothing until setGrowImage stores a
     * URL.
     */
    private String imagePath = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grow_file, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    private void initView() {
        presenter = new GrowFilePresenter(this);
        // Organisation admins and teachers see the kindergarten menu and skip the orders load;
        // every other role loads orders. All roles load the overview and, below, the ads.
        if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN || UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
            llayoutKindergartenMenu.setVisibility(View.VISIBLE);
            presenter.getGeneralize();
        } else {
            presenter.getGrowFileOrders();
            presenter.getGeneralize();
        }
        presenter.ad();
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new GrowFileAdapter(getActivity(), ordersLists);
        twoAdapter = new GrowFileTwoAdapter(getActivity(), growlist);
        recyclerView.setAdapter(adapter);
        // The ad grid uses two vertical columns of varying item height.
        recyclerViewImage.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));
        recyclerViewImage.setAdapter(twoAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the ButterKnife fields are null, which is why the later presenter
        // callbacks check their views first.
        unbinder.unbind();
    }

    @OnClick({R.id.image_intruduce, R.id.rlayout_order, R.id.rlayout_hope, R.id.rlayout_ilove, R.id.tv_all_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_intruduce:
                // A null or empty path skips opening the page, so the tap is ignored until an
                // image entry has arrived.
                if (imagePath != null && imagePath.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_URL, imagePath);
                    bundle.putString(Constant.KEY_TITLE, "成长档案");
                    openActivity(BaseWebViewActivity.class, bundle);
                }

                break;
            case R.id.rlayout_order:
                // The order page URL is the group base, then the list path, then the current
                // account id.
                String url = URLS.group_head + URLS.groupListurl + UserManager.getInstance().getCurrentAccoutId();
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_URL, url);
                openActivity(BaseWebViewActivity.class, bundle);
                break;
            case R.id.rlayout_hope:
                openActivity(WishesBoxActivity.class);
                break;
            case R.id.rlayout_ilove:
                // presenter.iWish only runs when the user confirms the dialog; cancelling sends
                // nothing.
                DialogUtils.showAlertDialog(getActivity(), "点击确定后老师将收到您的心愿", "确认", "取消", new DialogUtils.DialogSureClickListener() {
                    @Override
                    public void onSureClick() {
                        presenter.iWish();
                    }
                });
                break;
        }
    }

    /**
     * This is left empty, so any message the presenter sends through showmsg is dropped.
     */
    @Override
    public void showmsg(String msg) {

    }

    /**
     * This is ignored, because initView creates the presenter directly.
     */
    @Override
    public void setPresenter(GrowFileContract.Presenter presenter) {

    }

    @Override
    public void setAD(GrowFileAD result) {
        twoAdapter.update(result.getList());
    }

    @Override
    public void setOrders(GrowFileOrders result) {
        // A result arriving after onDestroyView finds the views null and is discarded.
        if (rlayoutGrowFile == null) {
            return;
        }
        // A null or empty list hides the orders section and reveals the wish entry. Otherwise the
        // section is shown and its contents are replaced in place.
        if (result.getList() != null && result.getList().size() > 0) {
            rlayoutGrowFile.setVisibility(View.VISIBLE);
            ordersLists.clear();
            ordersLists.addAll(result.getList());
            adapter.notifyDataSetChanged();
        } else {
            rlayoutGrowFile.setVisibility(View.GONE);
            rlayoutIlove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showWishMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void setGrowImage(List<GrowFileImage.AdsBean> list) {
        if (imageIntruduce == null) {
            return;
        }
        // The first entry supplies both the link for the tap and the picture, whose URL is
        // resolved at the default size with a placeholder shown while it loads. An empty list
        // shows the default picture and leaves imagePath unchanged.
        if (list.size() > 0) {
            imagePath = list.get(0).getUrl();
            Picasso.with(getActivity()).load(Upyun.getPicRealUri(list.get(0).getPic_urls(), Upyun.PicSizeType.DEFALT)).placeholder(R.mipmap.icon_default_tupian).into(imageIntruduce);
        }else {
            imageIntruduce.setImageResource(R.mipmap.icon_default_tupian);
        }

    }
}
