/*
 * Creator can be made only through newInstance, since its constructor is private.
 */
package com.sollalix.zhuishushenqi.util;

import java.util.HashMap;

public final class Creator {
    static {
        new HashMap<>();
    }

    private Creator() {
    }

    public static Creator newInstance() {
        return new Creator();
    }
}
