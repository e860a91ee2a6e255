/*
 * A bottom, full-width menu dialog for a feed item whose delete and favor entries are shown,
 * hidden or relabelled from the Auth value and mode passed to the constructor. onCreate inflates
 * the fixed layout, wires every direct child of its root as a click target, applies
 * bindViewByType, and then sizes the window. Any wired click closes the dialog and forwards the
 * view to the listener from setmInterfaceMenuItemClick.
 */
package com.lorverio.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;

public class MenuFeedMoreDialog extends Dialog implements View.OnClickListener {
    /**
     * DELETE shows delete and hides favor, SHIELD shows both with the delete entry relabelled, and
     * NOTHING hides only delete.
     */
    public enum Auth {
        NOTHING, DELETE, SHIELD
    }

    private InterfaceMenuItemClick mInterfaceMenuItemClick;

    private int mGravity = Gravity.BOTTOM;
    private int mLayoutRes = R.layout.dialog_menu_feed_more;
    private Auth mAuthType = Auth.NOTHING;
    /**
     * Compared with Constant.FEED_MODE_FAVOR to choose the favor entry's label.
     */
    private int mode;

    public MenuFeedMoreDialog(Context context, Auth authType, int mode) {
        super(context, R.style.Transparent);
        mAuthType = authType;
        this.mode = mode;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(mLayoutRes, null);
        if (view instanceof ViewGroup) {
            setOnclick((ViewGroup) view);
        }
        setContentView(view);
        bindViewByType(view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        lp.gravity = mGravity;
        window.setAttributes(lp);
    }


    /**
     * 绑定view
     *
     * @param view
     */
    private void bindViewByType(View view) {
        // Neither lookup is null-checked, so any case that touches a view expects its id in the
        // layout.
        TextView delete_tv = (TextView) view.findViewById(R.id.delete_tv);
        TextView favor_tv = (TextView) view.findViewById(R.id.favor_tv);
        switch (mAuthType) {
            case DELETE:
                delete_tv.setVisibility(View.VISIBLE);
                favor_tv.setVisibility(View.GONE);
                break;
            case SHIELD:
                delete_tv.setVisibility(View.VISIBLE);
                delete_tv.setText("屏蔽");
                favor_tv.setVisibility(View.VISIBLE);
                break;
            // Falls through to default, which does nothing more, so favor_tv keeps the visibility
            // the layout gives it.
            case NOTHING:
                delete_tv.setVisibility(View.GONE);
            default:
                break;
        }
        // Applied after the switch for every Auth value, so the label changes even when DELETE has
        // hidden favor_tv.
        if (mode == Constant.FEED_MODE_FAVOR)
            favor_tv.setText("取消收藏");
    }


    /**
     * 设置点击事件
     *
     * @param parentView
     */
    private void setOnclick(ViewGroup parentView) {
        // Only direct children of the root are wired; nested views get no listener.
        for (int i = 0; i < parentView.getChildCount(); i++) {
            View child = parentView.getChildAt(i);
            child.setOnClickListener(this);
        }
    }

    public InterfaceMenuItemClick getmInterfaceMenuItemClick() {
        return mInterfaceMenuItemClick;
    }

    public void setmInterfaceMenuItemClick(InterfaceMenuItemClick mInterfaceMenuItemClick) {
        this.mInterfaceMenuItemClick = mInterfaceMenuItemClick;
    }


    @Override
    public void onClick(View v) {
        // Closes on every click, before and regardless of any listener.
        dismiss();

        if (mInterfaceMenuItemClick != null)
            mInterfaceMenuItemClick.onClick(v);
    }


    public interface InterfaceMenuItemClick {
        public void onClick(View v);
    }
}
