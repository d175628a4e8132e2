/*
 * Data store of the stand-in server that stands in for the remote comic API (it is not a remote
 * service): invented comics read from standin/store.json, and the answers of the API computed from
 * them (filters, paging, search, rank sorts, grouping by update day). The maps it returns are
 * serialised as JSON in the shapes of the app's beans.
 */
package standin.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class ComicStore {

    /** The book type and py type of the recommend (book store) call. */
    static final String RECOMMEND_PYTYPE = "tuijian";

    static final class Category {
        String id;
        String name;
        String urlid;
    }

    static final class Group {
        String group;
        List<Category> items;
    }

    static final class Chapter {
        String title;
        int pages;
    }

    static final class Comic {
        long id;
        String name;
        String author;
        List<String> types;
        String region;
        String status;
        long views;
        long views_yesterday;
        long collections;
        double score;
        int days_ago;
        String time;
        String color;
        String feature;
        String desc;
        List<Chapter> chapters;

        boolean has(String tag) {
            return types.contains(tag) || tag.equals(region) || tag.equals(status);
        }

        boolean finished() {
            return "完结".equals(status);
        }

        /** Its update time: days_ago days before today at its time of day, but never later than now. */
        long updateMillis() {
            return Math.min(System.currentTimeMillis(), LocalDate.now().minusDays(days_ago)
                    .atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
        }

        String lastChapterName() {
            return chapterName(chapters.size());
        }

        String chapterName(int n) {
            return "第" + n + "话 " + chapters.get(n - 1).title;
        }

        String chapterId(int n) {
            return String.valueOf(id * 100 + n);
        }

        int rgb() {
            return Integer.parseInt(color, 16);
        }
    }

    private static final class Data {
        List<Group> categories;
        List<Comic> comics;
    }

    private final List<Group> groups;
    private final List<Comic> comics;

    private ComicStore(Data data) {
        this.groups = data.categories;
        this.comics = data.comics;
    }

    static ComicStore load() {
        try (Reader r = new InputStreamReader(
                ComicStore.class.getResourceAsStream("/standin/store.json"), StandardCharsets.UTF_8)) {
            return new ComicStore(new Gson().fromJson(r, Data.class));
        } catch (Exception e) {
            throw new IllegalStateException("standin/store.json could not be read", e);
        }
    }

    Comic comic(long id) {
        for (Comic c : comics) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    // ---- /app_api/v5/getconfig/ (CategoryResultBean) ----

    Map<String, Object> config() {
        List<Object> sortNew = new ArrayList<>();
        for (Group g : groups) {
            List<Object> data = new ArrayList<>();
            int order = 0;
            for (Category c : g.items) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", c.id);
                m.put("name", c.name);
                m.put("urlid", c.urlid);
                m.put("ordernum", order++);
                m.put("topnum", count(x -> x.has(c.name)));
                m.put("show_type", 0);
                data.add(m);
            }
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("sort_group", g.group);
            group.put("data", data);
            sortNew.add(group);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("cache_time", 0);
        m.put("comic_sort_new", sortNew);
        return m;
    }

    private long count(Predicate<Comic> p) {
        return comics.stream().filter(p).count();
    }

    // ---- /app_api/v5/getbookbytype/ (BookStoreResultBean / CategoryOptionBean) ----

    Map<String, Object> bookByType(String booktype, String pytype, int page, int pagesize) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (RECOMMEND_PYTYPE.equals(pytype)) {
            m.put("status", 1);
            m.put("msg", "ok");
            m.put("data", recommend(page, pagesize));
            return m;
        }
        Category cat = category(booktype, pytype);
        if (cat == null) {
            m.put("status", 0);
            m.put("msg", "unknown booktype/pytype");
            return m;
        }
        List<Comic> all = filter(c -> c.has(cat.name), Comparator.comparingLong((Comic c) -> -c.updateMillis()));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", cat.name);
        List<Object> books = new ArrayList<>();
        books.add(book(cat.id, cat.name, page(all, page, pagesize)));
        data.put("book", books);
        data.put("renqi", infos(top(sorted(all, byDesc(c -> c.views)), 6)));
        data.put("wanjie", infos(top(sorted(filterList(all, Comic::finished), byDesc(c -> c.views)), 6)));
        data.put("shoucang", infos(top(sorted(all, byDesc(c -> c.collections)), 6)));
        data.put("updatetime", infos(top(all, 6)));
        m.put("status", 1);
        m.put("msg", "ok");
        m.put("data", data);
        return m;
    }

    private Category category(String booktype, String pytype) {
        for (Group g : groups) {
            for (Category c : g.items) {
                if (pytype != null && !pytype.isEmpty() ? c.urlid.equals(pytype) : c.id.equals(booktype)) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Sections of the book store: the most read, one per subject, the latest updated. */
    private Map<String, Object> recommend(int page, int pagesize) {
        List<Object> books = new ArrayList<>();
        books.add(book("hot", "人气推荐", page(sorted(comics, byDesc(c -> c.views)), page, pagesize)));
        for (Category c : groups.get(0).items) {
            List<Comic> list = filter(x -> x.has(c.name), byDesc(x -> (long) (x.score * 10)));
            books.add(book(c.id, c.name + "精选", page(list, page, pagesize)));
        }
        books.add(book("new", "最近更新", page(sorted(comics, byDesc(Comic::updateMillis)), page, pagesize)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", "推荐");
        data.put("book", books);
        return data;
    }

    private Map<String, Object> book(String id, String title, List<Comic> list) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("display_type", "1");
        config.put("isautoslide", 0);
        config.put("isshowtitle", 1);
        config.put("horizonratio", "3:4");
        config.put("interwidth", 0);
        config.put("outerwidth", 0);
        config.put("order_type", 0);
        config.put("isshowchange", 0);
        config.put("isshowdetail", 1);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("book_id", id);
        m.put("title", title);
        m.put("config", config);
        m.put("comic_info", infos(list));
        return m;
    }

    /** ComicInfoBean / CategoryComicBean of each comic. */
    private List<Object> infos(List<Comic> list) {
        List<Object> out = new ArrayList<>();
        for (Comic c : list) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("content", c.feature);
            m.put("comic_id", String.valueOf(c.id));
            m.put("comic_name", c.name);
            m.put("total_view_num", c.views);
            m.put("update_time", String.valueOf(c.updateMillis() / 1000));
            m.put("score", String.valueOf(c.score));
            m.put("pingfen", c.score);
            m.put("url", "");
            m.put("img_url", "cover/" + c.id + ".png");
            m.put("last_comic_chapter_name", c.lastChapterName());
            m.put("Uploader_Uname", c.author);
            m.put("comic_type", c.types);
            out.add(m);
        }
        return out;
    }

    // ---- /app_api/v5/getcomicinfo_body/ (DetailResultBean) ----

    /** The detail of a comic, its chapters newest first; null for an unknown id. */
    Map<String, Object> detail(long id) {
        Comic c = comic(id);
        if (c == null) {
            return null;
        }
        List<Object> chapters = new ArrayList<>();
        for (int n = c.chapters.size(); n >= 1; n--) {
            String path = "/comic/" + c.id + "/" + n + "/$$-";
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("low", path + "low.png");
            image.put("middle", path + "middle.png");
            image.put("high", path + "high.png");
            Map<String, Object> ch = new LinkedHashMap<>();
            ch.put("chapter_id", c.chapterId(n));
            ch.put("chapter_name", c.chapterName(n));
            ch.put("chapter_topic_id", n);
            ch.put("start_num", 1);
            ch.put("end_num", c.chapters.get(n - 1).pages);
            ch.put("chapter_domain", "");
            ch.put("chapter_image", image);
            chapters.add(ch);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comic_id", c.id);
        m.put("comic_name", c.name);
        m.put("comic_author", c.author);
        m.put("comic_desc", c.desc);
        m.put("update_time", c.updateMillis() / 1000);
        m.put("comic_chapter", chapters);
        return m;
    }

    // ---- /app_api/v5/getsortlist/ (SearchResultBean) ----

    Map<String, Object> search(String key, String comicSort, String orderby, int page, int pagesize) {
        String k = key == null ? "" : key.trim();
        Category sort = comicSort == null || comicSort.isEmpty() ? null : category(comicSort, comicSort);
        Comparator<Comic> order;
        if ("score".equals(orderby)) {
            order = byDesc(c -> (long) (c.score * 10));
        } else if ("date".equals(orderby) || "update".equals(orderby)) {
            order = byDesc(Comic::updateMillis);
        } else {
            order = byDesc(c -> c.views);
        }
        List<Comic> hits = filter(c -> c.name.contains(k) && (sort == null || c.has(sort.name)), order);
        List<Object> data = new ArrayList<>();
        for (Comic c : page(hits, page, pagesize)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("uploader_Uname", c.author);
            m.put("cartoon_author_list_name", c.author);
            m.put("comic_id", String.valueOf(c.id));
            m.put("comic_name", c.name);
            m.put("last_chapter_name", c.lastChapterName());
            m.put("comic_type", String.join(",", c.types));
            data.add(m);
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("current_page", page);
        p.put("total_page", (hits.size() + pagesize - 1) / pagesize);
        p.put("orderby", orderby == null ? "" : orderby);
        p.put("comic_sort", comicSort == null ? "" : comicSort);
        p.put("search_key", k);
        p.put("time", (int) (System.currentTimeMillis() / 1000));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("page", p);
        m.put("data", data);
        return m;
    }

    // ---- /app_api/v5/updatelist/ (UpdateResultBean) ----

    /** The last seven days, oldest first, each with the comics updated that day (latest first). */
    Map<String, Object> updates(String baseUrl) {
        List<Object> update = new ArrayList<>();
        List<Object> today = new ArrayList<>();
        for (int d = 6; d >= 0; d--) {
            final int day = d;
            List<Object> info = new ArrayList<>();
            for (Comic c : filter(x -> x.days_ago == day, byDesc(Comic::updateMillis))) {
                info.add(weekInfo(c, baseUrl));
                if (day == 0) {
                    today.add(todayInfo(c, baseUrl));
                }
            }
            LocalDate date = LocalDate.now().minusDays(d);
            Map<String, Object> week = new LinkedHashMap<>();
            week.put("comicUpdateDate", date.toString());
            week.put("comicUpdateDate_new", dayLabel(d, date.getDayOfWeek()));
            week.put("info", info);
            update.add(week);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tab_title", "更新");
        m.put("servicetime", System.currentTimeMillis() / 1000);
        m.put("update", update);
        m.put("today", today);
        return m;
    }

    private static String dayLabel(int daysAgo, DayOfWeek dow) {
        if (daysAgo == 0) {
            return "今天";
        }
        if (daysAgo == 1) {
            return "昨天";
        }
        return "周" + "一二三四五六日".charAt(dow.getValue() - 1);
    }

    private Map<String, Object> weekInfo(Comic c, String baseUrl) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("comic_id", String.valueOf(c.id));
        m.put("comic_name", c.name);
        m.put("comic_chapter_name", c.lastChapterName());
        m.put("update_time", String.valueOf(c.updateMillis() / 1000));
        m.put("author_name", c.author);
        m.put("renqi", String.valueOf(c.views));
        m.put("comic_feature", c.feature);
        m.put("chapter_feature", c.chapters.get(c.chapters.size() - 1).title);
        m.put("feature_location", 0);
        m.put("outter_color", "#FFFFFF");
        m.put("inner_color", "#" + c.color);
        m.put("font_size", 14);
        m.put("brush_size", 2);
        m.put("feature_img", baseUrl + "cover/" + c.id + ".png");
        m.put("copyright_type", 1);
        m.put("comic_type", c.types);
        return m;
    }

    private Map<String, Object> todayInfo(Comic c, String baseUrl) {
        Map<String, Object> m = weekInfo(c, baseUrl);
        m.put("comic_id", c.id);
        m.put("update_time", c.updateMillis() / 1000);
        m.put("yesterday_view_num", c.views_yesterday);
        return m;
    }

    // ---- /app_api/v1/comic/getIndexRankData/ (RankResultBean) ----

    Map<String, Object> rank() {
        // Rise: place by yesterday's reads against place by all reads (positive = climbing).
        List<Comic> byTotal = sorted(comics, byDesc(c -> c.views));
        List<Comic> byDay = sorted(comics, byDesc(c -> c.views_yesterday));
        Map<Long, Integer> rise = new LinkedHashMap<>();
        for (Comic c : comics) {
            rise.put(c.id, byTotal.indexOf(c) - byDay.indexOf(c));
        }
        List<Object> data = new ArrayList<>();
        data.add(rankList("人气榜", byTotal, c -> c.views, rise));
        data.add(rankList("飙升榜", sorted(comics, byDesc(c -> (long) rise.get(c.id))), c -> (long) rise.get(c.id), rise));
        data.add(rankList("评分榜", sorted(comics, byDesc(c -> (long) (c.score * 10))), c -> (long) (c.score * 10), rise));
        data.add(rankList("收藏榜", sorted(comics, byDesc(c -> c.collections)), c -> c.collections, rise));
        data.add(rankList("更新榜", sorted(comics, byDesc(Comic::updateMillis)), Comic::updateMillis, rise));
        data.add(rankList("完结榜", sorted(filterList(comics, Comic::finished), byDesc(c -> c.views)), c -> c.views, rise));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", data);
        return m;
    }

    private interface Metric {
        long of(Comic c);
    }

    private Map<String, Object> rankList(String name, List<Comic> list, Metric metric, Map<Long, Integer> rise) {
        List<Object> out = new ArrayList<>();
        for (Comic c : list) {
            int last = c.chapters.size();
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("count_day", c.views_yesterday);
            m.put("comic_id", c.id);
            m.put("comic_name", c.name);
            m.put("comic_urlid", String.valueOf(c.id));
            m.put("author_name", c.author);
            m.put("sort_typelist", String.join(",", c.types));
            m.put("lastchapter_id", c.chapterId(last));
            m.put("lastchapter_urlid", c.chapterId(last));
            m.put("lastchapter_title", c.chapterName(last));
            m.put("comic_feature", c.feature);
            m.put("comic_score", String.valueOf(c.score));
            m.put("count_num", String.valueOf(metric.of(c)));
            m.put("rise_rank", rise.get(c.id));
            out.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", name);
        m.put("list", out);
        return m;
    }

    // ---- helpers ----

    private interface LongKey {
        long of(Comic c);
    }

    private static Comparator<Comic> byDesc(LongKey key) {
        return (a, b) -> Long.compare(key.of(b), key.of(a));
    }

    private List<Comic> filter(Predicate<Comic> p, Comparator<Comic> order) {
        return comics.stream().filter(p).sorted(order).collect(Collectors.toList());
    }

    private static List<Comic> filterList(List<Comic> list, Predicate<Comic> p) {
        return list.stream().filter(p).collect(Collectors.toList());
    }

    private static List<Comic> sorted(List<Comic> list, Comparator<Comic> order) {
        return list.stream().sorted(order).collect(Collectors.toList());
    }

    private static List<Comic> top(List<Comic> list, int n) {
        return list.subList(0, Math.min(n, list.size()));
    }

    /** Page (from 1) of pagesize items; an empty list past the end. */
    static <T> List<T> page(List<T> list, int page, int pagesize) {
        int from = Math.max(0, (page - 1) * pagesize);
        if (pagesize <= 0 || from >= list.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pagesize)));
    }
}
