/*
 * Shows a two-option visibility choice, marks the option passed in by the caller, and returns
 * whichever option the user taps. onCreate reads the current choice from the starting intent's
 * Constant.KEY_TYPE extra and selects the matching check view. onClick selects the tapped row's
 * check view, puts its value under the same key in a result intent and finishes with RESULT_OK.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;

public class FeedSendTargetParentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values exchanged under Constant.KEY_TYPE in both directions: they are read in onCreate and
     * written back in onClick.
     */
    protected static final int PUBLIC_TYPE_PUBLIC = 1;  //所有人可见
    protected static final int PUBLIC_TYPE_PRIVATE = 2;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.check_public_tv)
    TextView mPublicCheckTv;
    @BindView(R.id.check_privae_tv)
    TextView mPrivateCheckTv;
    @BindView(R.id.public_all_lay)
    RelativeLayout mPublicLay;
    @BindView(R.id.public_private_lay)
    RelativeLayout mPrivateLay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_send_target_parent);
        ButterKnife.bind(this);
        initToolBar(mToolbar, getString(R.string.who_can_see));
        // getExtras() returns null when the intent has no extras, which would throw here, so
        // callers must supply this extra. A value other than 1 or 2 leaves both check views in
        // their initial state.
        int type = getIntent().getExtras().getInt(Constant.KEY_TYPE);
        switch (type) {
            case PUBLIC_TYPE_PUBLIC:
                mPublicCheckTv.setSelected(true);
                mPrivateCheckTv.setSelected(false);
                break;
            case PUBLIC_TYPE_PRIVATE:
                mPublicCheckTv.setSelected(false);
                mPrivateCheckTv.setSelected(true);
                break;
        }
    }

    /**
     * Each tap both marks the choice and returns it, so there is no separate confirm step.
     */
    @OnClick({R.id.public_all_lay, R.id.public_private_lay})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.public_all_lay:
                mPublicCheckTv.setSelected(true);
                mPrivateCheckTv.setSelected(false);
                intent.putExtra(Constant.KEY_TYPE, PUBLIC_TYPE_PUBLIC);
                break;
            case R.id.public_private_lay:
                mPublicCheckTv.setSelected(false);
                mPrivateCheckTv.setSelected(true);
                intent.putExtra(Constant.KEY_TYPE, PUBLIC_TYPE_PRIVATE);
                break;
        }
        setResult(RESULT_OK, intent);
        finish();
    }
}
