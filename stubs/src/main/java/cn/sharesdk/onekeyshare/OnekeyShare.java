/*
 * Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare, not served by any registry):
 * collects what to share and, on show(), shares it to the chosen platform (or the first platform
 * when none was chosen) through the Platform stand-in, which reports an error to the callback.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {
    private String text;
    private String title;
    private String titleUrl;
    private String url;
    private String imageUrl;
    private String site;
    private String siteUrl;
    private String platform;
    private boolean silent;
    private PlatformActionListener callback;

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        Platform target = ShareSDK.getPlatform(platform != null ? platform : "SinaWeibo");
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url != null && url.length() > 0 ? url : titleUrl);
        params.setImageUrl(imageUrl);
        target.setPlatformActionListener(callback);
        target.share(params);
    }
}
