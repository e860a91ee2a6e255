/*
 * Lists the entries of a String array in a classic adapter view, one item_dish_preview_tv row per
 * string, with count, item and id taken straight from the array index. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorverio.core.R;

public class ThisMonthPurposeAdapter extends BaseAdapter {

    private String[] purpose;
    private Context context;
    private LayoutInflater inflater;

    public ThisMonthPurposeAdapter( String[] purpose,  Context context) {
        this.purpose = purpose;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return purpose.length;
    }

    @Override
    public Object getItem(int position) {
        return purpose[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position,  View convertView,  ViewGroup parent) {
        // A row is inflated only when convertView is null, and its holder is stored as the view
        // tag; a recycled row hands that tag back, so the lable_tv lookup runs once per row view.
        ViewHolder holder = new ViewHolder();
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_dish_preview_tv, parent, false);
            holder.tv_lable = (TextView)  convertView.findViewById(R.id.lable_tv);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_lable.setText(purpose[position]);
        return convertView;
    }

    public class ViewHolder  {
        public TextView tv_lable;
    }

}
