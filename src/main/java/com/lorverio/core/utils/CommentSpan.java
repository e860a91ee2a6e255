package com.lorverio.core.utils;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

/**
 * Builds the comment lines of a feed: the names at the start of a line are coloured, the comment
 * itself is appended by the caller.
 */
public class CommentSpan {
    /**
     * Colour of the sender and receiver names.
     */
    private static final int NAME_COLOR = 0xFF576B95;
    private static final CommentSpan INSTANCE = new CommentSpan();

    public static CommentSpan getInstance() {
        return INSTANCE;
    }

    /**
     * A new span each time, since one span object can cover only one range.
     */
    public ForegroundColorSpan getColorSpan() {
        return new ForegroundColorSpan(NAME_COLOR);
    }

    public SpannableStringBuilder getStringSpan(String text) {
        return new SpannableStringBuilder(text);
    }
}
