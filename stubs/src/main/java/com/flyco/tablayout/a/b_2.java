/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout, not served by any registry): the listener told
 * which tab the user selected.
 */
package com.flyco.tablayout.a;

/**
 * The library's listener also has a reselect callback.
 */
public interface b_2 {
    /** Called with the index of the tab the user tapped. */
    void a(int position);
}
