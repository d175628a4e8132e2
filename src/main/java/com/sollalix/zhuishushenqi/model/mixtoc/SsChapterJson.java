/*
 * Turns raw JSON text into plain values using org.json and Gson. The count reader and readChapter
 * both accept their payload either under "data" or at the top level. getChapterUrl and
 * getChapterRoot share readChapter, and every parse failure ends in 0 or null instead of an
 * exception.
 */
package com.sollalix.zhuishushenqi.model.mixtoc;

import com.google.gson.Gson;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterRoot;

import org.json.JSONObject;

/**
 * Reads the qq bookshelf answers: the catalog answer carries the chapter count, the detail answer
 * carries one {@link SsChapter} under "data".
 */
public final class SsChapterJson {

    /**
     * Private constructor: the class has only static helpers and is never instantiated.
     */
    private SsChapterJson() {
    }

    /**
     * The chapter count of a catalog answer, from "totalSerialNum" or the row count; 0 when the
     * answer cannot be read.
     */
    public static int getTocCount(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            // Falls back to the root when "data" is missing or is not an object; for example
            // {"rows":[1,2]} gives 2.
            JSONObject holder = data != null ? data : root;
            if (holder.has("totalSerialNum")) {
                // totalSerialNum wins over rows whenever the key exists; a value that cannot be
                // read as a number gives 0.
                return holder.optInt("totalSerialNum", 0);
            }
            return holder.optJSONArray("rows") != null ? holder.optJSONArray("rows").length() : 0;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getChapterUrl(String json) {
        SsChapter chapter = readChapter(json);
        return chapter != null ? chapter.getSerialurl() : null;
    }

    /**
     * A chapter root holding the chapter text and its address; null when the answer has no
     * chapter content.
     */
    public static ChapterRoot getChapterRoot(String json) {
        SsChapter ssChapter = readChapter(json);
        // A chapter without text is treated the same as no chapter at all.
        if (ssChapter == null || ssChapter.getSerialcontent() == null) {
            return null;
        }
        Chapter chapter = new Chapter();
        chapter.setLink(ssChapter.getSerialurl());
        chapter.setBody(ssChapter.getSerialcontent());
        ChapterRoot root = new ChapterRoot();
        root.setChapter(chapter);
        return root;
    }

    private static SsChapter readChapter(String json) {
        try {
            JSONObject root = new JSONObject(json);
            JSONObject data = root.optJSONObject("data");
            // The chosen object is turned back into text so Gson can map it onto SsChapter; bad
            // JSON lands in the catch and gives null.
            return new Gson().fromJson((data != null ? data : root).toString(), SsChapter.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
