package com.sollalix.zhuishushenqi.interfaceutil;

/**
 * Marks a listener of a screen action; implementers add no calls of their own.
 */
public interface OnActionListener {
}
