/*
 * Stand-in server for the app's remote hosts (it is not the real service): the comic API (V5 and
 * the V1 rank API), the ad-config address, the cover image hosts and the chapter-page image host.
 * It listens on 127.0.0.1 only, answers the paths the app's Retrofit services and image loaders
 * build, and computes every answer from its own invented data store (ComicStore,
 * standin/store.json). Every ad is switched off until a test switches one on (setAdConfig,
 * putAdConfigJson, or POST /standin/ads?page=&screen=&status=).
 *
 * It also stands in for the bundled reader SDK's hosts (API, chapter, statics, hot-word and H5
 * hosts): SdkApi answers those paths from SdkStore (standin/sdk-store.json) and gets each request
 * first. SDK users start signed out with a balance of 0; only a test signs one in (sdkSmsCode, or
 * POST /standin/sdk/sms?mobile=, then the SDK's own mobile login) or credits one (sdkCredit,
 * POST /standin/sdk/credit).
 *
 * Start: StandInServer.start(port) (0 = a free port), or from a shell
 *   java -cp stubs.jar:gson.jar standin.server.StandInServer [port]
 * which prints the -D settings that point the app at it (hostSettings()).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes every request through one handler. SdkApi sees each request first. Next, /standin/ads,
 * under any method, can switch one ad and then returns the whole config. Only GET and HEAD go on
 * from there, first to the fixed API paths that ComicStore answers, then to the cover and
 * chapter-page patterns that Png draws, with 404 for anything left. The per-page ad map is built
 * switched off and is shared between request threads and test calls through the synchronized
 * methods. An IllegalArgumentException becomes a 400 and any other runtime error a 500, each
 * returned as a JSON body with status 0.
 */
public final class StandInServer {

    /** The pages of the ad config (AdPage) and the kinds of ad of each page (TypeBean). */
    public static final List<String> AD_PAGES = Arrays.asList(
            "home_page", "list_page", "comic_detail", "read_page", "start_page", "bookshelf_page");
    public static final List<String> AD_SCREENS = Arrays.asList(
            "spread_screen", "banner_screen", "insert_screen", "native_screen");

    private static final Pattern COVER = Pattern.compile("/(?:mh/(\\d+)\\.jpg-480x640\\.jpg\\.webp|cover/(\\d+)\\.png)");
    private static final Pattern PAGE = Pattern.compile("/comic/(\\d+)/(\\d+)/(\\d+)-(low|middle|high)\\.png");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final ComicStore store = ComicStore.load();
    private final SdkStore sdkStore = SdkStore.load();
    private final SdkApi sdk = new SdkApi(this, sdkStore);
    private final Map<String, Map<String, Map<String, Object>>> ads = new LinkedHashMap<>();
    private HttpServer server;
    private ExecutorService executor;
    private volatile boolean verbose;

    private StandInServer(int port) throws IOException {
        for (String page : AD_PAGES) {
            ads.put(page, defaultAdPage(page));
        }
        listen(port);
    }

