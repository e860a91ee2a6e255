/*
 * Shows a public account's nickname and avatar above a tab strip whose tabs come from that
 * account's article classifications. onCreateView binds the views first. initView then reads the
 * account id from the arguments and requests the classification list, adding one
 * HistoryClassifyFragment tab per entry. initInfo then requests the profile with the same id. Both
 * requests finish asynchronously and write into the bound views from their callbacks.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.discover.DiscoverHistoryList;
import com.lorverio.core.mvp.model.PublicInfo;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.TabLayoutAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.widget.CircleImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import okhttp3.Call;

public class PublicArticleFragment extends BaseFragment {
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.circleimage)
    CircleImageView circleimage;
    @BindView(R.id.name)
    TextView name;
    /**
     * The account id as a string. It stays empty until initView copies the "key" argument into it,
     * and initInfo then sends it as account_id.
     */
    String id = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_public_article, container, false);
        ButterKnife.bind(this, view);
        // initView must run before initInfo because it sets id; in the other order the profile
        // request would go out with the empty default.
        initView();
        initInfo();
        return view;

    }

    private void initInfo() {
        // The request is tagged with this fragment. If it fails, onError does nothing, so the name
        // and avatar stay as the layout left them.
        OkHttpUtils.get().url(URLS.url_head + "/discover/public_info")
                .addParams("account_id", id)
                .tag(this)
                .build()
                .execute(new StringGsonCallback() {
                    @Override
                    public void onError(Call call, Exception e) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Gson gson = new Gson();
                        PublicInfo info = gson.fromJson(response, PublicInfo.class);
                        name.setText(info.getNickname());
                        // A null or empty avatar path skips the network load and shows the default
                        // icon directly. Otherwise Picasso loads the small-size image and falls
                        // back to the same icon if the load fails.
                        if (!TextUtils.isEmpty(info.getAvatar())) {
                            Picasso.with(getActivity()).load(Upyun.getPicRealUri(info.getAvatar(),
                                    Upyun.PicSizeType.SMALL)).error(R.mipmap.icon_default_touxiang).into(circleimage);
                        } else {
                            circleimage.setImageResource(R.mipmap.icon_default_touxiang);
                        }

                    }
                });

    }

    private void initView() {
        final Bundle bundle = getArguments();
        id = (String) bundle.get("key");
        final TabLayoutAdapter tabLayoutAdapter = new TabLayoutAdapter(getChildFragmentManager(),
                tabs, viewpager);
        LorverioApi instance = LorverioApi.getInstance();
        // id must be a decimal integer string, or Integer.parseInt throws NumberFormatException;
        // for example "42" gives 42.
        int key = Integer.parseInt(id);
        instance.getDisHisClssifyList(key, new LorverioCallback<DiscoverHistoryList>() {
            @Override
            public void onSuccess(DiscoverHistoryList discoverHistoryList, String msg) {
                final List<DiscoverHistoryList.ListBean> list = discoverHistoryList.getList();
                // An empty list adds no tabs. Each tab gets a copy of the fragment's arguments
                // with "key" overwritten. For account "42" and classifications with ids 3 and 7,
                // two tabs get key 3 and key 7, both with account_id 42 and the list's class type.
                for (int i = 0; i < list.size(); i++) {
                    final Bundle tabBundle = new Bundle(bundle);
                    tabBundle.putInt(Constant.KEY_TYPE, discoverHistoryList.getClassType());
                    tabBundle.putInt("account_id", Integer.parseInt(id));
                    tabBundle.putInt("key", list.get(i).getClassify_id());
                    tabLayoutAdapter.addFragment(list.get(i).getClassName(), HistoryClassifyFragment.class, tabBundle);
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                showToast(getString(R.string.net_error));
            }
        });

    }
}
