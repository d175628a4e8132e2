/*
 * Stand-in for the Bugly upgrade SDK (com.tencent.bugly, not served by any registry): there is no
 * upgrade server, so a check finds no new version.
 */
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
