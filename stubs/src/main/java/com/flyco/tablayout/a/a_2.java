/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout, not served by any registry): the tab-entity
 * interface a CommonTabLayout tab is built from.
 */
package com.flyco.tablayout.a;

public interface a_2 {
    /** The tab's title. */
    String a();

    /** The icon shown while the tab is selected. */
    int b();

    /** The icon shown while the tab is not selected. */
    int c();
}
