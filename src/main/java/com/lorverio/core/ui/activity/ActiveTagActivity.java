/*
 * Shows the server's tag list as colored chips in a flow layout and keeps it in step with the
 * server. init() fetches the list, replaces the contents of mTags in place and notifies the
 * adapter, which reads that same list object. It runs on create, on pull-to-refresh, after a
 * successful delete and after TagAddActivity returns RESULT_OK. Tapping a chip opens
 * TagDetailActivity with the tag's name and id. Long-pressing a chip asks for confirmation before
 * deleting that tag on the server.
 */
package com.lorverio.core.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Tag;
import com.lorverio.core.model.feed.TagList;
import com.lorverio.core.utils.Utils;
import com.lorverio.core.widget.RoundColorTextView;
import com.lorverio.library.utils.DialogUtils;
import com.lorverio.library.widget.flowtags.FlowLayout;
import com.lorverio.library.widget.flowtags.TagAdapter;
import com.lorverio.library.widget.flowtags.TagFlowLayout;

import java.util.ArrayList;

public class ActiveTagActivity extends BaseActivity {
    @BindView(R.id.add_tag_lay)
    RelativeLayout mAddtag;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tags_container)
    TagFlowLayout mContainerLay;
    private TagAdapter mAdapter;
    /**
     * Shared with the adapter created in initView(), so this list must be changed in place
     * (clear/addAll) and never reassigned.
     */
    private ArrayList<Tag> mTags = new ArrayList<Tag>();
    private ArrayList<Tag> mSelecteTags = new ArrayList<>();
    /**
     * Request code passed when opening TagAddActivity; onActivityResult reloads the list only when
     * the result carries this code.
     */
    private int request_code_for_add = 10001;

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "活动标签");
        // init() starts the fetch before initView() builds mAdapter, and its success callback uses
        // mAdapter, so that callback must not run before initView() returns.
        init();
        initView();
    }

    private void initView() {
        mAdapter = new TagAdapter<Tag>(mTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag s) {
                return getTagView(parent, position, s);
            }

            @Override
            public int getItemId(int position) {
                // Ids are read from mTags, the list being displayed, so position must be within
                // its current size.
                return mTags.get(position).getTag_id();
            }

            @Override
            public int getItemIndexById(int id) {
                return getIndexById(id);
            }
        };
        mContainerLay.setAdapter(mAdapter);
        mContainerLay.setOnTagLongClickListener(new TagFlowLayout.OnTagLongClickListener() {
            @Override
            public boolean onTagLongClick(View view, int position) {
                onItemLongTagClick(position);
                return true;
            }
        });
        mContainerLay.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position) {
                onItemTagClick(view, position);
                return false;
            }

        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
    }

    private void onItemTagClick(View view, int position) {
        // Reads the tag through the adapter, which holds mTags, so position indexes the list
        // currently shown.
        Tag tag = (Tag) mAdapter.getItem(position);
        Bundle extras = new Bundle();
        extras.putString("key_tag_name", tag.getName());
        extras.putInt("key_tag_ids", tag.getTag_id());
        openActivity(TagDetailActivity.class, extras);
    }

    private int getIndexById(int id) {
        for (int i = 0; i < mSelecteTags.size(); i++) {
            if (mSelecteTags.get(i).getTag_id() == id) {
                return i;
            }
        }
        return -1;
    }

    private View getTagView(FlowLayout parent, int position, Tag s) {
        // attachToRoot is false, so the chip is only returned here and is not added to
        // mContainerLay by this call.
        RoundColorTextView tv = (RoundColorTextView) LayoutInflater.from(getBaseContext()).inflate(R.layout.item_tag_tv, mContainerLay, false);
        int color = Utils.getTagColor(this, s.getColor());
        String name = s.getName();
        // The count is turned into text so zero can be detected by string comparison. With
        // feeds_num 0 the label is the bare name for every role. With feeds_num 5 the label can
        // become "Name 5".
        String num = s.getFeeds_num() + "";
        if (num.equals("0")) {
            tv.setText(name);
        } else {
            // Only role 21 sees the feed count next to the tag name
            if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
                tv.setText(name + " " + num);
            } else {
                tv.setText(name);
            }
        }
        // Every chip is drawn selected with white text, and its fill comes from the tag's own
        // color value through Utils.getTagColor.
        tv.setSelected(true);
        tv.setmColor(color);
        tv.setTextColor(Color.WHITE);
        return tv;
    }

    private void onItemLongTagClick(final int position) {
        // Deletion happens only from the dialog's confirm callback; null is passed as the cancel
        // listener.
        DialogUtils.showAlertDialog(this, getString(R.string.dialog_delete_content), getString(R.string
                .sure), getString(R.string.cancel), new DialogUtils.DialogSureClickListener() {
            @Override
            public void onSureClick() {
                deleteTag(position);
            }
        }, null);

    }

    private void deleteTag(int position) {
        Tag tag = mTags.get(position);
        LorverioApi.getInstance().postTagDelete(tag.getTag_id(), new LorverioCallback() {
            @Override
            public void onSuccess(Object object, String msg) {
                // After a delete, the whole list is reloaded from the server instead of removing
                // the item locally.
                init();
            }

            @Override
            public void onError(int errCode, String msg) {
                BaseActivity.showToast(msg);
            }
        });
    }

    @OnClick(R.id.add_tag_lay)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.add_tag_lay:
                openActivityForResault(TagAddActivity.class, request_code_for_add);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass, so a cancelled add or a different request code leaves the list
        // untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == request_code_for_add) {
                init();
            }
        }
    }

    private void init() {
        LorverioApi.getInstance().getTagList(new LorverioCallback<TagList>() {
            @Override
            public void onSuccess(TagList tagList, String msg) {
                // The refresh spinner is stopped on both success and error, so a failed pull does
                // not leave it spinning.
                mSwipeRefreshLayout.setRefreshing(false);
                // Clearing and then adding replaces the contents without changing the list object
                // the adapter holds.
                mTags.clear();
                mTags.addAll(tagList.getTags());
                mAdapter.notifyDataChanged();
            }

            @Override
            public void onError(int errCode, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                BaseActivity.showToast(msg);
            }
        });
    }
}
