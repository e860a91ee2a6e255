/*
 * A chat input bar that switches between a text field and a hold-to-record button. It also opens a
 * panel, moreLayout, that shows either an emoticon grid or a row of action buttons. The click
 * handlers share state only through view visibility: each one reads the current visibilities to
 * decide whether to open or close. Send text, pick picture, take photo and finished recording are
 * posted to the default EventBus as events with numeric codes 3, 0, 1 and 4. Each event carries
 * this view's tag so receivers can tell which bar sent it. The layout must be inflated and every
 * view looked up before the listeners are attached, as initView does.
 */
package com.lorverio.core.chat.view;

import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.leancloud.chatkit.event.LCIMInputBottomBarEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarRecordEvent;
import cn.leancloud.chatkit.event.LCIMInputBottomBarTextEvent;
import cn.leancloud.chatkit.utils.LCIMPathUtils;
import cn.leancloud.chatkit.utils.LCIMSoftInputUtils;
import cn.leancloud.chatkit.view.LCIMRecordButton;

import com.lorverio.core.R;
import com.lorverio.core.widget.EmotionEditText;
import com.lorverio.core.widget.ExpressionLayout;

import de.greenrobot.event.EventBus;

public class LCIMInputBottomBar extends LinearLayout {
    private View actionBtn;
    private EmotionEditText contentEditText;
    private View pictureBtn;
    private View cameraBtn;
    private LinearLayout actionLayout;
    private View sendTextBtn;
    private View voiceBtn;
    private View keyboardBtn;
    /**
     * The outer panel that holds the emoticon grid and the action row. If it is GONE, neither of
     * them shows.
     */
    private View moreLayout;
    private LCIMRecordButton recordBtn;
    private Button emotionBtn;
    private ExpressionLayout mExpressionLayout;

    /**
     * Lock time in milliseconds after a send: 1000, or one second.
     */
    private final int MIN_INTERVAL_SEND_MESSAGE = 1000;

    public LCIMInputBottomBar(Context context) {
        super(context);
        initView(context);
    }

    public LCIMInputBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Hides only the outer panel. The grid and the action row keep their own visibility, and the
     * emotion and action toggles will read that state on their next click.
     */
    public void hideMoreLayout() {
        moreLayout.setVisibility(View.GONE);
    }

