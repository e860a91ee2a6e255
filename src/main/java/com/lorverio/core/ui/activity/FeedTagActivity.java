/*
 * Loads the tag list from the server into a flow layout and lets the user pick up to three tags,
 * delete a tag with a long press, or add one through TagAddActivity. After an add, a delete or a
 * pull-to-refresh, init refetches the list and tells the adapter to redraw. The checked state of
 * each tag is looked up by tag id in mSelecteTags, which reloads leave as they are. Pressing the
 * toolbar's sure action returns the selected tags to the caller as a Serializable extra.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import java.util.List;

public class FeedTagActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * Display modes read by getTagView: JSUT_PREVIEW draws every tag filled and faded whatever the
     * selection, and any other mode draws selected tags filled and the rest grey.
     */
    public static final int CHOOSE_SINGLE = 1;
    public static final int JSUT_PREVIEW = 3;


    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.tags_container)
    TagFlowLayout mContainerLay;
    @BindView(R.id.add_tag_lay)
    RelativeLayout mAddtag;
    @BindView(R.id.SwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    private TagAdapter mAdapter;
    private int mChooseMode = CHOOSE_SINGLE;
    private ArrayList<Tag> mTags = new ArrayList<Tag>();
    /**
     * Holds at most three tags because onItemTagClick refuses a fourth; the checks for membership
     * compare tag ids.
     */
    private ArrayList<Tag> mSelecteTags = new ArrayList<Tag>();//选中的tag
    /**
     * Request code for TagAddActivity; onActivityResult reloads the list only when a result with
     * this code comes back with RESULT_OK.
     */
    private int request_code_for_add = 10001;
    /**
     * Alpha given to every tag view in preview mode.
     */
    private static final float TAG_ALFA = 0.8f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "活动标签");
        mToolbar.setOnMenuItemClickListener(this);
        // init starts the tag request and initView installs the adapter; the success callback
        // calls mAdapter.notifyDataChanged, so the adapter must exist by the time the response
        // arrives.
        init();
        initView();
    }

    private void initView() {
        // The adapter reads mTags directly, so init can refill the same list and call
        // notifyDataChanged instead of building a new adapter.
        mAdapter = new TagAdapter<Tag>(mTags) {
            @Override
            public View getView(FlowLayout parent, int position, Tag t) {
                return getTagView(parent, position, t);
            }

            @Override
            public int getItemId(int position) {
                return mTags.get(position).getTag_id();
            }

            // Looks the id up in mSelecteTags, not in mTags, so the result is the tag's position
            // among the selected tags, or -1 when it is not selected.
            @Override
            public int getItemIndexById(int id) {
                return getIndexById(id);
            }

        };

        mContainerLay.setAdapter(mAdapter);
        // Returning true reports the long press as handled once the delete confirmation is shown.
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
        // Pull-to-refresh reruns init, whose callbacks stop the spinner on both success and error.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                init();
            }
        });
    }

    /**
     * 点击事件
     *
     * @param view
     * @param position
     */
    private void onItemTagClick(View view, int position) {
        // Tapping an unselected tag while three are already selected only shows a toast; otherwise
        // the tap toggles the tag. Example: with tags 4, 7 and 9 selected, tapping 12 is refused,
        // while tapping 7 removes it and leaves two.
        Tag tag = ((Tag) mAdapter.getItem(position));

        //只能选3个标签
        if (mSelecteTags != null && mSelecteTags.size() > 2 && !getCheckedById(tag.getTag_id())) {
            showToast("最多只能选择3个标签");
        } else {
            if (!getCheckedById(tag.getTag_id())) {
                mSelecteTags.add(tag);
                mAdapter.notifyDataChanged();
            } else {
                mSelecteTags.remove(tag);
                mAdapter.notifyDataChanged();
            }
            //更新选中标签
            updateSelected(tag, getCheckedById(tag.getTag_id()));
        }
    }


    /**
     * 更新选中的标签
     *
     * @param tag
     * @param isOrselte
     */
    private List<Tag> updateSelected(Tag tag, boolean isOrselte) {
        // Adds the tag only when the flag is set and the id is not already present, so a call
        // right after a toggle never duplicates an entry; it returns the selection list itself.
        if (isOrselte) {
            if (!getCheckedById(tag.getTag_id())) {
                mSelecteTags.add(tag);
            }
        }
        return mSelecteTags;
    }

    //获取被选中的位置
    private int getIndexById(int id) {
        // Scans by tag id and returns the first matching index in mSelecteTags, or -1; deleteTag
        // uses it to drop a deleted tag from the selection.
        for (int i = 0; i < mSelecteTags.size(); i++) {
            if (mSelecteTags.get(i).getTag_id() == id) {
                return i;
            }
        }
        return -1;
    }

    private View getTagView(FlowLayout parent, int position, Tag t) {


        RoundColorTextView tv = (RoundColorTextView) LayoutInflater.from(getBaseContext())
                .inflate(R.layout.item_tag_tv, mContainerLay, false);
        // The tag's stored color, resolved through Utils, fills selected tags and every tag in
        // preview mode.
        int color = Utils.getTagColor(this, t.getColor());
        boolean flag = getCheckedById(t.getTag_id());
        String name = t.getName();
        String feeds_num = String.valueOf(t.getFeeds_num());
        // The feed count is appended only when it is nonzero and the current role is
        // Constant.ROLE_ORG_ADMIN. Example: a tag "Music" with 5 feeds shows "Music 5" in that
        // role and "Music" in any other; with 0 feeds every role sees "Music".
        if (feeds_num.equals("0")) {
            tv.setText(name);
        } else if (UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_ADMIN) {
            tv.setText(name + " " + feeds_num);
        } else {
            tv.setText(name);
        }

        tv.setSelected(!parent.isSelected());
        // Outside preview mode the look follows the selection: a selected tag gets its tag color
        // with white text, any other a light grey fill with black text. The setSelected calls in
        // these branches set the view's final selected flag.
        if (mChooseMode != JSUT_PREVIEW) {


            if (flag) {//选中的 标签填充
                tv.setSelected(true);
                tv.setmColor(color);
                tv.setTextColor(0xffffffff);
            } else {
                tv.setSelected(false);
                tv.setmColor(Color.parseColor("#F2F2F2"));
                tv.setTextColor(getResources().getColor(R.color.textcolor_black));
            }

        } else {//预览
            // Preview ignores the selection and draws every tag filled and faded by TAG_ALFA.
            tv.setmColor(color);
            tv.setTextColor(0xffffffff);
            tv.setAlpha(TAG_ALFA);

        }
        return tv;
    }

    /**
     * True when any selected tag has this id; a null selection list counts as nothing selected.
     */
    private boolean getCheckedById(int id) {
        if (mSelecteTags != null) {
            for (int i = 0; i < mSelecteTags.size(); i++) {
                if (mSelecteTags.get(i).getTag_id() == id) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * long click tag
     *
     * @param position
     */
    private void onItemLongTagClick(final int position) {
        // Only the sure button of the confirmation triggers deleteTag; cancel passes no listener.
        DialogUtils.showAlertDialog(this, getString(R.string.dialog_delete_content),
                getString(R.string.sure), getString(R.string.cancel),
                new DialogUtils.DialogSureClickListener() {
                    @Override
                    public void onSureClick() {
                        deleteTag(position);
                    }
                }, null);
    }

    private void deleteTag(int position) {
        // Takes the tag from mTags at the position captured at long-press time and sends its id to
        // the server.
        final Tag tag = mTags.get(position);
        LorverioApi.getInstance().postTagDelete(tag.getTag_id(), new LorverioCallback() {
            @Override
            public void onSuccess(Object result, String message) {
                // On success the tag is first dropped from the selection by id, so a confirm does
                // not return it, and then the list is reloaded.
                int index = getIndexById(tag.getTag_id());
                if (index >= 0) {
                    mSelecteTags.remove(index);
                }
                init();
            }

            @Override
            public void onError(int id, String msg) {
                BaseActivity.showToast(msg);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        final int id = item.getItemId();
        // The sure action returns mSelecteTags under the "msg" key with RESULT_OK and closes the
        // screen; an empty selection comes back as an empty list.
        if (id == R.id.action_sure) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("msg", mSelecteTags);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();

        }
        return false;
    }

    @OnClick(R.id.add_tag_lay)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.add_tag_lay:
                // The new tag appears once onActivityResult sees this request code with RESULT_OK
                // and reloads the list.
                openActivityForResault(TagAddActivity.class, request_code_for_add);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == request_code_for_add) {
            init();
        }
    }

    private void init() {
        // Both outcomes stop the refresh spinner. Success replaces the contents of mTags instead
        // of merging, so tags gone from the server drop off the screen, while the selection is
        // left as it is.
        LorverioApi.getInstance().getTagList(new LorverioCallback<TagList>() {
            @Override
            public void onSuccess(TagList result, String message) {
                mSwipeRefreshLayout.setRefreshing(false);
                mTags.clear();
                mTags.addAll(result.getTags());
                mAdapter.notifyDataChanged();
            }

            @Override
            public void onError(int id, String msg) {
                mSwipeRefreshLayout.setRefreshing(false);
                BaseActivity.showToast(msg);
            }
        });
    }
}