    private void listen(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 at the port (0 = a free port). */
    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server could not listen on port " + port, e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Listens again at the port it had before stop(), with its stores as they were. */
    public void resume(int port) throws IOException {
        listen(port);
    }

    /** The app's host settings (system properties) that point every fixed host at this server. */
    public Map<String, String> hostSettings() {
        Map<String, String> m = new LinkedHashMap<>();
        for (String key : Arrays.asList("api", "rank", "ad", "image", "cover", "detailcover")) {
            m.put("comic.host." + key, url());
        }
        // The chapter paths start with '/', so the page prefix has no trailing slash.
        m.put("comic.host.pages", "http://127.0.0.1:" + port());
        // The reader SDK appends paths that start with '/' to each of its hosts: no trailing slash.
        String sdkHost = "http://127.0.0.1:" + port();
        m.put("sdk.host.api", sdkHost);
        for (int i = 1; i <= 10; i++) {
            m.put(String.format("sdk.host.api%02d", i), sdkHost);
        }
        m.put("sdk.host.chapters", sdkHost);
        for (int i = 1; i <= 4; i++) {
            m.put(String.format("sdk.host.chapters%02d", i), sdkHost);
        }
        for (String key : Arrays.asList("chapter.fallback", "chapter.encrypted", "statics", "fonts", "hotwords", "h5", "errorlog", "log",
                "source.easou", "source.easou.web", "source.leidian", "source.sogou", "source.qq", "source.soso",
                "search.baidu", "search.tieba", "search.sm")) {
            m.put("sdk.host." + key, sdkHost);
        }
        return m;
    }

    /** Test only: issues a sign-in code for the mobile (6 to 15 digits) that the SDK's mobile login accepts once. */
    public String sdkSmsCode(String mobile) {
        return sdkStore.issueSmsCode(mobile);
    }

    /** Test only: adds coins and vouchers (valid 30 days) to the SDK user of the mobile (signed in before). */
    public void sdkCredit(String mobile, int coins, int vouchers) {
        sdkStore.credit(mobile, null, coins, vouchers);
    }

    /** Test only: gives the SDK user of the mobile (signed in before) a monthly subscription. */
    public void sdkGrantMonthly(String mobile, int days) {
        sdkStore.grantMonthly(mobile, null, days);
    }

    /** Switches one kind of ad ("spread_screen", ...) of one page ("start_page", ...) on or off. */
    public synchronized void setAdConfig(String page, String screen, boolean status) {
        Map<String, Object> bean = adPage(page).get(screen);
        if (bean == null) {
            throw new IllegalArgumentException("unknown ad screen " + screen);
        }
        bean.put("status", status);
    }

    /** Replaces the whole config (a TypeBean in JSON) of one page. */
    public synchronized void putAdConfigJson(String page, String typeBeanJson) {
        adPage(page);
        Map<String, Map<String, Object>> bean = gson.fromJson(typeBeanJson,
                new TypeToken<LinkedHashMap<String, LinkedHashMap<String, Object>>>() { }.getType());
        ads.put(page, bean);
    }

    private Map<String, Map<String, Object>> adPage(String page) {
        Map<String, Map<String, Object>> p = ads.get(page);
        if (p == null) {
            throw new IllegalArgumentException("unknown ad page " + page);
        }
        return p;
    }

    /** The splash (spread_screen) belongs to the start page alone; AdManager opens the app after it. */
    private static Map<String, Map<String, Object>> defaultAdPage(String name) {
        Map<String, Map<String, Object>> page = new LinkedHashMap<>();
        long[] times = {5, 60, 10, 5};
        for (int i = "start_page".equals(name) ? 0 : 1; i < AD_SCREENS.size(); i++) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("status", false);
            bean.put("times", times[i]);
            bean.put("change_times", 30);
            bean.put("ad_origin", "gdt_google");
            bean.put("ad_percent", "50_50");
            page.put(AD_SCREENS.get(i), bean);
        }
        return page;
    }

