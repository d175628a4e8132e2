/*
 * Mutable holder for the width and height that SpanStack resolves; each setter replaces the value
 * outright, and null clears it.
 */
package net.nightwhistler.htmlspanner.style;

/**
 * The CSS values the reader uses for an element; a value the CSS does not set is null.
 */
public class Style {

    private StyleValue width;
    private StyleValue height;

    public StyleValue getWidth() {
        return width;
    }

    public void setWidth(StyleValue width) {
        this.width = width;
    }

    public StyleValue getHeight() {
        return height;
    }

    public void setHeight(StyleValue height) {
        this.height = height;
    }
}
