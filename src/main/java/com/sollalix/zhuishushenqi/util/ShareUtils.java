/*
 * Shares a title, text, web link and image to one target chosen by platformFlag: 0 Sina Weibo, 1
 * WeChat, 2 WeChat Moments, 3 QQ, 4 QZone, 5 UserManager.shareLink. A null context does nothing,
 * and an unknown flag returns without calling the listener. The listener is handed to each
 * platform, while the QQ and link cases also complete it from this class.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;

public final class ShareUtils {
    /**
     * Created when the class loads, so the handler is bound to the looper of the thread that first
     * touches ShareUtils, and that thread must have a looper.
     */
    private static Handler handler;

    static {
        handler = new Handler();
    }

    public static void share(Context context, String title, String content, String webUrl, String imageUrl, int platformFlag, PlatformActionListener listener) {
        if (context != null) {
            try {
                // Each null argument is replaced by an empty string before any platform sees it.
                if (title == null) {
                    title = "";
                }
                if (webUrl == null) {
                    webUrl = "";
                }
                if (content == null) {
                    content = "";
                }
                if (imageUrl == null) {
                    imageUrl = "";
                }
                switch (platformFlag) {
                    case 0:
                        // The Weibo message is the title, content and web URL run together; e.g. a
                        // 150-character message is cut to its first 130 characters, while 140 or
                        // fewer stay whole.
                        String text = content + webUrl;
                        String message = "" + title + "" + text;
                        if (message.length() > 140) {
                            message = message.substring(0, 130) + "";
                        }
                        OnekeyShare oks = new OnekeyShare();
                        oks.setText(message);
                        oks.setSilent(true);
                        oks.setPlatform(SinaWeibo.NAME);
                        oks.setUrl("");
                        oks.setCallback(listener);
                        oks.show(context);
                        return;
                    case 1:
                        // When the e.f check on "com.tencent.mm" fails, only a toast is shown and
                        // the listener is never called.
                        if (com.handmark2.pulltorefresh.library.internal.e.f(context, "com.tencent.mm")) {
                            Platform wechat = ShareSDK.getPlatform("Wechat");
                            Platform.ShareParams wxShareParams = new Platform.ShareParams();
                            wxShareParams.setTitle(title);
                            wxShareParams.setText(content);
                            wxShareParams.setShareType(4);
                            wxShareParams.setUrl(webUrl);
                            wxShareParams.setImageUrl(imageUrl);
                            wechat.setPlatformActionListener(listener);
                            wechat.share(wxShareParams);
                            return;
                        }
                        ActivityStack.showToast(context, "");
                        return;
                    case 2:
                        if (com.handmark2.pulltorefresh.library.internal.e.f(context, "com.tencent.mm")) {
                            Platform wechatMoments = ShareSDK.getPlatform("WechatMoments");
                            Platform.ShareParams wxMsgShareParams = new Platform.ShareParams();
                            // Moments gets the content as its title and no separate text.
                            wxMsgShareParams.setTitle(content);
                            wxMsgShareParams.setShareType(4);
                            wxMsgShareParams.setUrl(webUrl);
                            wxMsgShareParams.setImageUrl(imageUrl);
                            wechatMoments.setPlatformActionListener(listener);
                            wechatMoments.share(wxMsgShareParams);
                            return;
                        }
                        ActivityStack.showToast(context, "");
                        return;
                    case 3:
                        // QQ gets title, link, text and image as separate fields rather than one
                        // combined message, unlike the Weibo case.
                        OnekeyShare oksQQ = new OnekeyShare();
                        if (webUrl == null) {
                            webUrl = "";
                        }
                        if (content == null) {
                            content = "";
                        }
                        if (imageUrl == null) {
                            imageUrl = "";
                        }
                        if (title == null) {
                            title = "";
                        }
                        oksQQ.setTitle(title);
                        oksQQ.setTitleUrl(webUrl);
                        oksQQ.setText(content);
                        oksQQ.setImageUrl(imageUrl);
                        oksQQ.setSilent(true);
                        oksQQ.setPlatform(QQ.NAME);
                        oksQQ.setCallback(listener);
                        // Report completion after a delay in case the QQ share gives no callback
                        handler.postDelayed(new ShareCompleteRunnable(listener), 5000);
                        oksQQ.show(context);
                        return;
                    case 4:
                        String siteUrl = "";
                        String site = "";
                        OnekeyShare oksQz = new OnekeyShare();
                        oksQz.setTitle(title);
                        oksQz.setTitleUrl(webUrl);
                        oksQz.setText(content);
                        oksQz.setImageUrl(imageUrl);
                        oksQz.setSite(site);
                        oksQz.setSiteUrl(siteUrl);
                        oksQz.setSilent(true);
                        oksQz.setPlatform(QZone.NAME);
                        oksQz.setCallback(listener);
                        oksQz.show(context);
                        return;
                    case 5:
                        // The listener completes right after shareLink returns, with null platform
                        // and data and action 0.
                        UserManager.shareLink(context, webUrl);
                        listener.onComplete(null, 0, null);
                        return;
                    default:
                        return;
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
