/*
 * An AlignmentSpan whose getAlignment always returns ALIGN_CENTER for whatever builder range it is
 * attached to.
 */
package net.nightwhistler.htmlspanner.spans;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Centres the paragraphs it covers.
 */
public class CenterSpan implements AlignmentSpan {

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }
}
