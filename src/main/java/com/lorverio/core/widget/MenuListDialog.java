/*
 * A bottom, full-width dialog that lists strings through an OperationAdapter, with an optional
 * message header and a cancel entry that dismisses it. The constructors taking a message and data
 * store them along with the item listener. onCreate inflates the fixed layout, finds the title and
 * list, fills them in setListData, and then sizes the window. Item clicks go straight to the
 * caller's listener; the dialog does not dismiss itself on them.
 */
package com.lorverio.core.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.ui.adapter.OperationAdapter;

import java.util.List;

public class MenuListDialog extends Dialog {
    private TextView mTitle;
    private ListView mListView;
    private List<String> mData;
    private String mMsg;
    private View.OnClickListener mCancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public MenuListDialog(Context context) {
        super(context);
    }

    public MenuListDialog(Context context, int theme) {
        super(context, theme);
    }

    protected MenuListDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public MenuListDialog(Context context, String msg, List<String>data, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, R.style.Transparent);
        // context must be an Activity here, or this cast throws ClassCastException.
        setOwnerActivity((Activity) context);
        mMsg = msg;
        mData = data;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Unlike the constructor above, this one sets no owner activity, so any Context is accepted.
     */
    public MenuListDialog(Context context, String msg, int theme, List<String>data, AdapterView.OnItemClickListener onItemClickListener) {
        super(context, theme);
        mMsg = msg;
        mData = data;
        mOnItemClickListener = onItemClickListener;
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.menu_list_operation, null);
        mListView = (ListView) view.findViewById(R.id.listview_operation);
        mTitle = (TextView) view.findViewById(R.id.textview_operation_msg);

        // Cancel only dismisses; the caller gets no callback.
        view.findViewById(R.id.textview_operation_cancel).setOnClickListener(mCancelClickListener);

        // Must run after mTitle and mListView are found, since it uses both.
        setListData();
        setContentView(view);

        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        setCanceledOnTouchOutside(true);
    }

    private void setListData() {
        // A null or empty message hides the header; otherwise the header is shown with the message
        // text.
        if (TextUtils.isEmpty(mMsg))
            mTitle.setVisibility(View.GONE);
        else {
            mTitle.setVisibility(View.VISIBLE);
            mTitle.setText(mMsg);
        }
        OperationAdapter adapter = new OperationAdapter(getContext(), mData, R.layout.item_operation);
        mListView.setAdapter(adapter);
        // The listener is null in the constructors that take no data, and then item clicks do
        // nothing.
        mListView.setOnItemClickListener(mOnItemClickListener);
    }



}
