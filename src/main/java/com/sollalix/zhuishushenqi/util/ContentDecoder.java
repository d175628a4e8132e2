/*
 * Converts third-party chapter bodies to reader text in up to three steps. toText joins a body
 * that arrives as a list into one HTML string. decode resolves its tags and entities. formatBody
 * then lays the text out as indented paragraphs.
 */
package com.sollalix.zhuishushenqi.util;

import android.text.Html;

/**
 * Turns the chapter bodies of third-party sources, which come as HTML fragments, into the plain
 * text the reader paginates.
 */
public final class ContentDecoder {

    private ContentDecoder() {
    }

    /**
     * Resolves tags and entities: line breaks and paragraphs become new lines, "&amp;nbsp;" a
     * space. A null body stays null.
     */
    public static String decode(String html) {
        if (html == null) {
            return null;
        }
        // HTML parsing treats raw newlines as whitespace, so line breaks and paragraph ends are
        // first reduced to "\n" markers, case-insensitively, including <BR/>.
        String marked = html.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>", "\n");
        // Turning each marker back into a plain <br> makes fromHtml emit a real line break. The
        // replace maps the non-breaking space from &nbsp; (char 160) to an ordinary space, so trim
        // in formatBody removes it.
        return Html.fromHtml(marked.replace("\n", "<br>")).toString().replace((char) 160, ' ');
    }

    /**
     * Joins the paragraphs of a source that sends its body as a list.
     */
    public static String toText(String[] paragraphs) {
        if (paragraphs == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String paragraph : paragraphs) {
            if (paragraph == null) {
                continue;
            }
            if (builder.length() > 0) {
                // Paragraphs are joined with <br> rather than "\n", so the result is meant for
                // decode, which turns <br> into line breaks. A null paragraph is skipped without
                // adding a separator.
                builder.append("<br>");
            }
            builder.append(paragraph);
        }
        return builder.toString();
    }

    /**
     * One paragraph a line, trimmed, each indented with two full-width spaces; empty lines are
     * dropped.
     */
    public static String formatBody(String body) {
        if (body == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (String line : body.split("\n")) {
            String trimmed = line.replace('　', ' ').trim();
            if (trimmed.length() == 0) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append("　　").append(trimmed);
        }
        return builder.toString();
    }
}
