/*
 * A TextView that can swap emotion codes in its text through EmotionHelper and that gives
 * clickable spans a pressed look. onTouchEvent lets TextView handle the touch first. It then finds
 * the ClickableSpan under the finger, paints a grey background over it on ACTION_DOWN and clears
 * that background on ACTION_UP, ACTION_CANCEL, or a touch that lands outside every span. The range
 * being highlighted is shared between touch events through mStart and mEnd. MyClickSpan is the
 * span to use with it: it draws plain coloured text and passes the click to an OnClickListener.
 */
package com.lorverio.core.chat.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorverio.core.common.EmotionHelper;

/**
 * 支持点击的Textview
 * <p/>
 * 需要注意外层的OnItemClickListener， 是否响应点击
 * android:focusable="false"
 * android:focusableInTouchMode="false"
 */
public class CommentText extends TextView {
    /**
     * When false, setEmotionText sets the text unchanged.
     */
    private boolean isEmoEnable = true; //  是否支持生成表情
    /**
     * Bounds of the span currently highlighted. The value -1 means none. ACTION_DOWN on a span
     * sets them, and UP, CANCEL or a touch outside a span resets them.
     */
    private int mStart = -1;
    private int mEnd = -1;
    /**
     * Opaque light grey ARGB colour used as the pressed-state background.
     */
    private int mBgColor = 0XFFCCCCCC;

    public CommentText(Context context) {
        super(context);
    }

    public CommentText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * Empty text skips the emotion replacement. BufferType.SPANNABLE makes getText return a
     * Spannable, which onTouchEvent needs before it can highlight anything.
     */
    public void setEmotionText(CharSequence text) {
        if (!TextUtils.isEmpty(text) && isEmoEnable) {
            text = EmotionHelper.replaceWithScale(getContext(), text.toString());
        }
        super.setText(text, BufferType.SPANNABLE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is computed before any highlight change and is returned unchanged, so
        // highlighting never alters whether the touch was consumed.
        boolean result = super.onTouchEvent(event);

        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Converts view coordinates into layout coordinates: subtract the padding and add the
        // scroll. For example, a touch at x=50 with a total left padding of 10 and scrollX 0
        // becomes 40.
        x -= getTotalPaddingLeft();
        y -= getTotalPaddingTop();
        x += getScrollX();
        y += getScrollY();
        Layout layout = getLayout();
        // Picks the line at y, then the character offset nearest x on that line.
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        CharSequence text = getText();
        if (!TextUtils.isEmpty(text)) {
            if (text instanceof Spannable) {
                Spannable spannable = (Spannable) text;
                // A zero-length query returns the spans that cover the offset. Only the first one
                // found is used.
                ClickableSpan[] spans = spannable.getSpans(off, off, ClickableSpan.class);
                if (spans.length != 0) {
                    if (action == MotionEvent.ACTION_DOWN) {
                        mStart = spannable.getSpanStart(spans[0]);
                        mEnd = spannable.getSpanEnd(spans[0]);
                        if (mStart >= 0 && mEnd >= mStart) {
                            // A span that reaches the end of the text gets a transparent
                            // background instead of grey, and long press is not cancelled for it.
                            if (mEnd == text.length()) {
                                spannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                // Clears any selection, greys the span, and cancels the pending
                                // long press so holding a link does not also fire a long click.
                                Selection.removeSelection(spannable);
                                spannable.setSpan(new BackgroundColorSpan(mBgColor), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                cancelLongPress();
                            }
                        }
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        // Only acts if a highlight was recorded on DOWN; it then drops the grey
                        // and marks no span as pressed.
                        if (mStart >= 0 && mEnd >= mStart) {
                            spannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mStart = -1;
                            mEnd = -1;
                        }
                    }
                } else {
                    // The finger is not over any span, so a highlight left from an earlier DOWN is
                    // cleared along with any selection.
                    if (mStart >= 0 && mEnd >= mStart) {
                        spannable.setSpan(new BackgroundColorSpan(Color.TRANSPARENT), mStart, mEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mStart = -1;
                        mEnd = -1;
                    }
                    Selection.removeSelection(spannable);
                }
            }
        }
        return result;
    }


    @Override
    public boolean hasFocusable() {
        // Reports no focusable content, whatever the children are.
        return false;
    }


    /**
     * A click span that draws its text in textColor without an underline. On a click it clears the
     * widget's selection and then calls the listener, if one is set; with a null listener the
     * click only clears the selection.
     */
    public static class MyClickSpan extends ClickableSpan {
        private OnClickListener clickListenner;
        private int bgColor;
        private int textColor;

        public MyClickSpan(OnClickListener clickListenner, int bgColor, int textColor) {
            this.clickListenner = clickListenner;
            this.bgColor = bgColor;
            this.textColor = textColor;
        }

        @Override
        public void onClick(View widget) {
            // Assumes the widget is a TextView whose text is Spannable, as in CommentText after
            // setEmotionText.
            TextView textView = (TextView) widget;

            Selection.removeSelection((Spannable) textView.getText());
            if (clickListenner != null) {
                clickListenner.onClick(widget);
            }
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setColor(textColor);
        }
    }
}
