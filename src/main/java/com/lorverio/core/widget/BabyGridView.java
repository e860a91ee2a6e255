package com.lorverio.core.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Student;
import com.lorverio.core.ui.adapter.BabyAdapter;

import java.util.List;

/**
 * Full-height grid of students (avatar and name). With non-zero icons each student carries a
 * select marker, and the selected account ids can be read back.
 */
public class BabyGridView extends CoreMeasuredGridView {

    private BabyAdapter mAdapter;

    public BabyGridView(Context context) {
        super(context);
    }

    public BabyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BabyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the students. normalRes and focusRes are the unselected and selected marker icons;
     * both 0 turns selection off.
     */
    public void setAdapter(List<Student> students, int normalRes, int focusRes) {
        mAdapter = new BabyAdapter(getContext(), students, R.layout.item_baby, normalRes, focusRes);
        setAdapter(mAdapter);
    }

    /**
     * Account ids of the selected students, or null before setAdapter.
     */
    public List<Long> getSelectId() {
        return mAdapter == null ? null : mAdapter.getSelectId();
    }

    /**
     * Marks these account ids as selected, on top of the current selection. Call after setAdapter.
     */
    public void setSelectId(List<Long> ids) {
        mAdapter.setSelectId(ids);
    }
}
