/*
 * Supplies the rows of a region picker wheel from a plain string array, one centered TextView per
 * entry. Rows are built in code, not inflated, and each gets a fixed height read from a dimension
 * resource so every row of the wheel is the same size.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.library.widget.wheelview.TosGallery;

/*地区选择滚轮*/
public class RegionWheelAdapter extends BaseAdapter {

    private String[] mDatas;
    private int mHeight ;
    private Context mContext;

    @Override
    public int getCount() {
        return mDatas.length;
    }

    public RegionWheelAdapter(Context context,String[] mDatas){
        this.mContext = context;
        this.mDatas = mDatas;
        // getDimension returns pixels as a float and the cast drops the fraction, so 44.6px
        // becomes 44.
        mHeight = (int) context.getResources().getDimension(R.dimen.main_height);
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
        View view = convertView;
        TextView tv = null;
        if(convertView ==null){
            tv = new TextView(mContext);
            tv.setLayoutParams(new TosGallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mHeight));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
            tv.setTextColor(mContext.getResources().getColor(R.color.textcolor_content));
            tv.setGravity(Gravity.CENTER);
            view = tv;
        }
        // A position past the array end is returned without new text instead of throwing.
        if (position < mDatas.length) {
            String str = String.valueOf(mDatas[position]);
            // On reuse tv is still null, so the recycled view is cast back to the TextView built
            // earlier.
            if (tv == null) {
                tv = (TextView) view;
            }
            tv.setText(str);
        }
        return view;
    }
}
