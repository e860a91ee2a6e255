/*
 * Shows the information-monitoring screen with an embedded FeedMonitorTodayFragment. Each time the
 * screen resumes, it fetches the organisation's monitor level from the API and switches the layout
 * and settings menu to match. The level string is held in type, starting at "0.0". A level of
 * "1.0" shows the root layout and hides and disables the menu items; any other value shows the
 * info layout and the menu. The settings menu item and the set button both pass the current type
 * to SetInfoMonitorActivity, and returning from it re-runs the fetch via onResume.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.ui.fragment.FeedMonitorTodayFragment;
import com.lorverio.core.utils.JsonData;

public class NewsControllActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.tv_shield_num)
    TextView tvShieldNum;
    @BindView(R.id.imag)
    ImageView imag;

    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.rlayout_root)
    RelativeLayout rlayoutRoot;
    @BindView(R.id.rlayout_today_dynamic)
    RelativeLayout rlayoutTodayDynamic;
    Menu mMenu;
    @BindView(R.id.llayout_info)
    LinearLayout llayoutInfo;
    @BindView(R.id.btn_set)
    Button btnSet;
    /**
     * Used until the first fetch returns; it decides whether the menu is inflated and is passed
     * along to the settings screen.
     */
    String type = "0.0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infomation_monitoring);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.information_monitor));
        toolbar.setOnMenuItemClickListener(this);
        // The activity handles these clicks itself, dispatching by view id in onClick.
        btnSet.setOnClickListener(this);
        rlayoutTodayDynamic.setOnClickListener(this);
        initFragment();
    }

    private void initFragment() {
        FeedMonitorTodayFragment mToDayFragment = new FeedMonitorTodayFragment();
        // The fragment receives the shield-count text view so it can write into this activity's
        // layout.
        mToDayFragment.setNumText(tvShieldNum);
        // TAG comes from the base class. executePendingTransactions right after the commit
        // attaches the fragment immediately rather than on a later pass.
        getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container, mToDayFragment, TAG).show(mToDayFragment).commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so hiddenEditMenu can toggle its items when the level arrives. That may
        // happen before or after this callback, and the null checks in hiddenEditMenu cover the
        // earlier case.
        mMenu = menu;
        // When the level is already "1.0" at this point, the settings menu is never inflated, so
        // it has no items to show.
        if (!type.equals("1.0")) {
            getMenuInflater().inflate(R.menu.menu_setting, menu);
        }
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_setting) {
            Bundle bundle = new Bundle();
            bundle.putString(Constant.KEY_TYPE, type);
            openActivity(SetInfoMonitorActivity.class, bundle);
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume picks up a level changed in SetInfoMonitorActivity.
        getType();
    }

    //获取监控级别
    private void getType() {
        LorverioApi.getInstance().getOrgSetting(new LorverioCallback() {
            @Override
            public void onSuccess(Object set, String message) {
                JsonData data = JsonData.create(set);
                // Example: a monitor_level of "1.0" shows rlayoutRoot and hides llayoutInfo and
                // the menu items; "2.0" does the reverse.
                type = data.optString("monitor_level");
                if (type.equals("1.0")) {
                    rlayoutRoot.setVisibility(View.VISIBLE);
                    llayoutInfo.setVisibility(View.GONE);
                    hiddenEditMenu(type);
                } else {
                    rlayoutRoot.setVisibility(View.GONE);
                    llayoutInfo.setVisibility(View.VISIBLE);
                    hiddenEditMenu(type);
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });
    }

    private void hiddenEditMenu(String type) {
        if (type.equals("1.0")) {
            if (mMenu != null) {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(false);
                    mMenu.getItem(i).setEnabled(false);
                }
            }
        } else {
            if (mMenu != null) {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(true);
                    mMenu.getItem(i).setEnabled(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlayout_today_dynamic://信息监控

                openActivity(AllInfoMonitorActivity.class);
                break;
            case R.id.btn_set:
                Bundle bundle = new Bundle();
                bundle.putString(Constant.KEY_TYPE, type);
                openActivity(SetInfoMonitorActivity.class, bundle);
                break;

        }

    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
}
