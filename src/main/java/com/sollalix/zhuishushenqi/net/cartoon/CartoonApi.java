/*
 * Builds cartoon requests and hands them to the shared HttpClient: the chapter list for a book,
 * the picture list for one file URL, and the download of a single picture to disk. Each call wraps
 * the caller's ResultCallback in a small adapter (TocCallback, ImagesCallback or DownloadCallback)
 * that reports the outcome back. The chapter URL is rebuilt from ApiService.getApiBaseUrl on every
 * call, while the picture host is fixed once when the class loads.
 */
package com.sollalix.zhuishushenqi.net.cartoon;

import com.sollalix.zhuishushenqi.api.ApiService;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.cartoon.CartoonImages;
import com.sollalix.zhuishushenqi.model.downmodel.RequestDownLoadModel;
import com.sollalix.zhuishushenqi.reader.cartoon.CartoonChapterManager;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;
import java.util.Map;

public final class CartoonApi {

    private static CartoonApi instance;
    private static String tocPath = "/btoc/%s";
    private static String picturePath = "/picture/%s";
    /**
     * Evaluated once at class load, so a later change in EventTracker.isForceEncryptChapter does
     * not switch the host that fetchImages uses.
     */
    private static String baseUrl = EventTracker.isForceEncryptChapter() ? ApiService.ENCRYPTED_CHAPTER_HOST
            : ApiService.staticHost;

    /**
     * 获取CartoonApi对象（单例）
     * 
     * @return CartoonApi 对象
     */
    public static synchronized CartoonApi getInstance() {
        if (instance == null) {
            instance = new CartoonApi();
        }
        return instance;
    }

    /**
     * 请求章节列表数据
     * 
     * @param bookId 书ID
     * @param callback 回调
     */
    public final void fetchChapters(String bookId, ResultCallback callback) {
        // With bookId "abc" the URL is the API base plus "/btoc/abc", and view=chapters is sent as
        // a parameter; a null bookId is formatted as "null".
        String url = ApiService.getApiBaseUrl() + String.format(tocPath, new Object[] {
            bookId
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("view", "chapters");
        HttpClient.getInstance().request(HttpRequestMethod.GET, url, params, Toc.class, new TocCallback(this, callback));
    }
    
    public final void fetchImages(String fileUrl, ResultCallback callback) {
        // The file URL is encoded by UserManager.encode before it fills the single placeholder of
        // picturePath.
        fileUrl = UserManager.encode(fileUrl);
        String url = baseUrl + String.format(picturePath, new Object[] {
            fileUrl
        });
        HttpClient.getInstance().execute(HttpRequestMethod.GET, url, null, CartoonImages.class, new ImagesCallback(this, callback));
    }
    
    /**
     * 下载图片的执行方法
     * 
     * @param directory
     *            存储目录
     * @param requestUrl
     *            请求路径
     * @param callback
     *            回调函数
     */
    public final void downloadPicture(String directory, String requestUrl,
            ResultCallback callback) {

        String requestUrl2 = requestUrl.substring(requestUrl.lastIndexOf(".") + 1).trim();
        requestUrl2 = requestUrl2.toLowerCase();
        
        CartoonChapterManager manager = CartoonChapterManager.getInstance();
        // The saved file is named after the URL's last segment, as returned by
        // CartoonChapterManager; requestUrl must be non-null, because substring is called on it
        // first.
        String fileName = manager.getLastSegment(requestUrl);

        RequestDownLoadModel requestModel = new RequestDownLoadModel(directory, fileName, requestUrl);

        HttpClient httpClient = HttpClient.getInstance();

        // DownloadCallback also receives the model, so that on failure it can build the path
        // dirPath plus separator plus fileName.
        httpClient.execute(HttpRequestMethod.DOWN_LOAD, requestUrl, requestModel, null, new DownloadCallback(
                this, callback, requestModel));
    }
}
