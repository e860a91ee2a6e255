/*
 * Lists student groups and lets the user create, edit or delete them. getData replaces mGroup with
 * the parsed group-list response and refreshes the adapter. A row's operate view stores its index
 * in position and opens a shared two-item menu. The chosen item either launches the group editor
 * with the group's id, name and member ids, or asks for confirmation and then deletes the group.
 * Create and edit both use startActivityForResult, and onActivityResult reloads the list when
 * either returns RESULT_OK; a successful delete also reloads it.
 */
package com.lorverio.core.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseFragment;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.user.Student;
import com.lorverio.core.model.user.StudentGroup;
import com.lorverio.core.ui.activity.GroupCreateUpdateActivity;
import com.lorverio.core.ui.adapter.ManagerGroupAdapter;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.widget.MenuListDialog;
import com.lorverio.library.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentManagerGroupFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.textview_create_group)
    Button textviewCreateGroup;
    @BindView(R.id.textview_create_group_lay)
    LinearLayout textviewCreateGroupLay;
    @BindView(R.id.listview_manager_group)
    ListView mListView;

    private ManagerGroupAdapter mAdapter;
    private ArrayList<StudentGroup> mGroup = new ArrayList<>();

    /**
     * The menu is built lazily on its first use and then reused. Its items are fixed as edit then
     * delete, and its click handler reads the group index from position at click time.
     */
    private MenuListDialog mMenu;

    /**
     * Index into mGroup of the row whose operate view was tapped last. mOperateClickListener sets
     * it, and the menu item handler reads it.
     */
    private int position;

    /**
     * These request codes tell the two editor launches apart in onActivityResult; both lead to the
     * same reload.
     */
    private int request_create = 10001;
    private int request_edit = 10002;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_group, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new ManagerGroupAdapter(getContext(), mGroup, mOperateClickListener);
        mListView.setAdapter(mAdapter);
        textviewCreateGroup.setOnClickListener(this);
        // Groups are loaded after the adapter is attached, so notifyDataSetChanged in the callback
        // reaches the list.
        getData();
    }

    private void getData() {
        LorverioApi.getInstance().getStudentGroupList(new LorverioCallback() {
            @Override
            public void onSuccess(Object result, String msg) {
                // Clearing first makes each reload replace the groups rather than append to them,
                // so calls after create, edit or delete do not duplicate rows.
                mGroup.clear();
                JSONArray js = JsonData.create(result).optJson("groups").optArrayOrNew();
                if (js != null && js.length() > 0) {
                    for (int i = 0; i < js.length(); i++) {
                        StudentGroup group = new StudentGroup();
                        JSONObject jo = js.optJSONObject(i);
                        group.setStudent_group_id(jo.optLong("student_group_id"));
                        group.setName(jo.optString("name"));
                        JSONArray students = jo.optJSONArray("students");
                        // A group whose students array is missing or empty is still added, but
                        // without a setStudents call.
                        if (students != null && students.length() > 0) {
                            List<Student> studentList = new ArrayList<>();
                            for (int a = 0; a < students.length(); a++) {
                                JSONObject student = students.optJSONObject(a);
                                Student mStudent = new Student();
                                mStudent.setAccount_id(student.optLong("account_id"));
                                mStudent.setDisplay_name(student.optString("display_name"));
                                mStudent.setAvatar(student.optString("avatar"));
                                studentList.add(mStudent);
                            }
                            group.setStudents(studentList);
                        }
                        mGroup.add(group);
                    }
                }
                // This runs even when the response has no groups, so a reload that returns none
                // empties the list.
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * 删除分组.
     *
     * @param id 分组 id
     */
    private void deleteGroup(int id) {
        LorverioApi.getInstance().postStudentGroupDelete(id, new LorverioCallback() {
            @Override
            public void onSuccess(Object result, String msg) {
                // Reloads before showing the server message, so the deleted group drops out of the
                // list.
                getData();
                showToast(msg);
            }

            @Override
            public void onError(int errorCode, String msg) {
                showToast(msg);
            }
        });
    }

    private View.OnClickListener mOperateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view's tag must hold the row index as an Integer.
            position = (Integer) v.getTag();
            if (mMenu == null) {
                List<String> list = new ArrayList<>();
                list.add(getResources().getString(R.string.edit));
                list.add(getResources().getString(R.string.delete));
                mMenu = new MenuListDialog(getActivity(), "", list, mOnItemClickListener);
            }
            mMenu.show();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Here the position parameter is the menu item index (0 for edit, 1 for delete). The
            // group row is the field, reached through StudentManagerGroupFragment.this.position.
            mMenu.dismiss();
            // id1 is final so the delete confirmation callback can still use it after this method
            // returns.
            final long id1 = mGroup.get(StudentManagerGroupFragment.this.position).getStudent_group_id();
            if (position == 0) {
                Intent intent = new Intent(getActivity(), GroupCreateUpdateActivity.class);
                // KEY_TYPE is 2 for this launch and 1 for the create launch in onClick, so the two
                // launches carry different types.
                intent.putExtra(Constant.KEY_TYPE, 2);
                intent.putExtra("group_id", id1);
                // Names longer than 10 characters are cut to their first 10. For example, a
                // 12-character name passes only characters 0 to 9, while a name of 10 or fewer
                // passes unchanged.
                if (mGroup.get(StudentManagerGroupFragment.this.position).getName().length() > 10) {
                    intent.putExtra("name", mGroup.get(StudentManagerGroupFragment.this.position).getName().substring(0, 10));
                } else {
                    intent.putExtra("name", mGroup.get(StudentManagerGroupFragment.this.position).getName());
                }
                // The group's current member account ids go to the editor as an ArrayList<Long>
                // under "student_id".
                intent.putExtra("student_id", getSelectId(StudentManagerGroupFragment.this.position));
                startActivityForResult(intent, request_edit);
            } else if (position == 1) {
                DialogUtils.showAlertDialog(getActivity(), "确定删除吗？", "确定", "取消", new DialogUtils.DialogSureClickListener() {
                    @Override
                    public void onSureClick() {
                        // id1 is a long; it goes through a string and Integer.parseInt to fit
                        // deleteGroup's int parameter, which throws NumberFormatException if the
                        // id is outside int range.
                        deleteGroup(Integer.parseInt(id1 + ""));
                    }
                });
            }
        }
    };

    /**
     * Handler for the create button; in this class only textviewCreateGroup registers it.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), GroupCreateUpdateActivity.class);
        intent.putExtra(Constant.KEY_TYPE, 1);
        startActivityForResult(intent, request_create);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == request_create) {//添加
                getData();
            } else if (requestCode == request_edit) {//编辑
                getData();
            }
        }
    }

    /**
     * Collects the account ids of the group's students in list order. For example, a group holding
     * accounts 5 and 9 gives [5, 9].
     */
    private ArrayList<Long> getSelectId(int position) {
        ArrayList<Long> stuId = new ArrayList<>();
        List<Student> students = mGroup.get(position).getStudents();
        for (int i = 0; i < students.size(); i++) {
            stuId.add(students.get(i).getAccount_id());
        }
        return stuId;
    }
}
