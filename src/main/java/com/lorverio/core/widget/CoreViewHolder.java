/*
 * Caches child-view lookups for adapter rows: getViewHolder keeps one holder in each row view's
 * tag, and getView remembers findViewById results by id in a SparseArray, so recycled rows skip
 * repeated searches of the view tree. The typed getters and setText all go through getView.
 */
package com.lorverio.core.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * adapter辅助类
 *
 */
public class CoreViewHolder {
    protected View view;
    protected SparseArray<View> viewHolder;

    /**
     * 可以在convertView做缓存
     *
     * @param convertView
     * @return
     */
    @SuppressWarnings("unchecked")
    public static CoreViewHolder getViewHolder(View convertView) {
        // The row's tag must be unset or already a CoreViewHolder; any other tag object makes this
        // cast throw ClassCastException.
        CoreViewHolder viewsHolder = (CoreViewHolder) convertView.getTag();
        if (viewsHolder == null) {
            viewsHolder = new CoreViewHolder(convertView);
            convertView.setTag(viewsHolder);
        }
        return viewsHolder;
    }

    protected CoreViewHolder(View view) {
        this.view = view;
        viewHolder = new SparseArray<View>();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        View childView = viewHolder.get(id);
        // An id that is not found is stored as null, so the lookup is simply repeated on the next
        // call.
        if (childView == null) {
            childView = (T) view.findViewById(id);
            viewHolder.put(id, childView);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (T) childView;
    }

    public View getConvertView() {
        return view;
    }

    public Button getButton(int id) {
        return (Button) getView(id);
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public void setText(int id, CharSequence s) {
        getTextView(id).setText(s);
    }
}
