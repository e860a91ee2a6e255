/*
 * Popup menu listing Account entries, shown above or below an anchor view depending on where the
 * anchor sits on screen. Both constructors run initView, which inflates the layout, binds a
 * TypeSelectPopuAdapter over typeSelectlist and sets each item click to close the popup and then
 * pass the position and account to the OnItemListener. The showPopupWindow variants that take a
 * background view make it visible with a zoom animation, and the dismiss listener hides it again.
 * setDataSource replaces the list and its adapter, and every show call reuses the location array.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lorverio.core.R;
import com.lorverio.core.model.user.Account;
import com.lorverio.core.ui.adapter.TypeSelectPopuAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomOperationPopWindow extends PopupWindow {

    private Context context;
    private View conentView;
    private CustomListView listView;
    private TypeSelectPopuAdapter selectAdapter;
    /**
     * The same list backs the adapter and the item-click lookup; it stays empty when the
     * one-argument constructor is used.
     */
    List<Account> typeSelectlist = new ArrayList<Account>();
    private OnItemListener onItemListener;
    private Animation anim_backgroundView;
    private View backgroundView;

    public CustomOperationPopWindow(Context context) {
        // context must be set before initView, which uses it to load the animation and the layout
        // inflater.
        this.context = context;
        initView();
    }

    public CustomOperationPopWindow(Context context, List<Account> typeSelectlist) {
        this.context = context;
        this.typeSelectlist = typeSelectlist;
        initView();
    }

    public void setOnItemMyListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    private void initView() {

        anim_backgroundView = AnimationUtils
                .loadAnimation(context, R.anim.anim_zoomin_100p_3s);

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_operation_popupwindow, null);
        setContentView(conentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // An empty BitmapDrawable gives the popup a background, which older Android versions need
        // before outside taps or the back key will dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.operation_popwindow_anim_style_up);
        listView = (CustomListView) conentView.findViewById(R.id.lv_list);
        selectAdapter = new TypeSelectPopuAdapter(context,
                typeSelectlist, R.layout.item_operation_popu);
        listView.setAdapter(selectAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setOnItemMyListener must be called before any item can be tapped, because the
                // listener is used here without a null check.
                if (isShowing()) {
                    dismiss();
                }
                // position indexes typeSelectlist, the same list the current adapter displays.
                onItemListener.OnItemListener(position, typeSelectlist.get(position));
            }
        });

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                if (backgroundView != null) {
                    backgroundView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A new adapter is built for the new list rather than refreshing the old one, which keeps the
     * click lookup and the displayed rows on the same list.
     */
    public void setDataSource(List<Account> typeSelectlist) {
        this.typeSelectlist = typeSelectlist;
        selectAdapter = new TypeSelectPopuAdapter(context,
                typeSelectlist, R.layout.item_operation_popu);
        listView.setAdapter(selectAdapter);
    }

    /**
     * Shared by all show calls and overwritten each time with the anchor's screen coordinates.
     */
    int[] location = new int[2];


    public void showPopupWindow(View parent) {
        //获得控件在屏幕上的位置坐标
        parent.getLocationOnScreen(location);
        // measure(0, 0) means UNSPECIFIED in both directions, so getMeasuredHeight gives the
        // content's natural height, which is needed to place the popup above the anchor.
        conentView.measure(0, 0);
        //判断应该向哪里弹出
        if (location[1] > getHeght() / 2 + 100) {
            setAnimationStyle(R.style.operation_popwindow_anim_style_up);
            showAtLocation(parent, 0, location[0], location[1] - conentView.getMeasuredHeight());
        } else {
            setAnimationStyle(R.style.operation_popwindow_anim_style_down);
            showAsDropDown(parent, 0, 0);
        }
    }

    public void showPopupWindow(View parent, View backgroundView) {
        this.backgroundView = backgroundView;
        //获得控件在屏幕上的位置坐标
        parent.getLocationOnScreen(location);
        conentView.measure(0, 0);
        // backgroundView must not be null here; it is stored first so the dismiss listener can
        // hide it again.
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.startAnimation(anim_backgroundView);
        //判断应该向哪里弹出
        if (location[1] > getHeght() / 2 + 100) {
            setAnimationStyle(R.style.operation_popwindow_anim_style_up);
            showAtLocation(parent, 0, location[0], location[1] - conentView.getMeasuredHeight());
        } else {
            setAnimationStyle(R.style.operation_popwindow_anim_style_down);
            showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * 通过传入的参数field调整popwindow的位置<br/>
     *
     * @param parent
     * @param backgroundView
     * @param field
     */
    public void showPopupWindow(View parent, View backgroundView, int field) {
        this.backgroundView = backgroundView;
        //获得控件在屏幕上的位置坐标
        parent.getLocationOnScreen(location);
        conentView.measure(0, 0);
        backgroundView.setVisibility(View.VISIBLE);
        backgroundView.startAnimation(anim_backgroundView);
        //判断应该向哪里弹出
        if (location[1] > getHeght() / 2 + 100) {
            setAnimationStyle(R.style.operation_popwindow_anim_style_up);
            // field lifts the upward popup by that many more pixels, for example an anchor at
            // 1200, content 300 high and field 20 put its top at 880; the drop-down branch ignores
            // field.
            showAtLocation(parent, 0, location[0], location[1] - conentView.getMeasuredHeight() - field);
        } else {
            setAnimationStyle(R.style.operation_popwindow_anim_style_down);
            showAsDropDown(parent, 0, 0);
        }
    }

    /**
     * Returns the full height of the default display in pixels, which is the reference for
     * choosing whether to open upward or downward.
     */
    public int getHeght() {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Receives the tapped row's position and its Account, after the popup has already been
     * dismissed.
     */
    public interface OnItemListener {
        public void OnItemListener(int posotion, Account account);
    }

}
