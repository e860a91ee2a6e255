/*
 * Shows the organisation's teachers in a ListView, loaded once through LorverioApi.getOrgTeachers
 * when the screen is created. The base class handler gets message 1 before the request and message
 * 2 once it finishes, on success or error.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.user.Teachers;
import com.lorverio.core.model.user.UserAccount;
import com.lorverio.core.ui.adapter.SchoolContactAdapter;

import java.util.ArrayList;
import java.util.List;

public class SchoolContactActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.listView)
    ListView mListView;
    private List<UserAccount> mList = new ArrayList<>();
    private SchoolContactAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_contact);
        ButterKnife.bind(this);
        // Sent before the request starts. Both callback paths send 2, so the two messages bracket
        // the load.
        handler.sendEmptyMessage(1);
        initToolBar(mToolbar, getString(R.string.school_contact));
        getData();
    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    private void getData() {
        LorverioApi.getInstance().getOrgTeachers(new LorverioCallback<Teachers>() {
            @Override
            public void onSuccess(Teachers object, String message) {
                // Each success replaces the list field with the response's list and builds a new
                // adapter around it, rather than refilling the old list.
                mList = object.getTeachers();
                mAdapter = new SchoolContactAdapter(SchoolContactActivity.this, mList,
                        R.layout.item_school_contact);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onError(int code, String message) {
                // The error path also sends 2 before showing the server message, so message 1 is
                // always followed by a 2.
                handler.sendEmptyMessage(2);
                showToast(message);
            }
        });
    }
}
