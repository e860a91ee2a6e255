/*
 * Runs a search screen made of three parts: a row of common-search tags fetched from the server, a
 * local history list kept in preferences, and a result pane holding a SearchFragment. Submitting a
 * query, or tapping a history row, hides the history ScrollView, shows the result FrameLayout and
 * swaps in a new SearchFragment given the keyword under "key_keyword"; emptying the query text
 * swaps the views back. History is one preference string of keywords, each bounded by "##", newest
 * first. Adding a keyword, deleting a row and deleting all each rewrite that string, then call
 * refreshLocalHistory to rebuild the list shown; that call needs the adapter that initView
 * creates.
 */
package com.lorverio.core.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.BaseAdapterImp;
import com.lorverio.core.model.system.SystemQuery;
import com.lorverio.core.ui.adapter.SystemSearchAdapter;
import com.lorverio.core.ui.fragment.SearchFragment;
import com.lorverio.core.utils.PreferencesUtils;
import com.lorverio.core.widget.ScrollListView;
import com.lorverio.library.widget.flowtags.TagFlowLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局模糊搜索
 */
public class FeedSearchActivity extends BaseActivity {
    /**
     * Preference key holding the whole history string, for example "##dog##cat##".
     */
    private static final String PRE_SEARCH_HISTORY = "PRE_SEARCH_HISTORY";
    /**
     * Separator written before and after every stored keyword; splitting on it yields an empty
     * first element, which refreshLocalHistory skips.
     */
    private static final String PRE_SPLICT = "##";
    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.search_result_layout)
    FrameLayout searchResultLayout;

    @BindView(R.id.tag_flow_layout_common)
    TagFlowLayout mLayoutCommon;
    @BindView(R.id.search_delete_all)
    TextView mSearchDeleteAll;

    @BindView(R.id.listview_search_local)
    ScrollListView mSearchListView;

    @BindView(R.id.search_history_layout)
    ScrollView mScrollView;

    /**
     * Keywords shown in the history list, rebuilt by refreshLocalHistory; row positions index into
     * it.
     */
    private ArrayList<String> mSearchListData = new ArrayList<>();

    /**
     * Filled by getData's success callback; the same list instance is shared with mCommonAdapter,
     * so it is cleared and refilled rather than replaced.
     */
    private ArrayList<SystemQuery.QueriesBean> mCommonList;
    private SystemSearchAdapter mCommonAdapter;

    /**
     * Tag positions 0, 1 and 2 open SearchKeyWordActivity with KEY_TYPE "2", "1" and "6"; any
     * other position opens nothing. The type is chosen by position alone, not by the tapped
     * entry's content.
     */
    private TagFlowLayout.OnTagClickListener mCommonTagClickListener = (v, position) -> {
        Bundle bundle = new Bundle();
        switch (position) {
            case 0:
                bundle.putString(Constant.KEY_TYPE, String.valueOf(2));
                openActivity(SearchKeyWordActivity.class, bundle);
                break;
            case 1:
                bundle.putString(Constant.KEY_TYPE, String.valueOf(1));
                openActivity(SearchKeyWordActivity.class, bundle);
                break;
            case 2:
                bundle.putString(Constant.KEY_TYPE, String.valueOf(6));
                openActivity(SearchKeyWordActivity.class, bundle);
                break;
        }
        return false;
    };
    private SearchListAdapter mSearchListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_search);
        ButterKnife.bind(this);
        initToolBar(mToolbar, "");

        // Keeps the soft keyboard hidden when the screen opens, even though the search field is
        // expanded below.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mSearchView.setIconifiedByDefault(true);
        mSearchView.setSubmitButtonEnabled(true);
        mSearchView.onActionViewExpanded();

        mCommonList = new ArrayList<>();
        mCommonAdapter = new SystemSearchAdapter(this, mCommonList);
        mLayoutCommon.setAdapter(mCommonAdapter);
        mLayoutCommon.setOnTagClickListener(mCommonTagClickListener);
        // Only starts the request; the tags appear when its callback refills mCommonList.
        getData();
        initView();
    }

    private void initView() {
        mSearchListAdapter = new SearchListAdapter(getBaseContext(), mSearchListData);
        mSearchListView.setAdapter(mSearchListAdapter);
        // Tapping a history row puts its keyword into the field without submitting, so it is not
        // re-added to history, and shows results the same way a submit does.
        mSearchListView.setOnItemClickListener((parent, view, position, id) -> {

            mScrollView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            Bundle bundle = new Bundle();
            String keyword = (String) mSearchListAdapter.getItem(position);
            mSearchView.setQuery(keyword, false);
            SearchFragment expertFragment = new SearchFragment();
            bundle.putString("key_keyword", keyword);
            expertFragment.setArguments(bundle);
            // replace drops any earlier result fragment in the pane; commitAllowingStateLoss lets
            // the commit go through even after state is saved, and executePendingTransactions runs
            // it right away.
            getSupportFragmentManager().beginTransaction().replace(R.id.search_result_layout, expertFragment, TAG).show(expertFragment)
                    .commitAllowingStateLoss();
            getSupportFragmentManager().executePendingTransactions();
        });

        mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Logs an analytics event, stores the query in history, then shows results;
                // returning true tells SearchView the submit was handled.
                MobclickAgent.onEvent(FeedSearchActivity.this, "search_keyword");
                //执行搜索的任务
                addLocalSearchKeyWord(query);
                mScrollView.setVisibility(View.GONE);
                searchResultLayout.setVisibility(View.VISIBLE);
                SearchFragment expertFragment = new SearchFragment();
                Bundle bundle = new Bundle();
                bundle.putString("key_keyword", query);
                expertFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.search_result_layout, expertFragment, TAG).show(expertFragment)
                        .commitAllowingStateLoss();

                getSupportFragmentManager().executePendingTransactions();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Emptying the field brings back the history and tags; non-empty text changes do
                // nothing until a submit.
                if (TextUtils.isEmpty(newText)) {
                    showSearchConditionView();
                }
                return true;
            }
        });

        //加载本地历史记录
        String prevText = PreferencesUtils.getInstance(getBaseContext()).getString(PRE_SEARCH_HISTORY, null);
        // A missing (null) or empty stored string leaves the history list empty.
        if (prevText != null && prevText.length() > 0) {
            refreshLocalHistory(prevText);
        }
    }

    private void showSearchConditionView() {
        mScrollView.setVisibility(View.VISIBLE);
        searchResultLayout.setVisibility(View.GONE);
    }

    /**
     * Caches a history row's views in the row's tag so that reused rows skip findViewById.
     */
    static class ViewHolder {
        TextView name;
        ImageView delete;
    }

    public void getData() {
        LorverioApi.getInstance().getSystemSearch(new LorverioCallback<SystemQuery>() {
            @Override
            public void onSuccess(SystemQuery systemQuery, String msg) {

                mCommonList.clear();
                mCommonList.addAll(systemQuery.getQueries());
                mCommonAdapter.notifyDataChanged();

            }

            @Override
            public void onError(int code, String msg) {
                // On failure the server message is shown as a toast, and the tags keep their
                // earlier contents.
                showToast(msg);
            }
        });
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    /**
     * Delete-all stores an empty history string and empties the list.
     */
    @OnClick(R.id.search_delete_all)
    public void onClick() {
        //清除本地搜索历史
        PreferencesUtils.getInstance(getBaseContext()).putString(PRE_SEARCH_HISTORY, "");
        refreshLocalHistory("");
    }

    private View.OnClickListener mDeleteSearchItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The row position, set as the delete icon's tag in getView, picks the keyword. With
            // "##dog##cat##" and "dog" deleted, entry "##dog##" is found at 0, and the string
            // becomes "##" plus "cat##", which is "##cat##". Keeping the leading separator keeps
            // the next keyword bounded.
            int position = (int) v.getTag();
            String entry = PRE_SPLICT + mSearchListData.get(position) + PRE_SPLICT;
            mSearchListData.remove(position);
            mSearchListAdapter.notifyDataSetChanged();
            String prevText = PreferencesUtils.getInstance(getBaseContext()).getString(PRE_SEARCH_HISTORY, "");
            int index = prevText.indexOf(entry);
            if (index >= 0) {
                prevText = prevText.substring(0, index + PRE_SPLICT.length()) + prevText.substring(index + entry.length());
            }
            // Deleting the only keyword leaves just "##" ("##cat##" minus "cat"), which is reset
            // to an empty string.
            if (PRE_SPLICT.equals(prevText)) {
                prevText = "";
            }
            PreferencesUtils.getInstance(getBaseContext()).putString(PRE_SEARCH_HISTORY, prevText);
            refreshLocalHistory(prevText);
        }
    };

    private class SearchListAdapter extends BaseAdapterImp<String> {

        public SearchListAdapter(Context mContext, List<String> mData) {
            super(mContext, mData);
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            String text = (String) getItem(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_feed_search, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.delete = (ImageView) convertView.findViewById(R.id.search_delete);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setText(text);
            // The delete icon carries the row position so that mDeleteSearchItemListener knows
            // which entry to remove; it is set again on every bind because rows are reused.
            holder.delete.setTag(position);
            holder.delete.setOnClickListener(mDeleteSearchItemListener);
            return convertView;
        }


    }

    /**
     * Adds a non-empty keyword at the front of the stored history. A first search for "cat" gives
     * "##cat##"; then "dog" gives "##" + "dog" + "##cat##" = "##dog##cat##". A keyword already
     * present between separators leaves the string unchanged, so a repeat is not moved to the
     * front.
     */
    private void addLocalSearchKeyWord(String keyword) {
        //检查是否已经拥有了
        String prevText = PreferencesUtils.getInstance(getBaseContext()).getString(PRE_SEARCH_HISTORY, null);
        if (!TextUtils.isEmpty(keyword)) {
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(prevText)) {
                if (!prevText.contains(PRE_SPLICT + keyword + PRE_SPLICT)) {
                    builder.append(PRE_SPLICT);
                    builder.append(keyword);
                    builder.append(prevText);
                } else {
                    builder.append(prevText);
                }
            } else {
                builder.append(PRE_SPLICT);
                builder.append(keyword);
                builder.append(PRE_SPLICT);
            }
            PreferencesUtils.getInstance(getBaseContext()).putString(PRE_SEARCH_HISTORY, builder.toString());
            refreshLocalHistory(builder.toString());
        }
    }


    /**
     * Splitting "##dog##cat##" on "##" gives ["", "dog", "cat"], with trailing empty parts
     * dropped, so reading starts at index 1; i <= 5 caps the list at five keywords even when more
     * are stored.
     */
    private void refreshLocalHistory(String prevText) {
        mSearchListData.clear();
        if (!TextUtils.isEmpty(prevText)) {
            String[] texts = prevText.split(PRE_SPLICT);
            if (texts != null && texts.length > 0) {
                for (int i = 1; i < texts.length && i <= 5; i++) {
                    String keyword = texts[i];
                    mSearchListData.add(keyword);
                }
            }
        }
        mSearchListAdapter.notifyDataSetChanged();
    }
}
