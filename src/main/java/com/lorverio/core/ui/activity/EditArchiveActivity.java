/*
 * Screen that edits the text of an archive for a given feed and shows the feed's images and video
 * thumbnails in a grid. initData must run before initView, because it loads the Feed passed under
 * the "key" extra that initView reads for the text, picture and video strings. The send menu item
 * posts the feed id and text through LorverioApi. It closes the screen on success and shows the
 * server message either way.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.FeedUtils;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.ui.adapter.FeedGridAdapter;
import com.lorverio.core.upyun.Upyun;
import com.lorverio.core.utils.ToastUtils;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.LimitEditTextView;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class EditArchiveActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.eidt_content)
    LimitEditTextView mEditText;
    @BindView(R.id.llayout_eidt)
    LinearLayout llayoutEidt;
    @BindView(R.id.item_feed_grid)
    RecyclerView gridView;
    private String mContent = "";
    private Feed mItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_archive);
        ButterKnife.bind(this);
        initData();
        initToolBar(toolbar, getString(R.string.edit_archive));
        initView();
        //right button
        toolbar.setOnMenuItemClickListener(this);
    }

    private void initData() {
        // Caps the text at 500 characters before any content is set.
        mEditText.setMaxCount(500);
        if (!TextUtils.isEmpty(mContent)) {
            mEditText.setSelection(mContent.length());
        }
        Bundle bundle = getIntent().getExtras();
        // Assumes the activity was started with extras holding a Feed under "key"; with no extras
        // this line throws.
        mItem = (Feed) bundle.get("key");
    }

    private void initView() {
        if (!TextUtils.isEmpty(mItem.getContent())) {
            mEditText.setText(mItem.getContent());
        }
        String pic = mItem.getPic_urls();
        String movie = mItem.getVideo_urls();
        if (Utils.isEmpty(pic) && Utils.isEmpty(movie)) {
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            ArrayList<String> picsList = new ArrayList<>();
            String movieUrl = "";
            if (!Utils.isEmpty(pic)) {
                // Pictures are a comma-separated list, and each entry is kept in order.
                String[] temp = pic.split(",");
                List<String> picsTemp = FeedUtils.toList(temp);
                picsList.addAll(picsTemp);
            }
            boolean isMovieExist = false;
            if (!Utils.isEmpty(movie)) {
                String[] tempMovie = movie.split(",");
                List<String> movieList = FeedUtils.toList(tempMovie);
                for (int i = 0; i < movieList.size(); i++) {
                    // Each video entry is expected as two colon-separated parts. The first part is
                    // put at the front of the grid list, and the second becomes the play path via
                    // Upyun. An entry like "a:b:c" has three parts and is skipped, and when
                    // several entries qualify, the last one sets movieUrl.
                    String[] movies = movieList.get(i).split(":");
                    if (movies.length == 2) {
                        picsList.add(0, movies[0]);
                        movieUrl = Upyun.getVideoRealPath(movies[1]);
                    }
                    // Set for every video entry, even one skipped above, so any non-empty video
                    // string marks a video as present.
                    isMovieExist = true;
                }
            }
            // The grid shows at most 9 items while setImageInfo still gets the full list. For
            // example, pic "p1,p2" and video "c1:v1" give [c1, p1, p2] and 3 cells.
            int gridLength = 9;
            if (picsList.size() < gridLength) {
                gridLength = picsList.size();
            }
            // Creates a 3-column adapter the first time; if one is already attached, it is updated
            // and its items replaced instead.
            if (gridView.getAdapter() == null) {
                FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(EditArchiveActivity.this, 3);
                gridView.setLayoutManager(layoutManager);
                FeedGridAdapter gridAdapter = new FeedGridAdapter(this, R.layout.item_feed_grid, picsList.subList(0, gridLength));
                gridAdapter.setImageInfo(picsList);
                gridAdapter.setVideoInfo(isMovieExist, movieUrl);
                gridView.setAdapter(gridAdapter);
            } else {
                FeedGridAdapter adapter = (FeedGridAdapter) gridView.getAdapter();
                adapter.setImageInfo(picsList);
                adapter.setVideoInfo(isMovieExist, movieUrl);
                adapter.replaceAll(picsList.subList(0, gridLength));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_send) {
            // True means the text is empty, which blocks sending with a toast.
            boolean isCanSend = isContentNull();
            if (isCanSend) {
                ToastUtils.showShort(getBaseContext(), R.string.toast_content_notnull);
            } else {
                LorverioApi.getInstance().postArchiveCreate(mItem.getFeed_id(), mEditText.getString(), "", "", new LorverioCallback() {
                    @Override
                    public void onSuccess(Object data, String msg) {
                        showToast(msg);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        showToast(msg);
                    }
                });
            }
        }
        // Always false, whether or not the send item was handled.
        return false;
    }


    private boolean isContentNull() {
        return TextUtils.isEmpty(mEditText.getString());
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }
}
