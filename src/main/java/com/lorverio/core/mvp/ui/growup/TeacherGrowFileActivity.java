/*
 * Reads a student id from the launching bundle under "key" and passes it on to a GrowFootFragment.
 * That fragment is placed in the frame container below a toolbar titled with the grow-record
 * string.
 */
package com.lorverio.core.mvp.ui.growup;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;

public class TeacherGrowFileActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Starts empty, and initView overwrites it before the fragment is created.
     */
    String student_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);
        ButterKnife.bind(this);
        initToolBar(toolbar, getString(R.string.grow_record));
        initView();
    }

    private void initView() {
        student_id = getStringFromBundle("key");
        GrowFootFragment fragment = new GrowFootFragment();
        Bundle bundle = new Bundle();
        // Stored in the fragment's arguments under the same "key" name used for the incoming
        // bundle. Android keeps arguments when it recreates the fragment.
        bundle.putString("key", student_id);
        fragment.setArguments(bundle);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ts = manager.beginTransaction();
        ts.replace(R.id.frame, fragment);
        ts.commit();

    }
}
