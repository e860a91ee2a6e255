/*
 * Hosts a two-tab home screen in which a radio group swaps a ParkServiceFragment and a
 * KinderGartenFragment inside the child container R.id.f_content. Tabs are hidden rather than
 * removed, so each keeps its state. The avatar shows the user's picture and opens the host's left
 * drawer on tap. When the user has several accounts, a long press offers an account switcher that
 * sets the server session account, then restarts the app at LoginActivity. The fragment listens on
 * EventBus while its view exists so that UserAccount events refresh the avatar, and initView must
 * run before any switchContent call because it sets mManager.
 */
package com.lorverio.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.mvp.ui.kindergarten.KinderGartenFragment;
import com.lorverio.core.ui.activity.FeedSearchActivity;
import com.lorverio.core.ui.activity.LoginActivity;
import com.lorverio.core.ui.activity.MainActivity;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.CustomOperationPopWindow;
import com.lorverio.library.common.AppManager;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseFragment {

    /**
     * Child fragment now on screen; switchContent compares against it to skip redundant
     * transactions and hides it when another tab is shown.
     */
    private Fragment current;

    /**
     * Child fragment manager, assigned in initView; it is null before then, so switchContent
     * cannot run earlier.
     */
    private FragmentManager mManager;

    @BindView(R.id.item1)
    RadioButton mItem1;
    @BindView(R.id.item2)
    RadioButton mItem2;
    @BindView(R.id.group)
    RadioGroup mGroup;

    @BindView(R.id.circle)
    CircleImageView mCircle;
    @BindView(R.id.msg)
    ImageView mMsg;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.main_iv_search)
    ImageView mMainIvSearch;

    /**
     * Role read once in onCreateView; a role change only relabels the first tab when the view is
     * recreated.
     */
    private int mCurrentRole;

    /**
     * Both tab fragments are kept in fields so each is created once and reused across tab
     * switches.
     */
    private KinderGartenFragment mKinderGartenFragment;
    private ParkServiceFragment mParkServiceFragment;

    private String mAvatar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        mCurrentRole = UserManager.getInstance().getCurrentRole();
        // Matched by EventBus.getDefault().unregister(this) in onDestroyView. Keep the two in the same view lifecycle.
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

        // The role picks the first tab's label: the teacher role and the parents role each get
        // their own label, and every other role gets the third.
        if (mCurrentRole == Constant.ROLE_ORG_TEACHER) {
            mItem1.setText("班务");
        } else if (mCurrentRole == Constant.ROLE_PARENTS) {
            mItem1.setText("班级");
        } else {
            mItem1.setText("园务");
        }

        // Child manager, so the tab fragments are nested in and scoped to this fragment.
        mManager = getChildFragmentManager();
        mParkServiceFragment = new ParkServiceFragment();
        // The first tab's content is shown directly here, because the check listener below only
        // fires on a later change.
        switchContent(mParkServiceFragment);
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch recreates its tab fragment if null, shows it, colors the chosen tab
                // colorPrimary and the other white, and toggles MainActivity's menu: visible on
                // the first tab, gone on the second. The casts require the host activity to be
                // MainActivity.
                if (checkedId == R.id.item1) {
                    if (mParkServiceFragment == null) {
                        mParkServiceFragment = new ParkServiceFragment();
                    }
                    switchContent(mParkServiceFragment);
                    mItem1.setTextColor(getResources().getColor(R.color.colorPrimary));
                    mItem2.setTextColor(getResources().getColor(R.color.white));
                    ((MainActivity)getActivity()).menu.setVisibility(View.VISIBLE);
                } else if (checkedId == R.id.item2) {
                    if (mKinderGartenFragment == null) {
                        mKinderGartenFragment = new KinderGartenFragment();
                    }
                    switchContent(mKinderGartenFragment);
                    mItem1.setTextColor(getResources().getColor(R.color.white));
                    mItem2.setTextColor(getResources().getColor(R.color.colorPrimary));
                    ((MainActivity)getActivity()).menu.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 获取头像
     */
    private void initAvatar() {
        mAvatar = UserManager.getInstance().getUser().getAvatar();
        // A saved "new_avatar" preference wins over the account avatar; if both are empty the
        // default icon is used, e.g. empty preference plus avatar "a.jpg" loads the small variant
        // of "a.jpg".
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


        // Tap opens the host MainActivity's left drawer.
        mCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity)getActivity()).mDrawerLayout.openDrawer(((MainActivity)getActivity()).drawerLeft);
            }
        });

        // Adds the long-press account switcher, but only when the user has more than one account.
        changeRole();

    }

    public void switchContent(final Fragment to) {
        // Showing the fragment already current does nothing. Otherwise one transaction hides the
        // current fragment, if any, and either adds `to` on its first use or shows it again;
        // current is updated right after commit.
        if (current != to) {
            FragmentTransaction transaction = mManager.beginTransaction();
            if (current != null) {
                transaction.hide(current);
            }
            if (!to.isAdded()) {
                transaction.add(R.id.f_content, to).commit();
            } else {
                transaction.show(to).commit();
            }
            current = to;
        }
    }

    @OnClick(R.id.main_iv_search)
    public void onClick() {
        openActivity(FeedSearchActivity.class);
    }

    private void changeRole() {
        final List<Account> accounts = UserManager.getInstance().getUser().getAccounts();
        // Returns for a null list or exactly one account, leaving no long-press handler; any other
        // size, including zero, builds the popup.
        if (accounts == null || accounts.size() == 1) {
            return;
        }
        // One popup is built here and reused for every long press.
        final CustomOperationPopWindow window = new CustomOperationPopWindow(getContext(), accounts);
        mCircle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                window.showPopupWindow(mCircle);
                // Dims the whole window to 0.8 while the popup is open; the dismiss listener
                // restores full opacity.
                backgroundAlpha(0.8f);
                window.setOnDismissListener(new poponDismissListener());
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });

        window.setOnItemMyListener(new CustomOperationPopWindow.OnItemListener() {
            @Override
            public void OnItemListener(int position, final Account account) {
                Long account_id = account.getAccount_id();
                long currentAccoutId = UserManager.getInstance().getCurrentAccoutId();
                // Picking the account already in use only shows a toast, and no request is sent.
                if (account_id.longValue() == currentAccoutId) {
                    showToast("不能切换当前账号");
                } else {
                    // Only after the server accepts the new session account is the local current
                    // account replaced and the restart scheduled; on error the user just sees a
                    // network toast.
                    LorverioApi.getInstance().getUserSetSessionAccount(account_id, new LorverioCallback() {
                        @Override
                        public void onSuccess(Object o, String msg) {
                            UserManager.getInstance().getUser().setCurrent_account(account);
                            // After 500 ms the logout request is sent, and without waiting for its
                            // reply every activity except LoginActivity is finished, LoginActivity
                            // is started with "switch" set to true, and the host activity
                            // finishes.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LorverioApi.getInstance().getUserLogout(new LorverioCallback() {
                                        @Override
                                        public void onSuccess(Object o, String msg) {
                                            showToast(msg);
                                        }

                                        @Override
                                        public void onError(int errorCode, String errorMsg) {
                                            showToast(getString(R.string.error_net));
                                        }
                                    });
                                    AppManager.getAppManager().finishOthers(LoginActivity.class);
                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                    intent.putExtra("switch", true);
                                    startActivity(intent);
                                    getActivity().finish();
                                }
                            }, 500);

                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            showToast(getString(R.string.error_net));
                        }
                    });
                }
            }
        });
    }


    /**
     * Sets the alpha of the host activity's whole window: 1f is fully opaque and 0.8f dims it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getActivity().getWindow().setAttributes(lp);
    }

    //弹出popwindow消失时，背景改为正常
    class poponDismissListener implements PopupWindow.OnDismissListener {

        /**
         * Restores full opacity when the account popup closes by any means.
         */
        @Override
        public void onDismiss() {
            backgroundAlpha(1f);

        }

    }


    /**
     * Runs on the main thread so Picasso targets the view from the UI thread. A null event is
     * ignored, and unlike initAvatar there is no check for an empty avatar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventAvater(UserAccount userAccount) {
        if (userAccount != null) {
            String avatar = userAccount.getAvatar();
            Picasso.with(getContext()).load(Upyun.getSmallPic(avatar)).into(mCircle);
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the view is destroyed, matching the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
