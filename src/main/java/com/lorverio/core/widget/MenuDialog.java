/*
 * A full-width dialog whose layout, gravity and x/y offset come from setParams, with a
 * bottom-aligned layout as the default. onCreate inflates the layout, makes each direct child of
 * its root a click target, then sizes and positions the window. A click on any of those children
 * closes the dialog and hands the view to the listener set through setmInterfaceMenuItemClick. The
 * fields are read in onCreate, so setParams must come before the dialog is first shown.
 */
package com.lorverio.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lorverio.core.R;

public class MenuDialog extends Dialog implements View.OnClickListener {
    private InterfaceMenuItemClick mInterfaceMenuItemClick;

    private int mX;
    private int mY;
    private int mGravity = Gravity.BOTTOM;
    private int mLayoutRes = R.layout.fragment_dialog_baby_dietary;

    public MenuDialog(Context context) {
        super(context, R.style.Transparent);
    }

    public MenuDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * 设置弹出窗口的内容，包括显示的位置，以及弹出窗口的面板
     *
     * @param x          x坐标
     * @param y          y坐标
     * @param gravity    显示的位置
     * @param layoutRes  窗口面板
     */
    public void setParams(int x, int y, int gravity, int layoutRes) {
        mX = x;
        mY = y;
        mGravity = gravity;
        mLayoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which is why it runs ahead of the content and
        // super.onCreate calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getContext()).inflate(mLayoutRes, null);
        if (view instanceof ViewGroup) {
            setOnclick((ViewGroup) view);
        }
        setContentView(view);
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = d.getWidth(); // 宽度为屏幕宽度
        Log.e("screen", "" + lp.width);
        // Offsets are applied relative to mGravity; with the default BOTTOM, y moves the window up
        // from the bottom edge.
        lp.x = mX;
        lp.y = mY;
        lp.gravity = mGravity;
        // Clearing the decor padding lets the content reach the screen width set on lp.width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }

    /**
     * 设置点击事件
     *
     * @param parentView
     */
    private void setOnclick(ViewGroup parentView) {
        // Only direct children are wired; views nested deeper in the layout get no listener.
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
        // The dialog closes on every click, even when no listener is set.
        dismiss();
        if (mInterfaceMenuItemClick != null)
            mInterfaceMenuItemClick.onClick(v);
    }

    public interface InterfaceMenuItemClick {
        public void onClick(View v);
    }
}
