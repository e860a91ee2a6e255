/*
 * Screen with a date label, a RecyclerView and a toolbar with an empty title. onCreate injects the
 * views through ButterKnife, and taps on the date label reach onClick.
 */
package com.lorverio.core.mvp.ui.kindergartencheck;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;

public class KindergartenCheckActivity extends BaseActivity {


    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up tv_date,
        // recyclerView and toolbar in it. initToolBar then needs the toolbar field that bind
        // filled.
        setContentView(R.layout.activity_kindergarten_check);

        ButterKnife.bind(this);
        initToolBar(toolbar, "");

    }

    @OnClick(R.id.tv_date)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_date:
                break;
        }
    }


}
