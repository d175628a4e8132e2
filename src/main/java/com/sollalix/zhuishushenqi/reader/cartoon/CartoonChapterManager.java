/*
 * Single shared controller for reading one comic book. init stores the book, source and starting
 * position, and prepareReading takes the table of contents from storage or the network.
 * startReading and then loadCurrentChapter decide whether the current chapter can be shown, must
 * be bought, or needs its images fetched. Bought chapters are tracked in chapterKeys, a map from
 * 1-based chapter order to key, which is persisted through one of three stores picked by
 * monthly-VIP and VIP state. Results reach the reader through ChapterAccessListener for access
 * decisions and ChapterLoadListener for key syncs, and both must be set before network replies
 * arrive. The package-private fields are read and written directly by the callback classes in this
 * package.
 */
package com.sollalix.zhuishushenqi.reader.cartoon;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.handmark2.pulltorefresh.library.internal.e;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.purchase2.PurchaseManager;
import com.sollalix.zhuishushenqi.net.cartoon.CartoonApi;
import com.sollalix.zhuishushenqi.net.cartoon.PurchaseApi;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonPaths;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CartoonChapterManager {
    private static CartoonChapterManager sInstance = null;
    String bookId;
    Context context;
    /**
     * 0-based index into chapterLinks of the chapter being read; its order in chapterKeys is this
     * plus one.
     */
    int currentIndex;
    private boolean monthlyActive = false;
    /**
     * Chapter links keyed by id, or by the last link segment when the id is empty; rebuilt by
     * indexChapterLinks.
     */
    private Map<String, ChapterLink> linkById;
    private List<String> cachedNames;
    ChapterLoadListener loadListener;
    /**
     * Chapter order (1-based) to purchase key; an order present here counts as bought.
     */
    Map<Integer, String> chapterKeys;
    ChapterLink[] chapterLinks;
    /**
     * Set by init; monthly access counts only when this is true as well as the stored monthly
     * state.
     */
    private boolean monthlyEnabled;
    private ArrayList<String> cachedKeys;
    private String sourceName;
    private int sourceType;
    Toc toc;
    /**
     * Compared with the stored toc's chapter count in prepareReading; a toc with fewer chapters
     * than this is fetched again.
     */
    private int chapterIndex;
    String sourceId;
    ChapterAccessListener accessListener;

    /**
     * Receives the outcome of syncing bought chapter keys with the server, from
     * ChapterKeysCallback.
     */
    public interface ChapterLoadListener {
        void onLoaded();
        void onError();
    }

    /**
     * Receives the access decision for the current chapter: onReady to show it, onVipRequired when
     * it must be bought, onError when loading failed.
     */
    public interface ChapterAccessListener {
        void onVipRequired();
        void onReady();
        void onError();

        // The EPUB reader's chapter states; the comic reader hears only the three above.
        default void onChapterReady() {
        }

        default void onFirstChapterReady() {
        }

        default void onLoadFailed() {
        }

        default void onLoadSuccess() {
        }

        default void onSwitchSuccess() {
        }
    }

    private CartoonChapterManager() {
    }

    /**
     * Synchronized, so two first calls cannot create two instances.
     */
    public synchronized static CartoonChapterManager getInstance() {
        if (sInstance == null) {
            sInstance = new CartoonChapterManager();
        }

        return sInstance;
    }

    /**
     * Drops the shared instance so the next getInstance starts empty; callbacks already holding
     * the old instance keep using it.
     */
    public static void releaseInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Overwrites only these fields; toc, chapterLinks and chapterKeys from an earlier book stay
     * until they are reloaded or releaseInstance is called.
     */
    public final void init(Context context, String bookId, String sourceId, boolean monthly, int sourceType, int chapterIndex, int currentIndex, String sourceName) {
        this.bookId = bookId;
        this.sourceId = sourceId;
        this.context = context;
        this.monthlyEnabled = monthly;
        this.sourceType = sourceType;
        this.chapterIndex = chapterIndex;
        this.currentIndex = currentIndex;
        this.sourceName = sourceName;
    }

    /**
     * A stored toc is used only when it has at least chapterIndex chapters; otherwise it is
     * fetched and ChapterTocCallback calls startReading. Example: chapterIndex 40 with a stored
     * toc of 35 chapters triggers a fetch.
     */
    public final void prepareReading() {
        toc = loadToc();
        if (toc == null) {
            fetchToc();
        } else if (chapterIndex > toc.getChapters().length) {
            fetchToc();
        } else {
            startReading();
        }
    }

    /**
     * Store choice order used throughout: monthly VIP first, then VIP, then the plain store. An
     * empty map replaces a null result, so this never returns null.
     */
    final HashMap<Integer, String> loadChapterKeyMap() {
        HashMap<Integer, String> map;
        if (isMonthlyVipActive()) {
            map = e.D(bookId);
        } else if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
            map = e.G(bookId);
        } else {
            map = e.B(bookId);
        }
        if (map == null) {
            map = new HashMap<Integer, String>();
        }
        return map;
    }

    public final Map<Integer, String> refreshChapterKeys() {
        chapterKeys = loadChapterKeyMap();
        return chapterKeys;
    }

    public final List<String> getCachedNames() {
        cachedNames = e.K(bookId);
        if (cachedNames == null) {
            cachedNames = e.K(bookId);
        }
        return cachedNames;
    }

    public final List<String> listChapterImages(String str) {
        return e.b(new File(CartoonPaths.cartoonPath + bookId + File.separator + str));
    }

    private Toc loadToc() {
        return (Toc) e.b(bookId, sourceId, "newtoc");
    }

    /**
     * Keys are loaded from storage first so loadCurrentChapter has them without a network reply. A
     * user with an account token syncs with the server first, and loadCurrentChapter then runs
     * from ChapterKeysCallback; everyone else goes straight to it.
     */
    final void startReading() {
        chapterKeys = loadChapterKeyMap();
        if (UserManager.getAccount() != null && UserManager.getAccount().getToken() != null) {
            fetchChapterKeys(true);
        } else {
            loadCurrentChapter();
        }
    }

    private void fetchToc() {
        CartoonApi.getInstance().fetchChapters(sourceId, new ChapterTocCallback(this));
    }

    /**
     * Needs a logged-in account, since getAccount() is dereferenced without a check. With reload
     * true, ChapterKeysCallback continues to loadCurrentChapter after a failure or an OK reply,
     * but not after a null or not-OK reply.
     */
    public final void fetchChapterKeys(boolean reload) {
        PurchaseApi instance = PurchaseApi.getInstance();
        String id = bookId;
        String token = UserManager.getAccount().getToken();
        boolean isMonthlyVipActive = isMonthlyVipActive();
        UserManager.isVipUser(ZSReaderSDK.getApp());
        instance.fetchBoughtChapterKeys(id, token, isMonthlyVipActive, new ChapterKeysCallback(this, reload));
    }

    /**
     * Needs toc and accessListener to be set. Decision order: a chapter whose order (currentIndex
     * + 1) has a key is readable; otherwise a VIP chapter needs buying; otherwise it is free.
     * Readable chapters fetch images only when their link key is not already cached, through
     * ChapterImageCacheCallback for bought chapters and ChapterImageSaveCallback for free ones.
     * Example: currentIndex 4 looks up order 5.
     */
    final void loadCurrentChapter() {
        toc.getHost();
        indexChapterLinks(toc.getChapters());
        if (getChapterKeys().containsKey(currentIndex + 1)) {
            if (!isChapterCached(currentIndex)) {
                CartoonApi.getInstance().fetchImages(chapterLinks[currentIndex].getLink(), new ChapterImageCacheCallback(this));
            } else {
                accessListener.onReady();
            }
        } else if (chapterLinks[currentIndex].isVip()) {
            accessListener.onVipRequired();
        } else if (!isChapterCached(currentIndex)) {
            CartoonApi.getInstance().fetchImages(chapterLinks[currentIndex].getLink(), new ChapterImageSaveCallback(this));
        } else {
            accessListener.onReady();
        }
    }

    public final CartoonImages loadChapterImages(String str) {
        return (CartoonImages) e.b(bookId, sourceId, str);
    }

    private void indexChapterLinks(ChapterLink[] chapterLinkArr) {
        chapterLinks = chapterLinkArr;
        // Sizing at length / 0.7 keeps every link under the default 0.75 load factor, so no rehash
        // occurs; 70 links ask for 100, which rounds up to 128 with room for 96.
        linkById = new HashMap<String, ChapterLink>((int) (((double) chapterLinkArr.length) / 0.7d));
        for (ChapterLink chapterLink : chapterLinkArr) {
            String str = null;
            try {
                str = chapterLink.getId();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // without an id, the last path segment of the link is used
            if (e.r(str) && chapterLink != null && chapterLink.getLink() != null) {
                // Example: a link ending in /abc/123 is stored under 123.
                String[] split = chapterLink.getLink().split("/");
                str = split[split.length - 1];
            }
            linkById.put(str, chapterLink);
        }
    }

    /**
     * Fetches one chapter's images by 0-based index and builds chapterLinks from toc on first use.
     * A null toc, an out-of-range index or any other exception becomes onFailure(null) instead of
     * a throw.
     */
    public final void requestChapterImages(int index, ResultCallback callback) {
        try {
            if (chapterLinks == null) {
                indexChapterLinks(toc.getChapters());
            }
            if (chapterLinks == null || chapterLinks[index] == null) {
                callback.onFailure(null);
                return;
            }
            CartoonApi.getInstance().fetchImages(chapterLinks[index].getLink(), new ChapterImageForwardCallback(this, callback, index));
        } catch (Exception ex) {
            callback.onFailure(null);
        }
    }

    /**
     * A chapter counts as cached when its link key appears in the stored cached-key list. Any
     * exception, such as no toc, a bad index or a null list, counts as not cached.
     */
    private boolean isChapterCached(int index) {
        try {
            String linkKey = UserManager.getLinkKey(getChapterLinks()[index].getLink());
            ArrayList<String> cachedKeys = getCachedKeys();
            for (int k = 0; k < cachedKeys.size(); k++) {
                if (linkKey.equals(cachedKeys.get(k))) {
                    return true;
                }
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Builds chapterLinks lazily, reading the stored toc if none is loaded; returns null when no
     * toc can be had.
     */
    public final ChapterLink[] getChapterLinks() {
        if (chapterLinks == null) {
            if (toc == null) {
                toc = loadToc();
            }
            if (toc != null) {
                indexChapterLinks(toc.getChapters());
            }
        }
        return chapterLinks;
    }

    public final ArrayList<String> getCachedKeys() {
        cachedKeys = e.g(bookId, sourceId);
        return cachedKeys;
    }

    /**
     * An empty map is treated like a missing one and reloaded from storage on every call until it
     * has entries.
     */
    public final Map<Integer, String> getChapterKeys() {
        if (chapterKeys == null || chapterKeys.size() == 0) {
            chapterKeys = loadChapterKeyMap();
        }
        return chapterKeys;
    }

    /**
     * All three conditions are needed: the stored monthly flag, a stored monthly time in seconds,
     * and monthlyEnabled from init. Example: a stored time 1000 s after now gives diff -1000,
     * which is active when both flags are true. A missing time defaults to 0 and gives a positive
     * diff.
     */
    public final boolean isMonthlyVipActive() {
        boolean monthly = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly", false);
        long diff = (System.currentTimeMillis() / 1000) - SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly_time", 0L);
        // active only while the stored monthly time still lies ahead of now
        if (!monthly || diff >= 0) {
            monthlyActive = false;
            return monthlyActive;
        } else if (!monthlyEnabled) {
            monthlyActive = false;
            return monthlyActive;
        } else {
            monthlyActive = true;
            return monthlyActive;
        }
    }

    /**
     * Returns a shallow copy, so callers can reorder the array without touching the manager's own;
     * the ChapterLink objects are still shared.
     */
    public final ChapterLink[] copyChapterLinks() {
        if (chapterLinks != null) {
            return chapterLinks.clone();
        }
        return null;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final void purchaseChapter(String str, String str2, String str3, ResultCallback callback) {
        // PurchaseChapterCallback updates balances and keys before the caller's callback runs.
        PurchaseApi.getInstance().buyChapter(bookId, str, str2, str3, new PurchaseChapterCallback(this, callback));
    }

    public final void buyChapters(String str, String str2, ResultCallback callback) {
        // BatchPurchaseCallback updates balances and keys before the caller hears of success.
        PurchaseManager.getInstance().batchFreeBuy(bookId, sourceId, str2, str, "1", new BatchPurchaseCallback(this, callback));
    }

    /**
     * Allowed only for a logged-in user with the auto_buy_chapter preference on, enough coins plus
     * vouchers for price, and no key yet for order index + 1. Example: 30 coins and 20 vouchers
     * cover a price of 50 but not 51.
     */
    public final boolean canAutoBuy(int index, int price) {
        boolean enabled = false;
        if (!(UserManager.getAccount() == null || !SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "auto_buy_chapter", false) || !SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "auto_buy_chapter", false))) {
            enabled = true;
        }
        if (!enabled) {
            return false;
        }
        if (SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_corn_balance", 0) + SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_voucher_balance", 0) < price) {
            return false;
        }
        return !getChapterKeys().containsKey(index + 1);
    }

    /**
     * Merges server keys without overwriting: each entry whose key fails e.r and whose order is
     * not yet present adds order -> key. The map is then written back through the branch matching
     * the current monthly or VIP state, and chapterKeys itself is not refreshed here.
     */
    public final void saveChapterKeys(List<BatchPayResponse.ChaptersBean> list) {
        if (list != null) {
            Map map;
            if (isMonthlyVipActive()) {
                map = e.D(bookId);
            } else if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
                map = e.G(bookId);
            } else {
                map = e.B(bookId);
            }
            if (map == null) {
                map = new HashMap();
            }
            for (int i = 0; i < list.size(); i++) {
                if (!e.r(list.get(i).getKey()) && !map.containsKey(list.get(i).getOrder())) {
                    map.put(list.get(i).getOrder(), list.get(i).getKey());
                }
            }
            try {
                if (isMonthlyVipActive()) {
                    e.d(bookId, map);
                } else if (UserManager.isVipUser(ZSReaderSDK.getApp())) {
                    e.f(bookId, map);
                } else {
                    e.a(bookId, map);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        // Scales 0-255 to the window's 0.0-1.0 range; 128 gives about 0.5.
        attributes.screenBrightness = brightness / 255.0F;
        activity.getWindow().setAttributes(attributes);
    }

    public static void setFullScreen(Activity activity, boolean showStatusBar) {
        if (showStatusBar) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // -1025 is the complement of 1024, so this mask clears exactly the bit that the other
            // branch sets.
            attributes.flags &= -1025;
            activity.getWindow().setAttributes(attributes);
            activity.getWindow().setAttributes(attributes);
            activity.getWindow().clearFlags(512);
            return;
        }
        WindowManager.LayoutParams attributes2 = activity.getWindow().getAttributes();
        attributes2.flags |= 1024;
        activity.getWindow().setAttributes(attributes2);
        activity.getWindow().addFlags(512);
        activity.getWindow().setFlags(256, 65536);
    }

    public final void saveReadRecord(int chapter, int page) {
        BookInfo bookInfo = ZSReaderSDK.get().getBookInfo();
        // The position is saved only when the SDK's current book is this book; otherwise it is
        // dropped.
        if (bookInfo != null && bookInfo.getId() != null && bookInfo.getId().equals(bookId)) {
            BookReadRecord.create(bookInfo);
            BookReadRecord.create(bookInfo, sourceId, chapter, page, sourceType);
        }
    }

    public final boolean isOnShelf() {
        return BookReadRecord.getOnShelf(bookId) != null;
    }

    public final void setAccessListener(ChapterAccessListener chapterAccessListener) {
        accessListener = chapterAccessListener;
    }

    public final void setLoadListener(ChapterLoadListener chapterLoadListener) {
        loadListener = chapterLoadListener;
    }

    /**
     * Needs a non-empty string. One trailing slash is dropped, then the text after the last slash
     * is returned: "a/b/c/" gives "c".
     */
    public static String getLastSegment(String str) {
        if (str.substring(str.length() - 1, str.length()).equals("/")) {
            str = str.substring(0, str.length() - 1);
        }
        return str.substring(str.lastIndexOf("/") + 1, str.length());
    }
}
