/*
 * Builds its layout in code: a full-size WebView with a centered spinner over it. It then enables
 * JavaScript and DOM storage, attaches the bridge and loads the URL from the intent. The
 * WebViewClient takes over book-detail links and shows the spinner only while a page loads.
 * parseCodes fills the package-visible idCode and positionId fields, which other classes of the
 * package can read.
 */
package com.sollalix.zhuishushenqi.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;

import java.net.URLDecoder;

/**
 * An H5 page of the SDK (categories, VIP zone, search results of the book city) under the SDK's
 * action bar with the page's title. The page talks to the app through the same bridge
 * ("ZssqApi") as the other H5 screens; the back key goes back in the page's history first.
 */
public class H5BaseWebViewActivity extends BaseActivity {
    /**
     * Extra keys written by newIntent and read back in onCreate.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";

    private WebView webView;
    private ProgressBar loadingView;
    /** The id code of the page's last reported event (the part before "##"), and its position. */
    String idCode;
    String positionId;

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, H5BaseWebViewActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        return intent;
    }

    /**
     * Returns exactly the same intent as newIntent.
     */
    public static Intent createIntent(Context context, String title, String url) {
        return newIntent(context, title, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        this.webView = new WebView(this);
        // The WebView is added first, so the spinner added after it is drawn on top.
        root.addView(this.webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.loadingView = new ProgressBar(this);
        root.addView(this.loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing title becomes an empty action bar title rather than null.
        initActionBar(title == null ? "" : title);

        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        this.webView.addJavascriptInterface(new ShareJsBridge(this, this.webView), "ZssqApi");
        this.webView.setWebChromeClient(new WebChromeClient());
        this.webView.setWebViewClient(new WebViewClient() {
            /** A book's link ("native" jump to bookDetail) opens the book's page. */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The link is decoded first so that the JSON object carried in it can be found as
                // plain text.
                String decoded = URLDecoder.decode(url);
                // Both words must appear in the link. Every other link returns false, so the
                // WebView loads it itself.
                if (!decoded.contains("native") || !decoded.contains("bookDetail")) {
                    return false;
                }
                NativeEntity entity;
                try {
                    // Takes the text from the first "{" through the last "}". For example,
                    // ...param={"id":"b1"} yields {"id":"b1"}, which Gson maps onto NativeEntity.
                    entity = new Gson().fromJson(decoded.substring(decoded.indexOf("{"),
                            decoded.lastIndexOf("}") + 1), NativeEntity.class);
                } catch (RuntimeException e) {
                    // If there are no braces, substring throws. If the JSON is malformed, Gson
                    // throws. Both are RuntimeExceptions, and returning true means the link is
                    // neither loaded nor opened.
                    return true;
                }
                startActivity(BookInfoActivity.newIntent(H5BaseWebViewActivity.this, entity.getId()));
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // The spinner is shown again for every new page in the history, not just the first
                // load.
                loadingView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        // With no URL nothing is loaded, and onPageStarted/onPageFinished never fire, so the
        // spinner has to be hidden here.
        if (!TextUtils.isEmpty(url)) {
            this.webView.loadUrl(url);
        } else {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    /** Keeps the id code and position of an event the page reported ("code##position|..."). */
    public final void parseCodes(String param) {
        if (TextUtils.isEmpty(param)) {
            return;
        }
        // Only the text before the first "|" is used, then split on "##". "a##b|c" gives idCode
        // "a" and positionId "b". "a|c" sets idCode to "a" but leaves positionId at its previous
        // value.
        String[] parts = param.split("\\|")[0].split("##");
        this.idCode = parts[0];
        if (parts.length > 1) {
            this.positionId = parts[1];
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page's history first; the activity closes only when there is
        // nothing left to go back to.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before the activity finishes so it releases its resources.
        if (this.webView != null) {
            this.webView.destroy();
        }
        super.onDestroy();
    }
}
