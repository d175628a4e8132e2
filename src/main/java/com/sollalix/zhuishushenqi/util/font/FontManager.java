/*
 * Builds and refreshes the list of reader fonts offered for download and selection. buildFontList
 * creates seven FontDataModel entries, with the system default first. Each entry's numeric state
 * comes from the chosen font name, the shared downloadRecords map and the files found in
 * AppConstants.FONT_PATH. updateFontStates recomputes those states on an existing list, while
 * putDownloadRecord and removeDownloadRecord maintain the map that marks entries as state 3.
 * ensureFontDir creates the directory that both methods scan.
 */
package com.sollalix.zhuishushenqi.util.font;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.db.DownModelRecord;
import com.sollalix.zhuishushenqi.model.FontDataModel;
import com.sollalix.zhuishushenqi.reader.ReaderThemeRes;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FontManager {
    /** Host of the font files; the system property sdk.host.fonts replaces it (a test server, for example). */
    private static final String FONT_HOST = System.getProperty("sdk.host.fonts", "http://static.bookapp.example");
    /**
     * Keys are the short font names ("syht", "fzmw", and so on). A present key makes buildFontList
     * report state 3 and pass on the record's start position.
     */
    private static Map<String, DownModelRecord> downloadRecords = new HashMap();
    /**
     * The label resource ids below are static and are overwritten by every buildFontList call, so
     * they keep the values from the last call.
     */
    private static int defaultFontNameRes;
    private static int fzjlxNameRes;
    private static int fzmwNameRes;
    private static int fzskNameRes;
    private static int fzyhNameRes;
    private static int syhtNameRes;
    private static int systNameRes;

    public static void putDownloadRecord(String key, DownModelRecord record) {
        downloadRecords.put(key, record);
    }

    public static void removeDownloadRecord(String key) {
        downloadRecords.remove(key);
    }

    /**
     * fromReader takes priority over themeMode. Each call returns a new list in a fixed order:
     * system default, syht, syst, fzjlx, fzyh, fzsk, fzmw.
     */
    public static ArrayList<FontDataModel> buildFontList(String fontName, boolean fromReader, int themeMode) {
        FontDataModel system;
        ArrayList<FontDataModel> fonts = new ArrayList<FontDataModel>();
        ArrayList<String> fontFileNames = listFontFiles();
        // A name with no matching file falls back to the system default. For example, "fzmw.ttf"
        // after its file is deleted makes the system entry state 4, and fzmw becomes state 1, or 3
        // while a record exists.
        if (!fontFileNames.contains(fontName)) {
            fontName = "system_font_default";
        }
        if (fromReader) {
            defaultFontNameRes = ReaderThemeRes.systemFontResReader;
            syhtNameRes = ReaderThemeRes.syhtFontResReader;
            systNameRes = ReaderThemeRes.systFontResReader;
            fzjlxNameRes = ReaderThemeRes.fzjlxFontResReader;
            fzyhNameRes = ReaderThemeRes.fzyhFontResReader;
            fzskNameRes = ReaderThemeRes.fzskFontResReader;
            fzmwNameRes = ReaderThemeRes.fzmwFontResReader;
        } else {
            // Only modes 2, 3, 6 and 10 set resources here; any other mode keeps the ids from the
            // previous call, or 0 if none has run yet.
            switch (themeMode) {
                case 2:
                    defaultFontNameRes = ReaderThemeRes.systemFontResTheme2;
                    syhtNameRes = ReaderThemeRes.syhtFontResTheme2;
                    systNameRes = ReaderThemeRes.systFontResTheme2;
                    fzjlxNameRes = ReaderThemeRes.fzjlxFontResTheme2;
                    fzyhNameRes = ReaderThemeRes.fzyhFontResTheme2;
                    fzskNameRes = ReaderThemeRes.fzskFontResTheme2;
                    fzmwNameRes = ReaderThemeRes.fzmwFontResTheme2;
                    break;
                case 3:
                    defaultFontNameRes = ReaderThemeRes.systemFontResTheme3;
                    syhtNameRes = ReaderThemeRes.syhtFontResTheme3;
                    systNameRes = ReaderThemeRes.systFontResTheme3;
                    fzjlxNameRes = ReaderThemeRes.fzjlxFontResTheme3;
                    fzyhNameRes = ReaderThemeRes.fzyhFontResTheme3;
                    fzskNameRes = ReaderThemeRes.fzskFontResTheme3;
                    fzmwNameRes = ReaderThemeRes.fzmwFontResTheme3;
                    break;
                case 6:
                    defaultFontNameRes = ReaderThemeRes.systemFontResTheme6;
                    syhtNameRes = ReaderThemeRes.syhtFontResTheme6;
                    systNameRes = ReaderThemeRes.systFontResTheme6;
                    fzjlxNameRes = ReaderThemeRes.fzjlxFontResTheme6;
                    fzyhNameRes = ReaderThemeRes.fzyhFontResTheme6;
                    fzskNameRes = ReaderThemeRes.fzskFontResTheme6;
                    fzmwNameRes = ReaderThemeRes.fzmwFontResTheme6;
                    break;
                case 10:
                    defaultFontNameRes = ReaderThemeRes.systemFontResTheme10;
                    syhtNameRes = ReaderThemeRes.syhtFontResTheme10;
                    systNameRes = ReaderThemeRes.systFontResTheme10;
                    fzjlxNameRes = ReaderThemeRes.fzjlxFontResTheme10;
                    fzyhNameRes = ReaderThemeRes.fzyhFontResTheme10;
                    fzskNameRes = ReaderThemeRes.fzskFontResTheme10;
                    fzmwNameRes = ReaderThemeRes.fzmwFontResTheme10;
                    break;
            }
        }
        // The system entry is 4 when selected and 2 otherwise, never 1 or 3, since no file or
        // record is checked for it.
        if ("system_font_default".equals(fontName)) {
            system = new FontDataModel("system_font_default", 4, "  ", defaultFontNameRes, "", "", "", 0);
        } else {
            system = new FontDataModel("system_font_default", 2, "  ", defaultFontNameRes, "", "", "", 0);
        }
        fonts.add(system);
        // Rule for each font: 4 if fontName equals its exact file name (case matters, as in
        // "syht.TTF" but "fzjlx.ttf"), else 3 if a download record exists, else 2 if the file is
        // on disk, else 1. For example, with syht.TTF on disk, no record and fontName "fzsk.ttf",
        // syht is 2. The last argument is the record's start position, or 0 without a record.
        FontDataModel syht = new FontDataModel("syht", "syht.TTF".equals(fontName) ? 4 : downloadRecords.get("syht") == null ? fontFileNames.contains("syht.TTF") ? 2 : 1 : 3, FONT_HOST + "/fonts/ky-syht-l.ttf", syhtNameRes, "3.18MB  ", "免费", ".TTF", downloadRecords.get("syht") == null ? 0 : downloadRecords.get("syht").getStart_pos());
        fonts.add(syht);
        FontDataModel syst = new FontDataModel("syst", "syst.TTF".equals(fontName) ? 4 : downloadRecords.get("syst") == null ? fontFileNames.contains("syst.TTF") ? 2 : 1 : 3, FONT_HOST + "/fonts/ky-syst-r.ttf", systNameRes, "3.18MB  ", "免费", ".TTF", downloadRecords.get("syst") == null ? 0 : downloadRecords.get("syst").getStart_pos());
        fonts.add(syst);
        FontDataModel fzjlx = new FontDataModel("fzjlx", "fzjlx.ttf".equals(fontName) ? 4 : downloadRecords.get("fzjlx") == null ? fontFileNames.contains("fzjlx.ttf") ? 2 : 1 : 3, FONT_HOST + "/fonts/fz-jlx-mf.ttf", fzjlxNameRes, "4.87MB  ", "免费", ".ttf", downloadRecords.get("fzjlx") == null ? 0 : downloadRecords.get("fzjlx").getStart_pos());
        fonts.add(fzjlx);
        FontDataModel fzyh = new FontDataModel("fzyh", "fzyh.TTF".equals(fontName) ? 4 : downloadRecords.get("fzyh") == null ? fontFileNames.contains("fzyh.TTF") ? 2 : 1 : 3, FONT_HOST + "/fonts/fz-yhzx-mf.ttf", fzyhNameRes, "2.23MB  ", "免费", ".TTF", downloadRecords.get("fzyh") == null ? 0 : downloadRecords.get("fzyh").getStart_pos());
        fonts.add(fzyh);
        FontDataModel fzsk = new FontDataModel("fzsk", "fzsk.ttf".equals(fontName) ? 4 : downloadRecords.get("fzsk") == null ? fontFileNames.contains("fzsk.ttf") ? 2 : 1 : 3, FONT_HOST + "/fonts/fz-skbx-sf.ttf", fzskNameRes, "4.99MB  ", "限时免费", ".ttf", downloadRecords.get("fzsk") == null ? 0 : downloadRecords.get("fzsk").getStart_pos());
        fonts.add(fzsk);
        FontDataModel fzmw = new FontDataModel("fzmw", "fzmw.ttf".equals(fontName) ? 4 : downloadRecords.get("fzmw") == null ? fontFileNames.contains("fzmw.ttf") ? 2 : 1 : 3, FONT_HOST + "/fonts/fz-mw-sf.ttf", fzmwNameRes, "13.92MB", "限时免费", ".ttf", downloadRecords.get("fzmw") == null ? 0 : downloadRecords.get("fzmw").getStart_pos());
        fonts.add(fzmw);
        return fonts;
    }

    /**
     * Unlike buildFontList, this does not fall back to the system default when fontName has no
     * file. Each entry's name is its file name joined with its extension.
     */
    public static void updateFontStates(ArrayList<FontDataModel> datas, String fontName) {
        ArrayList<String> files = listFontFiles();
        for (FontDataModel data : datas) {
            String fileName = data.getFileName() + data.getFileNameExt();
            // Only an entry whose name and extension join to "system_font_default" gets 4 or 2
            // here, whatever files exist.
            if ("system_font_default".equals(fileName)) {
                if ("system_font_default".equals(fontName)) {
                    data.setState(4);
                } else {
                    data.setState(2);
                }
            } else if (data.getState() != 3) {
                if (fileName.equals(fontName)) {
                    data.setState(4);
                } else if (files.contains(fileName)) {
                    data.setState(2);
                } else {
                    data.setState(1);
                }
            } else {
                data.setState(3);
            }
        }
    }

    /**
     * The font directory is passed to e.b, and the returned names are matched against full file
     * names such as "syht.TTF".
     */
    private static ArrayList<String> listFontFiles() {
        return e.b(new File(AppConstants.FONT_PATH));
    }

    /**
     * Also creates any missing parent directories. A false result from mkdirs or a thrown
     * exception is ignored, so callers get no signal that the directory is still missing.
     */
    public static void ensureFontDir() {
        File fontDir = new File(AppConstants.FONT_PATH);
        if (!fontDir.exists()) {
            try {
                fontDir.mkdirs();
            } catch (Exception ignored) {
            }
        }
    }
}
