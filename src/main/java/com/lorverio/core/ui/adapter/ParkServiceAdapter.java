/*
 * Binds a list of strings into rows that each show a fixed time text and a delete icon wired to
 * one shared click listener.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lorverio.core.R;
import com.lorverio.library.widget.recycler.BaseRecyclerAdapter;
import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;

import java.util.List;

public class ParkServiceAdapter extends BaseRecyclerAdapter<String> {

    private View.OnClickListener mOnClickListener;

    public ParkServiceAdapter(Context context, int layoutResId, List<String> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, String item) {
        helper.setText(R.id.tv_time,"2016-12-12");
        ImageView imageView=helper.getImageView(R.id.delete);
        // The icon's tag is the row's string, so the listener identifies the row through
        // v.getTag(). Set the listener before rows are bound, because a row bound while it is null
        // gets no handler.
        if (mOnClickListener!=null){
            imageView.setTag(item);
            imageView.setOnClickListener(mOnClickListener);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
