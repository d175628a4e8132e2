/*
 * Builds one AdManager from the values a Builder collected and forwards show, destroy and
 * clickNextPage to it. The Builder takes the activity in its constructor; every other value is
 * optional and stays null or false if its setter is not called. Each setter returns the builder so
 * calls chain, and create makes a new controller, and with it a new AdManager, each time.
 */
package cn.lorvetro.comic.ad;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 页面广告入口：按页面标识读取广告配置，交给 AdManager 展示
 */
public class AdController {

    private final AdManager adManager;

    /**
     * Private, so create is the only way to get a controller.
     */
    private AdController(Builder builder) {
        // The argument order must match AdManager's constructor; isLoading comes before
        // nativeAdLayout here, unlike the order of the builder's fields.
        adManager = new AdManager(builder.activity, builder.page, builder.container, builder.logo,
                builder.skipView, builder.isLoading, builder.nativeAdLayout, builder.splashHolder);
    }

    public void show() {
        adManager.show();
    }

    public void destroy() {
        adManager.destroy();
    }

    /** 阅读页翻页，按配置插入原生或插屏广告 */
    public void clickNextPage(boolean needNative) {
        adManager.clickNextPage(needNative);
    }

    public static class Builder {
        private final Activity activity;
        private String page;
        private FrameLayout container;
        private ImageView logo;
        private TextView skipView;
        private boolean isLoading;
        private FrameLayout nativeAdLayout;
        private ImageView splashHolder;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setPage(String page) {
            this.page = page;
            return this;
        }

        public Builder setContainer(FrameLayout container) {
            this.container = container;
            return this;
        }

        public Builder setLogo(ImageView logo) {
            this.logo = logo;
            return this;
        }

        public Builder setSkipView(TextView skipView) {
            this.skipView = skipView;
            return this;
        }

        /** true：从后台返回时的开屏页，广告结束后关闭自己 */
        public Builder setLoading(boolean isLoading) {
            this.isLoading = isLoading;
            return this;
        }

        public Builder setNativeAdLayout(FrameLayout nativeAdLayout) {
            this.nativeAdLayout = nativeAdLayout;
            return this;
        }

        public Builder setSplashHolder(ImageView splashHolder) {
            this.splashHolder = splashHolder;
            return this;
        }

        /**
         * The builder keeps its values, so several create calls give controllers with the same
         * settings.
         */
        public AdController create() {
            return new AdController(this);
        }
    }
}
