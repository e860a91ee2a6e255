/*
 * Displays a list of student groups, each row showing the group name, a grid of the group's
 * students and a "more" icon. getView reuses rows through a ViewHolder kept in the row's tag. It
 * wires the one click listener given to the constructor onto every row's icon and tags the icon
 * with the row position. replaceAll refills the list object passed to the constructor and then
 * asks the list view to redraw.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Student;
import com.lorverio.core.model.user.StudentGroup;
import com.lorverio.core.widget.BabyGridView;

import java.util.ArrayList;
import java.util.List;

public class ManagerGroupAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Held by reference, so replaceAll clears and refills the caller's own list rather than a
	 * copy.
	 */
	private List<StudentGroup> mList;
	
	/**
	 * Shared by all rows; it tells which group was tapped by reading the Integer position tag on
	 * the clicked view.
	 */
	private View.OnClickListener mOnClickListener;

	public ManagerGroupAdapter(Context context, List<StudentGroup> list, View.OnClickListener listener) {
		this.mList = list;
		this.mContext = context;
		this.mOnClickListener = listener;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its child views looked up once; a recycled row gets its
		// holder back from the tag, so those lookups are skipped.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.item_manager_group, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_group_name);
			holder.gridview = (BabyGridView) convertView.findViewById(R.id.item_group_gridview);
			holder.operation = (ImageView) convertView.findViewById(R.id.item_group_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		
		StudentGroup studentGroup = mList.get(position);
		holder.name.setText(studentGroup.getName());
		List<Student> students = studentGroup.getStudents();
		// The student list is rebound on every call because a recycled row may still show another
		// group's students.
		holder.gridview.setAdapter(students, 0, 0);
		
		// With no listener the icon gets neither a tag nor a click handler.
		if (mOnClickListener != null) {
			holder.operation.setTag(position);
			holder.operation.setOnClickListener(mOnClickListener);
		}
		return convertView;
	}
	
	public void replaceAll(ArrayList<StudentGroup> list){
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	static class  ViewHolder{
		TextView name;
		ImageView operation;
		BabyGridView gridview;
	}

}
