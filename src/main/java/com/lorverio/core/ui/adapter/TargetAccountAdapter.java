/*
 * Binds each Student to a recycler row by writing its display name into lable_tv; the context, row
 * layout id and list go to BaseRecyclerAdapter, and convert fills one row.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Student;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.util.List;

public class TargetAccountAdapter extends BaseRecyclerAdapter<Student> {

    public TargetAccountAdapter(Context context, int layoutId, List<Student> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Student data) {
        helper.setText(R.id.lable_tv,data.getDisplay_name());
    }
}
