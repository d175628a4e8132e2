/*
 * Shows a Google-origin ad through showPlaceholder with the BuildConfig unit id for the type, and
 * removes it again with removeAd.
 */
package cn.lorvetro.comic.ad;

import cn.lorvetro.comic.BuildConfig;

/**
 * Google 广告源. Stand-in: the AdMob network is not reached from this build; each ad is a
 * placeholder (see AbsADParent.showPlaceholder).
 */
public class Google_AD extends AbsADParent {

    @Override
    public void showAdView(AD.AdType adType) {
        // A type other than BANNER, INSET or NATIVE, such as SPLASH, gets AD_GOOGLE_APPID as its
        // unit id.
        showPlaceholder(AD.AdOrigin.google.name(), adType, adType == AD.AdType.BANNER ? BuildConfig.AD_GOOGLE_BANNER
                : adType == AD.AdType.INSET ? BuildConfig.AD_GOOGLE_INSERT
                : adType == AD.AdType.NATIVE ? BuildConfig.AD_GOOGLE_NATIVE : BuildConfig.AD_GOOGLE_APPID);
    }

    @Override
    public void destroy(AD.AdType adType) {
        removeAd(adType);
    }
}
