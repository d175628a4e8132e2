/*
 * Converts an XHTML string into a Spannable by streaming it through an XmlPullParser and appending
 * text to one SpannableStringBuilder. Each start tag records the builder length on a stack; at the
 * matching end tag the range from there to the current length is styled, either by a registered
 * TagNodeHandler or by the built-in span table. Elements inside head, script, style or title add
 * no text, though style text is passed to the SpanStack as a stylesheet. Block elements force line
 * breaks around their content and white space is collapsed while appending. If parsing throws, the
 * result is a regex-stripped plain text.
 */
package net.nightwhistler.htmlspanner;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;

import b.a.ac;

import net.nightwhistler.htmlspanner.spans.CenterSpan;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns an XHTML content document into styled text. Common inline and block elements get their
 * spans here; elements with a registered TagNodeHandler (images, body) are handed to it.
 */
public class HtmlSpanner {

    /**
     * XML predefines only lt, gt, amp, quot and apos, so these HTML entity names are defined on
     * the parser; plainText uses the same table.
     */
    private static final String[][] ENTITIES = {
            {"nbsp", "\u00a0"}, {"ensp", "\u2002"}, {"emsp", "\u2003"}, {"thinsp", "\u2009"},
            {"mdash", "\u2014"}, {"ndash", "\u2013"}, {"hellip", "\u2026"}, {"middot", "\u00b7"},
            {"ldquo", "\u201c"}, {"rdquo", "\u201d"}, {"lsquo", "\u2018"}, {"rsquo", "\u2019"},
            {"laquo", "\u00ab"}, {"raquo", "\u00bb"}, {"copy", "\u00a9"}, {"reg", "\u00ae"},
            {"trade", "\u2122"}, {"times", "\u00d7"}, {"deg", "\u00b0"}, {"bull", "\u2022"}};

