/*
 * Passes page-load progress to the outer object's d_3 indicator.
 */
package cn.sharesdk.sina.weibo.sdk.web;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class a$2
extends WebChromeClient {
    final a_2 a;

    a$2(a_2 outer) {
        this.a = outer;
    }

    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        this.a.d_3.a(progress);
        // At 100 the indicator is hidden with INVISIBLE (4); any lower value shows it again with
        // VISIBLE (0).
        if (progress == 100) {
            this.a.d_3.setVisibility(4);
            return;
        }
        this.a.d_3.setVisibility(0);
    }
}
