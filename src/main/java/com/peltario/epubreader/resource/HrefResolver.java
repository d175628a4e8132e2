/*
 * Turns links found in one content document into archive entry names by joining them to the
 * document's folder and collapsing "." and ".." segments. The same object also tells the renderer
 * whether pictures are centred, and it carries the open book wrapped in an Option.
 */
package com.peltario.epubreader.resource;

import a.a.a.a.j;

import jedi.option.Option;
import jedi.option.Options;

/**
 * Resolves the links of one content document against its place in the EPUB archive.
 */
public class HrefResolver {

    private final String basePath;
    private final j book;
    private final boolean centered;

    /**
     * basePath is the document's entry name, e.g. "OEBPS/Text/ch1.xhtml"; centered is true for a
     * document that holds nothing but pictures, whose pictures are then centred and scaled to
     * the page.
     */
    public HrefResolver(String basePath, j book, boolean centered) {
        // A null basePath is treated as an entry at the archive root, so relative links resolve
        // from there.
        this.basePath = basePath == null ? "" : basePath;
        this.book = book;
        this.centered = centered;
    }

    /**
     * The entry name a link points at: "../Images/a.png" from "OEBPS/Text/ch1.xhtml" gives
     * "OEBPS/Images/a.png". Any "#fragment" is dropped; absolute URLs are returned unchanged.
     */
    public String resolve(String href) {
        if (href == null) {
            return null;
        }
        // Links with a scheme and inline data URIs are not archive entries, so they skip all path
        // handling.
        if (href.contains("://") || href.startsWith("data:")) {
            return href;
        }
        String link = href;
        int hash = link.indexOf('#');
        if (hash >= 0) {
            link = link.substring(0, hash);
        }
        // The base keeps its trailing slash, so "OEBPS/Text/ch1.xhtml" gives "OEBPS/Text/". A link
        // with a leading slash is taken from the archive root instead.
        String base = basePath.contains("/") ? basePath.substring(0, basePath.lastIndexOf('/') + 1) : "";
        String path = link.startsWith("/") ? link.substring(1) : base + link;
        java.util.LinkedList<String> parts = new java.util.LinkedList<String>();
        // Segments work like a stack: ".." pops the last segment, while "." and the empty pieces
        // from doubled slashes are dropped. "OEBPS/Text/../Images/a.png" leaves OEBPS, Images,
        // a.png. A ".." with nothing to pop is ignored, so the path never climbs above the root.
        for (String part : path.split("/")) {
            if ("..".equals(part)) {
                if (!parts.isEmpty()) {
                    parts.removeLast();
                }
            } else if (part.length() > 0 && !".".equals(part)) {
                parts.add(part);
            }
        }
        // Segments are joined with single slashes and no leading slash. A link of only "#frag"
        // resolves to the document's folder without the trailing slash, e.g. "OEBPS/Text".
        StringBuilder result = new StringBuilder();
        for (String part : parts) {
            if (result.length() > 0) {
                result.append('/');
            }
            result.append(part);
        }
        return result.toString();
    }

    public boolean isCentered() {
        return centered;
    }

    /** The open book, or null when no book is open (callers test for null before unsafeGet). */
    public Option<j> currentBook() {
        return book == null ? null : Options.some(book);
    }
}
