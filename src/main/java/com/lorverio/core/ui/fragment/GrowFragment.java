/*
 * Hosts the growth screen: an avatar that opens MainActivity's drawer and a two-button RadioGroup.
 * The buttons switch a child container between GrowFootFragment and GrowFileFragment.
 * switchContent hides the shown child and adds or shows the next one, with current tracking which
 * one is visible. The avatar is loaded once in initAvatar and replaced when a UserAccount event
 * arrives over EventBus; registration in onCreateView is paired with unregistration in
 * onDestroyView.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.ui.growup.GrowFileFragment;
import com.lorverio.core.mvp.ui.growup.GrowFootFragment;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class GrowFragment extends BaseFragment {

    @BindView(R.id.circle)
    CircleImageView mCircle;
    @BindView(R.id.item1)
    RadioButton mItem1;
    @BindView(R.id.item2)
    RadioButton mItem2;
    @BindView(R.id.group)
    RadioGroup mGroup;
    /**
     * Both children are created lazily and then reused, so switching back keeps the instance that
     * was already added.
     */
    private GrowFileFragment mGrowFileFragment;
    private GrowFootFragment mGrowFootFragment;
    /**
     * This is the child currently visible in f_content_, or null before the first switch.
     */
    private Fragment current;
    private FragmentManager mManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grow, container, false);
        ButterKnife.bind(this, view);
        // Registering in onCreateView must stay paired with unregistering in onDestroyView;
        // EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

        initAvatar();
    }

    private void initView() {
        mManager = getChildFragmentManager();
        // Any children the child manager still holds, such as ones restored with saved state, are
        // removed first so they do not remain under the fresh ones.
        if (mManager.getFragments() != null) {
            FragmentTransaction clear = mManager.beginTransaction();
            for (Fragment f : mManager.getFragments()) {
                if (f != null) {
                    clear.remove(f);
                }
            }
            clear.commit();
        }
        // current is reset so that the first switchContent call adds the new GrowFootFragment
        // without trying to hide a stale fragment.
        current = null;
        mGrowFileFragment = null;
        mGrowFootFragment = new GrowFootFragment();
        switchContent(mGrowFootFragment);

        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selected button's text gets colorPrimary and the other button's text gets
                // white.
                if (checkedId == R.id.item1) {
                    // 成长足迹
                    if (mGrowFootFragment == null) {
                        mGrowFootFragment = new GrowFootFragment();
                    }
                    switchContent(mGrowFootFragment);
                    mItem1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mItem2.setTextColor(getResources().getColor(R.color.white));
                } else if (checkedId == R.id.item2) {
                    //成长档案
                    if (mGrowFileFragment == null) {
                        mGrowFileFragment = new GrowFileFragment();
                    }
                    switchContent(mGrowFileFragment);
                    mItem1.setTextColor(getResources().getColor(R.color.white));
                    mItem2.setTextColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        });

    }


    public void switchContent(Fragment to) {
        // Selecting the child that is already shown does nothing, so no empty transaction is
        // committed.
        if (current != to) {
            FragmentTransaction transaction = mManager.beginTransaction();
            if (current != null) {
                transaction.hide(current);// 隐藏当前的fragment
            }
            // A child is added to the container only the first time; after that it is shown. For
            // example, going foot to file to foot adds file once and then shows foot again.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.add(R.id.f_content_, to).commit(); // add下一个到Activity中
            } else {
                transaction.show(to).commit(); // 显示下一个
            }
            current = to;
        }
    }


    private String mAvatar;

    private void initAvatar() {
        mAvatar = UserManager.getInstance().getUser().getAvatar();
        // A saved "new_avatar" preference wins over the account avatar. If both are empty, the
        // default icon resource is shown.
        final String newAvatar = PreferencesUtils.getInstance(getContext()).getString("new_avatar", "");
        //先判断新头像
        if (Utils.isEmpty(newAvatar)) {
            if (Utils.isEmpty(mAvatar)) {
                mCircle.setImageResource(R.mipmap.icon_default_touxiang);
            } else {
                Picasso.with(getContext())
                        .load(Upyun.getSmallPic(mAvatar))
                        .into(mCircle);
            }
        } else {
            Picasso.with(getContext())
                    .load(Upyun.getSmallPic(newAvatar))
                    .into(mCircle);
        }

        // The cast requires the hosting activity to be MainActivity, whose drawerLeft is opened in
        // its DrawerLayout.
        mCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).mDrawerLayout.openDrawer(((MainActivity) getActivity()).drawerLeft);
            }
        });
    }

    /**
     * This runs on the main thread, so Picasso can target mCircle directly; a null account is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAvater(UserAccount account) {
        if (account != null) {
            String avaters = account.getAvatar();
            Picasso.with(getContext())
                    .load(Upyun.getSmallPic(avaters))
                    .into(mCircle);
        }
    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