    private synchronized String adConfigJson() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", "ok");
        m.put("data", ads);
        return gson.toJson(m);
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            URI uri = ex.getRequestURI();
            // A path that starts with "//" parses as an authority: put it back into the path.
            String path = (uri.getScheme() == null && uri.getAuthority() != null ? "/" + uri.getAuthority() : "")
                    + uri.getPath();
            path = path.replaceAll("/{2,}", "/");
            if (path.length() > 1 && path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Map<String, String> q = query(uri.getRawQuery());
            if (verbose) {
                System.err.println(method + " " + ex.getRequestURI());
            }
            if (sdk.handle(ex)) {
                return;
            }
            if ("/standin/ads".equals(path)) {
                if (q.containsKey("page")) {
                    setAdConfig(q.get("page"), q.get("screen"), Boolean.parseBoolean(q.get("status")));
                }
                json(ex, 200, adConfigJson());
                return;
            }
            if (!"GET".equals(method) && !"HEAD".equals(method)) {
                json(ex, 405, error("method not allowed"));
                return;
            }
            switch (path) {
                case "/app_api/v5/getconfig":
                    json(ex, 200, gson.toJson(store.config()));
                    return;
                case "/app_api/v5/getbookbytype":
                    json(ex, 200, gson.toJson(store.bookByType(q.get("booktype"), q.get("pytype"),
                            number(q.get("page"), 1), number(q.get("pagesize"), 20))));
                    return;
                case "/app_api/v5/getcomicinfo_body": {
                    long id = number(q.get("comic_id"), -1);
                    Map<String, Object> detail = id < 0 ? null : store.detail(id);
                    if (detail == null) {
                        json(ex, 404, error("comic not found: " + q.get("comic_id")));
                    } else {
                        json(ex, 200, gson.toJson(detail));
                    }
                    return;
                }
                case "/app_api/v5/getsortlist":
                    json(ex, 200, gson.toJson(store.search(q.get("search_key"), q.get("comic_sort"),
                            q.get("orderby"), Math.max(1, number(q.get("page"), 1)), Math.max(1, number(q.get("pagesize"), 10)))));
                    return;
                case "/app_api/v5/updatelist":
                    json(ex, 200, gson.toJson(store.updates(url())));
                    return;
                case "/app_api/v1/comic/getIndexRankData":
                    json(ex, 200, gson.toJson(store.rank()));
                    return;
                case "/ytkapplicaton/anComicConfig":
                    json(ex, 200, adConfigJson());
                    return;
                default:
                    break;
            }
            byte[] image = image(path);
            if (image == null) {
                json(ex, 404, error("not found: " + path));
            } else {
                bytes(ex, image);
            }
        } catch (IllegalArgumentException e) {
            json(ex, 400, error(e.getMessage()));
        } catch (RuntimeException e) {
            json(ex, 500, error(String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** A cover (60x80 in the comic's colour) or a chapter page (lighter for each page); else null. */
    private byte[] image(String path) {
        Matcher m = COVER.matcher(path);
        if (m.matches()) {
            ComicStore.Comic c = store.comic(Long.parseLong(m.group(1) != null ? m.group(1) : m.group(2)));
            return c == null ? null : Png.solid(c.rgb(), 60, 80);
        }
        m = PAGE.matcher(path);
        if (m.matches()) {
            ComicStore.Comic c = store.comic(Long.parseLong(m.group(1)));
            int chapter = Integer.parseInt(m.group(2));
            int page = Integer.parseInt(m.group(3));
            if (c == null || chapter < 1 || chapter > c.chapters.size()
                    || page < 1 || page > c.chapters.get(chapter - 1).pages) {
                return null;
            }
            int scale = "low".equals(m.group(4)) ? 1 : "middle".equals(m.group(4)) ? 2 : 3;
            return Png.solid(Png.lighter(c.rgb(), (page * 15) % 75), 40 * scale, 60 * scale);
        }
        return null;
    }

    /** Whole file (200) or one byte range (206, Content-Range; 416 when it starts past the end). */
    static void bytes(HttpExchange ex, byte[] body) throws IOException {
        int total = body.length;
        int from = 0;
        int to = total - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, total - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Integer.parseInt(m.group(2)));
                }
            }
            if (from >= total || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                send(ex, 416, "text/plain", new byte[0], 0, 0);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + total);
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        send(ex, code, "image/png", body, from, to - from + 1);
    }

    static void json(HttpExchange ex, int code, String json) throws IOException {
        byte[] b = json.getBytes(StandardCharsets.UTF_8);
        send(ex, code, "application/json; charset=utf-8", b, 0, b.length);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body, int off, int len) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, len == 0 ? -1 : len);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body, off, len);
        }
    }

    private String error(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", 0);
        m.put("msg", msg);
        return gson.toJson(m);
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            m.put(k, v);
        }
        return m;
    }

    private static int number(String s, int fallback) {
        try {
            return s == null || s.isEmpty() ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** java standin.server.StandInServer [port]: serves until the process is stopped. */
    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        s.verbose = true;
        System.out.println("stand-in server at " + s.url());
        for (Map.Entry<String, String> e : s.hostSettings().entrySet()) {
            System.out.println("-D" + e.getKey() + "=" + e.getValue());
        }
    }
}
