package com.lorverio.core.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorverio.core.base.BaseWebViewActivity;
import com.lorverio.core.common.Constant;

/**
 * A link in a text that opens in the app's web screen instead of the browser.
 */
public class CustomUrlSpan extends ClickableSpan {
    private final Context mContext;
    private final String mUrl;

    public CustomUrlSpan(Context context, String url) {
        mContext = context;
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(mContext, BaseWebViewActivity.class);
        intent.putExtra(Constant.KEY_URL, mUrl);
        intent.putExtra(Constant.KEY_TITLE, "");
        // The adapters pass their own context, which need not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(true);
    }
}
