/*
 * Shows the members of a chat group in a grid, with one cell per member in the item_baby layout.
 */
package com.lorverio.core.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorverio.core.R;
import com.lorverio.core.base.BaseActivity;
import com.lorverio.core.model.user.Group;
import com.lorverio.core.ui.adapter.GroupMemberAdapter;

public class ChatGroupMemberActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.gridview_group_member)
    GridView mGridView;

    private Group mGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        ButterKnife.bind(this);
        initToolBar(toolbar, getResources().getString(R.string.group_member));
        // The starting intent must carry extras holding a Group under key_account. Without extras
        // getExtras returns null, and a value of another type fails the cast.
        mGroup = (Group) getIntent().getExtras().get("key_account");
        initView();
    }

    private void initView() {
        // A transparent selector hides the pressed highlight on grid cells.
        mGridView.setSelector(R.color.transparent);
        GroupMemberAdapter adapter = new GroupMemberAdapter(this, mGroup.getMembers(), R.layout.item_baby);
        mGridView.setAdapter(adapter);
    }

}
