/*
 * One-method callback that hands a single result of type E to its receiver.
 */
package com.sollalix.zhuishushenqi.reader;

public interface Callback2<E> {
    void onResult(E result);
}
