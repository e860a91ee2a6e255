package com.lorverio.core.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

/**
 * Emoji are kept in texts as Unicode characters (ExpressionLayout inserts them so). These helpers
 * return the text with every emoji sized to stand out from the letters around it; the text itself
 * is not changed.
 */
public class EmotionHelper {
    private static final float SCALE = 1.2f;
    private static final int FIXED_SIZE_DP = 20;

    /**
     * Emoji at a fixed size of 20dp, whatever the text size.
     */
    public static SpannableString replace(Context context, String text) {
        int size = Math.round(FIXED_SIZE_DP * context.getResources().getDisplayMetrics().density);
        return mark(text, size);
    }

    /**
     * Emoji at 1.2 times the text size of the view that shows the text.
     */
    public static SpannableString replaceWithScale(Context context, String text) {
        return mark(text, 0);
    }

    /**
     * Spans every emoji with a fixed pixel size, or with SCALE when size is 0.
     */
    private static SpannableString mark(String text, int size) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int i = 0;
        while (i < spannable.length()) {
            int codePoint = Character.codePointAt(spannable, i);
            int end = i + Character.charCount(codePoint);
            if (isEmoji(codePoint)) {
                Object span = size > 0 ? new AbsoluteSizeSpan(size) : new RelativeSizeSpan(SCALE);
                spannable.setSpan(span, i, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i = end;
        }
        return spannable;
    }

    /**
     * The pictographic blocks: symbols and pictographs, emoticons, transport, supplemental
     * symbols (U+1F300 to U+1FAFF), and the miscellaneous symbols and dingbats (U+2600 to U+27BF).
     */
    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F300 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }
}