    private void initView(Context context) {
        // Inflates into this view, which must happen before any findViewById below can succeed.
        View.inflate(context, R.layout.lcim_chat_input_bottom_bar_layout, this);
        actionBtn = (View) findViewById(R.id.input_bar_btn_action);
        contentEditText = (EmotionEditText) findViewById(R.id.input_bar_et_content);
        sendTextBtn = (View) findViewById(R.id.input_bar_btn_send_text);
        voiceBtn = (View) findViewById(R.id.input_bar_btn_voice);
        keyboardBtn = (View) findViewById(R.id.input_bar_btn_keyboard);
        moreLayout = findViewById(R.id.input_bar_layout_more);
        recordBtn = (LCIMRecordButton) findViewById(R.id.input_bar_btn_record);
        emotionBtn = (Button) findViewById(R.id.emotion_btn);
        mExpressionLayout = (ExpressionLayout) findViewById(R.id.layout_expression);
        // Hands the edit text to the emoticon grid, so it must run after contentEditText is looked
        // up.
        mExpressionLayout.initExpressionData(contentEditText);
        actionLayout = (LinearLayout) findViewById(R.id.input_bar_layout_action);
        cameraBtn = findViewById(R.id.input_bar_btn_camera);
        pictureBtn = findViewById(R.id.input_bar_btn_picture);
        setEditTextChangeListener();
        initRecordBtn();

        emotionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the grid unless both the panel and the grid are already showing. For
                // example, with the action row open, moreLayout is VISIBLE and the grid is GONE,
                // so isChecked is true and the bar switches to the grid. The keyboard is hidden in
                // either branch.
                boolean isChecked = moreLayout.getVisibility() == GONE || mExpressionLayout.getVisibility() == GONE;
                if (isChecked) {
                    moreLayout.setVisibility(View.VISIBLE);
                    mExpressionLayout.setVisibility(View.VISIBLE);
                    actionLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                    mExpressionLayout.setVisibility(View.GONE);
                    actionLayout.setVisibility(View.VISIBLE);
                }
                LCIMSoftInputUtils.hideSoftInput(getContext(), contentEditText);
            }
        });

        actionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same test as the emotion toggle, but for the action row. Opening it hides the
                // grid, and closing it hides the panel and the row.
                boolean isChecked = moreLayout.getVisibility() == GONE || actionLayout.getVisibility() == GONE;
                if (isChecked) {
                    moreLayout.setVisibility(View.VISIBLE);
                    mExpressionLayout.setVisibility(View.GONE);
                } else {
                    moreLayout.setVisibility(View.GONE);
                }
                actionLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                LCIMSoftInputUtils.hideSoftInput(getContext(), contentEditText);
            }
        });

        // Tapping the field closes the panel and the grid and brings up the keyboard. The action
        // row's own visibility is left as it is.
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreLayout.setVisibility(View.GONE);
                mExpressionLayout.setVisibility(View.GONE);
                LCIMSoftInputUtils.showSoftInput(getContext(), contentEditText);
            }
        });

        keyboardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTextLayout();
            }
        });

        voiceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAudioLayout();
            }
        });

        sendTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text only shows a toast. Otherwise the field is cleared first, which fires
                // onTextChanged with empty text and hides the send button. The button is then
                // locked for MIN_INTERVAL_SEND_MESSAGE and the event is posted.
                String text = contentEditText.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    Toast.makeText(getContext(), R.string.lcim_message_is_null, Toast.LENGTH_SHORT).show();
                } else {
                    contentEditText.setText("");
                    //防止用户操作过快，重复发送
                    sendTextBtn.setEnabled(false);
                    // A new Handler created inside the click callback posts to the UI thread that
                    // runs this callback.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendTextBtn.setEnabled(true);
                        }
                    }, MIN_INTERVAL_SEND_MESSAGE);
                    // 3: send text
                    EventBus.getDefault().post(new LCIMInputBottomBarTextEvent
                            (3, text, getTag()));
                }
            }
        });

        pictureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0: pick picture
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(0, getTag()));
            }
        });

        cameraBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1: take photo
                EventBus.getDefault().post(new LCIMInputBottomBarEvent(1, getTag()));
            }
        });
    }

    /**
     * 往底部工具栏添加自定义的按钮
     */
    public void addActionView(View view) {
        actionLayout.addView(view);
    }

    private void initRecordBtn() {
        // Sets the file path for the first recording. After each finished recording a fresh path
        // is fetched for the next one.
        recordBtn.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(getContext()));
        recordBtn.setRecordEventListener(new LCIMRecordButton.RecordEventListener() {
            @Override
            public void onStartRecord() {
            }

            @Override
            public void onFinishedRecord(String audioPath, int secs) {
                // 4: send recorded audio
                EventBus.getDefault().post(new LCIMInputBottomBarRecordEvent(4, audioPath, secs, getTag()));
                recordBtn.setSavePath(LCIMPathUtils.getRecordPathByCurrentTime(getContext()));
            }
        });
    }


    /**
     * Shows the field and hides the record button. The voice or send button is chosen by whether
     * the field already holds text. The panel is hidden, but the grid's own visibility is not
     * reset here.
     */
    private void showTextLayout() {
        contentEditText.setVisibility(View.VISIBLE);
        recordBtn.setVisibility(View.GONE);
        voiceBtn.setVisibility(contentEditText.getText().length() > 0 ? View.GONE : View.VISIBLE);
        sendTextBtn.setVisibility(contentEditText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        keyboardBtn.setVisibility(View.GONE);
        moreLayout.setVisibility(View.GONE);
        contentEditText.requestFocus();
        LCIMSoftInputUtils.showSoftInput(getContext(), contentEditText);
    }

    /**
     * Hides the field, both panels and the keyboard, and shows the record button with the keyboard
     * button that switches back.
     */
    private void showAudioLayout() {
        contentEditText.setVisibility(View.GONE);
        recordBtn.setVisibility(View.VISIBLE);
        voiceBtn.setVisibility(View.GONE);
        keyboardBtn.setVisibility(View.VISIBLE);
        moreLayout.setVisibility(View.GONE);
        mExpressionLayout.setVisibility(View.GONE);
        LCIMSoftInputUtils.hideSoftInput(getContext(), contentEditText);
    }

    private void setEditTextChangeListener() {
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // After any edit, empty text shows the keyboard button and hides send, and any
                // text does the reverse. The voice button is hidden in both cases.
                boolean contentIsNull = s.length() <= 0;
                keyboardBtn.setVisibility(contentIsNull ? View.VISIBLE : View.GONE);
                sendTextBtn.setVisibility(contentIsNull ? View.GONE : View.VISIBLE);
                voiceBtn.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
