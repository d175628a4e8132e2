/*
 * HTTP handlers of the stand-in server's reader-SDK part (it is not the real service): the paths
 * the SDK builds on its API hosts (api*, hot words), chapter hosts (chapters*, the chapter
 * fallback and the encrypted-chapter host), statics host (covers, avatars), font host, H5 host and the
 * error-log and app-log hosts (their posts are kept), answered
 * from SdkStore (books, users, purchases) and SdkCommunity (book help, book lists). StandInServer hands every request to handle() first; what it does not know falls
 * through to the comic API.
 *
 * Test-only paths (POST; nothing in the SDK calls them):
 *   /standin/sdk/sms?mobile=             issues a sign-in code for the mobile and answers it
 *   /standin/sdk/credit?mobile=|token=&amount=&voucher=   adds coins (and vouchers) to a user
 *   /standin/sdk/monthly?mobile=|token=&days=             gives a user a monthly subscription
 *   /standin/sdk/ticket?code=&voucher=                    issues a redeem code worth vouchers, good once
 *   /standin/sdk/logs                                     answers the error-log and app-log posts kept so far
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SdkApi {

    private static final Pattern PICTURE_FILE = Pattern.compile("/sdk-picture/([A-Za-z0-9]+)/(\\d+)/(\\d+)\\.png");
    private static final Pattern COVER_FILE = Pattern.compile("/sdk-cover/([A-Za-z0-9]+)(?:-[a-z]+)?");
    private static final Pattern AVATAR_FILE = Pattern.compile("/sdk-avatar/([A-Za-z0-9]+)(?:-[a-z]+)?");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final SdkStore store;
    private final SdkPages pages;
    private final SdkCommunity community;
    private final StandInServer server;

    SdkApi(StandInServer server, SdkStore store) {
        this.server = server;
        this.store = store;
        this.pages = new SdkPages(store);
        this.community = SdkCommunity.load(store);
    }

    /** The parameters of a request: query and form body, each name with all its values. */
    static final class Params {
        final Map<String, List<String>> all = new HashMap<>();

        String get(String name) {
            List<String> v = all.get(name);
            return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
        }

        List<String> list(String name) {
            List<String> v = all.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        Map<String, String> single() {
            Map<String, String> m = new HashMap<>();
            for (String k : all.keySet()) {
                m.put(k, get(k));
            }
            return m;
        }

        void parse(String raw) throws UnsupportedEncodingException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                all.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }
    }

    private String host() {
        String url = server.url();
        return url.substring(0, url.length() - 1);
    }

    /** Decodes a path segment until it no longer changes (the SDK encodes links once or twice). */
    private static String decodeAll(String s) {
        String cur = s;
        for (int i = 0; i < 4 && cur.contains("%"); i++) {
            try {
                cur = URLDecoder.decode(cur, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                break;
            }
        }
        return cur;
    }

    private static int num(String s, int fallback) {
        try {
            return s == null || s.trim().isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private void answer(HttpExchange ex, Object body) throws IOException {
        if (body == null) {
            StandInServer.json(ex, 404, gson.toJson(SdkStore.fail("NOT_FOUND")));
        } else {
            StandInServer.json(ex, 200, gson.toJson(body));
        }
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        byte[] b = page.getBytes(StandardCharsets.UTF_8);
        StandInServer.send(ex, 200, "text/html; charset=utf-8", b, 0, b.length);
    }

    /** Answers the request when it is one of the SDK's paths; false otherwise (nothing sent). */
    boolean handle(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String method = ex.getRequestMethod();
        String raw = (uri.getScheme() == null && uri.getRawAuthority() != null ? "/" + uri.getRawAuthority() : "")
                + uri.getRawPath();
        raw = raw.replaceAll("/{2,}", "/");
        if (raw.length() > 1 && raw.endsWith("/")) {
            raw = raw.substring(0, raw.length() - 1);
        }
        Params p = new Params();
        p.parse(uri.getRawQuery());
        String sent = null;
        if ("POST".equals(method) || "PUT".equals(method) || "DELETE".equals(method)) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            sent = body(ex.getRequestBody());
            if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                p.parse(sent);
            }
        }
        String[] seg = raw.split("/");
        String first = seg.length > 1 ? seg[1] : "";
        String path = decodeAll(raw);
        switch (first) {
            case "standin":
                return testOnly(ex, method, path, p);
            case "chapter":
                if (seg.length < 3) {
                    return false;
                }
                answer(ex, store.chapter(decodeAll(raw.substring("/chapter/".length()))));
                return true;
            case "picture":
                if (seg.length < 3) {
                    return false;
                }
                answer(ex, store.pictures(decodeAll(raw.substring("/picture/".length())), host()));
                return true;
            case "v1.0.0":
                if (!"POST".equals(method) || !path.startsWith("/v1.0.0/h/warehouse/log/")) {
                    return false;
                }
                answer(ex, store.keepLog(path, sent));
                return true;
            case "fonts": // every reader font is the one font file the stand-in has (a copy of DejaVu Sans Mono)
                try (InputStream font = SdkApi.class.getResourceAsStream("/standin/font.ttf")) {
                    StandInServer.bytes(ex, font.readAllBytes());
                }
                return true;
            case "sdk-picture":
            case "sdk-cover":
            case "sdk-avatar":
                return image(ex, path);
            case "booklist":
            case "bookcity":
            case "monthly":
            case "original": {
                String page = "booklist".equals(first) && seg.length == 3
                        ? pages.bookList(community.listDetail(decodeAll(seg[2]), null, false)) : pages.page(path, p.single());
                if (page == null) {
                    return false;
                }
                html(ex, page);
                return true;
            }
            default:
                break;
        }
        Object body = route(method, path, seg, p);
        if (body == NOT_MINE) {
            return false;
        }
        answer(ex, body);
        return true;
    }

    private static final Object NOT_MINE = new Object();

    /** Book-help, comment and book-list paths with ids in them. */
    private Object communityRoute(String method, String a, String[] seg, Params p, String token) {
        boolean post = "POST".equals(method);
        boolean delete = "DELETE".equals(method);
        String id = seg.length > 3 ? decodeAll(seg[3]) : null;
        String sub = seg.length > 4 ? seg[4] : "";
        if ("bookAid".equals(a) && seg.length >= 4) {
            switch (seg[2] + "/" + sub) {
                case "question/":
                    return delete ? community.deleteQuestion(id, token, false) : community.question(id, token);
                case "question/admin":
                    return delete ? community.deleteQuestion(id, token, true) : null;
                case "question/follow":
                    return post || delete ? community.follow(id, token, post) : null;
                case "question/report":
                    return post ? community.report(id, p.get("reason")) : null;
                case "question/answers":
                    return community.answers(id, token, p.get("tab"), p.get("next"), num(p.get("limit"), 10));
                case "answer/":
                    return delete ? community.deleteAnswer(id, token) : community.answer(id, token);
                case "answer/upvote":
                    return post ? community.upvote(id, token) : null;
                case "answer/bestComments":
                    return community.bestComments(id);
                case "answer/comments":
                    return community.comments(id, p.get("next"), num(p.get("limit"), 20));
                case "comment/":
                    return delete ? community.deleteComment(id, token) : community.comment(id);
                case "comment/like":
                    return post ? community.likeComment(id, token) : null;
                default:
                    return null;
            }
        }
        // /post/<answer>/comment(/<comment>(/like|/report)), /post/<answer>/report, /posts/<answer>/comment/<comment>/delete
        if ("post".equals(a) && seg.length >= 4) {
            String answer = decodeAll(seg[2]);
            if ("report".equals(seg[3]) && seg.length == 4) {
                return post ? community.report(answer, p.get("reason")) : null;
            }
            if (!"comment".equals(seg[3])) {
                return null;
            }
            if (seg.length == 4) {
                return post ? community.postComment(answer, token, p.get("content"), p.get("replyTo")) : null;
            }
            String comment = decodeAll(seg[4]);
            if (seg.length == 5) {
                return community.comment(comment);
            }
            if (seg.length == 6 && "like".equals(seg[5])) {
                return post ? community.likeComment(comment, token) : null;
            }
            if (seg.length == 6 && "report".equals(seg[5])) {
                return post ? community.report(comment, p.get("reason")) : null;
            }
            return null;
        }
        if ("posts".equals(a) && seg.length == 6 && "comment".equals(seg[3]) && "delete".equals(seg[5])) {
            return community.deleteComment(decodeAll(seg[4]), token);
        }
        if ("book-list".equals(a) && seg.length >= 3) {
            String list = decodeAll(seg[2]);
            String what = seg.length > 3 ? seg[3] : "";
            switch (what) {
                case "":
                    return post ? community.saveList(token, list, p.get("title"), p.get("desc"), p.list("books[]"), p.list("comments[]"), false)
                            : community.listDetail(list, token, false);
                case "draft":
                    return "PUT".equals(method)
                            ? community.saveList(token, list, p.get("title"), p.get("desc"), p.list("books[]"), p.list("comments[]"), true)
                            : community.listDetail(list, token, true);
                case "public":
                    return "PUT".equals(method)
                            ? community.saveList(token, list, p.get("title"), p.get("desc"), p.list("books[]"), p.list("comments[]"), false)
                            : null;
                default:
                    return null;
            }
        }
        return NOT_MINE;
    }

    private static String body(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private boolean image(HttpExchange ex, String path) throws IOException {
        byte[] png = null;
        Matcher m = PICTURE_FILE.matcher(path);
        if (m.matches()) {
            png = store.picture(m.group(1), num(m.group(2), -1), num(m.group(3), -1));
        } else if ((m = COVER_FILE.matcher(path)).matches()) {
            png = store.cover(m.group(1));
        } else if ((m = AVATAR_FILE.matcher(path)).matches()) {
            png = Png.solid(0x9E9E9E, 48, 48);
        }
        if (png == null) {
            StandInServer.json(ex, 404, gson.toJson(SdkStore.fail("NOT_FOUND")));
        } else {
            StandInServer.bytes(ex, png);
        }
        return true;
    }

    private boolean testOnly(HttpExchange ex, String method, String path, Params p) throws IOException {
        if (!path.startsWith("/standin/sdk/")) {
            return false;
        }
        if (!"POST".equals(method)) {
            StandInServer.json(ex, 405, gson.toJson(SdkStore.fail("POST_ONLY")));
            return true;
        }
        switch (path) {
            case "/standin/sdk/sms": {
                String mobile = p.get("mobile");
                answer(ex, SdkStore.map("ok", true, "mobile", mobile, "code", store.issueSmsCode(mobile)));
                return true;
            }
            case "/standin/sdk/credit":
                answer(ex, store.credit(p.get("mobile"), p.get("token"), num(p.get("amount"), 0), num(p.get("voucher"), 0)));
                return true;
            case "/standin/sdk/monthly":
                answer(ex, store.grantMonthly(p.get("mobile"), p.get("token"), num(p.get("days"), 30)));
                return true;
            case "/standin/sdk/gift":
                answer(ex, store.offerGift(p.get("mobile"), p.get("token"), num(p.get("voucher"), 0), num(p.get("days"), 0), "true".equals(p.get("update"))));
                return true;
            case "/standin/sdk/ticket":
                answer(ex, store.issueTicket(p.get("code"), num(p.get("voucher"), 0)));
                return true;
            case "/standin/sdk/logs":
                answer(ex, store.logs());
                return true;
            case "/standin/sdk/reports":
                answer(ex, community.reports());
                return true;
            default:
                StandInServer.json(ex, 404, gson.toJson(SdkStore.fail("NOT_FOUND")));
                return true;
        }
    }

    /** The answer of an API path, null for a known path with nothing to give (404), NOT_MINE otherwise. */
    private Object route(String method, String path, String[] seg, Params p) {
        String token = p.get("token");
        boolean get = "GET".equals(method) || "HEAD".equals(method);
        boolean post = "POST".equals(method);
        switch (path) {
            // books and search
            case "/book/fuzzy-search":
                return store.search(p.get("query"), "true".equals(p.get("onlyTitle")), "1".equals(p.get("allowMonthly")));
            case "/book/accurate-search":
                return store.byAuthor(p.get("author"));
            case "/book/auto-complete":
                return store.autoComplete(p.get("query"));
            case "/book/auto-suggest":
                return store.autoSuggest(p.get("query"), host());
            case "/book/by-tags":
                return store.byTags(p.get("tags"), num(p.get("start"), 0), num(p.get("limit"), 50));
            case "/book/hot-word":
                return store.hotWord();
            case "/book/search-hotwords":
                return store.searchHotWords();
            case "/book/recommend":
                return store.genderRecommend(p.get("gender"));
            case "/book/updated":
                return store.bookUpdates(p.list("id"));
            case "/book/add":
                return post ? SdkStore.map("ok", p.get("title") != null && !p.get("title").trim().isEmpty()) : null;
            case "/book/search/feedback":
                return post ? SdkStore.map("ok", p.get("term") != null) : null;
            case "/books/by-ids":
                return store.booksByIds(p.list("ids"));
            // tables of contents
            case "/atoc":
            case "/btoc":
            case "/ctoc": {
                SdkStore.Book b = store.book(p.get("book"));
                List<Object> list = new ArrayList<>();
                if (b != null) {
                    list.add(store.tocSummary(b));
                }
                return list;
            }
            case "/aggregation-source/by-book":
                return store.tocSources(p.get("book"));
            // users
            case "/sms/sendSms":
                return post ? store.sendSms(p.get("mobile")) : null;
            case "/user/login":
                return post ? store.login(p.single()) : null;
            case "/user/logout":
                return post ? store.logout(token) : null;
            case "/user/detail-info":
                return store.userInfo(token);
            case "/user/account":
                return store.balance(token);
            case "/user/account/vip":
                return store.vipInfo(token);
            case "/user/attribute":
                return store.attribute(token);
            case "/user/admin":
                return store.admin(token);
            case "/user/change-nickname":
                return post ? store.changeNickname(token, p.get("nickname")) : null;
            case "/user/change-gender":
                return post ? store.changeGender(token, p.get("gender")) : null;
            case "/user/newUserSecondGift/status":
                return store.newUserGiftStatus(token);
            case "/user/newUserSecondGift":
                return store.newUserGift(token);
            case "/user/registe-info":
                return store.tokenOk(token);
            case "/statistics/read":
                return post ? SdkStore.map("ok", store.book(p.get("book")) != null) : null;
            case "/activity/reading/hongbao":
                return store.tokenOk(token).get("ok") == Boolean.TRUE ? SdkStore.fail("NO_PACKET") : SdkStore.fail(SdkStore.TOKEN_INVALID);
            case "/user/bookRecord":
            case "/v3/user/bookRecord":
                return post ? store.readRecords(token, p.get("records")) : null;
            case "/v3/user/bookshelf":
                if (get) {
                    return store.shelf(token);
                }
                return store.shelfChange(token, p.get("books"), false, !"DELETE".equals(method));
            case "/v3/user/feedingBooks":
                if (get) {
                    return store.shelf(token);
                }
                return store.shelfChange(token, p.get("books"), true, !"DELETE".equals(method));
            case "/v3/user/bookshelf/diff":
                return post ? store.shelfDiff(token, p.get("books")) : null;
            // purchases
            case "/v2/purchase/buy":
                return post ? store.buy(token, p.get("bookId"), p.get("order")) : null;
            case "/v2/purchase/batchBuy":
                return post ? store.batchBuy(token, p.get("bookId"), p.get("startSeqId"), p.get("chapterNum"), p.get("orders")) : null;
            case "/purchase/batchInfo":
                return store.batchInfo(token, p.get("bookId"), p.get("startSeqId"), p.get("chapterNum"), p.get("orders"));
            case "/purchase/batchConfig":
                return store.batchConfig();
            case "/purchase/freeBuy":
                return post ? store.freeBuy(token) : null;
            case "/purchase/monthly/freeBuy":
                return post ? store.monthlyFreeBuy(token, p.get("bookId"), p.get("startSeqId"), p.get("chapterNum")) : null;
            case "/purchase/record":
                return store.consumeRecords(token, num(p.get("start"), 0), num(p.get("limit"), 10));
            // charging
            case "/charge/v2/product":
                return store.chargeProducts();
            case "/charge/monthly/product":
                return store.monthlyProducts();
            case "/charge/alipay":
                return post ? store.alipayOrder(token, p.get("productId"), false, p.single()) : null;
            case "/charge/monthly/alipay":
                return post ? store.alipayOrder(token, p.get("productId"), true, p.single()) : null;
            case "/charge/order":
                return store.chargeRecords(token, num(p.get("start"), 0), num(p.get("limit"), 10));
            case "/charge/activitiespay":
                return post ? store.convertTicket(token, p.get("code")) : null;
            case "/voucher":
                return store.voucherRecords(token, p.get("type"), num(p.get("start"), 0), num(p.get("limit"), 10));
            // community: book help and book lists
            case "/bookAid/questions":
                return community.questions(token, p.get("tab"), p.get("term"), p.get("next"), num(p.get("limit"), 10));
            case "/bookAid/question/suggest":
                return community.suggest(p.get("term"));
            case "/bookAid/tags":
                return community.tags();
            case "/bookAid/question":
                return post ? community.ask(token, p.get("title"), p.get("desc"), p.get("tags")) : null;
            case "/bookAid/answer":
                return post ? community.postAnswer(token, p.get("question"), p.get("content"), p.get("id")) : null;
            case "/book-list/ugcbooklist-search":
                return community.searchLists(p.get("query"));
            case "/book-list":
                return post ? community.saveList(token, null, p.get("title"), p.get("desc"), p.list("books[]"), p.list("comments[]"), false) : null;
            case "/book-list/draft":
                return post ? community.saveList(token, null, p.get("title"), p.get("desc"), p.list("books[]"), p.list("comments[]"), true) : null;
            case "/user/collected-book-list":
                return post ? community.collect(token, p.get("bookList"), true) : community.userLists(token, "collected", num(p.get("start"), 0));
            case "/user/collected-book-list/remove":
                return post ? community.collect(token, p.get("bookList"), false) : null;
            case "/user/draft-book-list":
                return community.userLists(token, "draft", num(p.get("start"), 0));
            case "/user/posted-book-list":
                return community.userLists(token, "posted", num(p.get("start"), 0));
            // config and book city
            case "/config/umeng/onlineParam":
                return store.onlineParams();
            case "/recommendPage/pages":
                return store.bookCityPages(host());
            default:
                break;
        }
        // paths with an id in them
        String a = seg.length > 1 ? seg[1] : "";
        String id = seg.length > 2 ? decodeAll(seg[2]) : null;
        if (seg.length == 3) {
            switch (a) {
                case "book":
                    return store.bookInfo(id);
                case "mix-atoc":
                case "mix-btoc":
                case "mix-ctoc": {
                    SdkStore.Book b = store.book(id);
                    return b == null ? null : SdkStore.map("ok", true, "mixToc", store.toc(b));
                }
                case "atoc":
                case "btoc":
                case "ctoc": {
                    SdkStore.Book b = store.tocBook(id);
                    return b == null ? null : store.toc(b);
                }
                default:
                    break;
            }
        }
        if (seg.length == 4 && "book".equals(a)) {
            switch (seg[3]) {
                case "price-info":
                    return store.priceInfo(id);
                case "recommend":
                    return store.related(id);
                case "chinese-all-promo":
                    return store.book(id) == null ? null : SdkStore.fail("NO_PROMO");
                default:
                    return null;
            }
        }
        if (seg.length == 5 && "book".equals(a) && "search".equals(seg[2]) && "chinese-all-promo".equals(seg[4])) {
            return SdkStore.fail("NO_PROMO");
        }
        if (seg.length == 4 && "books".equals(a) && "editor-comments".equals(seg[3])) {
            return store.editorComments(id);
        }
        if (seg.length == 4 && "purchase".equals(a) && "freekey".equals(seg[2])) {
            return store.freeKeys(decodeAll(seg[3]));
        }
        if (seg.length == 5 && "purchase".equals(a) && "chapter".equals(seg[2]) && "key".equals(seg[4])) {
            return store.singleKey(decodeAll(seg[3]), token);
        }
        Object c = communityRoute(method, a, seg, p, token);
        if (c != NOT_MINE) {
            return c;
        }
        // /purchase/book/<id>/chapters/bought, /v2/purchase/..., and the monthly forms
        String bought = path.replaceFirst("^/v2", "");
        Matcher m = Pattern.compile("/purchase/(monthly/)?book/([^/]+)/chapters/bought").matcher(bought);
        if (m.matches()) {
            return store.boughtKeys(m.group(2), token, m.group(1) != null);
        }
        if (seg.length == 4 && "charge".equals(a) && "order".equals(seg[2])) {
            return "DELETE".equals(method) ? store.deleteChargeOrder(decodeAll(seg[3]), token)
                    : store.chargeOrder(decodeAll(seg[3]), token);
        }
        if (seg.length == 5 && "v2".equals(a) && "book".equals(seg[2]) && "error".equals(seg[4])) {
            if (!post) {
                return null;
            }
            Map<String, String> report = p.single();
            report.put("bookId", decodeAll(seg[3]));
            return store.reportError(report);
        }
        return NOT_MINE;
    }
}
