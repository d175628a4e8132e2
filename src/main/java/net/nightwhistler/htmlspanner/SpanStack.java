/*
 * Collects simple CSS rules and works out the width and height an element ends up with.
 * addStyleSheet parses rule blocks into an ordered list, which getStyle later walks. When two
 * sheets set the same property, the sheet added later wins. getStyle then lays the element's
 * width/height attributes and its inline style over the rule results, and all of these pass
 * through the same declaration parser.
 */
package net.nightwhistler.htmlspanner;

import android.text.TextUtils;

import b.a.ac;

import net.nightwhistler.htmlspanner.style.Style;
import net.nightwhistler.htmlspanner.style.StyleValue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The CSS that applies while a page is spanned: rules from the page's style blocks plus the inline
 * style and size attributes of each element.
 */
public class SpanStack {

    /**
     * One parsed rule: a lower-cased simple selector and the raw text between its braces, which is
     * parsed only when an element matches.
     */
    private static final class Rule {
        String selector;
        String declarations;
    }

    /**
     * Kept in sheet order; getStyle applies the rules in this order, so of two matching rules the
     * later one decides.
     */
    private final List<Rule> rules = new ArrayList<Rule>();

    /**
     * Adds the rules of a style sheet. Only simple selectors are kept: a tag name, ".class",
     * "#id" or "tag.class"; grouped selectors are split at commas.
     */
    public void addStyleSheet(String css) {
        if (TextUtils.isEmpty(css)) {
            return;
        }
        // Comments are removed first so that braces or commas inside them cannot split a block;
        // the non-greedy DOTALL pattern ends each comment at its first closing marker, even across
        // lines.
        String text = css.replaceAll("(?s)/\\*.*?\\*/", "");
        int open;
        while ((open = text.indexOf('{')) >= 0) {
            // A block with no closing brace ends parsing, and any rules after it are dropped.
            int close = text.indexOf('}', open);
            if (close < 0) {
                break;
            }
            String declarations = text.substring(open + 1, close);
            // Example: "p, .note { width: 50% }" yields two rules, "p" and ".note", which share
            // the declaration text " width: 50% ".
            for (String selector : text.substring(0, open).split(",")) {
                String s = selector.trim().toLowerCase(Locale.US);
                // Descendant, child and pseudo selectors are skipped, since matches only ever
                // looks at a single element.
                if (s.length() > 0 && !s.contains(" ") && !s.contains(">") && !s.contains(":")) {
                    Rule rule = new Rule();
                    rule.selector = s;
                    rule.declarations = declarations;
                    rules.add(rule);
                }
            }
            // Cuts off the consumed block so the next indexOf finds the following rule.
            text = text.substring(close + 1);
        }
    }

    /**
     * Returns the style of the element: width and height from the matching rules, then from the
     * width/height attributes, then from its inline style, each later one winning. A null node
     * gives the base style back unchanged.
     */
    public Style getStyle(ac node, Style baseStyle) {
        if (node == null) {
            return baseStyle;
        }
        // Built fresh, so a property that no rule, attribute or inline style sets stays null.
        Style style = new Style();
        for (Rule rule : rules) {
            if (matches(rule.selector, node)) {
                apply(style, rule.declarations);
            }
        }
        String width = node.a("width");
        if (!TextUtils.isEmpty(width)) {
            // A bare number gets px appended: width="300" becomes "300px", that is 300 PX, while
            // "50%" is parsed as it stands into 0.5 PERCENTAGE.
            style.setWidth(StyleValue.parse(width.matches("[0-9.]+") ? width + "px" : width));
        }
        String height = node.a("height");
        if (!TextUtils.isEmpty(height)) {
            style.setHeight(StyleValue.parse(height.matches("[0-9.]+") ? height + "px" : height));
        }
        // Inline style comes last so it overrides both rules and attributes; an empty or absent
        // value leaves the style as it is.
        apply(style, node.a("style"));
        return style;
    }

    private static boolean matches(String selector, ac node) {
        String name = node.getName();
        String id = node.a("id");
        String classes = node.a("class");
        // An id selector is compared case-insensitively, and an element without an id never equals
        // it.
        if (selector.startsWith("#")) {
            return selector.substring(1).equalsIgnoreCase(id);
        }
        int dot = selector.indexOf('.');
        // No dot means a bare tag selector, which is compared exactly with the node's name.
        if (dot < 0) {
            return selector.equals(name);
        }
        String tag = selector.substring(0, dot);
        // An empty tag part, as in ".note", matches any element; otherwise the tag must match
        // before classes are checked.
        if (tag.length() > 0 && !tag.equals(name)) {
            return false;
        }
        if (classes == null) {
            return false;
        }
        String wanted = selector.substring(dot + 1);
        // The class attribute is split on whitespace, so class="a  note" matches ".note".
        for (String c : classes.trim().split("\\s+")) {
            if (c.equalsIgnoreCase(wanted)) {
                return true;
            }
        }
        return false;
    }

    private static void apply(Style style, String declarations) {
        if (TextUtils.isEmpty(declarations)) {
            return;
        }
        // Declarations are split on semicolons; one without a colon, or with nothing before its
        // colon, is ignored.
        for (String declaration : declarations.split(";")) {
            int colon = declaration.indexOf(':');
            if (colon <= 0) {
                continue;
            }
            String key = declaration.substring(0, colon).trim().toLowerCase(Locale.US);
            String value = declaration.substring(colon + 1).trim();
            // Only width and height are read; a value that parse cannot read, such as "auto", sets
            // the property to null and so clears an earlier value.
            if ("width".equals(key)) {
                style.setWidth(StyleValue.parse(value));
            } else if ("height".equals(key)) {
                style.setHeight(StyleValue.parse(value));
            }
        }
    }
}
