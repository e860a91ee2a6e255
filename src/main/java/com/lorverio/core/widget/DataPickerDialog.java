/*
 * Builds a bottom-sheet picker in code. The Builder collects the data, starting index, title and
 * listener, and create() passes it to the private constructor. That constructor lays out a button
 * bar above a WheelView and wires both buttons to dismiss the dialog before calling the listener.
 * The data list is read again when the confirm button is tapped, so it is used, not copied, after
 * create().
 */
package com.lorverio.core.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Bottom dialog with one wheel of text items. The bar above the wheel holds the title on the left,
 * which cancels, and "确定" on the right, which reports the item in the middle of the wheel. Built
 * with a Builder.
 */
public class DataPickerDialog extends Dialog {

    /**
     * Exactly one of the two callbacks fires per button tap, always after the dialog has been
     * dismissed.
     */
    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int itemPosition);

        void onCancel();
    }

    /**
     * None of the setters check their values; create() requires setData to have been called with a
     * non-null list.
     */
    public static class Builder {
        private final Context context;
        private List<String> data;
        private int selection;
        private String title;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        /**
         * Index of the item the wheel starts on.
         */
        public Builder setSelection(int selection) {
            this.selection = selection;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            return new DataPickerDialog(this);
        }
    }

    private DataPickerDialog(Builder builder) {
        super(builder.context);
        Context context = builder.context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        final WheelView wheel = new WheelView(context);
        wheel.setItems(builder.data);
        // The start index is capped at the last item. For example, with 5 items and a selection of
        // 9, min(9, 4) gives 4. With no items, max(0, -1) gives 0.
        wheel.setCurrentItem(Math.min(builder.selection, Math.max(0, builder.data.size() - 1)));

        final OnDataSelectedListener listener = builder.listener;
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xfff5f5f5);
        // The title text doubles as the cancel button.
        TextView cancel = barButton(context, builder.title);
        // The dialog is dismissed before onCancel, so the listener sees a closed dialog.
        cancel.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });
        TextView submit = barButton(context, "确定");
        submit.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        submit.setOnClickListener(v -> {
            dismiss();
            // With an empty list the dialog closes without reporting anything. Otherwise the
            // wheel's current index picks both the value and the position reported.
            if (listener != null && !builder.data.isEmpty()) {
                int position = wheel.getCurrentItem();
                listener.onDataSelected(builder.data.get(position), position);
            }
        });
        // Equal weights split the bar in half, which puts the title on the left and the confirm
        // text on the right.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(wheel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        // Pins the window to the bottom edge, stretched to full width and as tall as its content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static TextView barButton(Context context, String text) {
        TextView view = new TextView(context);
        // 12dp converted to pixels, applied on all four sides.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xff4caf50);
        return view;
    }
}
