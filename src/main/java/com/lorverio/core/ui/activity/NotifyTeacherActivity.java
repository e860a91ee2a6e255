/*
 * Switches between a received-notice fragment and a sent-notice fragment with a two-button radio
 * group, keeping both in one container and hiding whichever is not shown. Fragments are first
 * looked up by their class-name tag, so instances restored by the fragment manager are reused
 * rather than added twice. switchContent tracks the visible fragment in current. Each tab change
 * also swaps the primary and white text colors of the two buttons.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.ui.fragment.ReceiveFragment;
import com.lorverio.core.ui.fragment.SendFragment;

public class NotifyTeacherActivity extends BaseActivity {


    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.item1)
    RadioButton mItem1;
    @BindView(R.id.item2)
    RadioButton mItem2;
    @BindView(R.id.group)
    RadioGroup mGroup;

    private FragmentManager mManager;
    private ReceiveFragment mReceiveFragment;
    private SendFragment mSendFragment;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifys_teacher);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mManager = getSupportFragmentManager();

        mReceiveFragment = (ReceiveFragment) mManager.findFragmentByTag(ReceiveFragment.class.getName());
        mSendFragment = (SendFragment) mManager.findFragmentByTag(SendFragment.class.getName());
        if (mReceiveFragment == null) {
            mReceiveFragment = new ReceiveFragment();
        }
        if (mSendFragment != null) {
            // A restored sent fragment is hidden so that only the received one is visible at
            // start.
            mManager.beginTransaction().hide(mSendFragment).commit();
        }
        // The received tab is shown first, and mSendFragment stays null until item2 is checked
        // unless it was restored by the fragment manager.
        switchContent(mReceiveFragment);
        mGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.item1) {
                if (mReceiveFragment == null) {
                    mReceiveFragment = new ReceiveFragment();
                }
                switchContent(mReceiveFragment);
                mItem1.setTextColor(getResources().getColor(R.color.colorPrimary));
                mItem2.setTextColor(getResources().getColor(R.color.white));
            } else if (checkedId == R.id.item2) {
                if (mSendFragment == null) {
                    mSendFragment = new SendFragment();
                }
                switchContent(mSendFragment);
                mItem1.setTextColor(getResources().getColor(R.color.white));
                mItem2.setTextColor(getResources().getColor(R.color.colorPrimary));

            }
        });
    }

    /**
     * Does nothing when the target is already current; otherwise it hides current, then adds the
     * target under its class name as tag on first use or shows it again, so each fragment is added
     * only once.
     */
    public void switchContent(Fragment to) {
        if (current != to) {
            FragmentTransaction transaction = mManager.beginTransaction();
            if (current != null) {
                transaction.hide(current);
            }
            if (!to.isAdded()) {
                transaction.add(R.id.frgments, to, to.getClass().getName()).commit();
            } else {
                transaction.show(to).commit();
            }
            current = to;
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set before finishing, so the caller gets that result when the back key is
        // used.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @OnClick(R.id.ivBack)
    public void onClick() {
        // The back icon finishes without setting a result, unlike the back key.
        finish();
    }
}
