/*
 * A compound view that inflates an edit field and a counter label, and caps the field's length at
 * a limit set through setMaxCount. Every edit passes through the internal watcher, which cuts any
 * text past the limit and rewrites the counter as current length over limit. setMaxCount only
 * resets the counter to 0 over the new limit and leaves the text alone. The limit starts at 0, so
 * setMaxCount should run before the user types, or each character is cut away at once.
 */
package com.lorverio.core.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorverio.core.R;

public class LimitEditTextView extends FrameLayout implements View.OnClickListener {
    private EditText mEditText;
    private TextView mCount;
    /**
     * Only used as the left side of the counter text written by setMaxCount; nothing here changes
     * it.
     */
    private int MIN = 0;
    /**
     * Length cap read on every edit. It must not be negative, since substring(0, MAX) would then
     * throw as soon as the watcher runs.
     */
    private int MAX;


    public LimitEditTextView(Context context) {
        this(context, null);
    }


    public LimitEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view with attachToRoot true is what lets this.findViewById find the
        // ids below.
        inflater.inflate(R.layout.layout_textedit, this, true);
        mEditText = (EditText) this.findViewById(R.id.limit_edittext);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mEditText.addTextChangedListener(mTextWatcher);
        mCount = (TextView) this.findViewById(R.id.limit_count);
    }

    /**
     * 设置最大限制字数
     *
     * @param max
     */
    public void setMaxCount(int max) {
        MAX = max;
        mCount.setText(MIN + "/" + MAX);
    }

    /**
     * 设置最大限制字数和字体大小
     *
     * @param max
     */
    public void setMaxCount(int max, int textSize) {
        MAX = max;
        mCount.setText(MIN + "/" + MAX);
        mCount.setTextSize(textSize);
    }

    /**
     * 设置Hint
     */
    public void setHint(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * 设置输入文本
     */
    public void setText(String text) {
        mEditText.setText(text);
        // text must not be null; the cursor is placed after its last character.
        mEditText.setSelection(text.length());
    }

    /**
     * 设置光标位置
     *
     * @param index
     */
    public void setSelection(int index) {
        mEditText.setSelection(index);
        mEditText.requestFocus();
    }

    /**
     * 设置编辑框高度
     *
     * @param height
     */
    public void setLayoutHeight(int height) {
        mEditText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public void setMaxLine(int maxline) {
        mEditText.setMaxLines(maxline);
    }

    /**
     * 获取编辑框内容
     *
     * @return
     */
    public String getString() {
        // Leading and trailing whitespace is trimmed, so a field holding "  hi " returns "hi"
        // while the counter shows 5.
        return mEditText.getText().toString().trim();
    }

    /**
     * 添加TextWatch方法
     *
     * @param watcher
     */
    public void addExtraTextWatch(TextWatcher watcher) {
        mEditText.addTextChangedListener(watcher);
    }

    public EditText getEditText() {
        return mEditText;
    }


    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) mEditText
                .getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flips the soft keyboard between shown and hidden each time this listener fires.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = s.toString();
            // Example with MAX 5: pasting "abcdefg" gives length 7, the text is cut to "abcde",
            // the cursor moves to 5 and the counter reads 5/5.
            if (editable.length() > MAX) {// 如果输入字符超过最大限制字数
                // 这里截取到最大限制字数
                editable = editable.substring(0, MAX);
                // Setting the text re-enters this watcher. On that pass the length equals MAX, so
                // no further cut happens and the nesting stops.
                mEditText.setText(editable);
                // 光标移到末尾
                mEditText.setSelection(editable.length());
            }
            // Runs on every edit, the nested pass included, so the counter ends on the final
            // length.
            mCount.setText(editable.length() + "/" + MAX);
        }

    };
}
