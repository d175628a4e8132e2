/*
 * Exposes one zero-length byte array as a shared public constant.
 */
package com.renleza.httpresponsecache.compat.libcore.b;

public final class a_2 {

    public static final byte[] a = {};

}
