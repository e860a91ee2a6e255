/*
 * Lets the user create a student group (type 1) or edit an existing one (type 2), chosen by an
 * intent extra. onCreate binds the views and reads the extras through getIntenData, then initView
 * fills the name field and fetches the student list asynchronously. setData installs the grid
 * adapter only once that list arrives, and in edit mode it preselects the ids passed in. The save
 * menu item checks the selection and the name, joins the ids into a comma string with getIds, and
 * posts a create or update request. On success it sets RESULT_OK and finishes; on error it only
 * shows the message.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.api.LorverioApi;
import com.lorverio.core.api.LorverioCallback;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.common.Constant;
import com.lorverio.core.model.user.Student;
import com.lorverio.core.utils.JsonData;
import com.lorverio.core.widget.BabyGridView;
import com.lorverio.core.widget.LimitTextEditView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//创建群组 或修改
public class GroupCreateUpdateActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edittext_group_create)
    LimitTextEditView mEditText;
    @BindView(R.id.gridview_group_create)
    BabyGridView mGridView;

    /**
     * Null until the first successful fetch; later fetches clear and refill the same list.
     */
    private List<Student> mStudents;
    /**
     * 1 means create and 2 means edit; any other value leaves the toolbar without a title and
     * makes save do nothing.
     */
    private int type;
    /**
     * Read from the long extra "group_id" and narrowed with an int cast, so values outside the int
     * range would wrap.
     */
    private int groupid;
    private String name;
    /**
     * Set only in edit mode; it is handed to the grid only after the student list has loaded.
     */
    private ArrayList<Long> mSelectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_group_create);
        // Binding must come before getIntenData, which passes the bound toolbar to initToolBar.
        ButterKnife.bind(this);
        getIntenData();
        initView();
        toolbar.setOnMenuItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // Create mode checks the selected students first, then the name; each failure
                // consumes the click and sends no request.
                if (type == 1) {
                    List<Long> selectId = mGridView.getSelectId();
                    // Both a null and an empty selection count as "nothing selected".
                    if (selectId == null || selectId.size() == 0) {
                        showToast(getString(R.string.toast_unselect_student));
                        return true;
                    }

                    String groupName = mEditText.getString();
                    if (TextUtils.isEmpty(groupName)) {
                        showToast(getString(R.string.toast_groupname_null));
                        return true;
                    }

                    // getIds turns a selection such as [3, 7, 12] into "3,7,12" for the request.
                    LorverioApi.getInstance().postStudentGroupCreate(groupName, getIds(selectId), new LorverioCallback() {
                        @Override
                        public void onSuccess(Object data, String message) {
                            showToast(message);
                            // RESULT_OK tells the launching screen that a group was actually
                            // saved.
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(int code, String message) {
                            showToast(message);
                        }
                    });

                } else if (type == 2) {
                    // Edit mode repeats the create-mode checks, then sends groupid with the
                    // request so the existing group is changed.
                    List<Long> selectId = mGridView.getSelectId();
                    if (selectId == null || selectId.size() == 0) {
                        showToast(getString(R.string.toast_unselect_student));
                        return true;
                    }
                    String groupName = mEditText.getString();
                    if (TextUtils.isEmpty(groupName)) {
                        showToast(getString(R.string.toast_groupname_null));
                        return true;
                    }

                    LorverioApi.getInstance().postStudentGroupUpdate(groupid, groupName, getIds(selectId), new LorverioCallback() {
                        @Override
                        public void onSuccess(Object data, String message) {
                            showToast(message);
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onError(int code, String message) {
                            showToast(message);
                        }
                    });

                }
        }

        // Reached for other menu items and also after a save request is sent, because the branches
        // return only when a check fails.
        return false;
    }


    /**
     * getIntenData assumes the intent has extras. In edit mode it also loads the group's id, name
     * and member ids.
     */
    public void getIntenData() {
        /**
         *  	//1:创建群 2:修改群
         */
        type = getIntent().getExtras().getInt(Constant.KEY_TYPE);
        if (type == 1) {
            initToolBar(toolbar, getString(R.string.create_group));
        } else if (type == 2) {
            initToolBar(toolbar, getString(R.string.edit_group));
            //group_id,name,student_id
            this.groupid = (int) getIntent().getExtras().getLong("group_id");
            this.name = getIntent().getExtras().getString("name");
            // The raw "student_id" extra is cast straight to ArrayList<Long>, so the caller must
            // put exactly that type.
            this.mSelectId = (ArrayList<Long>) getIntent().getExtras().get("student_id");
        }
    }


    private void initView() {
        // Group names are limited to 10 characters.
        mEditText.setMaxCount(10);
        // Edit mode shows the current name; create mode, where name stays null, shows the hint
        // instead.
        if (!TextUtils.isEmpty(name)) {
            mEditText.setText(name);
        } else {
            mEditText.setHint(getString(R.string.toast_groupname_null));
        }

        //获取学生列表 . 以供选择
        LorverioApi.getInstance().getStudentList(new LorverioCallback() {
            @Override
            public void onSuccess(Object data, String message) {
                JsonData createData = JsonData.create(data);
                JSONArray students = createData.optJson("students").optArrayOrNew();
                if (mStudents == null) {
                    mStudents = new ArrayList<>();
                } else {
                    mStudents.clear();
                }
                // A missing "students" key yields an empty array through optArrayOrNew, which
                // leaves the list empty.
                if (students != null && students.length() > 0) {
                    for (int i = 0; i < students.length(); i++) {
                        JSONObject jsonObject = students.optJSONObject(i);
                        Student student = new Student();
                        student.setAccount_id(jsonObject.optLong("account_id"));
                        student.setDisplay_name(jsonObject.optString("display_name"));
                        JSONObject userObject = jsonObject.optJSONObject("user");
                        student.setAvatar(userObject.optString("avatar"));
                        mStudents.add(student);
                    }
                }
                // setData is called even for an empty list, so the grid is always given an adapter
                // after a successful fetch.
                setData();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        });

    }

    private void setData() {
        // The two icons mark unchecked and checked students.
        mGridView.setAdapter(mStudents, R.mipmap.icon_uncheck_round, R.mipmap.icon_checked_round);
        if (type == 2) {
            // Preselection has to follow setAdapter, because the ids refer to students the adapter
            // now holds.
            mGridView.setSelectId(mSelectId);
        }
    }

    /**
     * Joins the ids with commas: [5] gives "5", [5, 9] gives "5,9", and an empty list gives an
     * empty string.
     */
    private String getIds(List<Long> selectId) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectId.size(); i++) {
            builder.append(selectId.get(i));
            // A comma is added after every id except the last, so no trailing comma appears.
            if (i != selectId.size() - 1)
                builder.append(",");
        }

        return builder.toString();
    }


}
