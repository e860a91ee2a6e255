/*
 * Shows a list of strings in a popup, highlights the entry at a stored selected index, and on a
 * tap or long press closes the popup, records the tapped position as the new selection and hands
 * the event on to a listener set from outside. The popup registers itself as the list's click and
 * long-click handler in initViews, so the outside listeners are reached only through it.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorverio.core.R;
import com.lorverio.core.mainmedia.widget.BasePopupWindowForListView;
import com.lorverio.core.ui.adapter.CommonAdapter;

import java.util.List;

public class MenuQuickListView extends BasePopupWindowForListView<String> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    public MenuQuickListView(Context context, int w, int h, List<String> list) {
        super(View.inflate(context, R.layout.pop_menu_list, null), w, h, true, list);
    }

    @Override
    protected void beforeInitWeNeedSomeParams(Object... params) {
    }

    private ListView mListView;


    public int getmSelectedInsex() {
        return mSelectedInsex;
    }

    /**
     * Only stores the index; a row shows the new highlight the next time the adapter binds that
     * row.
     */
    public void setmSelectedInsex(int mSelectedInsex) {
        this.mSelectedInsex = mSelectedInsex;
    }

    /**
     * 选择的是哪一个
     */
    private int mSelectedInsex = 0;

    @Override
    public void initViews() {
        mListView = (ListView) findViewById(R.id.listview_pop_menu);
        mListView.setAdapter(new CommonAdapter<String>(context, mDatas,
                R.layout.item_pop_menu) {

            @Override
            public void convert(CustomViewHolder helper, int position, String item) {
                helper.setText(R.id.name_tv, item);
                // Both branches set the state so that a row view bound earlier for another
                // position does not keep its highlight.
                if (mSelectedInsex == position) {
                    helper.getView(R.id.name_tv).setSelected(true);
                } else {
                    helper.getView(R.id.name_tv).setSelected(false);
                }
            }
        });
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
    }

    @Override
    public void initEvents() {
    }

    @Override
    public void init() {
    }

    private AdapterView.OnItemClickListener mOnItemClickListener;

    public AdapterView.OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public AdapterView.OnItemLongClickListener getmOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setmOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    private AdapterView.OnItemLongClickListener mOnItemLongClickListener;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is closed and the position recorded before the outside listener runs, so that
        // listener already sees the new index through the getter.
        dismiss();
        mSelectedInsex = position;
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(parent, view, position, id);
        }
        // Returns false whatever the outside listener returns, so the long press is never reported
        // as consumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dismiss();
        mSelectedInsex = position;
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(parent, view, position, id);
        }

    }
}
