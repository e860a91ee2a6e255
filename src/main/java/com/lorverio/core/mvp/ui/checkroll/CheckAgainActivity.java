/*
 * Hosts a single TodayCheckRollFragment inside the frame layout. initView reads date and type from
 * the launch bundle and passes date, plus a type of "1", to the fragment as arguments. It then
 * replaces whatever the frame holds with the fragment. The toolbar menu shows date as the title of
 * its first item. Menu clicks reach onMenuItemClick, which leaves them unhandled.
 */
package com.lorverio.core.mvp.ui.checkroll;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;

public class CheckAgainActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.frame)
    FrameLayout frame;

    private String date = "";
    private String type = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_framelayout);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initToolBar(toolbar,getString(R.string.txt_checkagain));
        initView();
    }

    private void initView() {
        date=getStringFromBundle("date");
        type=getStringFromBundle("type");
        toolbar.setOnMenuItemClickListener(this);
        // Arguments are attached before the transaction commits, so the fragment can read date and
        // type once it is created.
        TodayCheckRollFragment todayCheckRollFragment= new TodayCheckRollFragment();
        Bundle bundle=new Bundle();
        bundle.putString("date",date);
        bundle.putString("type","1");
        todayCheckRollFragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction=getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame, todayCheckRollFragment);
        fragmentTransaction.commit();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        // Returning false reports the click as not consumed, so no menu action is taken here.
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_edit,menu);
        // Depends on initView having already stored date. The menu_edit layout must have at least
        // one item, or getItem(0) fails.
        menu.getItem(0).setTitle(date);
        return super.onCreateOptionsMenu(menu);
    }
}
