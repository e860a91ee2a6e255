/*
 * A length-capped edit field with a counter label, plus a required-field check driven by the
 * Saripaar validator. Each edit goes through the internal watcher, which cuts text past the limit
 * and updates the counter; the limit is 0 until setMaxCount runs, so typing before that leaves the
 * field empty. The Validator is built over this object, so it finds the @Required annotation on
 * the edit field and reports back here. validate stores a caller's listener and runs the check,
 * and the result callbacks first forward to that listener and then, on failure, show the rule's
 * message on the failed view.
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
import android.widget.Toast;

import com.lorverio.core.R;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;

public class LimitTextEditView extends FrameLayout implements View.OnClickListener, Validator.ValidationListener {
    private Context context;

    /**
     * Marks the edit field as must-not-be-empty for the Validator created in init; the failure
     * text comes from the referenced string resource.
     */
    @Required(order = 1, messageResId = R.string.validation_valid_no_empty)
    private EditText mEditText;
    private TextView mCount;
    private int MIN = 0;
    /**
     * Length cap read on every edit; a negative value makes substring throw in the watcher.
     */
    private int MAX;

    private Validator validator;

    public LimitTextEditView(Context context) {
        this(context, null);
    }

    public LimitTextEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitTextEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_textedit, this, true);
        mEditText = (EditText) this.findViewById(R.id.limit_edittext);
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();
        mEditText.addTextChangedListener(mTextWatcher);
        mCount = (TextView) this.findViewById(R.id.limit_count);

        // The Validator is given this object so it can find the annotated field, and this object
        // also receives its result callbacks.
        validator = new Validator(this);
        validator.setValidationListener(this);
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
        // Trimmed, so text made only of spaces comes back as an empty string even though the
        // counter counts the spaces.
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
            // Text beyond MAX is cut to its first MAX characters. The setText below re-enters this
            // watcher, which then finds the length equal to MAX and only updates the counter; with
            // MAX 3, "abcd" becomes "abc" and the counter reads 3/3.
            if (editable.length() > MAX) {// 如果输入字符超过最大限制字数
                // 这里截取到最大限制字数
                editable = editable.substring(0, MAX);
                mEditText.setText(editable);
                // 光标移到末尾
                mEditText.setSelection(editable.length());
            }
            mCount.setText(editable.length() + "/" + MAX);
        }

    };

    /**
     * Caller's listener for the latest validate call. It is null until validate is first called,
     * and while it is null results are only shown on the view.
     */
    private Validator.ValidationListener mExtraValidationListener = null;

    @Override
    public void onValidationSucceeded() {
        if (mExtraValidationListener != null)
            mExtraValidationListener.onValidationSucceeded();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // The caller is told before the error is shown, and the error display below runs whether
        // or not a caller listener exists.
        if (mExtraValidationListener != null)
            mExtraValidationListener.onValidationFailed(failedView, failedRule);

        String message = failedRule.getFailureMessage();

        // An EditText gets focus and an inline error; any other failed view gets a short Toast
        // with the same message.
        if (failedView instanceof EditText) {
            failedView.requestFocus();
            ((EditText) failedView).setError(message);
        } else {
            Toast.makeText(failedView.getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces any listener from an earlier call; passing null keeps only the built-in error
     * display.
     */
    public void validate(Validator.ValidationListener listener) {
        mExtraValidationListener = listener;
        validator.validate();
    }
}
