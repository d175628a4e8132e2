/*
 * Two enums that label an ad by the network it comes from and by its placement format.
 */
package cn.lorvetro.comic.ad;

public abstract class AD {
    public enum AdOrigin {
        gdt, google
    }

    public enum AdType {
        SPLASH, BANNER, INSET, NATIVE,LIST
    }
}
