/*
 * Lets a teacher pick feed recipients among student groups and individual students loaded from
 * `LorverioApi`, and returns the choice to the caller as result extras. `onCreate` attaches
 * adapters to `mGroupData` and `mAccountData`, then `getData` fills those lists; each reload also
 * resets the selection. Tag clicks, student item clicks and the `all_tv` toggle all maintain the
 * shared selection lists `mGroupList` and `mAccountList` together with the views' selected state.
 * The toolbar confirm item turns those lists into a `key_target` label plus comma-separated id
 * strings, then sets `RESULT_OK` and finishes.
 */
package com.lorverio.core.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.user.Student;
import com.lorverio.core.model.user.StudentGroup;
import com.lorverio.core.model.user.StudentGroupList;
import com.lorverio.core.ui.adapter.TargetAccountAdapter;
import com.lorverio.core.ui.adapter.TargetGroupAdapter;
import com.lorverio.library.widget.flowtags.TagFlowLayout;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;
import com.lorverio.library.widget.recycler.layoutmanager.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class FeedSendTargetTeacherActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.all_tv) TextView mAll;
  @BindView(R.id.group_tv) TextView mGroupTv;
  @BindView(R.id.group_layout) TagFlowLayout mGroupLayout;
  @BindView(R.id.baby_tv) TextView mBabyTv;
  @BindView(R.id.baby_layout) RecyclerView mBabyLayout;
  @BindView(R.id.refreshLayout) SwipeRefreshLayout mRefreshLayout;

  /**
   * Current group selection, drawn from `mGroupData`. It is cleared on every successful load.
   */
  private ArrayList<StudentGroup> mGroupList = new ArrayList<>();
  private TargetGroupAdapter mGroupAdapter;
  /**
   * The same list instance is handed to `TargetGroupAdapter`, so it is only ever cleared and
   * refilled, never reassigned.
   */
  private ArrayList<StudentGroup> mGroupData;

  private ArrayList<Student> mAccountList = new ArrayList<>();
  private TargetAccountAdapter mAccountAdapter;
  private ArrayList<Student> mAccountData;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_feed_send_target_teacher);
    ButterKnife.bind(this);
    initToolBar(mToolbar, getString(R.string.select_target));
    mToolbar.setOnMenuItemClickListener(this);

    mGroupData = new ArrayList<>();
    mGroupAdapter = new TargetGroupAdapter(getBaseContext(), mGroupData);
    mGroupLayout.setAdapter(mGroupAdapter);
    mGroupLayout.setOnTagClickListener(mGroupItemClickListener);

    // Students are laid out in a four-column grid.
    FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(getBaseContext(), 4);
    mBabyLayout.setLayoutManager(layoutManager);
    mAccountData = new ArrayList<>();
    mAccountAdapter = new TargetAccountAdapter(getBaseContext(), R.layout.item_send_target, mAccountData);
    mBabyLayout.setAdapter(mAccountAdapter);
    mAccountAdapter.setOnItemClickListener(mAccoutItemClickListener);

    // A pull-to-refresh reruns the full load, which also drops any current selection.
    mRefreshLayout.setOnRefreshListener(() -> getData());

    getData();
  }

  private void getData() {
    LorverioApi.getSendTargetsTeacher("", new LorverioCallback<StudentGroupList>() {
      @Override
      public void onSuccess(StudentGroupList studentGroup, String extra) {
        // Both callbacks stop the refresh spinner, so a failed reload does not leave it spinning.
        mRefreshLayout.setRefreshing(false);
        mGroupList.clear();
        mAccountList.clear();
        mAll.setSelected(false);
        // Only the student grid's existing child views are unhighlighted here. The group tags are
        // redrawn through `notifyDataChanged` below.
        for (int i = 0; i < mBabyLayout.getChildCount(); i++) mBabyLayout.getChildAt(i).setSelected(false);
        mGroupData.clear();
        mGroupData.addAll(studentGroup.getStudent_groups());
        mGroupAdapter.notifyDataChanged();
        mAccountData.clear();
        mAccountData.addAll(studentGroup.getStudents());
        mAccountAdapter.notifyDataSetChanged();
      }

      @Override
      public void onError(int errCode, String errMsg) {
        mRefreshLayout.setRefreshing(false);
        showToast(errMsg);
      }
    });
  }

  /**
   * The tapped view's highlight is flipped first, then membership is toggled by group id. An
   * unselected group is added, and a selected one is removed by `equals`.
   */
  private TagFlowLayout.OnTagClickListener mGroupItemClickListener = (view, position) -> {
    view.setSelected(!view.isSelected());
    StudentGroup group = mGroupData.get(position);
    if (!getGroupCheckedById(group.getStudent_group_id())) mGroupList.add(group);
    else mGroupList.remove(group);
    // After the toggle, `updateGroupSelected` adds only when the group is checked and absent, so
    // following an add it changes nothing.
    boolean isChecked = getGroupCheckedById(group.getStudent_group_id());
    updateGroupSelected(group, isChecked);
    // `all_tv` lights up only when the selected counts match the child view counts of both
    // containers. For example, 3 of 3 tags and 10 of 10 student views selected turns it on.
    if ((mGroupList.size() == mGroupLayout.getChildCount()) && (mAccountList.size() == mBabyLayout.getChildCount())) {
      mAll.setSelected(true);
    } else mAll.setSelected(false);
    return true;
  };

  /**
   * Mirrors the group listener for students, keyed by account id.
   */
  private BaseQuickAdapter.OnItemClickListener mAccoutItemClickListener = (view, position) -> {
    view.setSelected(!view.isSelected());
    Student student = mAccountData.get(position);
    if (!getAccountCheckedById(student.getAccount_id())) mAccountList.add(student);
    else mAccountList.remove(student);
    boolean isChecked = getAccountCheckedById(student.getAccount_id());
    updateAccountSelected(student, isChecked);
    if ((mGroupList.size() == mGroupLayout.getChildCount()) && (mAccountList.size() == mBabyLayout.getChildCount())) {
      mAll.setSelected(true);
    } else mAll.setSelected(false);
  };

  @OnClick(R.id.all_tv)
  public void onClick() {
    boolean selected = !mAll.isSelected();
    if (selected) {
      mGroupList.clear();
      mGroupList.addAll(mGroupData);
      mAccountList.clear();
      mAccountList.addAll(mAccountData);
    } else {
      mGroupList.removeAll(mGroupData);
      mAccountList.removeAll(mAccountData);
    }
    mAll.setSelected(selected);
    // Highlights are set directly on the current child views, not through the adapters.
    for (int i = 0; i < mGroupLayout.getChildCount(); i++) mGroupLayout.getChildAt(i).setSelected(selected);
    for (int i = 0; i < mBabyLayout.getChildCount(); i++) mBabyLayout.getChildAt(i).setSelected(selected);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_sure, menu);
    return super.onCreateOptionsMenu(menu);
  }

  /**
   * Students are handled first and groups afterwards, so any group selection overwrites the
   * student `key_target` label. The `student_ids` and `student_group_ids` extras stay separate.
   */
  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    if (menuItem.getItemId() == R.id.action_sure) {
      Intent intent = new Intent();
      // More than one student but not all: the label joins the first display name with the count,
      // and the ids are comma-joined with a trailing comma. Selecting ids 7 and 9 of 5 gives
      // "7,9,".
      if ((mAccountList.size() > 1) && (mAccountList.size() < mAccountData.size())) {
        intent.putExtra("key_target", mAccountList.get(0).getDisplay_name() + "等" + mAccountList.size() + "个学生");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mAccountList.size(); i++) {
          builder.append(mAccountList.get(i).getAccount_id()).append(",");
        }
        intent.putExtra("student_ids", builder.toString());
      } else if (mAccountList.size() == 1) {
        intent.putExtra("key_target", mAccountList.get(0).getDisplay_name());
        intent.putExtra("student_ids", String.valueOf(mAccountList.get(0).getAccount_id()));
      } else if (mAccountList.size() == mAccountData.size()) {
        intent.putExtra("key_target", "全班");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mAccountList.size(); i++) {
          builder.append(mAccountList.get(i).getAccount_id()).append(",");
        }
        intent.putExtra("student_ids", builder.toString());
      }
      if ((mGroupList.size() > 1) && (mGroupList.size() < mGroupData.size())) {
        intent.putExtra("key_target", mGroupList.get(0).getName() + "等" + mGroupList.size() + "个小组");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mGroupList.size(); i++) {
          builder.append(mGroupList.get(i).getStudent_group_id()).append(",");
        }
        intent.putExtra("student_group_ids", builder.toString());
      } else if (mGroupList.size() == 1) {
        intent.putExtra("key_target", mGroupList.get(0).getName());
        intent.putExtra("student_group_ids", String.valueOf(mGroupList.get(0).getStudent_group_id()));
      } else if ((mGroupList.size() == mGroupData.size()) && (mGroupList.size() != 0)) {
        intent.putExtra("key_target", "全部小组");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mGroupList.size(); i++) {
          builder.append(mGroupList.get(i).getStudent_group_id()).append(",");
        }
        intent.putExtra("student_group_ids", builder.toString());
      }
      // With nothing chosen, a toast is shown, the built intent is discarded and the screen stays
      // open.
      if ((mGroupList.size() == 0) && (mAccountList.size() == 0)) {
        showToast("至少选择一个发送目标");
      } else {
        // Everything selected: send to the whole class
        if ((mGroupList.size() == mGroupData.size()) && (mAccountList.size() == mAccountData.size())) {
          intent.putExtra("key_target", "全班");
          StringBuilder builder = new StringBuilder();
          for (int i = 0; i < mAccountList.size(); i++) {
            builder.append(mAccountList.get(i).getAccount_id()).append(",");
          }
          intent.putExtra("student_ids", builder.toString());
        }
        setResult(RESULT_OK, intent);
        finish();
      }
    }
    // The result is `false` even when the confirm item was handled.
    return false;
  }

  /**
   * Scans the selection linearly and returns `true` at the first group whose id matches.
   */
  private boolean getGroupCheckedById(Long id) {
    boolean isChecked = false;
    if (mGroupList != null) {
      for (int i = 0; i < mGroupList.size(); i++) {
        if (mGroupList.get(i).getStudent_group_id() == id) return true;
      }
    }
    return isChecked;
  }

  /**
   * Returns the shared selection list, whose value the click listener ignores.
   */
  private List<StudentGroup> updateGroupSelected(StudentGroup item, boolean isChecked) {
    if (isChecked && (!getGroupCheckedById(item.getStudent_group_id()))) {
      mGroupList.add(item);
    }
    return mGroupList;
  }

  /**
   * Scans the student selection linearly and returns `true` at the first matching account id.
   */
  private boolean getAccountCheckedById(Long id) {
    boolean isChecked = false;
    if (mAccountList != null) {
      for (int i = 0; i < mAccountList.size(); i++) {
        if (mAccountList.get(i).getAccount_id() == id) return true;
      }
    }
    return isChecked;
  }

  /**
   * Appends the student only when it is checked and not already present, so duplicates are never
   * added.
   */
  private List<Student> updateAccountSelected(Student item, boolean isChecked) {
    if (isChecked && (!getAccountCheckedById(item.getAccount_id()))) {
      mAccountList.add(item);
    }
    return mAccountList;
  }
}
