/*
 * Shows a GDT-origin ad through showPlaceholder with the BuildConfig unit id for the type, and
 * removes it again with removeAd.
 */
package cn.lorvetro.comic.ad;

import cn.lorvetro.comic.BuildConfig;

/**
 * 广点通广告源. Stand-in: the GDT ad network is not reached from this build; each ad is a
 * placeholder (see AbsADParent.showPlaceholder).
 */
public class GDT_AD extends AbsADParent {

    @Override
    public void showAdView(AD.AdType adType) {
        // A type other than SPLASH, BANNER or INSET, such as NATIVE, gets GDT_NATIVE_AD.
        showPlaceholder(AD.AdOrigin.gdt.name(), adType, adType == AD.AdType.SPLASH ? BuildConfig.GDT_SPLASH_ID
                : adType == AD.AdType.BANNER ? BuildConfig.GDT_BANNER_ID
                : adType == AD.AdType.INSET ? BuildConfig.GDT_INSERT_ID : BuildConfig.GDT_NATIVE_AD);
    }

    @Override
    public void destroy(AD.AdType adType) {
        removeAd(adType);
    }
}
