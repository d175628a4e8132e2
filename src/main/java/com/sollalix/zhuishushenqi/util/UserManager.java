/*
 * Serves as the static hub for the signed-in account. getAccount loads the account lazily from
 * ZSReaderSDK.getLocalAccount into one cached field, and every sign-in, token and user-id check
 * goes through it. Monthly, new-user packet and auto-buy state are not held on the account. They
 * are read from SharedPreferencesUtil keys that the balance refresh writes and that clearLoginInfo
 * resets. Chapter keys are fetched on new threads into the reader's key map. The remaining methods
 * are stateless helpers for prices, links, storage, keyboard and highlighting, and many are other
 * names for the same call.
 */
package com.sollalix.zhuishushenqi.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LogoutEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.reader.Reader;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonBatchBuyActivity;
import com.sollalix.zhuishushenqi.ui.GenderSelectActivity;
import com.sollalix.zhuishushenqi.useraction.UserActionLogger;

import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The signed-in account and what hangs on it. The account is what the account code stored
 * (token and user, read back through ZSReaderSDK.getLocalAccount); nobody is signed in until it
 * stored one. Monthly (VIP) state is the one the balance refresh stored: the monthly flag with its
 * expiry in seconds. Also holds the small text, key and storage helpers the screens share.
 */
public class UserManager {
    /**
     * The two auto-buy checks read this key with different defaults. isAutoBuyEnabled treats an
     * unset switch as on, and isBatchBuyEnabled treats it as off.
     */
    private static final String PREF_AUTO_BUY = "auto_buy_chapter";
    private static final String PREF_DEVICE_ID = "zssdk_device_id";
    /**
     * isShelfFull compares the number of shelf records against this.
     */
    private static final int SHELF_LIMIT = 500;

    /**
     * Guarded by the class lock in getAccount and clearAccount. getCachedAccount reads it without
     * the lock and without loading.
     */
    private static Account account;

    // ---------------------------------------------------------------- account

    /** The stored account, or null when nobody is signed in. */
    public static synchronized Account getAccount() {
        // A null result is not remembered, so every call while signed out asks the store again.
        // The first stored account found is kept until clearAccount.
        if (account == null) {
            try {
                account = ZSReaderSDK.get().getLocalAccount();
            } catch (Exception e) {
                // An exception from the store counts as signed out rather than reaching callers.
                account = null;
            }
        }
        return account;
    }

    public static Account getCachedAccount() {
        return account;
    }

    public static Account getUser() {
        return getAccount();
    }

    public static Account getCurrentUser() {
        return getAccount();
    }

    public static Account getUserInfo() {
        return getAccount();
    }

    public static Account getInstance() {
        return getAccount();
    }

    /** Forgets the account held in memory; the next read goes back to the store. */
    public static synchronized void clearAccount() {
        account = null;
    }

    public static boolean isLoggedIn() {
        Account a = getAccount();
        // Requires a non-empty token and a user. An account with only a token does not count as
        // signed in.
        return a != null && !TextUtils.isEmpty(a.getToken()) && a.getUser() != null;
    }

