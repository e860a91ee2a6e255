package com.lorverio.library.widget.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorverio.library.widget.recycler.adapter.BaseAdapterHelper;
import com.lorverio.library.widget.recycler.adapter.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout. Subclasses only bind an item in convert.
 * <p>
 * The list given to the constructor is kept, not copied, so a caller that changes that list and
 * calls notifyDataSetChanged sees its change. replaceAll and addAll change the same list.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseAdapterHelper> {
    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;
    private BaseQuickAdapter.OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public BaseRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public BaseAdapterHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        final BaseAdapterHelper helper = new BaseAdapterHelper(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = helper.getAdapterPosition();
                // A row being removed reports NO_POSITION; its click is dropped.
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
        return helper;
    }

    @Override
    public void onBindViewHolder(BaseAdapterHelper helper, int position) {
        // convert may read the row's position from the convert view's tag.
        helper.itemView.setTag(position);
        convert(helper, getItem(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item);

    public T getItem(int position) {
        return data.get(position);
    }

    public int getDataSize() {
        return data.size();
    }

    /**
     * Replaces every item with the given ones (copied into the adapter's list) and redraws.
     */
    public void replaceAll(List<T> elements) {
        if (elements != data) {
            data.clear();
            data.addAll(elements);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the given items after the current ones.
     */
    public void addAll(List<T> elements) {
        int start = data.size();
        data.addAll(elements);
        notifyItemRangeInserted(start, elements.size());
    }

    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
