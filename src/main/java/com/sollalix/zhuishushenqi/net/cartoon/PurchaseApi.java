/*
 * Builds the picture-content purchase requests for the shared HttpClient: buying one chapter,
 * buying a run of chapters or a set of chapter numbers, fetching the keys of chapters already
 * bought, and quoting prices for a run or a set. Purchases are POSTs whose values travel as form
 * parameters. Key and price lookups are GETs with every value formatted into the URL query. Each
 * request gets its own adapter, which relays the result to the caller's ResultCallback.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.ComicChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;

import java.util.HashMap;
import java.util.Map;

public final class PurchaseApi {

    private static PurchaseApi instance;
    private static String buyPath = "/v2/purchase/buy";// POST
    private static String batchBuyPath = "/v2/purchase/batchBuy";// POST
    /**
     * Takes bookId, then token; the monthly variant below has the same placeholders in the same
     * order.
     */
    private static String boughtPicturesPath = "/v2/purchase/book/%s/chapters/bought?contentType=picture&token=%s"; // GET
    private static String monthlyBoughtPicturesPath = "/v2/purchase/monthly/book/%s/chapters/bought?contentType=picture&token=%s"; // GET
    /**
     * Five placeholders are filled in order: bookId, startSeqId, chapterNum, token, cp.
     * String.format inserts the values unchanged, so they must already be valid in a URL query.
     */
    private static String batchInfoPath = "/purchase/batchInfo?bookId=%s&isiOS=false&startSeqId=%s&chapterNum=%s&type=picture&token=%s&cp=%s"; // GET
    /**
     * Three placeholders in order: bookId, orders, token; unlike batchInfoPath, it carries no cp.
     */
    private static String orderInfoPath = "/purchase/batchInfo?bookId=%s&isiOS=false&orders=%s&type=picture&token=%s"; // GET

    private PurchaseApi() {
    }

    /**
     * 获取PurchaseApi对象（单例）
     * 
     * @return PurchaseApi 对象
     */
    public static PurchaseApi getInstance() {
        if (instance == null) {
            instance = new PurchaseApi();
        }
        return instance;
    }

    /**
     * 购买单章
     * 
     * @param bookId 书ID
     * @param order 要购买的章节
     * @param token 当前用户token
     * @param paybooster 支付方式
     * @param callback 回调
     */
    public final void buyChapter(String bookId, String order, String token, String paybooster,
            ResultCallback callback) {

        // All values are sent as strings; paybooster travels under the key type, and contentType
        // is always picture.
        Map<String, String> params = new HashMap<String, String>();
        params.put("bookId", bookId);
        params.put("isIos", "false");
        params.put("order", order);
        params.put("token", token);
        params.put("contentType", "picture");
        params.put("type", paybooster);

        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getApiBaseUrl() + buyPath, params,
                PurchaseChapterResult.class, new BuyCallback(this, callback));

    }

    /**
     * 购买连续章节
     * 
     * @param cp cp
     * @param bookId 书Id
     * @param startSeqId 开始的章节
     * @param chapterNum 要购买的章节数
     * @param token 当前用户token
     * @param callback 回调
     */
    public final void batchBuyChapters(String cp, String bookId, String startSeqId,
            String chapterNum, String token, ResultCallback callback) {
        // This variant shares its endpoint with batchBuyByOrders and is told apart by startSeqId
        // and chapterNum, for example startSeqId 5 with chapterNum 10 for ten chapters starting at
        // 5.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cp", cp);
        params.put("bookId", bookId);
        params.put("startSeqId", startSeqId);
        params.put("chapterNum", chapterNum);
        params.put("isiOS", "false");
        params.put("contentType", "picture");
        params.put("token", token);

        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getApiBaseUrl() + batchBuyPath, params,
                BatchPayResponse.class, new BatchBuyCallback(this, callback));
    }

    /**
     * 购买不连续章节
     * 
     * @param cp cp
     * @param bookId 书Id
     * @param orders 章节号
     * @param token 当前用户的token
     * @param callback 回调
     */
    public final void batchBuyByOrders(String cp, String bookId, String orders, String token,
            ResultCallback callback) {
        // Uses batchBuyPath like batchBuyChapters, but sends orders instead of a start and a
        // count; the caller decides the format of orders.
        Map<String, String> params = new HashMap<String, String>();
        params.put("cp", cp);
        params.put("bookId", bookId);
        params.put("isiOS", "false");
        params.put("contentType", "picture");
        params.put("orders", orders);
        params.put("token", token);

        HttpClient.getInstance().request(HttpRequestMethod.POST, ApiService.getApiBaseUrl() + batchBuyPath, params,
                BatchPayResponse.class, new BatchOrderCallback(this, callback));
    }

    public final void fetchBoughtChapterKeys(String bookId, String token, boolean isMonthly,
            ResultCallback callback) {
        // isMonthly picks the monthly bought path; both formats take bookId, then token, so bookId
        // b1 and token t give the base plus
        // /v2/purchase/book/b1/chapters/bought?contentType=picture&token=t.
        String path = isMonthly ? ApiService.getApiBaseUrl()
                + String.format(monthlyBoughtPicturesPath, new Object[] {
                        bookId, token
                }) : ApiService.getApiBaseUrl()
                + String.format(boughtPicturesPath, new Object[] {
                        bookId, token
                });
        HttpClient.getInstance().request(HttpRequestMethod.GET, path, null, ComicChapterKeysRoot.class,
                new KeysCallback(this, callback));
    }

    /**
     * 查询连续章节价格
     * 
     * @param bookId 书Id
     * @param startSeqId 开始的章节
     * @param chapterNum 要购买的章节数
     * @param token
     * @param cp cp
     * @param callback
     */
    public final void fetchBatchPrice(String bookId, String startSeqId, String chapterNum,
            String token, String cp, ResultCallback callback) {
        // For example, bookId b1, startSeqId 5, chapterNum 10, token t and cp c yield the base
        // plus
        // /purchase/batchInfo?bookId=b1&isiOS=false&startSeqId=5&chapterNum=10&type=picture&token=t&cp=c.
        // Here cp comes last in the arguments, but it comes first in batchBuyChapters.
        String path = ApiService.getApiBaseUrl()
                + String.format(batchInfoPath, new Object[] {
                        bookId, startSeqId, chapterNum, token, cp
                });
        HttpClient.getInstance().request(HttpRequestMethod.GET, path, null, BatchPayPriceResponse.class,
                new BatchPriceCallback(this, callback));
    }

    /**
     * 查询不连续章节价格
     * 
     * @param bookId 书Id
     * @param orders 章节号
     * @param token
     * @param callback
     */
    public final void fetchOrdersPrice(String bookId, String orders, String token,
            ResultCallback callback) {
        // No request parameters are passed, because every value is already in the query string of
        // orderInfoPath.
        String path = ApiService.getApiBaseUrl()
                + String.format(orderInfoPath, new Object[] {
                        bookId, orders, token
                });
        HttpClient.getInstance().request(HttpRequestMethod.GET, path, null, BatchPayPriceResponse.class,
                new OrderPriceCallback(this, callback));
    }
}
