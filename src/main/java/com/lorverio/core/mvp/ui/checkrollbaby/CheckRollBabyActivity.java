/*
 * Lists a school's departments (classes) for attendance: onCreate binds the toolbar and
 * RecyclerView, wires a CheckRollBabyAdapter to the shared dept list, then fetches the list over
 * HTTP. The response is parsed with Gson into a CheckRollBaby, and its depts replace the list
 * contents in place before the adapter is notified. The handler gets message 1 before the request
 * and message 2 once either callback runs.
 */
package com.lorverio.core.mvp.ui.checkrollbaby;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.mvp.model.CheckRollBaby;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.CheckRollBabyAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CheckRollBabyActivity extends BaseActivity {

    /**
     * The adapter holds this same list instance, so it is cleared and refilled rather than
     * reassigned, or the adapter would keep showing the old object.
     */
    private List<CheckRollBaby.DeptsBean> dept = new ArrayList<>();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private CheckRollBabyAdapter adapter;

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkroll_baby);
        ButterKnife.bind(this);
        initToolBar(toolbar, "园所考勤");
        // Paired with message 2, which both the error and the success callbacks send once the
        // request ends.
        handler.sendEmptyMessage(1);
        // Must run before getData, because the response callback calls
        // adapter.notifyDataSetChanged and the adapter is created here.
        initView();
        getData();
    }

    private void getData() {
        OkHttpUtils.get().url(URLS.url_head + URLS.attddept).tag(this).build().execute(new StringGsonCallback() {
            @Override
            public void onError(Call call, Exception e) {
                handler.sendEmptyMessage(2);
                showToast(e.getMessage());
            }

            @Override
            public void onResponse(String response) {
                handler.sendEmptyMessage(2);
                // A malformed body or a null depts (addAll(null) throws) lands in the catch after
                // dept was already cleared, and the exception is only printed.
                try {
                    dept.clear();
                    CheckRollBaby check = new Gson().fromJson(response, CheckRollBaby.class);
                    List<CheckRollBaby.DeptsBean> depts = check.getDepts();
                    dept.addAll(depts);
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });



    }


    private void initView() {
        adapter = new CheckRollBabyAdapter(this, dept);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }


}
