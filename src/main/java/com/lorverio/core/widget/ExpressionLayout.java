/*
 * Builds an emoji panel in code and ties it to one text box. initExpressionData clears the layout
 * and lists EMOJI_COUNT consecutive code points from FIRST_EMOJI, then a delete key. It puts them
 * in an 8-column grid and adds a click handler that edits the given EditText. It must be called
 * before the panel shows anything, and calling it again rebuilds it for a new text box.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Emoji panel shown in place of the keyboard. After initExpressionData(editText), tapping an emoji
 * puts it into that text box at the cursor (replacing any selection), and the last key deletes the
 * character before the cursor. The emoji are plain Unicode characters.
 */
public class ExpressionLayout extends LinearLayout {

    /**
     * Each code point here is above U+FFFF, so Character.toChars yields a surrogate pair and each
     * emoji is two chars long.
     */
    private static final int FIRST_EMOJI = 0x1F600;
    private static final int EMOJI_COUNT = 55;
    private static final String DELETE = "\u232B";

    public ExpressionLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpressionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpressionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void initExpressionData(final EditText editText) {
        removeAllViews();
        final List<String> keys = new ArrayList<>();
        for (int i = 0; i < EMOJI_COUNT; i++) {
            keys.add(new String(Character.toChars(FIRST_EMOJI + i)));
        }
        // The delete key is always last, at index EMOJI_COUNT.
        keys.add(DELETE);

        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setGravity(Gravity.CENTER);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                // Each grid cell centres its emoji in 24sp text.
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                return view;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            // The keys list captured by the lambda is the same one the adapter shows, so position
            // indexes it directly.
            String key = keys.get(position);
            if (DELETE.equals(key)) {
                // A key event lets the text box delete a whole emoji (two chars) at once.
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
                return;
            }
            Editable text = editText.getText();
            // getSelectionStart/End return -1 when there is no selection, so 0 is used instead,
            // which inserts at the start.
            int start = Math.max(editText.getSelectionStart(), 0);
            int end = Math.max(editText.getSelectionEnd(), 0);
            // min/max handle a selection made backwards. For example, start 5 and end 2 replace
            // chars 2 to 5 with the emoji; equal values just insert at the cursor.
            text.replace(Math.min(start, end), Math.max(start, end), key);
        });
        addView(grid, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
