/*
 * Shows one user's profile page: the avatar, the display name as the collapsing title, and that
 * account's feed in a fragment below. onCreate binds the views and reads the account id, name and
 * avatar from the bundle through getBundle. It then sets the title, registers the avatar click and
 * adds FeedHomePageFragment for the account before running the enter transition. Tapping the
 * avatar opens ImagePagerActivity in mode 2 with the one-image list that getBundle built.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.mainmedia.ImagePagerActivity;
import com.lorverio.core.ui.fragment.FeedHomePageFragment;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.CircleImageView;
import com.lorverio.core.widget.EasyTransition;
import com.lorverio.library.imageloader.ImageLoaderFactory;

import java.util.ArrayList;

//个人主页
public class HomePageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.item_feed_avatar)
    CircleImageView mCircleImageView;
    @BindView(R.id.item_feed_name)
    CollapsingToolbarLayout mItemFeedName;
    private long mAccoutId;
    private String mDispayName;
    private String mAvatar;
    /**
     * Used as the tag for the feed fragment.
     */
    protected final String TAG = getClass().getSimpleName();
    /**
     * Holds a single URL, the small version of the avatar, which is previewed when the avatar is
     * tapped.
     */
    ArrayList<String> mImage = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_home_page);
        // Binding must come before getBundle, which sets the image on mCircleImageView.
        ButterKnife.bind(this);
        getBundle();
        initToolBar(mToolbar, "");
        mItemFeedName.setTitle(mDispayName);
        mCircleImageView.setOnClickListener(this);
        initFragment();
        EasyTransition.enter(this);
    }

    private void initFragment() {
        FeedHomePageFragment fragment = new FeedHomePageFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the account id under "key".
        bundle.putLong("key", mAccoutId);
        fragment.setArguments(bundle);

        // executePendingTransactions runs this commit at once, so the fragment is attached before
        // onCreate continues.
        getSupportFragmentManager().beginTransaction().replace(R.id.feed_list_container, fragment, TAG).show(fragment).commit();
        getSupportFragmentManager().executePendingTransactions();
    }

    public void getBundle() {
        mAccoutId = getLongFromBundle("account_id");
        mDispayName = getStringFromBundle("key_dispaly_name");
        mAvatar = getStringFromBundle("key_avatar");
        // The URL is added before the emptiness check, so the list has an entry even when there is
        // no avatar.
        mImage.add(Upyun.getSmallPic(mAvatar));
        // Without an avatar, the default icon is shown instead of loading a URL.
        if (Utils.isEmpty(mAvatar)) {
            mCircleImageView.setImageResource(R.mipmap.icon_default_touxiang);
        } else {
            ImageLoaderFactory.getLoader().displayImage(mCircleImageView, Upyun.getSmallPic(mAvatar), FeedUtils.getAvatarDisplayOption());
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public void onClick(View v) {
        //点击头像预览图片
        Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("mode", 2);
        // The single-entry avatar list is passed as "image" for the pager to display.
        intent.putExtra("image", mImage);
        startActivity(intent);
    }
}
