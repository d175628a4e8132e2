/*
 * An empty, final class with only a public no-argument constructor.
 */
package com.sollalix.zhuishushenqi.util.text;

/**
 * Made by InsideLinkTextHandler for each parse; the handler itself finds and styles the links, so
 * this holds nothing of its own.
 */
public final class TextLinkHelper {
    public TextLinkHelper() {
    }
}
