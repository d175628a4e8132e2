/*
 * Builds and sends the reader's purchase-related HTTP requests: free keys, chapter lists, EPUB
 * downloads, account balance, batch price and purchase, bought chapters, error reports and reading
 * records. Each method builds a URL from ApiService.getApiBaseUrl() or the chapter host plus a
 * path template, fills a parameter map, and hands both to the shared HttpClient. With them go a
 * response class and a callback adapter from this package that relays the result to the caller's
 * ResultCallback. Calls return at once and results arrive only through those callbacks. The only
 * state is static path configuration, and nothing is kept between calls.
 */
package com.sollalix.zhuishushenqi.purchase;

import android.content.Context;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.EpubChapterKey;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.purchase2.PurchaseManager;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class PurchaseApi {
    /**
     * Created on the first getInstance call. The class has no instance state, so every instance
     * behaves the same.
     */
    private static PurchaseApi instance;
    /**
     * Chosen once, when the class initializes: the encrypted chapter host if EventTracker forces
     * chapter encryption, otherwise the static host. A later change to that setting is not picked
     * up.
     */
    private static String chapterHost = EventTracker.isForceEncryptChapter() ? ApiService.ENCRYPTED_CHAPTER_HOST : ApiService.staticHost;
    private static String keyPath = "";
    private static String batchInfoPath = "/purchase/batchInfo";
    private static String accountPath = "/user/account";
    private static String batchBuyPath = "/v2/purchase/batchBuy";
    /**
     * The two %s placeholders are filled with the book id and then the account token, so the token
     * travels in the query string of a GET.
     */
    private static String boughtChaptersPath = "/v2/purchase/book/%s/chapters/bought?token=%s";
    /**
     * Monthly variant of the same path, selected by the boolean flag of fetchBoughtChapters.
     */
    private static String monthlyBoughtChaptersPath = "/v2/purchase/monthly/book/%s/chapters/bought?token=%s";
    private static String bookErrorPath = "/v2/book/%s/error";
    private static String freeKeyPath = "/purchase/freekey/%s";
    private static String chapterPath = "/chapter/%s";

    private PurchaseApi() {
    }

    public static PurchaseApi getInstance() {
        if (instance == null) {
            instance = new PurchaseApi();
        }
        return instance;
    }

    /**
     * For example, book id "abc" gives the base URL plus "/purchase/freekey/abc". The response is
     * parsed as EpubChapterKey and passes through KeyCallback, so errors never reach the caller.
     */
    public final void fetchFreeKey(String bookId, ResultCallback callback) {
        String url = ApiService.getApiBaseUrl() + String.format(freeKeyPath, bookId);
        HttpClient.getInstance().request(HttpRequestMethod.GET, url, null, EpubChapterKey.class, new KeyCallback(this, callback));
    }

    /**
     * The request carries view=chapters and is parsed into a Toc. TocCallback relays both success
     * and failure.
     */
    public final void fetchChapterList(String bookId, ResultCallback callback) {
        String url = ApiService.getApiBaseUrl() + String.format(keyPath, bookId);
        Map params = new HashMap();
        params.put("view", "chapters");
        HttpClient.getInstance().request(HttpRequestMethod.GET, url, params, Toc.class, new TocCallback(this, callback));
    }

    /**
     * Two hashes of the same url play different roles. The hash of url + "&version=1" names the
     * remote chapter, and the hash of url alone names the local file. For example, url "u"
     * downloads from chapterHost + "/chapter/" + hash("u&version=1") and saves as hash("u") +
     * ".epub". The local name therefore depends only on url.
     */
    public final void downloadEpub(String bookId, String downloadUrl, String url, ResultCallback callback) {
        String key = UserManager.hash(url + "&version=1");

        String key2 = UserManager.hash(url);
        String downloadPath = chapterHost + String.format(chapterPath, key);
        // downloadUrl is used here as a subdirectory name under the book's folder inside
        // SD_ABS_PATH, not as an address.
        String cwDownloadFile = AppConstants.SD_ABS_PATH + "" + File.separator + bookId + File.separator + downloadUrl;
        RequestDownLoadModel requestDownLoadModel = new RequestDownLoadModel(cwDownloadFile, key2 + ".epub", downloadPath);
        DownloadCallback dl = new DownloadCallback(this, callback, requestDownLoadModel);
        // For DOWN_LOAD the model is passed in place of request parameters and no response class
        // is given. DownloadCallback holds the same model so it can rebuild the file path on
        // error.
        HttpClient.getInstance().request(HttpRequestMethod.DOWN_LOAD, downloadPath, requestDownLoadModel, null, dl);
    }

    /**
     * The token goes as a query parameter and the result is parsed as PayBalance. BalanceCallback
     * drops errors and null results.
     */
    public final void fetchAccountBalance(String accountToken, ResultCallback callback) {
        Map queryParams = new HashMap();
        queryParams.put("token", accountToken);
        String url = ApiService.getApiBaseUrl() + accountPath;
        HttpClient.getInstance().request(HttpRequestMethod.GET, url, queryParams, PayBalance.class, new BalanceCallback(this, callback));
    }

    /**
     * The key argument is sent as bookId, and type is fixed to epub.
     */
    public final void fetchBatchPayPrice(String accountToken, String key, ResultCallback callback) {
        Map queryParams = new HashMap();
        queryParams.put("token", accountToken);
        queryParams.put("bookId", key);
        queryParams.put("type", "epub");
        queryParams.put("", "false");
        HttpClient.getInstance().request(HttpRequestMethod.GET, ApiService.getApiBaseUrl() + batchInfoPath, queryParams, BatchPayPriceResponse.class, new PriceCallback(this, callback));
    }

    /**
     * The url argument is sent as token, key as bookId, downloadedEpubPaths as startSeqId and
     * epubFileName as chapterNum. contentType is fixed to epub, and BatchBuyCallback relays both
     * outcomes.
     */
    public final void batchBuyChapters(String url, String key, String name, String downloadedEpubPaths, String epubFileName, ResultCallback callback) {
        Map queryParams = new HashMap();
        queryParams.put("token", url);
        queryParams.put("bookId", key);
        queryParams.put("", name);
        queryParams.put("startSeqId", downloadedEpubPaths);
        queryParams.put("chapterNum", epubFileName);
        queryParams.put("token", url);
        queryParams.put("contentType", "epub");
        queryParams.put("", "false");
        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getApiBaseUrl() + batchBuyPath, queryParams, BatchPayResponse.class, new BatchBuyCallback(this, callback));
    }

    public final void fetchBoughtChapters(String accountToken, String bookId, boolean isEpubFileNameEmpty, ResultCallback callback) {
        // When free buy is enabled for the app, the request goes through PurchaseManager.freeBuy
        // instead of HTTP, and the method returns early.
        if (UserManager.isFreeBuyEnabled(ZSReaderSDK.getApp())) {
            PurchaseManager.getInstance().freeBuy(bookId, accountToken, new BoughtChaptersCallback(this, callback));
            return;
        }
        String path;
        // A true flag selects the monthly path. For example, book "b", token "t" and flag false
        // give the base URL plus "/v2/purchase/book/b/chapters/bought?token=t".
        if (isEpubFileNameEmpty) {
            path = String.format(monthlyBoughtChaptersPath, new Object[]{bookId, accountToken});
        } else {
            path = String.format(boughtChaptersPath, new Object[]{bookId, accountToken});
        }
        HttpClient.getInstance().request(HttpRequestMethod.GET, ApiService.getApiBaseUrl() + path, null, EpubChapterKey.class, new ChapterKeyCallback(this, callback));
    }

    public final void reportChapterError(Context context, String userId, String bookId, String chapterTitle, String reason, String source) {
        // userId fills the path and is also sent as bookId, while the bookId argument is sent as
        // channel. ErrorReportCallback shows a toast on the result, so context must be an
        // Activity.
        String url = ApiService.getApiBaseUrl() + String.format(bookErrorPath, new Object[]{userId});
        Map queryParams = new HashMap();
        queryParams.put("bookId", userId);
        queryParams.put("channel", bookId);
        queryParams.put("chapterTitle", chapterTitle);
        queryParams.put("reason", reason);
        queryParams.put("source", source);
        HttpClient.getInstance().request(HttpRequestMethod.POST, url, queryParams, Root.class, new ErrorReportCallback(this, context));
    }

    /**
     * Posts the records with the token. The UpReadRecord result is discarded through
     * EmptyCallback, so the caller gets no feedback on success or failure.
     */
    public final void uploadReadRecords(String accountToken, String records) {
        Map queryParams = new HashMap();
        queryParams.put("token", accountToken);
        queryParams.put("records", records);
        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getApiBaseUrl() + "/user/bookRecord", queryParams, UpReadRecord.class, new EmptyCallback(this));
    }
}
