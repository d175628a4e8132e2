/*
 * Turns a plain-text file into a book the reader can open. prepare compares the stored record for
 * this book id and TOC_ID with the file's current length, and when they differ it reads the file
 * with read, cuts it with split into two parallel lists, and stores one ReaderChapter per part, a
 * Toc of all links and a LocalTxtToc holding the length. split fills both lists in step, so index
 * i of one always belongs to index i of the other, and it never leaves them empty.
 */
package com.sollalix.zhuishushenqi.reader;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.mixtoc.LocalTxtToc;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A TXT file on the device opened in the reader. The file is cut into chapters at its chapter
 * headings ("第十二章 …"), or into parts of about 5000 characters when it has none, and the chapters
 * and their table of contents are put in the reader's chapter cache, where {@link Reader} reads
 * them like a downloaded book. The cut is redone only when the file's length changed.
 */
final class LocalTxtBook {
    static final String TOC_ID = "local";
    private static final String TXT_TOC_KEY = "txttoc";
    private static final int PART_LENGTH = 5000;
    /**
     * A heading is one whole line: optional spaces (the full-width space too), 第, ASCII or Chinese
     * digits, one unit such as 章 or 卷, then at most 30 more characters, so a longer line is kept
     * as body text; "  第十二章 归来" yields group 1 "第十二章 归来".
     */
    private static final Pattern HEADING = Pattern.compile(
            "^[ \\t　]*(第[0-9零一二三四五六七八九十百千万两〇]+[章节回卷集部篇][^\\n]{0,30})[ \\t　]*$",
            Pattern.MULTILINE);

    private final File file;
    final String bookId;
    final String title;

    LocalTxtBook(String path) {
        this.file = new File(path);
        // The id comes from the absolute path's hash, so the same file reached by another path
        // gets another id and is cut again.
        this.bookId = "txt" + Integer.toHexString(file.getAbsolutePath().hashCode());
        String name = file.getName();
        // Only a trailing ".txt" in any letter case is dropped: "Book.TXT" gives "Book",
        // "notes.md" stays unchanged.
        this.title = name.toLowerCase().endsWith(".txt") ? name.substring(0, name.length() - 4) : name;
    }

    boolean exists() {
        return file.isFile();
    }

    /** Cuts the file into cached chapters unless the cache was built from a file of this length. */
    void prepare() throws Exception {
        Object cached = e.b(bookId, TOC_ID, TXT_TOC_KEY);
        // A missing "newtoc" entry forces a new cut even when the recorded length still matches.
        if (cached instanceof LocalTxtToc && ((LocalTxtToc) cached).getTxtFileLength() == file.length()
                && e.b(bookId, TOC_ID, "newtoc") != null) {
            return;
        }
        String text = read(file);
        List<String> titles = new ArrayList<String>();
        List<String> bodies = new ArrayList<String>();
        split(text, titles, bodies);
        List<ChapterLink> links = new ArrayList<ChapterLink>();
        for (int i = 0; i < titles.size(); i++) {
            ChapterLink link = new ChapterLink();
            link.setTitle(titles.get(i));
            link.setLink("local/" + bookId + "/" + i);
            links.add(link);
        }
        int last = links.size() - 1;
        for (int i = 0; i < links.size(); i++) {
            ReaderChapter chapter = ReaderChapter.create(links.get(i), last, i);
            chapter.setBody(bodies.get(i));
            e.a(bookId, TOC_ID, UserManager.cacheKey(links.get(i).getLink()), chapter);
        }
        Toc toc = new Toc();
        toc.set_id(TOC_ID);
        toc.setHost("本地");
        toc.setChapters(links.toArray(new ChapterLink[links.size()]));
        e.a(bookId, TOC_ID, "newtoc", toc);
        // The length record is written after every chapter and the toc, so a run that throws
        // before this point stores no record for this cut.
        e.a(bookId, TOC_ID, TXT_TOC_KEY, new LocalTxtToc(file.length(), links));
    }

    private void split(String text, List<String> titles, List<String> bodies) {
        Matcher matcher = HEADING.matcher(text);
        int start = -1;
        String heading = null;
        while (matcher.find()) {
            // Non-blank text before the first heading becomes its own chapter under the book
            // title: "序言\n第一章 开始\n正文" gives titles [title, "第一章 开始"] and bodies ["序言", "正文"].
            if (start < 0 && matcher.start() > 0 && text.substring(0, matcher.start()).trim().length() > 0) {
                titles.add(title);
                bodies.add(text.substring(0, matcher.start()).trim());
            } else if (start >= 0) {
                titles.add(heading);
                bodies.add(text.substring(start, matcher.start()).trim());
            }
            heading = matcher.group(1).trim();
            // A body runs from the end of its heading line to the start of the next match, so two
            // headings in a row give an empty body.
            start = matcher.end();
        }
        if (start >= 0) {
            titles.add(heading);
            bodies.add(text.substring(start).trim());
            return;
        }
        // No headings: parts of about PART_LENGTH characters, cut at a line end where possible.
        int part = 1;
        for (int from = 0; from < text.length(); part++) {
            int to = Math.min(text.length(), from + PART_LENGTH);
            int newline = text.indexOf('\n', to);
            // A part stretches to the next line end only when one lies under 500 characters past
            // the limit: with 12000 characters and line ends at 5100 and 10800, parts are 0–5101,
            // 5101–10101 (10800 is 699 past), then 10101 to the end.
            if (to < text.length() && newline > 0 && newline - to < 500) {
                to = newline + 1;
            }
            titles.add("第" + part + "节");
            bodies.add(text.substring(from, to).trim());
            from = to;
        }
        // Empty text yields neither headings nor parts, so this one empty chapter keeps prepare
        // from storing a book without chapters.
        if (titles.isEmpty()) {
            titles.add(title);
            bodies.add("");
        }
    }

    /** The file's text: UTF-8 when it decodes cleanly, otherwise GBK. */
    private static String read(File file) throws Exception {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        byte[] bytes = out.toByteArray();
        String text;
        try {
            text = Charset.forName("UTF-8").newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException ex) {
            text = new String(bytes, "GBK");
        }
        if (text.length() > 0 && text.charAt(0) == 0xFEFF) {
            text = text.substring(1);
        }
        // "\r\n" is replaced before a lone '\r', so "a\r\nb" becomes "a\nb" rather than "a\n\nb".
        return text.replace("\r\n", "\n").replace('\r', '\n');
    }
}