    /**
     * One handler per tag name; registering a tag again replaces the earlier handler.
     */
    private final Map<String, TagNodeHandler> handlers = new HashMap<String, TagNodeHandler>();
    /**
     * Gates only the built-in spans in applyBuiltIn; registered handlers and line breaks apply
     * regardless.
     */
    private boolean allowStyling = true;

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handler.setSpanner(this);
        handlers.put(tagName, handler);
    }

    public boolean isAllowStyling() {
        return allowStyling;
    }

    public void setAllowStyling(boolean allowStyling) {
        this.allowStyling = allowStyling;
    }

    /**
     * Spans the document. A document that is not well-formed XML is shown as its plain text.
     */
    public Spannable fromHtml(String html) {
        // Any exception, including one thrown by a handler, leads to the plain-text fallback.
        try {
            return parse(html);
        } catch (Exception e) {
            return new SpannableStringBuilder(plainText(html));
        }
    }

    private Spannable parse(String html) throws Exception {
        XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
        parser.setInput(new StringReader(html));
        for (String[] entity : ENTITIES) {
            parser.defineEntityReplacementText(entity[0], entity[1]);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpanStack spanStack = new SpanStack();
        // nodes and starts are always pushed and popped together, one pair per element;
        // nodes.peek() is the enclosing open element, or null at the root.
        Deque<ac> nodes = new ArrayDeque<ac>();
        Deque<Integer> starts = new ArrayDeque<Integer>();
        // Number of hidden elements currently open; while it is above zero, no text is appended
        // and no handler runs.
        int hidden = 0;
        boolean inStyle = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // Keys keep any namespace prefix, for example xlink:href, and LinkedHashMap keeps
                // document order.
                Map<String, String> attributes = new LinkedHashMap<String, String>();
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String prefix = parser.getAttributePrefix(i);
                    String name = parser.getAttributeName(i);
                    attributes.put(prefix == null ? name : prefix + ":" + name, parser.getAttributeValue(i));
                }
                ac node = new ac(parser.getName(), attributes, nodes.peek());
                String name = node.getName();
                if (isHidden(name)) {
                    hidden++;
                    inStyle = "style".equals(name);
                }
                if (hidden == 0) {
                    // A block start ends the current line so the block begins on its own line.
                    if (isBlock(name)) {
                        ensureNewLine(builder);
                    }
                    TagNodeHandler handler = handlers.get(name);
                    if (handler != null) {
                        handler.beforeChildren(node, builder, spanStack);
                    }
                }
                // Hidden elements are pushed too, so every end tag pops the entry of its own start
                // tag.
                nodes.push(node);
                starts.push(builder.length());
            } else if (event == XmlPullParser.END_TAG) {
                ac node = nodes.pop();
                int start = starts.pop();
                String name = node.getName();
                // Closing a hidden element only restores the counters; no span is applied.
                if (isHidden(name)) {
                    hidden--;
                    inStyle = false;
                    continue;
                }
                if (hidden > 0) {
                    continue;
                }
                TagNodeHandler handler = handlers.get(name);
                if (handler != null) {
                    // The handler receives the element's text range from its start offset to the
                    // current length.
                    handler.handleTagNode(node, builder, start, builder.length(), spanStack);
                } else {
                    applyBuiltIn(name, builder, start);
                }
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.ENTITY_REF) {
                String text = parser.getText();
                if (text == null) {
                    continue;
                }
                if (inStyle) {
                    // Stylesheet text goes to the SpanStack and never into the visible text.
                    spanStack.addStyleSheet(text);
                } else if (hidden == 0) {
                    appendText(builder, text);
                }
            }
        }
        // Removes the newline left by the last block and any other trailing white space.
        trimEnd(builder);
        return builder;
    }

    private void applyBuiltIn(String name, SpannableStringBuilder builder, int start) {
        int end = builder.length();
        // br appends its line break whether or not styling is allowed.
        if ("br".equals(name)) {
            builder.append('\n');
            return;
        }
        // end was captured above, so the newline added after a block is not covered by the block's
        // spans.
        if (isBlock(name)) {
            ensureNewLine(builder);
        }
        // Elements that produced no text get no spans.
        if (!allowStyling || end <= start) {
            return;
        }
        // Exclusive at both ends, so text appended later next to the range does not inherit the
        // style.
        int flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        if ("b".equals(name) || "strong".equals(name)) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        } else if ("i".equals(name) || "em".equals(name) || "cite".equals(name)) {
            builder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, flags);
        } else if ("u".equals(name)) {
            builder.setSpan(new UnderlineSpan(), start, end, flags);
        } else if ("s".equals(name) || "strike".equals(name) || "del".equals(name)) {
            builder.setSpan(new StrikethroughSpan(), start, end, flags);
        } else if ("sup".equals(name)) {
            builder.setSpan(new SuperscriptSpan(), start, end, flags);
            builder.setSpan(new RelativeSizeSpan(0.7f), start, end, flags);
        } else if ("sub".equals(name)) {
            builder.setSpan(new SubscriptSpan(), start, end, flags);
            builder.setSpan(new RelativeSizeSpan(0.7f), start, end, flags);
        } else if ("small".equals(name)) {
            builder.setSpan(new RelativeSizeSpan(0.8f), start, end, flags);
        } else if ("center".equals(name)) {
            builder.setSpan(new CenterSpan(), start, end, flags);
        } else if (name.length() == 2 && name.charAt(0) == 'h' && name.charAt(1) >= '1' && name.charAt(1) <= '6') {
            // h1 is 1.5 times the text size, each further level 0.1 less.
            float size = 1.5f - (name.charAt(1) - '1') * 0.1f;
            // Example: h3 gives 1.5 - 2 × 0.1 = 1.3 and h6 gives 1.0, both bold.
            builder.setSpan(new RelativeSizeSpan(size), start, end, flags);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, flags);
        }
    }

    /** Collapses white space as HTML does; no space is kept at the start of a line. */
    private static void appendText(SpannableStringBuilder builder, String text) {
        // Each run of spaces, tabs or line breaks becomes one space; for example "  a\n  b"
        // becomes " a b".
        String collapsed = text.replaceAll("[ \\t\\r\\n\\f]+", " ");
        if (collapsed.startsWith(" ")) {
            int length = builder.length();
            // A leading space is dropped at the very start, right after a newline or after an
            // existing space, so gaps between text pieces never double.
            if (length == 0 || builder.charAt(length - 1) == '\n' || builder.charAt(length - 1) == ' ') {
                collapsed = collapsed.substring(1);
            }
        }
        builder.append(collapsed);
    }

    private static void ensureNewLine(SpannableStringBuilder builder) {
        int length = builder.length();
        // Trailing spaces are removed first so a line never ends in blanks before its break.
        while (length > 0 && builder.charAt(length - 1) == ' ') {
            builder.delete(length - 1, length);
            length--;
        }
        // A newline is added only when the text is non-empty and not already at a line start, so
        // nested or adjacent blocks do not stack blank lines.
        if (length > 0 && builder.charAt(length - 1) != '\n') {
            builder.append('\n');
        }
    }

    private static void trimEnd(SpannableStringBuilder builder) {
        int length = builder.length();
        while (length > 0 && Character.isWhitespace(builder.charAt(length - 1))) {
            builder.delete(length - 1, length);
            length--;
        }
    }

    private static boolean isHidden(String name) {
        // Tag names are compared exactly, so only lowercase names match.
        return "head".equals(name) || "script".equals(name) || "style".equals(name) || "title".equals(name);
    }

    private static boolean isBlock(String name) {
        return "p".equals(name) || "div".equals(name) || "li".equals(name) || "blockquote".equals(name)
                || "section".equals(name) || "tr".equals(name) || "ul".equals(name) || "ol".equals(name)
                || "table".equals(name) || "center".equals(name) || "hr".equals(name)
                || (name.length() == 2 && name.charAt(0) == 'h' && name.charAt(1) >= '1' && name.charAt(1) <= '6');
    }

    private static String plainText(String html) {
        // Drops head, script and style together with their content (case-insensitive, across
        // lines), turns br and closing p, div and heading tags into newlines, then strips every
        // other tag.
        String text = html.replaceAll("(?is)<(head|script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(?i)<br\\s*/?>|</p>|</div>|</h[1-6]>", "\n")
                .replaceAll("<[^>]*>", "");
        for (String[] entity : ENTITIES) {
            text = text.replace("&" + entity[0] + ";", entity[1]);
        }
        // &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<"; runs of spaces and
        // tabs collapse and the ends are trimmed.
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").replaceAll("[ \\t]+", " ").trim();
    }
}
