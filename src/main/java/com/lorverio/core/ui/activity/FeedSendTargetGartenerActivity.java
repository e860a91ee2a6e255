/*
 * Lets the user pick recipients from the classes and accounts loaded from the server, and returns
 * the picks to the calling activity. getData fills mClassData and mAccountData, which the tag
 * layout and the account grid show. Tapping a tag or grid item toggles one entry in the selection
 * lists mClassList and mAcountList, while the three header toggles add or remove whole lists at
 * once. The overall toggle is turned on only when both group toggles are on. The confirm menu item
 * turns the selections into a label, comma-joined ids and the selected account list, then finishes
 * with RESULT_OK.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.user.Dept;
import com.lorverio.core.model.user.Student;
import com.lorverio.core.model.user.TeacherClassList;
import com.lorverio.core.ui.adapter.TargetAccountAdapter;
import com.lorverio.core.ui.adapter.TargetClassAdapter;
import com.lorverio.library.widget.flowtags.TagFlowLayout;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the toolbar menu listener itself, so onMenuItemClick, registered in onCreate, handles
 * the confirm action.
 */
public class FeedSendTargetGartenerActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener{

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.all_tv)
    TextView mAll;
    @BindView(R.id.class_check_tv)
    TextView mClassCheck;
    @BindView(R.id.class_layout)
    TagFlowLayout mClassLayout;
    @BindView(R.id.teacher_check_tv)
    TextView mTeacherCheck;
    @BindView(R.id.account_layout)
    RecyclerView mAccountLayout;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    /**
     * Hold everything the last successful load returned; the adapters are given these same
     * instances, so the lists are only ever cleared and refilled, never reassigned.
     */
    private ArrayList<Dept> mClassData;
    private ArrayList<Student> mAccountData;
    private TargetClassAdapter mClassAdapter;
    private TargetAccountAdapter mAccountAdapter;
    private ArrayList<Dept> mClassList = new ArrayList<>();// 选中的班级列表
    private ArrayList<Student> mAcountList = new ArrayList<>();// 选中的帐号列表
    private String receiverIds;// 接收人id
    private String deptIds;// 班级id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_send_target_gartener);
        // ButterKnife.bind fills the @BindView fields and wires the @OnClick handler, so it must
        // run before any of those views is used below.
        ButterKnife.bind(this);
        initToolBar(mToolbar,getString(R.string.select_target));
        mToolbar.setOnMenuItemClickListener(this);
        mClassData = new ArrayList<>();
        mClassAdapter = new TargetClassAdapter(getBaseContext(), mClassData);
        mClassLayout.setAdapter(mClassAdapter);
        mClassLayout.setOnTagClickListener(mClassItemClickListener);
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getBaseContext(),4);
        mAccountLayout.setLayoutManager(layoutManager);
        mAccountData = new ArrayList<>();
        mAccountAdapter = new TargetAccountAdapter(getBaseContext(),R.layout.item_send_target,mAccountData);
        mAccountLayout.setAdapter(mAccountAdapter);
        mAccountAdapter.setOnItemClickListener(mAccoutItemClickListener);
        // Pull-to-refresh repeats the same load; entries already picked in mClassList and
        // mAcountList are kept across it.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // The first load starts only after both adapters and listeners exist, because the callback
        // refills the lists the adapters already hold.
        getData();
    }

    /**
     * ButterKnife routes the three header toggles here; each handler derives its new state by
     * flipping the toggle's current selected state.
     */
    @OnClick({R.id.all_tv, R.id.class_check_tv, R.id.teacher_check_tv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.all_tv:
                setAll();
                break;
            case R.id.class_check_tv:
                setAllDept();
                break;
            case R.id.teacher_check_tv:
                setAllReceiver();
                break;
        }
    }

    /**
     * Flips the overall toggle and applies the new state to everything: both selection lists gain
     * or lose every loaded entry, both group toggles match it, and the child views of both layouts
     * are restyled.
     */
    private void setAll(){
        boolean selected = !mAll.isSelected();
        if(selected){
            // drop earlier single picks first so nothing is listed twice
            mClassList.removeAll(mClassData);
            mAcountList.removeAll(mAccountData);
            mClassList.addAll(mClassData);
            mAcountList.addAll(mAccountData);
        }else {
            mClassList.removeAll(mClassData);
            mAcountList.removeAll(mAccountData);
        }
        mAll.setSelected(selected);
        mClassCheck.setSelected(selected);
        mTeacherCheck.setSelected(selected);
        // Only child views that exist right now are restyled; a RecyclerView's getChildCount
        // counts attached children only.
        for (int i = 0;i<mClassLayout.getChildCount();i++){
            mClassLayout.getChildAt(i).setSelected(selected);
        }
        for (int k = 0;k<mAccountLayout.getChildCount();k++){
            mAccountLayout.getChildAt(k).setSelected(selected);
        }
    }

    /**
     * Flips the all-classes toggle and adds or removes every loaded class, using the same
     * remove-then-add step as setAll; ArrayList.removeAll matches entries by equals.
     */
    private void setAllDept(){
        boolean selected = !mClassCheck.isSelected();
        if(selected){
            mClassList.removeAll(mClassData);
            mClassList.addAll(mClassData);
        }else {
            mClassList.removeAll(mClassData);
        }
        mClassCheck.setSelected(selected);
        // The overall toggle is on only when both group toggles are on, so turning either group
        // off clears it; for example, classes on with accounts off gives mAll false.
        if(selected && mTeacherCheck.isSelected()){
            mAll.setSelected(true);
        }else {
            mAll.setSelected(false);
        }
        for (int i = 0;i<mClassLayout.getChildCount();i++){
            mClassLayout.getChildAt(i).setSelected(selected);
        }
    }

    /**
     * Account counterpart of setAllDept: flips the all-accounts toggle, updates mAcountList, ties
     * the overall toggle to both group toggles and restyles the grid's child views.
     */
    private void setAllReceiver(){
        boolean selected = !mTeacherCheck.isSelected();
        if (selected){
            mAcountList.removeAll(mAccountData);
            mAcountList.addAll(mAccountData);
        }else {
            mAcountList.removeAll(mAccountData);
        }
        mTeacherCheck.setSelected(selected);
        if(selected && mClassCheck.isSelected()){
            mAll.setSelected(true);
        }else {
            mAll.setSelected(false);
        }
        for (int i = 0;i<mAccountLayout.getChildCount();i++){
            mAccountLayout.getChildAt(i).setSelected(selected);
        }
    }


    /**
     * Toggles one class tag. Membership is tested by dept id, so a class already picked through
     * the header toggle is removed rather than added twice; the removal itself relies on equals.
     */
    private TagFlowLayout.OnTagClickListener mClassItemClickListener = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position) {
            boolean isSelected = !view.isSelected();
            view.setSelected(isSelected);
            Dept dept = mClassData.get(position);
            if (!getClassCheckedById(dept.getDept_id())) {
                mClassList.add(dept);
            } else {
                mClassList.remove(dept);
            }
            // Re-reads membership after the change; updateClassSelected adds the dept only if it
            // should be selected but no entry has its id.
            boolean mClassSelected = getClassCheckedById(dept.getDept_id());
            updateClassSelected(dept,mClassSelected);
            // Group toggles follow the count. For example, with 6 tag views, picking the 6th turns
            // on the all-classes toggle, and also the overall toggle if the all-accounts toggle is
            // on; any other count clears both.
            if(mClassList.size()  == mClassLayout.getChildCount()){
                mClassCheck.setSelected(true);
                if(mTeacherCheck.isSelected()){
                    mAll.setSelected(true);
                }
            }else {
                mClassCheck.setSelected(false);
                mAll.setSelected(false);
            }
            return true;
        }
    };

    /**
     * Same toggle logic as the class listener, keyed by account id, with the all-accounts toggle
     * compared against the grid's child view count.
     */
    private BaseQuickAdapter.OnItemClickListener mAccoutItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            boolean isSelected = !view.isSelected();
            view.setSelected(isSelected);
            Student account = mAccountData.get(position);
            if(!getAccountCheckedById(account.getAccount_id())){
                mAcountList.add(account);
            }else {
                mAcountList.remove(account);
            }
            boolean mAcountSelected = getAccountCheckedById(account.getAccount_id());
            updateAccountSelected(account,mAcountSelected);
            if(mAcountList.size() == mAccountLayout.getChildCount()){
                mTeacherCheck.setSelected(true);
                if(mClassCheck.isSelected()){
                    mAll.setSelected(true);
                }
            }else {
                mTeacherCheck.setSelected(false);
                mAll.setSelected(false);
            }
        }
    };

    /**
     * Loads classes and accounts in one request. On success it replaces both shown lists; on error
     * it only shows the returned message, so the previous data stays on screen.
     */
    private void getData() {
        LorverioApi.getSendTargetsGartener("", new LorverioCallback<TeacherClassList>() {
            @Override
            public void onSuccess(TeacherClassList data, String message) {
                // The spinner is stopped on success and on error.
                mRefreshLayout.setRefreshing(false);
                // Cleared and refilled in place, so the instances the adapters were given in
                // onCreate stay current.
                mClassData.clear();
                mClassData.addAll(data.getDepts());
                mClassAdapter.notifyDataChanged();
                mAccountData.clear();
                mAccountData.addAll(data.getAccounts());
                mAccountAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String message) {
                mRefreshLayout.setRefreshing(false);
                showToast(message);
            }
        });
    }

    /**
     * 更新班级选中状态
     */
    private List<Dept> updateClassSelected(Dept dept, boolean isSelected) {
        // Adds the dept only when it should be selected and no picked entry has its id; a false
        // flag changes nothing, and the live list is returned.
        if (isSelected) {
            if (!getClassCheckedById(dept.getDept_id())){
                mClassList.add(dept);
            }
        }
        return mClassList;
    }

    /**
     * 更新用户选中状态
     */
    private List<Student> updateAccountSelected(Student student, boolean isSelected) {
        // Account counterpart: adds the student only when it should be selected and its account id
        // is not already picked, then returns the live list.
        if (isSelected) {
            if(!getAccountCheckedById(student.getAccount_id())){
                mAcountList.add(student);
            }
        }
        return mAcountList;
    }

    /**
     * 班级是否被选中
     */
    private boolean getClassCheckedById(Long deptId) {
        // Linear scan by dept id using Long.equals, so ids compare by value; an empty list gives
        // false.
        boolean isSelected = false;
        if (mClassList != null) {
            for (int i = 0; i < mClassList.size(); i++) {
                if (mClassList.get(i).getDept_id().equals(deptId)) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    /**
     * 老师是否被选中
     */
    private boolean getAccountCheckedById(Long accountId) {
        // Same by-value scan over mAcountList, using account ids.
        boolean isSelected = false;
        if (mAcountList != null) {
            for (int i = 0; i < mAcountList.size(); i++) {
                if (mAcountList.get(i).getAccount_id().equals(accountId)) {
                    isSelected = true;
                    break;
                }
            }
        }
        return isSelected;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu whose action_sure item onMenuItemClick handles.
        getMenuInflater().inflate(R.menu.menu_sure,menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_sure){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The picked accounts go into the bundle under every label branch; the bundle is
            // attached only when a result is actually returned below.
            bundle.putSerializable("key_account_list",mAcountList);
            // Label and receiver_ids depend on the count. If A and B are picked out of 5 accounts,
            // the label is "A等2个教工" and the ids are the two ids joined with a trailing comma. One
            // pick gives its name and its bare id with no comma. Picking all gives "全部教工".
            if(mAcountList.size()>1 && mAcountList.size()<mAccountData.size()){
                intent.putExtra("key_target",mAcountList.get(0).getDisplay_name()+"等"+mAcountList.size()+"个教工");
                StringBuffer key = new StringBuffer();
                for (int i = 0;i<mAcountList.size();i++){
                    key.append(mAcountList.get(i).getAccount_id()).append(",");
                }
                intent.putExtra("receiver_ids",key.toString());
            }else if (mAcountList.size() == 1){
                intent.putExtra("key_target",mAcountList.get(0).getDisplay_name());
                intent.putExtra("receiver_ids",mAcountList.get(0).getAccount_id().toString());
            }else if(mAcountList.size() == mAccountData.size()){
                intent.putExtra("key_target","全部教工");
                StringBuilder ids = new StringBuilder();
                for (int i = 0;i<mAcountList.size();i++){
                    ids.append(mAcountList.get(i).getAccount_id()).append(",");
                }
                intent.putExtra("receiver_ids",ids.toString());
            }
            // Class labels are written after the account ones, so whenever a class branch matches,
            // its key_target replaces the account label; dept_ids follows the same count rules as
            // receiver_ids.
            if (mClassList.size()>1 && mClassList.size()<mClassData.size()){
                intent.putExtra("key_target",mClassList.get(0).getName()+"等"+mClassList.size()+"个班级");
                StringBuffer k = new StringBuffer();
                for(int i = 0;i<mClassList.size();i++){
                    k.append(mClassList.get(i).getDept_id()).append(",");
                }
                intent.putExtra("dept_ids",k.toString());
            }else if (mClassList.size() == 1){
                intent.putExtra("key_target",mClassList.get(0).getName());
                intent.putExtra("dept_ids",mClassList.get(0).getDept_id().toString());
            }else if(mClassList.size() == mClassData.size()){
                intent.putExtra("key_target","全部班级");
                StringBuilder kk = new StringBuilder();
                for (int i = 0;i<mClassList.size();i++){
                    kk.append(mClassList.get(i).getDept_id()).append(",");
                }
                intent.putExtra("dept_ids",kk.toString());
            }
            // With nothing picked, the activity stays open and shows a toast, and no result is
            // set.
            if(mClassList.size() == 0 && mAcountList.size() == 0){
                showToast("至少选择一个发送目标");
            }
            else {
                // When every class and account is picked, the label becomes "全园" and both id
                // strings are rebuilt from the full lists.
                if(mClassList.size() == mClassData.size() && mAcountList.size() == mAccountData.size()){
                    intent.putExtra("key_target","全园");
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0;i<mClassList.size();i++){
                        ids.append(mClassList.get(i).getDept_id()).append(",");
                    }
                    intent.putExtra("dept_ids",ids.toString());
                    StringBuilder that = new StringBuilder();
                    for (int i = 0;i<mAcountList.size();i++){
                        that.append(mAcountList.get(i).getAccount_id()).append(",");
                    }
                    intent.putExtra("receiver_ids",that.toString());
                }
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
        return false;
    }
}
