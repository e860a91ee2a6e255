/*
 * Shows the student list in a four-column grid and opens the kindergarten grow-file screen from
 * the toolbar menu. onCreate binds the views, sets up the toolbar and adapter, and then requests
 * /student/list. The response is parsed with Gson into the same student list the adapter was built
 * with, so a reload mutates that list and notifies the adapter rather than replacing it. Load
 * failures are silently ignored.
 */
package com.lorverio.core.mvp.ui.growup;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.URLS;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.user.StudentsGrowFile;
import com.lorverio.core.okhttp.OkHttpUtils;
import com.lorverio.core.okhttp.callback.StringGsonCallback;
import com.lorverio.core.ui.adapter.BabyListAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 功能描述：Baby List
 */
public class BabyListActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private BabyListAdapter adapter;

    /**
     * The adapter holds this exact list, so it must be changed in place; assigning a new list
     * would leave the adapter showing the old one.
     */
    private List<StudentsGrowFile.StudentsBean> student = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_grow_file);
        // Binding must come first, because initToolBar and initView use the bound toolbar and
        // recyclerView fields.
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.grow_record));
        // initView creates the adapter that the response handler in getData notifies, so it runs
        // before the request is started.
        initView();
        getData();
    }

    private void initView() {
        toolbar.setOnMenuItemClickListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new BabyListAdapter(this, student);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }


    private void getData() {
        OkHttpUtils
                .get()
                .url(URLS.url_head + "/student/list")
                .tag(this)
                .build()
                .execute(new StringGsonCallback() {
                    // An error is swallowed here, leaving the grid as it was with no message to
                    // the user.
                    @Override
                    public void onError(Call call, Exception e) {
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            // The list is cleared before parsing. Any exception is caught and
                            // printed, including the one addAll throws when getStudents returns
                            // null, and in that case the adapter is not notified.
                            student.clear();
                            List<StudentsGrowFile.StudentsBean> studentsBeen = new Gson().fromJson(response, StudentsGrowFile.class).getStudents();
                            student.addAll(studentsBeen);
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    @Override
    protected boolean isSupportSwipeBack() {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        openActivity(KinderGartenGrowFileActivity.class);
        // Every menu item opens KinderGartenGrowFileActivity, and false is returned, reporting the
        // click as not consumed.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The inflated menu supplies the items whose clicks reach onMenuItemClick through the
        // toolbar listener set in initView.
        getMenuInflater().inflate(R.menu.menu_orader, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
