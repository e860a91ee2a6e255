/*
 * Hosts two tabs, a contact list fragment and a group fragment, which SegmentTabLayout swaps
 * inside R.id.framelayout_student. The "tv" button appears only on the first tab. Tapping it
 * builds a comma-separated recipient list from the contact fragment's entries whose version is 0
 * and opens an SMS compose screen with a prepared invitation text. Handler messages 1 and 2 are
 * sent around setup, with message 2 delayed by 500 ms.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.user.AccountManage;
import com.lorverio.core.ui.fragment.StudentManagerFragment;
import com.lorverio.core.ui.fragment.StudentManagerGroupFragment;
import com.lorverio.core.utils.OnTabSelectListener;
import com.lorverio.core.widget.SegmentTabLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentManagerActivity extends BaseActivity implements OnTabSelectListener {
    @BindView(R.id.st)
    SegmentTabLayout mSegTablayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv)
    TextView tv;
    private StudentManagerFragment mStudentManagerFragment;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private String[] mTitles = {"通讯录", "小组管理"};
    /**
     * Rebuilt from scratch on every tap, so recipients never build up across taps.
     */
    private List<String> phones = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_manager);
        // Message 1 goes out before views are bound. Message 2 is posted 500 ms after setup.
        handler.sendEmptyMessage(1);
        ButterKnife.bind(this);
        initToolBar(toolbar, "");
        initSegTablayout();
        handler.postDelayed(() -> handler.sendEmptyMessage(2), 500);
    }

    private void initSegTablayout() {
        mStudentManagerFragment = new StudentManagerFragment();
        fragmentList.add(mStudentManagerFragment);
        fragmentList.add(new StudentManagerGroupFragment());
        // The list order must match mTitles: index 0 is the contact fragment that onClick reads,
        // and index 0 is also the tab that shows the button.
        mSegTablayout.setTabData(mTitles, this, R.id.framelayout_student, fragmentList);
        mSegTablayout.setCurrentTab(0);
        mSegTablayout.setOnTabSelectListener(this);
    }

    @OnClick(R.id.tv)
    public void onClick() {
        phones.clear();
        // Reads the fragment's list directly, so the list must already exist when the button is
        // tapped.
        List<AccountManage> mList = mStudentManagerFragment.mList;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getVersion() == 0) {
                phones.add(mList.get(i).getPhone());
            }
        }

        StringBuilder strPhones = new StringBuilder();
        // Commas go only between numbers, so three numbers give "a,b,c". An empty list gives
        // "smsto:" with no recipients.
        for (int i = 0; i < phones.size(); i++) {
            strPhones.append(phones.get(i));
            if (i != phones.size() - 1) {
                strPhones.append(",");
            }
        }
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + strPhones.toString()));
        intent.putExtra("sms_body", "为促进家园沟通与合作," +
                "请及时下载Kidlink家园互动APP(http://download.example),账号为手机号码,密码为YOUR_DEFAULT_PASSWORD,我们将会在APP里发布通知、宝贝照片、考勤记录等幼儿园信息");
        startActivity(intent);
    }

    @Override
    public void onTabSelect(int position) {
        // The SMS button only applies to the contact tab, so it is hidden on the group tab.
        if (position == 0 ) {
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isSupportSwipeBack() {
      return true;
    }
}
