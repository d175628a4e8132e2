/*
 * The H5 pages of the stand-in server's reader-SDK part (it is not the real H5 site): plain HTML
 * pages for the book city, its categories, the monthly and original zones and the monthly
 * privileges, computed from SdkStore. Each book links to the SDK's book detail through the
 * "native" jump the SDK's web view client reads (a URL holding
 * {"jumpType":"native","pageType":"bookDetail","id":...}).
 * A book list's page (/booklist/<id>, from SdkCommunity's lists) links its books through the
 * bridge of the screen that shows it (ZssqApi.toJump, "c-bookdetail").
 */
package standin.server;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class SdkPages {

    private final SdkStore store;

    SdkPages(SdkStore store) {
        this.store = store;
    }

    /** The page of a path, or null when the path is no H5 page. */
    String page(String path, Map<String, String> q) {
        String gender = q.get("gender");
        switch (path) {
            case "/bookcity/index":
                return index();
            case "/bookcity/category":
                return category(q.get("major"), q.get("gender"));
            case "/monthly/zone":
                return zone("包月专区", b -> b.allowMonthly, gender);
            case "/original/zone":
                return zone("独家原创", b -> b.original, gender);
            case "/monthly/privilege":
                return privilege(q.get("item"));
            default:
                return null;
        }
    }

    private static String esc(String s) {
        if (s == null) {
            return "";
        }
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head>\n<body>\n<h1>" + esc(title) + "</h1>\n" + body + "</body></html>\n";
    }

    private static String bookLink(SdkStore.Book b) {
        String jump = "{\"jumpType\":\"native\",\"pageType\":\"bookDetail\",\"id\":\"" + b.id + "\"}";
        return "jsbridge://native?param=" + enc(jump);
    }

    private String list(List<SdkStore.Book> books) {
        if (books.isEmpty()) {
            return "<p class=\"empty\">暂无书籍</p>\n";
        }
        StringBuilder sb = new StringBuilder("<ul>\n");
        for (SdkStore.Book b : books) {
            sb.append("<li id=\"book-").append(b.id).append("\"><a href=\"").append(esc(bookLink(b))).append("\">")
                    .append(esc(b.title)).append("</a> <span class=\"author\">").append(esc(b.author))
                    .append("</span> <span class=\"cat\">").append(esc(b.major)).append("</span> <span class=\"state\">")
                    .append(b.serial ? "连载" : "完结").append(b.allowMonthly ? " · 包月" : "")
                    .append("</span><p>").append(esc(b.shortIntro())).append("</p></li>\n");
        }
        return sb.append("</ul>\n").toString();
    }

    private List<SdkStore.Book> books(Predicate<SdkStore.Book> p, Comparator<SdkStore.Book> order) {
        return store.books().stream().filter(p).sorted(order).collect(Collectors.toList());
    }

    private static final Comparator<SdkStore.Book> POPULAR = Comparator.comparingInt(b -> -b.followers);
    private static final Comparator<SdkStore.Book> RECENT = Comparator.comparingInt(b -> b.days_ago);

    private String index() {
        StringBuilder sb = new StringBuilder();
        sb.append("<h2>热门推荐</h2>\n").append(list(books(b -> true, POPULAR).subList(0, Math.min(6, store.books().size()))));
        sb.append("<h2>最近更新</h2>\n").append(list(books(b -> b.days_ago <= 3, RECENT)));
        sb.append("<h2>完本精选</h2>\n").append(list(books(b -> !b.serial, POPULAR)));
        sb.append("<h2>漫画</h2>\n").append(list(books(SdkStore.Book::picture, POPULAR)));
        return html("书城", sb.toString());
    }

    private String category(String major, String gender) {
        StringBuilder sb = new StringBuilder();
        for (SdkStore.Category c : store.categories()) {
            if ((major != null && !major.equals(c.major)) || (gender != null && !gender.isEmpty() && !gender.equals(c.gender))) {
                continue;
            }
            List<SdkStore.Book> books = books(b -> b.major.equals(c.major) && b.gender.equals(c.gender), POPULAR);
            sb.append("<h2>").append("male".equals(c.gender) ? "男生 · " : "女生 · ").append(esc(c.major))
                    .append(" <span class=\"count\">").append(books.size()).append("本</span></h2>\n");
            List<String> minors = new ArrayList<>(c.minors);
            sb.append("<p class=\"minors\">").append(esc(String.join(" / ", minors))).append("</p>\n").append(list(books));
        }
        return html("分类", sb.toString());
    }

    private String zone(String title, Predicate<SdkStore.Book> p, String gender) {
        boolean all = gender == null || gender.isEmpty();
        List<SdkStore.Book> books = books(b -> p.test(b) && (all || b.gender.equals(gender)), POPULAR);
        String who = all ? "" : "male".equals(gender) ? "男生" : "女生";
        return html(who + title, "<p class=\"count\">共" + books.size() + "本</p>\n" + list(books));
    }

    /** The page of a public book list (SdkCommunity.listDetail): its books with the list's comments. */
    @SuppressWarnings("unchecked")
    String bookList(Map<String, Object> detail) {
        if (detail == null) {
            return null;
        }
        Map<String, Object> l = (Map<String, Object>) detail.get("bookList");
        StringBuilder sb = new StringBuilder("<p class=\"desc\">").append(esc((String) l.get("desc"))).append("</p>\n<ul>\n");
        for (Object o : (List<Object>) l.get("books")) {
            Map<String, Object> item = (Map<String, Object>) o;
            Map<String, Object> b = (Map<String, Object>) item.get("book");
            sb.append("<li id=\"book-").append(b.get("_id")).append("\"><a href=\"javascript:ZssqApi.toJump(location.href,'c-bookdetail','")
                    .append(b.get("_id")).append("','','')\">").append(esc((String) b.get("title"))).append("</a> <span class=\"author\">")
                    .append(esc((String) b.get("author"))).append("</span><p>").append(esc((String) item.get("comment"))).append("</p></li>\n");
        }
        return html((String) l.get("title"), sb.append("</ul>\n").toString());
    }

    private String privilege(String item) {
        String text;
        String body = "";
        switch (item == null ? "" : item) {
            case "free-read":
                List<SdkStore.Book> books = books(b -> b.allowMonthly && b.price > 0, POPULAR);
                text = "包月期间，以下" + books.size() + "本书的付费章节免费阅读。";
                body = list(books);
                break;
            case "discount":
                text = "包月用户购买非包月书籍的章节时，按批量购买的折扣计价。";
                break;
            case "voucher":
                text = "包月用户每月可领取书券（以账户页显示为准）。";
                break;
            case "badge":
                text = "包月用户的头像旁显示包月标识。";
                break;
            default:
                text = "包月特权：免费阅读、购买折扣、赠送书券、专属标识。";
                break;
        }
        return html("包月特权", "<p class=\"privilege\">" + esc(text) + "</p>\n" + body);
    }
}
