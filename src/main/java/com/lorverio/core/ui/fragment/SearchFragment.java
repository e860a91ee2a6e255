/*
 * Runs one keyword search and lays out its results in up to three sections: notices, feeds and,
 * for the parent role only, archive entries. onCreateView sends handler message 1 and calls
 * getData. Its callback fills each section through that section's init method, then reveals the
 * result layout and sends message 2. A section shows its "more" link only when it holds exactly
 * two results, and the link opens SearchKeyWordActivity with the same keyword and a section type
 * code. Notice taps go through a static listener on NotifySearchAdapter, which onDestroyView
 * clears.
 */
package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.model.feed.Feed;
import com.lorverio.core.model.feed.FeedSearch;
import com.lorverio.core.mvp.model.GrowUpEntity;
import com.lorverio.core.ui.activity.MsgDetailActivity;
import com.lorverio.core.ui.activity.NotifysDetailActivity;
import com.lorverio.core.ui.activity.NotifysTeacherSendDetailActivity;
import com.lorverio.core.ui.activity.SearchKeyWordActivity;
import com.lorverio.core.ui.adapter.FeedSearchAdapter;
import com.lorverio.core.ui.adapter.GrowUpAdapter;
import com.lorverio.core.ui.adapter.NotifySearchAdapter;
import com.lorverio.core.widget.CustomListView;

import java.util.List;

public class SearchFragment extends BaseFragment {

    @BindView(R.id.listview_notify)
    CustomListView listviewNotify;
    @BindView(R.id.listview_feed)
    CustomListView listviewFeed;
    @BindView(R.id.listview_archive)
    CustomListView listviewArchive;
    @BindView(R.id.tv_feed_more)
    TextView tvFeedMore;
    @BindView(R.id.tv_foot_more)
    TextView tvFootMore;
    @BindView(R.id.tv_notify_more)
    TextView tvNotifyMore;
    @BindView(R.id.tv_foot)
    TextView tvFoot;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private NotifySearchAdapter mNotifysAdapter;
    private FeedSearchAdapter mFeedSearchAdapter;
    private GrowUpAdapter mGrowUpAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, view);
        handler.sendEmptyMessage(1);
        getData();
        return view;
    }
    private void getData() {
        // The fragment must be created with an arguments Bundle that holds the keyword; the same
        // keyword goes to the adapters and to every "more" screen.
        final String keyword = getArguments().getString("key_keyword");
        LorverioApi.getInstance().getFeedSearchAll(keyword,"","","","","","","", new LorverioCallback<FeedSearch>() {
            @Override
            public void onSuccess(FeedSearch data, String msg) {
                initNotifyView(data.getNotice().getFeeds(),keyword);
                initFeedView(data.getFeed().getFeeds(),keyword);
                // Admin and teacher roles hide the archive footer and leave its list unfilled; a
                // role matching neither branch keeps the footer's layout visibility and also gets
                // no archive list.
                if (UserManager.getInstance().getCurrentRole()==Constant.ROLE_ORG_ADMIN||UserManager.getInstance().getCurrentRole()==Constant.ROLE_ORG_TEACHER){
                    tvFoot.setVisibility(View.GONE);
                    tvFootMore.setVisibility(View.GONE);
                }else if (UserManager.getInstance().getCurrentRole()==Constant.ROLE_PARENTS){
                    tvFoot.setVisibility(View.VISIBLE);
                    tvFootMore.setVisibility(View.VISIBLE);
                    initArchiveView(data.getArchive().getFeeds(),keyword);
                }
                // The result container is shown only after every section is set up, and it stays
                // hidden on error.
                llSearch.setVisibility(View.VISIBLE);
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String error) {
                // On failure no section is filled, and the server message is shown as a toast.
                handler.sendEmptyMessage(2);
                BaseFragment.showToast(error);
            }
        });
    }

    private void initArchiveView(List<GrowUpEntity> feeds, final String keyword) {
        // The current account's student id is given to the adapter along with the entries and the
        // keyword.
        Long student_id = UserManager.getInstance().getCurrentAccount().getStudent_id();
        mGrowUpAdapter = new GrowUpAdapter(getContext(),feeds,student_id,keyword);

        listviewArchive.setAdapter(mGrowUpAdapter);
            mGrowUpAdapter.notifyDataSetChanged();

        // Exactly two entries show the link, while one or three hide it.
        if(feeds.size()==2){
            tvFootMore.setVisibility(View.VISIBLE);
            tvFootMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    // Archive results send type "6", feed results "1" and notice results "2".
                    bundle.putString(Constant.KEY_TYPE,"6");
                    bundle.putString("key_keyword",keyword);
                    openActivity(SearchKeyWordActivity.class,bundle);
                }
            });

        }else{
            tvFootMore.setVisibility(View.GONE);
        }
    }

    private void initFeedView(List<Feed> feeds, final String keyword) {
        // Each response builds a new adapter, which replaces any earlier one.
        mFeedSearchAdapter = new FeedSearchAdapter(getContext(),feeds,R.layout.item_feed_search,keyword);
        listviewFeed.setAdapter(mFeedSearchAdapter);
        mFeedSearchAdapter.notifyDataSetChanged();
        if(feeds.size()==2){
            tvFeedMore.setVisibility(View.VISIBLE);
            tvFeedMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_TYPE,"1");
                    bundle.putString("key_keyword",keyword);
                    openActivity(SearchKeyWordActivity.class,bundle);
                }
            });
        }else{
            tvFeedMore.setVisibility(View.GONE);
        }
        listviewFeed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The feed detail screen receives the feed id as a long under "key".
                bundle.putLong("key",mFeedSearchAdapter.getItem(position).getFeed_id());
                openActivity(MsgDetailActivity.class,bundle);
            }
        });
    }

    private void initNotifyView(List<Feed> feeds,final String keyword){
        mNotifysAdapter = new NotifySearchAdapter(getContext(),feeds,R.layout.item_notify,keyword);
        listviewNotify.setAdapter(mNotifysAdapter);
        mNotifysAdapter.notifyDataSetChanged();
        if(feeds.size()==2){
            tvNotifyMore.setVisibility(View.VISIBLE);
            tvNotifyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.KEY_TYPE,"2");
                    bundle.putString("key_keyword",keyword);
                    openActivity(SearchKeyWordActivity.class,bundle);
                }
            });
        }else{
            tvNotifyMore.setVisibility(View.GONE);
        }
        // The listener is stored through a static setter and captures this fragment to open
        // activities, so it outlives this view unless it is cleared.
        NotifySearchAdapter.setOnclick(new NotifySearchAdapter.SetOnclick() {
            @Override
            public void setOnclick(int position, Feed feed) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("feed_detail",feed);
                // The teacher send-detail screen opens only when the current user is an org
                // teacher and the notice's creator has that same role; every other case opens the
                // general notice detail.
                if (feed.getCreator().getRole() == UserManager.getInstance().getCurrentRole()
                        && UserManager.getInstance().getCurrentRole() == Constant.ROLE_ORG_TEACHER) {
                    openActivity(NotifysTeacherSendDetailActivity.class,bundle);
                } else {
                    openActivity(NotifysDetailActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the static listener drops its reference to this fragment once the views are
        // gone.
        NotifySearchAdapter.setOnclick((NotifySearchAdapter.SetOnclick) null);
    }
}
