package com.lorverio.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorverio.core.R;
import com.lorverio.core.common.Constant;
import com.lorverio.core.ui.activity.DiscoverArticleActivity;

/**
 * Shows a web page in the app. Extras: Constant.KEY_URL (the page) and, optionally,
 * Constant.KEY_TITLE (toolbar title; without it the page's own title is shown).
 */
public class BaseWebViewActivity extends BaseActivity {

    private WebView mWebView;
    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_webview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mWebView = (WebView) findViewById(R.id.webview);
        mTitle = getStringFromBundle(Constant.KEY_TITLE);
        initToolBar(toolbar, mTitle);

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this page rather than in a browser; an article's links to its public account
        // ("publish_account=") or to a tag ("tag_id=") open that article list in the app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.contains("publish_account=") && !url.contains("tag_id=")) return false;
                Intent intent = new Intent(BaseWebViewActivity.this, DiscoverArticleActivity.class);
                intent.putExtra("key", url);
                startActivity(intent);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (TextUtils.isEmpty(mTitle) && getSupportActionBar() != null) {
                    getSupportActionBar().setTitle(title);
                }
            }
        });
        mWebView.loadUrl(getStringFromBundle(Constant.KEY_URL));
    }

    /**
     * Back goes to the previous page first, then closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
