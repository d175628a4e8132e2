/*
 * Holds the activity, views, page name and listener an ad source needs, and shows one ad of a
 * given AD.AdType; subclasses supply an origin and a unit id and call showPlaceholder. The setters
 * have to run before showAdView, because showPlaceholder reads these fields and calls the listener
 * without checking it. Each shown ad is reported through onShowAD and each tap through onClickAD,
 * and an INSET dialog reports onClosedAD when dismissed. A SPLASH ad also arms a timer on the
 * container that, like the skip view, ends in splashFinished, whose outcome depends on isLoading.
 * removeAd takes a banner, native or insert ad down again.
 */
package cn.lorvetro.comic.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvetro.comic.ui.activity.SplashActivity;

/**
 * 一个广告源：AdManager 设好页面和容器后调用 showAdView 展示某类广告
 */
public abstract class AbsADParent {

    /**
     * Context for every view and dialog built here; while it is null, showPlaceholder and
     * splashFinished return at once.
     */
    protected Activity activity;
    /**
     * Holds SPLASH and BANNER ads and also runs the splash timer through postDelayed.
     */
    protected FrameLayout container;
    /**
     * Receives every type that is not SPLASH, BANNER or INSET, such as NATIVE.
     */
    protected FrameLayout nativeAdLayout;
    protected String page;
    protected ImageView logo;
    protected ImageView splashHolder;
    protected TextView skipView;
    /**
     * Decides splashFinished: true finishes the activity, false hands a SplashActivity on to
     * checkIn.
     */
    protected boolean isLoading;
    protected AdReportListener listener;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContainer(FrameLayout container) {
        this.container = container;
    }

    public void setNativeAdLayout(FrameLayout nativeAdLayout) {
        this.nativeAdLayout = nativeAdLayout;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setLogo(ImageView logo) {
        this.logo = logo;
    }

    public void setSplashHolder(ImageView splashHolder) {
        this.splashHolder = splashHolder;
    }

    public void setSkipVew(TextView skipView) {
        this.skipView = skipView;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    void setListener(AdReportListener listener) {
        this.listener = listener;
    }

    public abstract void showAdView(AD.AdType adType);

    public abstract void destroy(AD.AdType adType);

    /** 开屏广告展示多久后进入应用 */
    private static final long SPLASH_TIME = 3000;

    /**
     * Latest INSET dialog; each new INSET ad replaces the reference, and removeAd dismisses only
     * this one.
     */
    private Dialog insertDialog;

    /**
     * Pending end of the current splash, posted on the container.
     */
    private Runnable splashTimer;

    /**
     * Stand-in for the ad networks, which this build does not reach: each ad is a plain placeholder
     * view naming its source, reported as shown, so AdManager's rules run as with real ads.
     */
    protected void showPlaceholder(final String origin, final AD.AdType adType, final String unitId) {
        if (activity == null) {
            return;
        }
        // Report id built from the page and the type, e.g. page "home" with INSET gives
        // "home_interstitial" and with BANNER gives "home_banner".
        final String codeId = page + "_" + (adType == AD.AdType.INSET ? "interstitial" : adType.name().toLowerCase());
        TextView placeholder = new TextView(activity);
        placeholder.setText("广告 · " + origin);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.DKGRAY);
        placeholder.setBackgroundColor(Color.LTGRAY);
        // 50 dp converted to pixels, e.g. 100 px at density 2.0.
        placeholder.setMinHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
        switch (adType) {
            case SPLASH:
            case BANNER:
                // Returning here skips the show report and, for a splash, the skip listener and
                // the timer.
                if (container == null) {
                    return;
                }
                // One ad per container: a repeated showAdView replaces the old view.
                container.removeAllViews();
                container.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        adType == AD.AdType.SPLASH ? FrameLayout.LayoutParams.MATCH_PARENT : FrameLayout.LayoutParams.WRAP_CONTENT));
                container.setVisibility(View.VISIBLE);
                break;
            case INSET:
                insertDialog = new Dialog(activity);
                insertDialog.setContentView(placeholder);
                insertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Runs for a close by the user and for a dismiss from removeAd alike.
                        listener.onClosedAD();
                    }
                });
                insertDialog.show();
                break;
            default:
                if (nativeAdLayout == null) {
                    return;
                }
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(placeholder);
                nativeAdLayout.setVisibility(View.VISIBLE);
                break;
        }
        listener.onShowAD(codeId, origin, unitId);
        placeholder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickAD(codeId, origin, unitId);
            }
        });
        if (adType == AD.AdType.SPLASH) {
            if (skipView != null) {
                skipView.setVisibility(View.VISIBLE);
                skipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener reads splashTimer when tapped, after it has been set below,
                        // so this cancels the live runnable and splashFinished runs once, not
                        // again when the delay ends.
                        container.removeCallbacks(splashTimer);
                        splashFinished();
                    }
                });
            }
            splashTimer = new Runnable() {
                @Override
                public void run() {
                    splashFinished();
                }
            };
            // container is non-null here, because the SPLASH case returned above when it was null.
            container.postDelayed(splashTimer, SPLASH_TIME);
        }
    }

    /**
     * 移除该类广告
     */
    protected void removeAd(AD.AdType adType) {
        // Types that match no branch, SPLASH among them, are left unchanged; dismissing the dialog
        // fires its onClosedAD listener.
        if (adType == AD.AdType.INSET && insertDialog != null && insertDialog.isShowing()) {
            insertDialog.dismiss();
        } else if (adType == AD.AdType.NATIVE && nativeAdLayout != null) {
            nativeAdLayout.removeAllViews();
        } else if (adType == AD.AdType.BANNER && container != null) {
            container.removeAllViews();
        }
    }

    /**
     * 开屏广告结束：从后台返回的开屏页关闭自己，冷启动的开屏页进入应用
     */
    protected void splashFinished() {
        if (activity == null) {
            return;
        }
        // A non-SplashActivity with isLoading false is left open.
        if (isLoading) {
            activity.finish();
        } else if (activity instanceof SplashActivity) {
            ((SplashActivity) activity).checkIn();
        }
    }
}
