/*
 * Fills each operation row's name text with the matching string from the list, through
 * CommonAdapter's per-position convert call.
 */
package com.lorverio.core.ui.adapter;

import android.content.Context;

import com.lorverio.core.R;
import com.lorverio.core.widget.CustomViewHolder;

import java.util.List;

public class OperationAdapter extends CommonAdapter<String> {
  public OperationAdapter(Context context, List<String> datas, int layoutId) {
    super(context, datas, layoutId);
  }

  @Override
  public void convert(CustomViewHolder helper, int position, String item) {
    helper.setText(R.id.textview_operation_name, item);
  }
}
