/*
 * Fixed snapshot of crouton display settings taken from a ConfigBuilder. CroutonHandler and
 * LayoutListener read its package-private fields directly when they time display and removal.
 */
package com.sollalix.zhuishushenqi.style;

public final class Configuration {
    public static final Configuration DEFAULT = new ConfigBuilder()
            .setDuration2(3000).build();

    final int durationInMilliseconds;

    final int inAnimationResId;

    final int outAnimationResId;

    /**
     * Entry used by ConfigBuilder.build(); the byte argument is ignored and the private
     * constructor does the copying.
     */
    Configuration(ConfigBuilder paramBuilder, byte paramByte) {
        this(paramBuilder);
    }

    private Configuration(ConfigBuilder paramBuilder) {
        this.durationInMilliseconds = paramBuilder.durationInMilliseconds;
        this.inAnimationResId = 0;
        this.outAnimationResId = 0;
    }

    public final String toString() {
        return "UIConfiguration{durationInMilliseconds="
                + this.durationInMilliseconds + ", inAnimationResId="
                + this.inAnimationResId + ", outAnimationResId="
                + this.outAnimationResId + "}";
    }
}
