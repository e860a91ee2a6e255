package com.lorverio.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.notice.NoticeReadDetail;
import com.lorverio.core.ui.adapter.NoticeReadDetailAdapter;

/**
 * One class tab of a notice's detail screen: the accounts of that class who have not read the
 * notice yet, each with a button to call them. Arguments: the class (dept) id under "key" and the
 * notice's feed id under Constant.KEY_FEED.
 */
public class ClassFragment extends BaseFragment {
    private ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down_rate, container, false);
        mListView = (ListView) view.findViewById(R.id.listview);
        long deptId = getArguments().getLong("key");
        long feedId = getArguments().getLong(Constant.KEY_FEED);
        LorverioApi.getInstance().getNoticReadDetail(feedId, deptId, new LorverioCallback<NoticeReadDetail>() {
            @Override
            public void onSuccess(NoticeReadDetail data, String message) {
                mListView.setAdapter(new NoticeReadDetailAdapter(getContext(), data.getAccounts_not_read(),
                        R.layout.item_notice_read_detail));
            }

            @Override
            public void onError(int errorCode, String message) {
                showToast(message);
            }
        });
        return view;
    }
}
