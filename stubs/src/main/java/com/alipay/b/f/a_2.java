/*
 * Stand-in for the type the deobfuscator filed under the Alipay SDK as com.alipay.b.f.a_2.a_3 (not
 * served by any registry). The code only passes it along (BaseActivity.initActionBar3 and its
 * action-bar click listeners) and calls nothing on it.
 */
package com.alipay.b.f;

public final class a_2 {
    private a_2() {
    }

    /** The action-bar listener handed to BaseActivity.initActionBar3. */
    public interface a_3 {
    }
}
