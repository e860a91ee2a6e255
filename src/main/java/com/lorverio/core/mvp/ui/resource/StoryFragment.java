/*
 * Shows a swipe-to-refresh list of stories fetched from the story list endpoint and opens a
 * story's details when an entry is tapped. onCreateView inflates the layout, requests the list,
 * then wires the ListView, adapter and refresh listener. The refresh handler clears the adapter,
 * resets paging and requests again. Each row's ListsBean holds a first and a last story, tapped
 * through item_one and item_two. A locked last story opens a pay dialog; the dialog posts an
 * unlock request and, once that answers, reloads the list.
 */
package com.lorverio.core.mvp.ui.resource;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.manager.UserManager;
import com.lorverio.core.mvp.model.StoryList;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringCallback;
import com.lorverio.core.ui.adapter.StoryAdapter;
import com.lorverio.core.utils.JsonData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class StoryFragment extends BaseFragment implements View.OnClickListener {
    View view;
    private StoryAdapter mStoryAdapter;
    private ListView mListView;
    /**
     * offset and limit are sent as page and page_size; this code only ever sets them to 0.
     */
    int offset=0;
    int limit=0;
    private SwipeRefreshLayout mSf;
    /**
     * Starts empty and is handed to the adapter; each successful load swaps in the parsed list and
     * pushes it with replaceAll.
     */
    private List<StoryList.ListsBean> mList=new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept in a field because initView looks up its children through it, so it must be
        // inflated before initView runs.
        view = inflater.inflate(R.layout.recycleview, container, false);
        initData();
            initView();

            return view;

    }

    /**
     * Sends an asynchronous GET with page and page_size, parses the reply's data object into
     * StoryList with Gson and replaces the adapter's rows. A network error shows the exception
     * message as a toast; a parse failure is only logged and leaves the rows as they were.
     */
    private void initData() {

        Map params = new HashMap<>();
        params.put("page", offset);
        params.put("page_size",limit);
            OkHttpUtils.get().url(URLS.url_head+"/bbact_story/list").params(params).tag(this).build().execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e) {
                    Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onResponse(String response) {
                    // For users whose current role is ROLE_ORG_ADMIN the reply is ignored and no
                    // rows are shown.
                    if (UserManager.getInstance().getCurrentRole()!= Constant.ROLE_ORG_ADMIN){
                        try {
                            // Only the data member is parsed; the envelope around it is dropped.
                            JsonData jsonData = JsonData.create(response).optJson("data");
                            Gson gson=new Gson();
                            StoryList info=gson.fromJson(jsonData.toString(),StoryList.class);
                            mList=info.getLists();
                            mStoryAdapter.replaceAll(mList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

    }

    private void initView() {
        mSf = (SwipeRefreshLayout) view.findViewById(R.id.sf);
        mListView = (ListView)view. findViewById(R.id.listView);
        mStoryAdapter = new StoryAdapter( getContext(),mList);
        mListView.setAdapter(mStoryAdapter);
        mStoryAdapter.setOnClickListener(this);
        mSf.setOnRefreshListener(onRefreshListener);
        mSf.setColorSchemeColors(getResources().getColor(R.color.main_color_green));
        // Runs the first refresh by hand, which clears the adapter and requests the list again.
        onRefreshListener.onRefresh();

    }
    /**
     * Runs on a swipe and once from initView. setRefreshing(false) follows the asynchronous
     * request at once, so the spinner is gone before the reply arrives.
     */
    SwipeRefreshLayout.OnRefreshListener  onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mStoryAdapter.removeAll();
            offset=0;
            limit=0;
            initData();
            mSf.setRefreshing(false);
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.item_one:
                StoryList.ListsBean tagOne= (StoryList.ListsBean) view.getTag();
                Intent intent=new Intent(getContext(), StoryDetailsActivity.class);
                intent.putExtra("Content_id",tagOne.getFirst().getContent_id());
                intent.putExtra("title",tagOne.getFirst().getTitle());
                startActivity(intent);
                break;
            case R.id.item_two:
                StoryList.ListsBean tagTwo= (StoryList.ListsBean) view.getTag();
                if (!tagTwo.getLast().isUnlock_status()){
                    showPay(tagTwo.getLast().getContent_id());
                }else {
                    Intent intent1=new Intent(getContext(), StoryDetailsActivity.class);
                    intent1.putExtra("Content_id",tagTwo.getLast().getContent_id());
                    intent1.putExtra("title",tagTwo.getLast().getTitle());
                    startActivity(intent1);
                }
                break;
        }

    }

    /**
     * Builds a dialog from dialog_pay, highlights part of the message and wires the two buttons.
     * Cancel only dismisses; activate posts the story id to the unlock endpoint.
     */
    private void showPay(final String content_id) {
        final Dialog dialog = new Dialog(getContext(), R.style.Theme_dialog);
        LayoutInflater factory = LayoutInflater.from(getContext());
        View view = factory.inflate(R.layout.dialog_pay, null);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_activate = (Button) view.findViewById(R.id.btn_activate);
        TextView tv_two= (TextView) view.findViewById(R.id.tv_two);
        String msg="您可以花费50贝壳解锁哦!";
        SpannableString spannableString = new SpannableString(msg);
        // Indices 5 to 7 cover the two characters 50, the price, which are drawn in red.
        spannableString.setSpan(new ForegroundColorSpan(Color.RED), 5, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_two.setText(spannableString);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // this here is the anonymous click listener, so the request is tagged with it
                // rather than with the fragment.
                OkHttpUtils.post().url(URLS.url_head+"/bbact_story/unlock_story")
                        .addParams("id",content_id).tag(this).build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        Toast.makeText(getContext(),e.getMessage(),Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // Reloading fetches the list again so the row's unlock status is read anew
                        // from the server. On error the dialog stays open for another try.
                        initData();
                        dialog.dismiss();
                    }
                });
            }
        });
        // Touches outside the dialog don't dismiss it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
