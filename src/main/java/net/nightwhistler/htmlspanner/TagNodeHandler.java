/*
 * Base for per-element handlers: each handler gets its spanner through setSpanner, then receives
 * beforeChildren and handleTagNode calls that share one SpanStack for style lookups.
 */
package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import b.a.ac;

/**
 * Turns one kind of element into spans. The spanner calls beforeChildren when the element opens
 * and handleTagNode when it closes, with the range its content took in the builder.
 */
public abstract class TagNodeHandler {

    /**
     * Null until setSpanner is called; handlers reach the spanner through getSpanner.
     */
    private HtmlSpanner spanner;

    public HtmlSpanner getSpanner() {
        return spanner;
    }

    public void setSpanner(HtmlSpanner spanner) {
        this.spanner = spanner;
    }

    /**
     * Called when the element opens, before any of its content is in the builder.
     */
    public void beforeChildren(ac node, SpannableStringBuilder builder, SpanStack spanStack) {
    }

    /**
     * Called when the element closes; start..end is the text its content produced.
     */
    public abstract void handleTagNode(ac node, SpannableStringBuilder builder, int start, int end,
            SpanStack spanStack);
}