    public static boolean isLoggedIn(Context context) {
        return isLoggedIn();
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static String getToken() {
        Account a = getAccount();
        return a == null ? null : a.getToken();
    }

    public static String getUserId() {
        Account a = getAccount();
        // Null when signed out or when the account carries no user, so isCurrentUser gives false
        // for every id then.
        return a == null || a.getUser() == null ? null : a.getUser().getId();
    }

    public static boolean isCurrentUser(String userId) {
        String id = getUserId();
        return id != null && id.equals(userId);
    }

    /** Signs out on this device: the stored account and its balance and monthly state go. */
    public static void clearLoginInfo(Context context) {
        ZSReaderSDK.removeAccount();
        // Each reset value is one that the readers treat as absent. Monthly false and expiry 0
        // make isVipUser false, and is_new_user false makes isPacketEnabled false.
        SharedPreferencesUtil.put(context, "user_account_monthly", false);
        // Written as 0L so the key stays a long, and isVipUser's get with 0L can read it.
        SharedPreferencesUtil.put(context, "user_account_monthly_time", 0L);
        SharedPreferencesUtil.put(context, "user_account_balance", 0);
        SharedPreferencesUtil.put(context, "user_corn_balance", 0);
        SharedPreferencesUtil.put(context, "user_voucher_balance", 0);
        SharedPreferencesUtil.put(context, "is_new_user", false);
        SharedPreferencesUtil.put(context, "new_user_overtime", 0L);
    }

    public static void logout(Context context) {
        logout(context, false);
    }

    /** Tells the server (off the main thread), forgets the account here and posts LogoutEvent. */
    public static void logout(Context context, boolean showMsg) {
        // The token is captured before clearLoginInfo removes the account, so the server call
        // still has it.
        final String token = getToken();
        if (token != null) {
            // The server call runs on its own thread and is not waited for. The local sign-out
            // below happens whatever it returns.
            new Thread() {
                @Override
                public void run() {
                    try {
                        ApiClient.init();
                        ApiClient.getApiService().logout(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
        clearLoginInfo(context);
        try {
            // LogoutEvent is posted after the preferences are reset, so its subscribers already
            // see the signed-out state. A failing post is only printed.
            BusProvider.getInstance().post(new LogoutEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (showMsg) {
            ActivityStack.showToast(context, "已退出登录");
        }
    }

    /** The server refused the token: sign out and ask the host to sign in again. */
    public static void handleTokenInvalid(Context context) {
        // Sign-out runs before the host is asked to sign in again, so the new sign-in starts from
        // a cleared state.
        logout(context, false);
        ActivityStack.showToast(context, "帐号无效或过期，请重新登录");
        ZSReaderSDK.LoginListenerWrapper wrapper = ZSReaderSDK.get().getLoginListenerWrapper();
        if (wrapper != null) {
            wrapper.onLogin();
        }
    }

    public static void handleInvalidToken(Activity activity) {
        handleTokenInvalid(activity);
    }

    /** Fetches user details and balance for the signed-in user. */
    public static void refreshUserInfo(Context context) {
        String token = getToken();
        if (token != null) {
            // Both requests use the same token and are started back to back, in this order.
            ZSReaderSDK.get().getAccountAndBanlanceInfoFromServer(token);
            ZSReaderSDK.get().refreshBalance(token);
        }
    }

    /** Fetches the cloud shelf and merges it; a signed-out user is sent to sign-in. */
    public static void syncBookShelf(Activity activity, boolean showMsg) {
        String token = getToken();
        // Without a token, the host's login listener is asked to sign in, with showMsg passed on,
        // instead of syncing.
        if (token == null) {
            ZSReaderSDK.LoginListenerWrapper wrapper = ZSReaderSDK.get().getLoginListenerWrapper();
            if (wrapper != null) {
                wrapper.onLogin(showMsg);
            }
            return;
        }
        new ShelfSyncHelper(activity, token).sync(showMsg);
    }

    public static boolean isGenderUnset(Context context) {
        Account a = getAccount();
        if (a == null || a.getUser() == null) {
            return false;
        }
        String gender = a.getUser().getGender();
        // A missing gender, an empty one or the literal text "null" all count as unset. A
        // signed-out user is never reported as unset.
        return TextUtils.isEmpty(gender) || "null".equals(gender);
    }

    /** True until the first-run gender choice was offered. */
    public static boolean isFirstLaunch(Context context) {
        // Returns true until the gender_select_key switch is stored as true.
        return !SharedPreferencesUtil.get(context, "gender_select_key", false);
    }

    // ---------------------------------------------------------------- monthly / purchase state

    /** Monthly (VIP) membership: signed in, flagged monthly and the expiry (seconds) not passed. */
    public static boolean isVipUser(Context context) {
        if (!isLoggedIn()) {
            return false;
        }
        boolean monthly = SharedPreferencesUtil.get(context, "user_account_monthly", false);
        long until = SharedPreferencesUtil.get(context, "user_account_monthly_time", 0L);
        // The expiry is stored in seconds, so the clock is divided by 1000 before comparing. For
        // example, a clock of 1,000,500 ms is 1,000 s, which is before an expiry of 2,000 s, so
        // the membership holds.
        return monthly && System.currentTimeMillis() / 1000L < until;
    }

    public static boolean isVipMember(Context context) {
        return isVipUser(context);
    }

    public static boolean hasMonthlyPrivilege(Context context) {
        return isVipUser(context);
    }

    public static boolean isMonthlyAvailable(Context context) {
        return isVipUser(context);
    }

    /** Monthly readers see no chapter locks. */
    public static boolean isReadingUnlocked(Context context) {
        return isVipUser(context);
    }

    /** Monthly readers keep their chapter keys in the user's key store. */
    public static boolean useUserKeyStore(Context context) {
        return isVipUser(context);
    }

    /** Monthly readers take chapters through the free-buy call. */
    public static boolean isFreeBuyEnabled(Context context) {
        return isVipUser(context);
    }

    /** The signed-in user's monthly (VIP) membership is in force. */
    public static boolean isVipEnabled() {
        return isVipUser(ZSReaderSDK.getApp());
    }

    /** The new-user packet is in force: the flag and its expiry (seconds) the balance refresh stored. */
    public static boolean isPacketEnabled(Context context) {
        // Same checks as isVipUser, applied to the new-user flag and its expiry, also in seconds.
        return isLoggedIn() && SharedPreferencesUtil.get(context, "is_new_user", false)
                && System.currentTimeMillis() / 1000L < SharedPreferencesUtil.get(context, "new_user_overtime", 0L);
    }

    /** Signed in and the auto-buy switch is on. */
    public static boolean isAutoBuyEnabled(Context context) {
        return isLoggedIn() && SharedPreferencesUtil.get(context, PREF_AUTO_BUY, true);
    }

    /** The comic reader's and comic downloads' switch: on only once the user turned auto-buy on. */
    public static boolean isBatchBuyEnabled(Context context) {
        return isLoggedIn() && SharedPreferencesUtil.get(context, PREF_AUTO_BUY, false);
    }

    public static boolean isNormalUser(Context context) {
        return isBatchBuyEnabled(context);
    }

    /** Downloading chapters needs a signed-in user. */
    public static boolean canDownload(Context context) {
        return isLoggedIn();
    }

    // ---------------------------------------------------------------- chapter keys and buying

    /** Keys of the chapters the user bought, for orders start..end of the open book. */
    public static void startDownload(Activity activity, String token, String bookId, String tocId, int start, int end) {
        fetchChapterKeys(token, bookId, false, start, end);
    }

    /** Keys of every chapter the user bought of the open book. */
    public static void startFullDownload(Activity activity, String token, String bookId, String tocId, int start, int end) {
        // The range 0 to Integer.MAX_VALUE admits every key order, whatever start and end were
        // passed.
        fetchChapterKeys(token, bookId, false, 0, Integer.MAX_VALUE);
    }

    /** Keys of the chapters the monthly membership opens, for orders start..end. */
    public static void orderMonthly(Activity activity, String token, String bookId, String tocId, int start, int end) {
        fetchChapterKeys(token, bookId, true, start, end);
    }

    /** Keys of the chapters the user bought, for orders start..end. */
    public static void orderPackage(Activity activity, String token, String bookId, String tocId, int start, int end) {
        fetchChapterKeys(token, bookId, false, start, end);
    }

    private static void fetchChapterKeys(final String token, final String bookId, final boolean monthly,
            final int start, final int end) {
        // Without a token or a book id, no thread is started.
        if (token == null || bookId == null) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient.init();
                    // The monthly flag chooses which key list the server returns; the filtering
                    // and storing below are the same for both.
                    ChapterKeysRoot root = monthly
                            ? ApiClient.getApiService().getMonthlyBoughtChapterKeys(bookId, token)
                            : ApiClient.getApiService().getBoughtChapterKeys(bookId, token);
                    Reader reader = ZSReaderSDK.get().getReader();
                    // Keys are stored only when there is an open Reader to hold them. An answer
                    // that is not ok, or has no keys, stores nothing.
                    if (root == null || !root.isOk() || root.getKeys() == null || reader == null) {
                        return;
                    }
                    for (ChapterKeysRoot.ChapterKey key : root.getKeys()) {
                        // Both ends are inclusive. For example, start 3 and end 5 with keys for
                        // orders 1 to 10 stores orders 3, 4 and 5, and a key with a null value is
                        // skipped.
                        if (key.getOrder() >= start && key.getOrder() <= end && key.getKey() != null) {
                            // The reader's map is keyed by chapter order, so a key fetched later
                            // for the same order replaces the earlier one.
                            reader.getChapterKeys().put(key.getOrder(), key.getKey());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /** Opens the purchase sheet for one chapter (index) of a comic with count chapters. */
    public static void requestPurchase(Activity activity, String bookId, String tocId, String title, int index,
            int count, String whereFrom) {
        // requestPurchase, startBatchDownload and showVipChapterDialog use the same extra names
        // for bookId, tocID and WhereFrom. Only the two download forms set type to true.
        Intent intent = new Intent(activity, CartoonBatchBuyActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocID", tocId);
        intent.putExtra("currentChapterNumber", index);
        intent.putExtra("totalChapterNumber", count);
        intent.putExtra("WhereFrom", whereFrom);
        intent.putExtra("chapterTitle", title);
        activity.startActivity(intent);
    }

    /** Opens the purchase sheet for the listed chapter orders before they are downloaded. */
    public static void startBatchDownload(Activity activity, String bookId, String tocId, String whereFrom,
            List<String> orders, int freeCount) {
        Intent intent = new Intent(activity, CartoonBatchBuyActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocID", tocId);
        intent.putExtra("WhereFrom", whereFrom);
        intent.putExtra("type", true);
        // Orders are joined with commas. For example, ["3", "4", "7"] gives "3,4,7", with
        // downloadNumber 3.
        intent.putExtra("orders", TextUtils.join(",", orders));
        intent.putExtra("downloadNumber", orders.size());
        intent.putExtra("freeChapterCount", freeCount);
        activity.startActivity(intent);
    }

    /**
     * Paid chapters are among those picked for download: the purchase sheet opens for them,
     * naming the first (firstTitle); freeCount chapters need no purchase.
     */
    public static void showVipChapterDialog(Activity activity, String bookId, String tocId, String firstTitle,
            List<String> titles, int freeCount) {
        Intent intent = new Intent(activity, CartoonBatchBuyActivity.class);
        intent.putExtra("bookId", bookId);
        intent.putExtra("tocID", tocId);
        intent.putExtra("WhereFrom", "download");
        intent.putExtra("type", true);
        intent.putExtra("chapterTitle", firstTitle);
        // A null titles list gives 0 chapters rather than failing. Only the first title is passed
        // on.
        intent.putExtra("downloadNumber", titles == null ? 0 : titles.size());
        intent.putExtra("freeChapterCount", freeCount);
        activity.startActivity(intent);
    }

    // ---------------------------------------------------------------- shelf, records, downloads

    public static boolean isShelfFull() {
        try {
            List<BookReadRecord> records = BookReadRecord.getAllOnShelf();
            // A null list counts as not full, and so does any error, which means adding a book is
            // not blocked when the count can't be read.
            return records != null && records.size() >= SHELF_LIMIT;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBookShelfFull() {
        return isShelfFull();
    }

    /** Index 1 of the shelf sort (the default) orders the shelf by last reading time. */
    public static boolean shouldUpdateReadTime(Context context) {
        // The sort index defaults to 1, so read times are kept until the user picks another order.
        return SharedPreferencesUtil.get(context, "key_shelf_sort", 1) == 1;
    }

    public static boolean shouldSaveReadTime(Context context) {
        return shouldUpdateReadTime(context);
    }

    /** Stores the cloud record time on the book's shelf record. */
    public static void updateRecordTime(String bookId, java.util.Date recordUpdated) {
        // When the book has no shelf record, nothing is stored. saveReadMode below follows the
        // same rule.
        BookReadRecord record = BookReadRecord.get(bookId);
        if (record != null) {
            record.setRecordUpdated(recordUpdated);
            record.save();
        }
    }

    public static void saveReadMode(String bookId, int readMode) {
        BookReadRecord record = BookReadRecord.get(bookId);
        if (record != null) {
            record.setReadMode(readMode);
            record.save();
        }
    }

    public static boolean hasDownloadTask(String bookId) {
        // Looks the book up in the SDK's set of books being downloaded. A null id is never in
        // progress.
        return bookId != null && ZSReaderSDK.get().getDlBooks().contains(bookId);
    }

    /** 1 while the book is being downloaded, else 0 (a new download may start). */
    public static int getDownloadStatus(String bookId) {
        return hasDownloadTask(bookId) ? 1 : 0;
    }

    /** Downloads a file (an app package offered by a page) through the system download manager. */
    public static void startDownload(Activity activity, String url) {
        try {
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is named after the last path segment of the URL. With no segment, no
            // destination is set and the download manager picks its default place.
            String name = Uri.parse(url).getLastPathSegment();
            if (name != null) {
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
            }
            manager.enqueue(request);
        } catch (Exception e) {
            // Any failure, such as an unparsable URL or a refused request, is printed and reported
            // to the user with a toast.
            e.printStackTrace();
            Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** The log-out confirm's action: clears the user (signs them out as ZSReaderSDK.logout does). */
    public static void clearCache(Context context, boolean showMsg) {
        logout(context, showMsg);
    }

    public static long getTotalSpace(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // The product is taken in long before dividing, and the result is in units of 1000 bytes.
        // For example, 2,000,000 blocks of 4096 bytes give 8,192,000.
        return stat.getBlockCountLong() * stat.getBlockSizeLong() / 1000L;
    }

    public static long getFreeSpace(File dir) {
        StatFs stat = new StatFs(dir.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong() / 1000L;
    }

    /** e.g. "可用空间 1.2 GB / 共 16 GB". */
    public static String getSpaceText(Context context, File dir) {
        StatFs stat = new StatFs(dir.getPath());
        // Unlike getTotalSpace and getFreeSpace, this keeps raw bytes, because Formatter chooses
        // the unit itself.
        long free = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        long total = stat.getBlockCountLong() * stat.getBlockSizeLong();
        return "可用空间 " + Formatter.formatFileSize(context, free) + " / 共 " + Formatter.formatFileSize(context, total);
    }

    public static String getStoragePath(Context context, File dir) {
        return getSpaceText(context, dir);
    }

    // ---------------------------------------------------------------- device, reporting

    /** A stable id of this install (the Android id, else a random id kept in the settings). */
    public static String getDeviceId(Context context) {
        // The first id found is stored, so later calls return it even if the Android id changes or
        // was empty.
        String id = SharedPreferencesUtil.get(context, PREF_DEVICE_ID, "");
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            // When there is no Android id, a random UUID is used without its four dashes, which
            // leaves 32 hex characters.
            id = java.util.UUID.randomUUID().toString().replace("-", "");
        }
        SharedPreferencesUtil.put(context, PREF_DEVICE_ID, id);
        return id;
    }

    public static String getChannel(Context context) {
        String channel = ZSReaderSDK.get().getChannelName();
        return channel == null ? "" : channel;
    }

    /** Sends a launch or quit to the action log when the online switch allows it. */
    public static void reportUserAction(UserActionBean.OperateType type) {
        // The online switch is checked first, so nothing is built or sent while it is off.
        if (!ZSReaderSDK.openUserAction) {
            return;
        }
        try {
            Context context = ZSReaderSDK.getApp();
            JSONObject json = new JSONObject();
            json.put("operate_type", type.name());
            json.put("device_id", getDeviceId(context));
            // A signed-out user is sent as an empty string rather than leaving the field out.
            json.put("user_id", getUserId() == null ? "" : getUserId());
            json.put("channel", getChannel(context));
            json.put("time", System.currentTimeMillis());
            UserActionLogger.sendLog(json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Remembers how many results the last search had. */
    public static void updateSearchCount(Context context, int count) {
        SharedPreferencesUtil.put(context, "search_result_count", count);
    }

    /** Remembers the last result page of a book search. */
    public static void recordSearchCount(Context context, int page) {
        SharedPreferencesUtil.put(context, "search_result_page", page);
    }

    /** Overlays (voucher, sign-in, gender) wait while the gender choice is open or the activity is not on top. */
    public static boolean shouldSkipDialog(Activity activity, String name) {
        if (GenderSelectActivity.isShowing) {
            return true;
        }
        Activity top = ActivityStack.getInstance().getTopActivity();
        // With no known top activity, dialogs are not held back. They wait only while another
        // activity is on top.
        return top != null && top != activity;
    }

    public static boolean isTaskFinished(AsyncTask<?, ?, ?> task) {
        // A null task counts as finished, so callers can start a first task without a separate
        // null check.
        return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
    }

    public static boolean isTaskDone(AsyncTask<?, ?, ?> task) {
        return isTaskFinished(task);
    }

    // ---------------------------------------------------------------- theme and views

    public static boolean isNightTheme(Context context) {
        return SharedPreferencesUtil.get(context, "night_mode", false);
    }

    public static boolean isNightMode(Context context) {
        return isNightTheme(context);
    }

    /** The resource id a theme attribute points to, or 0. */
    public static int resolveAttr(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The system status-bar dimension is looked up by name, and 0 is returned when the
        // platform has none.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getTitleBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // The action-bar size is a complex dimension, so it is converted to pixels with the
            // current display metrics.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus is requested first because the input method shows the keyboard for the focused
            // view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // ---------------------------------------------------------------- text

    public static boolean isEmpty(String text) {
        // Unlike TextUtils.isEmpty, text made only of spaces counts as empty.
        return text == null || text.trim().length() == 0;
    }

    /** UTF-8 URL encoding; null stays null. */
    public static String urlEncode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this fallback is not reached in practice.
            return text;
        }
    }

    public static String encode(String text) {
        return urlEncode(text);
    }

    /** A chapter link as a key (and file name): its URL encoding, which holds no '/'. */
    public static String hash(String link) {
        // URL encoding also turns '/' into %2F and spaces into '+'. For example, "a b/c" gives
        // "a+b%2Fc", a single path element.
        return urlEncode(link);
    }

    public static String cacheKey(String link) {
        return urlEncode(link);
    }

    public static String getLinkKey(String link) {
        return urlEncode(link);
    }

    public static String encodeLink(String link) {
        return urlEncode(link);
    }

    public static String convertLink(String link) {
        return urlEncode(link);
    }

    public static String toFileName(String link) {
        return urlEncode(link);
    }

    /** How many pages of pageSize hold total items, e.g. 401 items of 200 a page give 3. */
    public static int getPageCount(int total, int pageSize) {
        // Rounds up. For example, 400 items of 200 give 2, 0 items give 0, and a page size of 0 or
        // less gives 0 instead of dividing by zero.
        return pageSize <= 0 ? 0 : (total + pageSize - 1) / pageSize;
    }

    /** Shows the text in traditional characters when the reader chose them. */
    public static String convertText(Context context, String text) {
        if (text == null || !SharedPreferencesUtil.get(context, "convert_t", false)) {
            return text;
        }
        try {
            ChineseConverter converter = ChineseConverter.getInstance(context);
            StringBuilder sb = new StringBuilder(text.length());
            for (int i = 0; i < text.length(); i++) {
                Character c = converter.convert(text.charAt(i));
                // Conversion goes one character at a time. A character the converter returns null
                // for is kept as it is.
                sb.append(c == null ? text.charAt(i) : c.charValue());
            }
            return sb.toString();
        } catch (Exception e) {
            // Any converter failure shows the original text rather than none.
            return text;
        }
    }

    /** Copies a link to the clipboard. */
    public static void shareLink(Context context, String url) {
        android.content.ClipboardManager clipboard =
                (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setPrimaryClip(android.content.ClipData.newPlainText("link", url));
            Toast.makeText(context, "链接已复制", Toast.LENGTH_SHORT).show();
        }
    }

    /** A price in yuan without trailing zeros: 6.0 gives "6", 12.5 gives "12.5". */
    public static String formatPrice(float price) {
        // Whole prices leave here without formatting. Other prices are rounded to two decimals,
        // then trailing zeros and a bare point are removed. For example, 0.5 becomes "0.50" and
        // then "0.5", while 9.99 stays "9.99".
        if (price == (long) price) {
            return String.valueOf((long) price);
        }
        return String.format(Locale.US, "%.2f", price).replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** A rating with one decimal, e.g. 8.56 gives "8.6". */
    public static String formatScore(float score) {
        return String.format(Locale.US, "%.1f", score);
    }

    /** The first number in a plan description, e.g. "赠送30元书券" gives "30"; "0" when none. */
    public static String parsePrice(String des) {
        if (des == null) {
            return "0";
        }
        Matcher m = Pattern.compile("\\d+(\\.\\d+)?").matcher(des);
        // Only the first number counts, and a decimal part is kept. For example, "充值6元送3元" gives
        // "6", and "1.5倍" gives "1.5".
        return m.find() ? m.group() : "0";
    }

    public static String parseAmount(String des) {
        return parsePrice(des);
    }

    /**
     * An opaque ARGB colour shared by every highlight span.
     */
    private static final int HIGHLIGHT_COLOR = 0xFFE8505B;

    /** The title with each of the given words coloured. */
    public static CharSequence highlight(String title, String[] words) {
        if (title == null) {
            return "";
        }
        SpannableString span = new SpannableString(title);
        if (words != null) {
            for (String w : words) {
                markAll(span, title, w);
            }
        }
        return span;
    }

    public static CharSequence highlightKeywords(String title, String[] keywords) {
        return highlight(title, keywords);
    }

    private static void markAll(SpannableString span, String text, String word) {
        // An empty word would match at every index and never move the search forward, so it is
        // skipped.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        int from = 0;
        int at;
        while ((at = text.indexOf(word, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), at, at + word.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so overlapping matches are not marked. For
            // example, "aa" in "aaa" marks only characters 0 and 1, and the matching is
            // case-sensitive.
            from = at + word.length();
        }
    }
}
