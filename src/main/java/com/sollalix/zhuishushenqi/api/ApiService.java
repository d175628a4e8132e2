/*
 * Calls a book-reading backend and several third-party novel sources over HTTP, and turns each
 * JSON reply into a model object with one shared Gson instance. The host strings are static and
 * shared by every instance: the static block seeds them from ApiHostRotator, ChapterUrlRotator and
 * system properties, and refreshServerHosts and refreshCdnHosts re-read them after a rotator has
 * switched. Most methods build a URL on baseUrl, send it through executeWithFallback or
 * applyRequestDefaults, and hand the request to parseResponse or parseResponseList. Chapter
 * fetches run their own path, which rotates the chapter host and reports chapter errors. A few
 * methods pass the work to HttpClient with a callback forwarder instead of returning a value.
 */
package com.sollalix.zhuishushenqi.api;

import android.text.TextUtils;
import android.util.Log;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.dns.DnsRequestHelper;
import com.sollalix.zhuishushenqi.api.dns.ChapterUrlRotator;
import com.sollalix.zhuishushenqi.db.BookReadRecord;
import com.sollalix.zhuishushenqi.errorlog.ErrorLogParam;
import com.sollalix.zhuishushenqi.httputils.HttpClient;
import com.sollalix.zhuishushenqi.httputils.HttpRequestMethod;
import com.sollalix.zhuishushenqi.interfaceutil.ResultCallback;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.AliPayOrder;
import com.sollalix.zhuishushenqi.model.AnswerCommentList;
import com.sollalix.zhuishushenqi.model.AttentionResult;
import com.sollalix.zhuishushenqi.model.AutoCompleteRoot;
import com.sollalix.zhuishushenqi.model.BatchPayPriceResponse;
import com.sollalix.zhuishushenqi.model.BatchPayResponse;
import com.sollalix.zhuishushenqi.model.BatchResponse;
import com.sollalix.zhuishushenqi.model.BindLoginEntry;
import com.sollalix.zhuishushenqi.model.BindPhoneEntrty;
import com.sollalix.zhuishushenqi.model.BindPhoneResultEntrty;
import com.sollalix.zhuishushenqi.model.BookAdd;
import com.sollalix.zhuishushenqi.model.BookCityPageBean;
import com.sollalix.zhuishushenqi.model.BookGenderRecommend;
import com.sollalix.zhuishushenqi.model.BookInfo;
import com.sollalix.zhuishushenqi.model.BookPriceInfo;
import com.sollalix.zhuishushenqi.model.BookRecordNew;
import com.sollalix.zhuishushenqi.model.BookSummary;
import com.sollalix.zhuishushenqi.model.BookTagRoot;
import com.sollalix.zhuishushenqi.model.BookUpdate;
import com.sollalix.zhuishushenqi.model.ChangeGenderRoot;
import com.sollalix.zhuishushenqi.model.ChangeNickNameRoot;
import com.sollalix.zhuishushenqi.model.Chapter;
import com.sollalix.zhuishushenqi.model.ChapterKeysRoot;
import com.sollalix.zhuishushenqi.model.ChapterRoot;
import com.sollalix.zhuishushenqi.model.ChapterSingleKey;
import com.sollalix.zhuishushenqi.model.ChargeTypes;
import com.sollalix.zhuishushenqi.model.ChineseAllPromRoot;
import com.sollalix.zhuishushenqi.model.ClearResult;
import com.sollalix.zhuishushenqi.model.CommentDetail;
import com.sollalix.zhuishushenqi.model.ConvertTicketDate;
import com.sollalix.zhuishushenqi.model.DeleteResult;
import com.sollalix.zhuishushenqi.model.EditorCommendSet;
import com.sollalix.zhuishushenqi.model.HotCommentAnswer;
import com.sollalix.zhuishushenqi.model.HotKeywordResult;
import com.sollalix.zhuishushenqi.model.MixTocRoot;
import com.sollalix.zhuishushenqi.model.MonthChargeTypes;
import com.sollalix.zhuishushenqi.model.NewBookHelpAnswers;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.model.NewUserRewardStatus;
import com.sollalix.zhuishushenqi.model.NewUserSendVourBean;
import com.sollalix.zhuishushenqi.model.NewbookHelpAnswerDetail;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.PayChargeRecord;
import com.sollalix.zhuishushenqi.model.PayConsumeRecord;
import com.sollalix.zhuishushenqi.model.PayResult;
import com.sollalix.zhuishushenqi.model.PayVoucherRecord;
import com.sollalix.zhuishushenqi.model.PostCommentResult;
import com.sollalix.zhuishushenqi.model.PostPublish;
import com.sollalix.zhuishushenqi.model.PostQuestionResult;
import com.sollalix.zhuishushenqi.model.PriseAnswerResult;
import com.sollalix.zhuishushenqi.model.PurchaseChapterResult;
import com.sollalix.zhuishushenqi.model.QuestionDetailBean;
import com.sollalix.zhuishushenqi.model.QuestionTag;
import com.sollalix.zhuishushenqi.model.ReadingPacketBean;
import com.sollalix.zhuishushenqi.model.RelateBookRoot;
import com.sollalix.zhuishushenqi.model.RemoteBookShelf;
import com.sollalix.zhuishushenqi.model.ResultStatus;
import com.sollalix.zhuishushenqi.model.Root;
import com.sollalix.zhuishushenqi.model.SearchHotWords;
import com.sollalix.zhuishushenqi.model.SearchListModel;
import com.sollalix.zhuishushenqi.model.SearchPromRoot;
import com.sollalix.zhuishushenqi.model.SearchResultRoot;
import com.sollalix.zhuishushenqi.model.SuggestAddQuestion;
import com.sollalix.zhuishushenqi.model.SuggestCompleteRoot;
import com.sollalix.zhuishushenqi.model.SyncUploadResult;
import com.sollalix.zhuishushenqi.model.ThemeWeekShareModel;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.model.TocSourceRoot;
import com.sollalix.zhuishushenqi.model.TocSummary;
import com.sollalix.zhuishushenqi.model.UGCBookDetailRoot;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.model.UpReadRecord;
import com.sollalix.zhuishushenqi.model.UserAdminRoot;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.model.UserInfo;
import com.sollalix.zhuishushenqi.model.UserVipInfo;
import com.sollalix.zhuishushenqi.model.mixtoc.EsChapterRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.EsTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.LdChapterRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.LdTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SgChapterRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SgTocRoot;
import com.sollalix.zhuishushenqi.model.mixtoc.SsChapterJson;
import com.sollalix.zhuishushenqi.model.mixtoc.SsTocRoot;
import com.sollalix.zhuishushenqi.util.ContentDecoder;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.JsonUtils;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance holds only the RequestConfig used for user-agent values. Every host, path template
 * and the Gson instance is static, so host changes made through the refresh methods reach all
 * instances at once.
 */
public class ApiService
{
  /**
   * Compared with "" when IMAGE_BASE_URL is computed in the static block. Any other value is used
   * as the image host in place of the system property.
   */
  private static String staticHostOverride = "";
  private static String rdoHostOverride = "";
  /**
   * Used to build the default statics host. getChapter and getChapterFallback also use it to tell
   * vip chapter URLs from others when they report chapter errors.
   */
  private static String siteDomain = "novelreader.example";
  /**
   * The three search suffixes are fixed path-and-query prefixes. The search URL builders append
   * the keyword straight after them.
   */
  private static String baiduSearchUrl = "/s?word=";
  private static String tiebaSearchUrl = "/f?kw=";
  private static String smSearchUrl = "/s?q=";
  /**
   * Root URL taken from ApiHostRotator. Most endpoints use baseUrl, but the monthly charge, Alipay
   * order, voucher and charge-order delete calls build on serverHost directly.
   */
  private static String serverHost;
  /**
   * Chapter host from ChapterUrlRotator. It is copied into staticHost and fallbackHost and becomes
   * the default for ENCRYPTED_CHAPTER_HOST, both here and in refreshCdnHosts.
   */
  private static String cdnHost;
  /**
   * Prefix for most endpoints. It is the value returned by resolveServerHost, and it is replaced
   * only when refreshServerHosts runs.
   */
  private static String baseUrl;
  /**
   * Final and built once from baseUrl at class load. Unlike baseUrl, it keeps the first root URL
   * even after refreshServerHosts picks a new one.
   */
  public static final String onlineParamUrl;
  public static String fallbackHost;
  /**
   * Host used by the public getChapter(String). Because the field is read at call time, a
   * refreshCdnHosts call takes effect on the next chapter fetch.
   */
  public static String staticHost;
  // Host of the encrypted chapters and comic pictures; the chapter host unless set apart.
  public static String ENCRYPTED_CHAPTER_HOST;
  // Host of covers and avatars (the statics host); callers append the image path.
  public static String IMAGE_BASE_URL;
  /**
   * The path templates below are completed once, with ZSReaderSDK.getPackageName() appended as
   * packageName. Callers fill the %s and %d slots through String.format.
   */
  private static final String autoSuggestPath;
  private static final String byTagsPath;
  private static final String recommendPath;
  private static final String fuzzySearchPath;
  private static final String genderRecommendPath;
  /**
   * Shared by parseResponse and parseResponseList. The DateTypeAdapter registration controls how
   * Date fields in every model are read.
   */
  private static final Gson gson;
  /**
   * Gives applyRequestDefaults and applyRequestDefaultsForType their user-agent strings. It is
   * never replaced after construction.
   */
  private final RequestConfig requestConfig;

  /**
   * The order of steps matters. serverHost and cdnHost must be read first, because baseUrl,
   * onlineParamUrl and the CDN-derived hosts are computed from them. The package name is read here
   * at class initialization, so the templates keep whatever ZSReaderSDK returns at that moment.
   */
  static
  {
    ApiService.class.getSimpleName();
    serverHost = ApiHostRotator.getRootUrl();
    cdnHost = ChapterUrlRotator.getChapterUrl();
    baseUrl = resolveServerHost();
    onlineParamUrl = baseUrl + "/config/umeng/onlineParam";
    new StringBuilder().append(baseUrl).append("/v2/posts/list");
    fallbackHost = cdnHost;
    staticHost = cdnHost;
    ENCRYPTED_CHAPTER_HOST = System.getProperty("sdk.host.chapter.encrypted", cdnHost);
    // Picks the image host: when staticHostOverride equals "", the sdk.host.statics property is
    // read, with a default built from siteDomain. refreshCdnHosts never recomputes this field.
    IMAGE_BASE_URL = staticHostOverride.equals("") ? System.getProperty("sdk.host.statics", "http://statics." + siteDomain) : staticHostOverride;
    if (TextUtils.isEmpty(rdoHostOverride))
      new StringBuilder("http://rdo.").append(siteDomain);
    autoSuggestPath = "/book/auto-suggest?query=%s&packageName=" + ZSReaderSDK.getPackageName();
    byTagsPath = "/book/by-tags?tags=%s&start=%d&limit=%d&packageName=" + ZSReaderSDK.getPackageName();
    recommendPath = "/book/%s/recommend?packageName=" + ZSReaderSDK.getPackageName();
    fuzzySearchPath = "/book/fuzzy-search?query=%s&version=2&packageName=" + ZSReaderSDK.getPackageName();
    new StringBuilder("/book/related-search?query=%s&gender=%s&packageName=").append(ZSReaderSDK.getPackageName());
    new StringBuilder("/book/%s/footer-recommend?token=%s&packageName=").append(ZSReaderSDK.getPackageName());
    new StringBuilder("/book/by-categories?gender=%s&type=%s&major=%s&minor=%s&start=%d&limit=%d&packageName=")
        .append(ZSReaderSDK.getPackageName());
    genderRecommendPath = "/book/recommend?gender=%s&packageName=" + ZSReaderSDK.getPackageName();
    // A single Gson instance serves every parse in the class.
    gson = new GsonBuilder().registerTypeAdapter(Date.class, new DateTypeAdapter()).create();
  }

  public ApiService(RequestConfig paramRequestConfig)
  {
    this.requestConfig = paramRequestConfig;
  }

  /**
   * Shared setup for backend calls. It passes 15000 to both b and a, sets the user agent from
   * requestConfig, and adds X-User-Agent and X-Device-Id pairs, the device id coming from
   * UserManager. It returns the same request so calls can chain, and it does no host switching or
   * analytics.
   */
  private HttpRequest applyRequestDefaults(HttpRequest paramHttpRequest)
  {
    paramHttpRequest.b(15000).a(15000);
    paramHttpRequest.a(this.requestConfig.getUserAgent());
    paramHttpRequest.a("X-User-Agent", this.requestConfig.getXUserAgent());
    paramHttpRequest.a("X-Device-Id", UserManager.getDeviceId(ZSReaderSDK.getApp()));
    return paramHttpRequest;
  }

  /**
   * Setup for third-party source calls. The user agent comes from getUserAgent(type). Callers pass
   * 3 for the getEasou methods, 6 for the getQq methods, 7 for Sogou and 8 for Leidian. Only type
   * 6 also passes a page on the sdk.host.source.qq host to b(String). No X-User-Agent or device-id
   * pair is added here.
   */
  private HttpRequest applyRequestDefaultsForType(HttpRequest paramHttpRequest, int paramInt)
  {
    paramHttpRequest.b(15000).a(15000);
    paramHttpRequest.a(this.requestConfig.getUserAgent(paramInt));
    if (paramInt == 6)
      paramHttpRequest.b(System.getProperty("sdk.host.source.qq", "http://bookshelf.html5.qq.com") + "/page?t=pad");
    return paramHttpRequest;
  }

  /**
   * Used by the third-party table-of-contents and text calls. When c() reports true the request is
   * returned. Otherwise an IOException carrying b() is thrown. A library HttpRequestException
   * first fires the server_error event and is then rethrown, and no host is switched here.
   */
  private HttpRequest checkResponseCode(HttpRequest paramHttpRequest, int paramInt)
    throws IOException
  {
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaultsForType(paramHttpRequest, paramInt);
      if (localHttpRequest.c())
        return localHttpRequest;
      throw new IOException("Unexpected response code: " + localHttpRequest.b());
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      logServerError();
      throw localHttpRequestException;
    }
    catch (SecurityException localSecurityException)
    {
      throw localSecurityException;
    }
  }

  // Switches to another API host when the response or the connection fails.
  private HttpRequest executeWithFallback(HttpRequest paramHttpRequest)
    throws IOException
  {
    long l = 0L;
    try
    {
      // The host is read before the optional DNS step, so ApiHostRotator.shouldSwitchHost compares
      // the status against the host the caller built.
      String str1 = paramHttpRequest.a().getHost();
      // The DnsRequestHelper step runs only while the online parameter ali_http_dns_switch is
      // enabled, and it always passes 2.
      if (EventTracker.isParamEnabled(ZSReaderSDK.getApp(), "ali_http_dns_switch"))
        DnsRequestHelper.getInstance().resolve(paramHttpRequest, 2);
      // The start time is taken just before c() runs, so logRequestTime and logRequestError
      // measure the exchange itself. If an exception comes earlier, l stays 0, and logRequestError
      // still fires because any current time is greater than 0.
      l = new Date().getTime();
      HttpRequest localHttpRequest = applyRequestDefaults(paramHttpRequest);
      boolean bool = localHttpRequest.c();
      paramHttpRequest.a().toString();
      int i = localHttpRequest.b();
      // Called with an empty label after every call that gets this far, whether it succeeded or
      // failed.
      logRequestTime(l, "");
      // On a failed check the status string and the original host decide whether ApiHostRotator
      // switches roots. The URL is then stored in ErrorLogParam and the analytics events fire. The
      // request is still returned, so the caller's parseResponse reads whatever body came back.
      if (!bool)
      {
        String str3 = "" + localHttpRequest.b();
        if (ApiHostRotator.shouldSwitchHost(str3, str1))
          ApiHostRotator.switchRootUrl();
        ErrorLogParam.setUrl(paramHttpRequest.a().toString());
        paramHttpRequest.a().toString();
        logRequestError(l, "Unexpected response code:" + localHttpRequest.b());
        logServerError();
      }
      return localHttpRequest;
    }
    catch (Exception localException)
    {
      // Any exception switches the root unconditionally, unlike the conditional switch above. The
      // exception's class name is logged before it is rethrown. A switch changes only the rotator:
      // baseUrl keeps the old host until refreshServerHosts is called.
      ApiHostRotator.switchRootUrl();
      paramHttpRequest.a().toString();
      logRequestError(l, localException.getClass().getName());
      logServerError();
      throw localException;
    }
  }

  /**
   * Posts api_http_error with the given label only when the current time is later than paramLong.
   * Every exception from analytics is swallowed so that logging can never replace the caller's own
   * error.
   */
  private static void logRequestError(long paramLong, String paramString)
  {
    try
    {
      long l = new Date().getTime();
      if (l > paramLong)
        MobclickAgent.onEvent(ZSReaderSDK.getApp(), "api_http_error", paramString);
      return;
    }
    catch (Exception localException)
    {
    }
  }

  /**
   * Logs the elapsed milliseconds under the tag AAA. It then posts the same api_http_error event
   * name that logRequestError uses, with the given label. For example, a start of 1000 and a
   * current time of 1250 logs "250". Exceptions are swallowed.
   */
  private static void logRequestTime(long paramLong, String paramString)
  {
    try
    {
      long l = new Date().getTime();
      if (l > paramLong)
      {
        Log.e("AAA", l - paramLong + "");
        MobclickAgent.onEvent(ZSReaderSDK.getApp(), "api_http_error", paramString);
      }
      return;
    }
    catch (Exception localException)
    {
    }
  }

  private static void logServerError()
  {
    MobclickAgent.onEvent(ZSReaderSDK.getApp(), "server_error");
  }

  /**
   * Deserializes the body reader from e() into the requested class. A JsonParseException is
   * wrapped in JsonException, an IOException, so callers that only handle IOException also cover
   * malformed JSON. The reader is always closed in finally, and close failures are ignored. Gson
   * can return null for an empty body, which is why several callers null-check the result.
   */
  private static <V> V parseResponse(HttpRequest paramHttpRequest, Class<V> paramClass)
    throws IOException
  {
    Reader localReader = paramHttpRequest.e();
    try
    {
      V localObject2 = gson.fromJson(localReader, paramClass);
      return localObject2;
    }
    catch (JsonParseException localJsonParseException)
    {
      throw new JsonException(localJsonParseException);
    }
    finally
    {
      try
      {
        localReader.close();
      }
      catch (IOException localIOException2)
      {
      }
    }
  }

  /**
   * Reads the whole body as one JSON array and converts each element with the shared Gson, keeping
   * server order. A body whose top level is not an array makes getAsJsonArray throw
   * IllegalStateException, which is not a JsonParseException and so is not wrapped. The reader is
   * closed in every case.
   */
  private static <V> List<V> parseResponseList(HttpRequest paramHttpRequest, Class<V> paramClass)
    throws JsonException
  {
    Reader localReader = paramHttpRequest.e();
    List<V> localArrayList;
    try
    {
      JsonArray localJsonArray = new JsonParser().parse(localReader).getAsJsonArray();
      localArrayList = new ArrayList<V>();
      for (JsonElement localJsonElement2 : localJsonArray)
        localArrayList.add(gson.fromJson(localJsonElement2, paramClass));
    }
    catch (JsonParseException localJsonParseException)
    {
      localJsonParseException.printStackTrace();
      throw new JsonException(localJsonParseException);
    }
    finally
    {
      try
      {
        localReader.close();
      }
      catch (IOException localIOException2)
      {
      }
    }
    return localArrayList;
  }

  // Local development servers; every switch is off, so the configured host is used.
  public static String resolveServerHost()
  {
    if ("localServer".equals(""))
      return "http://192.168.88.99:8080";
    if ("macServer".equals(""))
      return "http://192.168.88.19:8080";
    if ("frullyServer".equals(""))
      return "http://192.168.88.240:8080";
    // Returns the rotator's root URL whenever none of the development checks above matches.
    return serverHost;
  }

  /**
   * Call this after ApiHostRotator has switched roots, so that baseUrl follows the rotator.
   * onlineParamUrl is final and keeps its first value.
   */
  public static void refreshServerHosts()
  {
    serverHost = ApiHostRotator.getRootUrl();
    baseUrl = resolveServerHost();
  }

  /**
   * Re-reads the chapter host into the three CDN-derived fields. The sdk.host.chapter.encrypted
   * property, if set, still wins over cdnHost. IMAGE_BASE_URL is left unchanged.
   */
  public static void refreshCdnHosts()
  {
    cdnHost = ChapterUrlRotator.getChapterUrl();
    staticHost = cdnHost;
    fallbackHost = cdnHost;
    ENCRYPTED_CHAPTER_HOST = System.getProperty("sdk.host.chapter.encrypted", cdnHost);
  }

  /**
   * Returns the current baseUrl, which changes only when refreshServerHosts runs.
   */
  public static String getApiBaseUrl()
  {
    return baseUrl;
  }

  /**
   * The keyword is appended exactly as given, with no URL encoding here. Callers must pass it
   * already encoded. The host comes from sdk.host.search.baidu when that property is set.
   */
  public static String getBaiduSearchUrl(String keyword) {
    return System.getProperty("sdk.host.search.baidu", "http://m.baidu.com") + baiduSearchUrl + keyword;
  }

  /**
   * Same shape as getBaiduSearchUrl, but with the sdk.host.search.tieba host and the tieba suffix.
   * The keyword is not encoded.
   */
  public static String getTiebaSearchUrl(String keyword) {
    return System.getProperty("sdk.host.search.tieba", "http://tieba.baidu.com") + tiebaSearchUrl + keyword;
  }

  /**
   * Same shape again, with the sdk.host.search.sm host and the sm suffix. The keyword is not
   * encoded.
   */
  public static String getSmSearchUrl(String keyword) {
    return System.getProperty("sdk.host.search.sm", "http://m.sm.cn") + smSearchUrl + keyword;
  }

  /**
   * Placeholder for a chapter request that failed with a status of 500 or more. It carries status
   * -3 and an empty Chapter rather than null, so callers can tell a server failure apart from a
   * missing result.
   */
  private static ChapterRoot createErrorChapterRoot()
  {
    ChapterRoot localChapterRoot = new ChapterRoot();
    localChapterRoot.setStatus(-3);
    localChapterRoot.setChapter(new Chapter());
    return localChapterRoot;
  }

  /**
   * Builds exactly the same status -3 root with an empty Chapter as createErrorChapterRoot. The
   * third-party chapter fetches use it when their request fails with 500 or more, and
   * getEasouChapter also uses it when a reply has no content and is not a success.
   */
  private static ChapterRoot createEmptyChapterRoot()
  {
    ChapterRoot localChapterRoot = new ChapterRoot();
    localChapterRoot.setStatus(-3);
    localChapterRoot.setChapter(new Chapter());
    return localChapterRoot;
  }

  /**
   * Maps an HTTP status to a kChapterError label and logs both the label and the numeric code. For
   * example, 502 gives kChapterErrorBadGateway, while 401 falls to kChapterErrorUnknown. The
   * callers invoke it only for codes above 400. The boolean routes the events to the legal logs
   * when true and to the copy logs when false, and the URL is stored in ErrorLogParam last.
   */
  private static void reportChapterError(int paramInt, String paramString, boolean paramBoolean)
  {
    String str2 = "" + paramInt;
    String str1;
    switch (paramInt)
    {
    case 403:
      str1 = "kChapterErrorForbidden";
      break;
    case 404:
      str1 = "kChapterErrorNotFound";
      break;
    case 500:
      str1 = "kChapterErrorInternalServerError";
      break;
    case 502:
      str1 = "kChapterErrorBadGateway";
      break;
    case 503:
      str1 = "kChapterErrorServiceUnavailable";
      break;
    case 504:
      str1 = "kChapterErrorGatewayTimeOut";
      break;
    default:
      str1 = "kChapterErrorUnknown";
      break;
    }
    if (paramBoolean)
    {
      EventTracker.logNewChapterErrorLegalLog(ZSReaderSDK.getApp(), str1);
      EventTracker.onChapterErrorLegalCode(ZSReaderSDK.getApp(), str2);
    }
    else
    {
      EventTracker.logNewChapterErrorCopyLog(ZSReaderSDK.getApp(), str1);
      EventTracker.onChapterErrorCopyCode(ZSReaderSDK.getApp(), str2);
    }
    ErrorLogParam.setUrl(paramString);
  }

  /**
   * The third argument is URL-encoded once. The first is handed to e.p: a null result makes this
   * method return null, and otherwise entries 0 and 1 fill gid and nid. The integer fills st, and
   * the host comes from the sdk.host.source.easou.web property.
   */
  public static String buildEasouBookUrl(String paramString1, int paramInt, String paramString2)
  {
    String str = UserManager.urlEncode(paramString2);
    String[] arrayOfString = com.handmark2.pulltorefresh.library.internal.e.p(paramString1);
    if (arrayOfString == null)
      return null;
    return String.format(System.getProperty("sdk.host.source.easou.web", "http://book.easou.com") + "/ta/show.m?gid=%s&nid=%s&st=%d&cu=%s", new Object[] { arrayOfString[0], arrayOfString[1], Integer.valueOf(paramInt), str });
  }

  /**
   * Neither argument is encoded here. The integer becomes the idx value, and the host comes from
   * the sdk.host.source.leidian property.
   */
  public static String buildLeidianChapterUrl(String paramString, int paramInt)
  {
    return String.format(System.getProperty("sdk.host.source.leidian", "http://m.leidian.com") + "/index.php?c=ebook&a=chapterData&bid=%s&idx=%d", new Object[] { paramString, Integer.valueOf(paramInt) });
  }

  /**
   * All five strings are inserted into the query unencoded, in order: md, bid, cmd, url and
   * chapter. Callers must encode any value that can hold reserved characters.
   */
  public static String buildSogouChapterUrl(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    return String.format(System.getProperty("sdk.host.source.sogou", "http://novel.mse.sogou.com") + "/content.php?md=%s&bid=%s&cmd=%s&url=%s&chapter=%s&page=1&referred=detail", new Object[] { paramString1, paramString2, paramString3, paramString4, paramString5 });
  }

  /**
   * The third value goes through UserManager.urlEncode twice before it is placed after the
   * fragment marker. buildEasouBookUrl, by contrast, encodes once.
   */
  public static String buildSosoBookUrl(String paramString1, int paramInt, String paramString2)
  {
    String str = UserManager.urlEncode(UserManager.urlEncode(paramString2));
    return String.format(System.getProperty("sdk.host.source.soso", "http://book.soso.com") + "/#!/detail/%s/%d/%s", new Object[] { paramString1, Integer.valueOf(paramInt), str });
  }

  /**
   * Only a library HttpRequestException is caught, printed and turned into a null return. Other
   * IOExceptions, JsonException included, reach the caller. The request goes through
   * executeWithFallback, so failures may switch the API root.
   */
  public DeleteResult deleteAdminQuestion(String token, String questionId)
    throws IOException
  {
    try
    {
      String str = baseUrl + String.format("/bookAid/question/%s/admin?token=%s", new Object[] { questionId, token });
      HttpRequest localHttpRequest = HttpRequest.d(str);
      DeleteResult localDeleteResult = (DeleteResult)parseResponse(executeWithFallback(localHttpRequest), DeleteResult.class);
      return localDeleteResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Unlike the other delete helpers, this one goes through applyRequestDefaults directly. A
   * failure here therefore never rotates the API host or fires the timing events.
   */
  public DeleteResult deleteBookAidAnswer(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/answer/%s?token=%s", new Object[] { paramString2, paramString1 });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.d(str));
      DeleteResult localDeleteResult = (DeleteResult)parseResponse(localHttpRequest, DeleteResult.class);
      return localDeleteResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Follows the same failure rule as deleteAdminQuestion: a library exception gives null, and
   * other IOExceptions propagate.
   */
  public DeleteResult deleteBookAidComment(String paramString1, String paramString2)
    throws IOException
  {
    try
    {
      String str = baseUrl + String.format("/bookAid/comment/%s?token=%s", new Object[] { paramString2, paramString1 });
      HttpRequest localHttpRequest = HttpRequest.d(str);
      DeleteResult localDeleteResult = (DeleteResult)parseResponse(executeWithFallback(localHttpRequest), DeleteResult.class);
      return localDeleteResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Sent without executeWithFallback, so no host rotation happens, although the path differs from
   * deleteAdminQuestion only by the trailing /admin.
   */
  public DeleteResult deleteBookAidQuestion(String token, String questionId)
    throws IOException
  {
    try
    {
      String str = baseUrl + String.format("/bookAid/question/%s?token=%s", new Object[] { questionId, token });
      HttpRequest localHttpRequest = HttpRequest.d(str);
      DeleteResult localDeleteResult = (DeleteResult)parseResponse(applyRequestDefaults(localHttpRequest), DeleteResult.class);
      return localDeleteResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * The three arguments map to the token, the post id and the comment id, in that order.
   */
  public DeleteResult deletePostComment(String paramString1, String paramString2, String paramString3)
    throws IOException
  {
    try
    {
      String str = baseUrl + String.format("/posts/%s/comment/%s/delete?token=%s", new Object[] { paramString2, paramString3, paramString1 });
      HttpRequest localHttpRequest = HttpRequest.d(str);
      DeleteResult localDeleteResult = (DeleteResult)parseResponse(executeWithFallback(localHttpRequest), DeleteResult.class);
      return localDeleteResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * The first argument fills the answer path segment. Library exceptions are unwrapped to their
   * IOException cause and rethrown, so callers see a plain IOException.
   */
  public NewbookHelpAnswerDetail getBookHelpAnswer(String questionId, String token)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/answer/%s?token=%s", new Object[] { questionId, token });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      NewbookHelpAnswerDetail localNewbookHelpAnswerDetail = (NewbookHelpAnswerDetail)parseResponse(localHttpRequest, NewbookHelpAnswerDetail.class);
      return localNewbookHelpAnswerDetail;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Same pattern as getBookHelpAnswer, on the bestComments path of that answer. There is no host
   * fallback.
   */
  public HotCommentAnswer getBestComments(String questionId, String token)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/answer/%s/bestComments?token=%s", new Object[] { questionId, token });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      HotCommentAnswer localHotCommentAnswer = (HotCommentAnswer)parseResponse(localHttpRequest, HotCommentAnswer.class);
      return localHotCommentAnswer;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The request takes no parameters. It goes through applyRequestDefaults, so it gets no host
   * rotation or timing events.
   */
  public BookCityPageBean getBookCityPages()
    throws IOException
  {
    String str = baseUrl + "/recommendPage/pages";
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      BookCityPageBean localBookCityPageBean = (BookCityPageBean)parseResponse(localHttpRequest, BookCityPageBean.class);
      return localBookCityPageBean;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Asynchronous: the result reaches resultCallback through CallbackForwarderA, and n is always
   * "1". An exception thrown while building or starting the request is printed, and nothing is
   * passed to the callback from this method.
   */
  public void getEditorComments(String bookId, ResultCallback resultCallback)
  {
    try
    {
      Object[] arrayOfObject = new Object[2];
      arrayOfObject[0] = bookId;
      arrayOfObject[1] = "1";
      String url = baseUrl + String.format("/books/%s/editor-comments?n=%s", arrayOfObject);
      HttpClient.getInstance().request(HttpRequestMethod.GET, url, null, EditorCommendSet.class, new CallbackForwarderA(this, resultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The activity and token travel in the parameter map handed to HttpClient with GET. There is no
   * try block, so a failure while the request is being started propagates to the caller.
   */
  public void fetchThemeWeekShare(String paramString1, String paramString2, ResultCallback paramResultCallback)
  {
    String str = baseUrl + "/book/themeWeek/share";
    HashMap localHashMap = new HashMap();
    localHashMap.put("activity", paramString1);
    localHashMap.put("token", paramString2);
    HttpClient.getInstance().request(HttpRequestMethod.GET, str, localHashMap, ThemeWeekShareModel.class, new CallbackForwarderB(this, paramResultCallback));
  }

  /**
   * Always sends the type "login". The reply arrives through CallbackForwarderC as a
   * BindPhoneEntrty.
   */
  public void sendLoginSms(String paramString, ResultCallback paramResultCallback)
  {
    try
    {
      String str = baseUrl + "/sms/sendSms";
      HashMap localHashMap = new HashMap();
      localHashMap.put("mobile", paramString);
      localHashMap.put("type", "login");
      HttpClient.getInstance().request(HttpRequestMethod.POST, str, localHashMap, BindPhoneEntrty.class, new CallbackForwarderC(this, paramResultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The caller chooses the type, unlike sendLoginSms. Exceptions raised while the request is being
   * started are only printed.
   */
  public void sendSamtonSms(String paramString1, String paramString2, String paramString3, ResultCallback paramResultCallback)
  {
    try
    {
      String str = baseUrl + "/sms/samton/sendSms";
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", paramString3);
      localHashMap.put("mobile", paramString1);
      localHashMap.put("type", paramString2);
      HttpClient.getInstance().request(HttpRequestMethod.POST, str, localHashMap, BindPhoneEntrty.class, new CallbackForwarderD(this, paramResultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Sent with PUT. The four values all travel in the map, and the reply arrives through
   * CallbackForwarderE as a BindPhoneResultEntrty.
   */
  public void bindSamtonMobile(String paramString1, String paramString2, String paramString3, String paramString4, ResultCallback paramResultCallback)
  {
    try
    {
      String str = baseUrl + "/sms/samton/bindMobile";
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", paramString4);
      localHashMap.put("mobile", paramString1);
      localHashMap.put("type", paramString2);
      localHashMap.put("code", paramString3);
      HttpClient.getInstance().request(HttpRequestMethod.PUT, str, localHashMap, BindPhoneResultEntrty.class, new CallbackForwarderE(this, paramResultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * Posts only the token and mobile, and reports through CallbackForwarderF.
   */
  public void checkSamtonMobile(String paramString1, String paramString2, ResultCallback paramResultCallback)
  {
    try
    {
      String str = baseUrl + "/sms/samton/checkMobile";
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", paramString1);
      localHashMap.put("mobile", paramString2);
      HttpClient.getInstance().request(HttpRequestMethod.POST, str, localHashMap, BindPhoneResultEntrty.class, new CallbackForwarderF(this, paramResultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The token is formatted into the query string and no map is sent. The reply reaches the caller
   * through CallbackForwarderG.
   */
  public void fetchLoginBind(String token, ResultCallback resultCallback)
  {
    try
    {
      String url = String.format(baseUrl + "/user/loginBind?token=%s", new Object[] { token });
      HttpClient.getInstance().request(HttpRequestMethod.GET, url, null, BindLoginEntry.class, new CallbackForwarderG(this, resultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The platform values use the snake_case keys that loginByPlatform also sends.
   */
  public void bindLoginPlatform(String platformCode, String platformToken, String platformUid, String token, ResultCallback resultCallback)
  {
    try
    {
      String url = baseUrl + "/user/loginBind";
      HashMap localHashMap = new HashMap();
      localHashMap.put("platform_code", platformCode);
      localHashMap.put("platform_token", platformToken);
      localHashMap.put("platform_uid", platformUid);
      localHashMap.put("token", token);
      HttpClient.getInstance().request(HttpRequestMethod.POST, url, localHashMap, BindPhoneResultEntrty.class, new CallbackForwarderH(this, resultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The arguments map, in order, to the question, content, token and id fields. They are passed to
   * a(Map) only after applyRequestDefaults has run.
   */
  public PostQuestionResult postAnswer(String paramString1, String paramString2, String paramString3, String paramString4)
    throws IOException
  {
    String str1 = baseUrl + "/bookAid/answer";
    HashMap localHashMap = new HashMap();
    localHashMap.put("question", paramString1);
    localHashMap.put("content", paramString2);
    String str2 = "token";
    localHashMap.put(str2, paramString3);
    localHashMap.put("id", paramString4);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str1));
      localHttpRequest.a(localHashMap);
      PostQuestionResult localPostQuestionResult = (PostQuestionResult)parseResponse(localHttpRequest, PostQuestionResult.class);
      return localPostQuestionResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * No token is sent, only the reason. The first argument fills the question path segment.
   */
  public PostQuestionResult reportQuestion(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/question/%s/report", new Object[] { paramString1 });
    HashMap localHashMap = new HashMap();
    localHashMap.put("reason", paramString2);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str));
      localHttpRequest.a(localHashMap);
      PostQuestionResult localPostQuestionResult = (PostQuestionResult)parseResponse(localHttpRequest, PostQuestionResult.class);
      return localPostQuestionResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The token and the propKey both go in the query string. A library exception is printed and null
   * is returned.
   */
  public NewUserSendVourBean sendNewUserGift(String paramString1, String paramString2)
    throws IOException
  {
    String str = String.format(baseUrl + "/user/newUserSecondGift?token=%s&propKey=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      NewUserSendVourBean localNewUserSendVourBean = (NewUserSendVourBean)parseResponse(executeWithFallback(localHttpRequest), NewUserSendVourBean.class);
      return localNewUserSendVourBean;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Reads the status of the same newUserSecondGift resource that sendNewUserGift calls. Failures
   * follow the print-and-return-null rule.
   */
  public NewUserRewardStatus getNewUserRewardStatus(String token)
    throws IOException
  {
    String str = String.format(baseUrl + "/user/newUserSecondGift/status?token=%s", new Object[] { token });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      NewUserRewardStatus localNewUserRewardStatus = (NewUserRewardStatus)parseResponse(localHttpRequest, NewUserRewardStatus.class);
      return localNewUserRewardStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * The token goes in the body map, while the answer id is formatted into the path.
   */
  public PriseAnswerResult upvoteAnswer(String answerId, String token)
    throws IOException
  {
    String url = baseUrl + String.format("/bookAid/answer/%s/upvote", new Object[] { answerId });
    Map localHashMap = new HashMap();
    localHashMap.put("token", token);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      PriseAnswerResult localPriseAnswerResult = (PriseAnswerResult)parseResponse(localHttpRequest, PriseAnswerResult.class);
      return localPriseAnswerResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Same path as followQuestion, but built with the d factory, with the token in the query and
   * sent through executeWithFallback, so a failure can rotate the API root.
   */
  public AttentionResult getQuestionFollowStatus(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/question/%s/follow?token=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.d(str));
      AttentionResult localAttentionResult = (AttentionResult)parseResponse(localHttpRequest, AttentionResult.class);
      return localAttentionResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The query's limit value is always 10, whatever int is passed. Paging moves forward through the
   * next value taken from the previous page.
   */
  public NewBookHelpQuestonBean fetchQuestionsPage(String token, String tab, String next, int limit)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/questions?token=%s&tab=%s&next=%s&limit=%d", new Object[] { token, tab, next, Integer.valueOf(10)});
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      NewBookHelpQuestonBean localNewBookHelpQuestonBean = (NewBookHelpQuestonBean)parseResponse(localHttpRequest, NewBookHelpQuestonBean.class);
      return localNewBookHelpQuestonBean;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The term is URL-encoded before formatting, so spaces and reserved characters reach the server
   * as one value.
   */
  public SuggestAddQuestion getSuggestQuestion(String term)
    throws IOException
  {
    String encodedTerm = UserManager.urlEncode(term);
    String url = baseUrl + String.format("/bookAid/question/suggest?term=%s", new Object[] { encodedTerm });
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.a((CharSequence) url));
      SuggestAddQuestion suggestAddQuestion = parseResponse(req, SuggestAddQuestion.class);
      return suggestAddQuestion;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The arguments fill, in order, the question id, token, tab and next. The limit value in the
   * query is always 10.
   */
  public NewBookHelpAnswers getQuestionAnswers(String questionId, String token, String paramString3, String paramString4, int paramInt)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/question/%s/answers?token=%s&tab=%s&next=%s&limit=%d", new Object[] { questionId, token, paramString3, paramString4, Integer.valueOf(10)});
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      NewBookHelpAnswers newBookHelpAnswers = parseResponse(req, NewBookHelpAnswers.class);
      return newBookHelpAnswers;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Takes no arguments. Library exceptions are unwrapped to their IOException cause.
   */
  public QuestionTag getQuestionTags()
    throws IOException
  {
    String url = baseUrl + "/bookAid/tags";
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.a((CharSequence) url));
      QuestionTag questionTag = parseResponse(req, QuestionTag.class);
      return questionTag;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Only the term is encoded. The tab, token and next values are inserted as given, and the limit
   * value is always 10.
   */
  public NewBookHelpQuestonBean fetchQuestionsWithNext(String tab, String term, String token, String next, int limit)
    throws IOException
  {
    String encodedTerm = UserManager.urlEncode(term);
    String str = baseUrl + String.format("/bookAid/questions?tab=%s&term=%s&token=%s&next=%s&limit=%d", new Object[] { tab, encodedTerm, token, next, Integer.valueOf(10)});
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      NewBookHelpQuestonBean localNewBookHelpQuestonBean = (NewBookHelpQuestonBean)parseResponse(localHttpRequest, NewBookHelpQuestonBean.class);
      return localNewBookHelpQuestonBean;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Same list endpoint as fetchQuestionsWithNext, but with no next or limit, so the server applies
   * its own first-page defaults.
   */
  public NewBookHelpQuestonBean searchQuestions(String tab, String term, String token)
    throws IOException
  {
    String encodedTerm = UserManager.urlEncode(term);
    String str = baseUrl + String.format("/bookAid/questions?tab=%s&term=%s&token=%s", new Object[] { tab, encodedTerm, token });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      NewBookHelpQuestonBean localNewBookHelpQuestonBean = (NewBookHelpQuestonBean)parseResponse(localHttpRequest, NewBookHelpQuestonBean.class);
      return localNewBookHelpQuestonBean;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Unwraps library exceptions like the other bookAid reads. The second argument is the token.
   */
  public QuestionDetailBean getQuestionDetail(String questionId, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/question/%s?token=%s", new Object[] { questionId, paramString2 });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      QuestionDetailBean localQuestionDetailBean = (QuestionDetailBean)parseResponse(localHttpRequest, QuestionDetailBean.class);
      return localQuestionDetailBean;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The arguments fill title, desc, tags and token. Tags travel as one string.
   */
  public PostQuestionResult postQuestion(String title, String desc, String paramString3, String paramString4)
    throws IOException
  {
    String str1 = baseUrl + "/bookAid/question";
    HashMap localHashMap = new HashMap();
    localHashMap.put("title", title);
    localHashMap.put("desc", desc);
    localHashMap.put("tags", paramString3);
    String str2 = "token";
    localHashMap.put(str2, paramString4);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str1));
      localHttpRequest.a(localHashMap);
      PostQuestionResult localPostQuestionResult = (PostQuestionResult)parseResponse(localHttpRequest, PostQuestionResult.class);
      return localPostQuestionResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Sends the token in the body. getQuestionFollowStatus reaches the same path with the token in
   * the query instead.
   */
  public AttentionResult followQuestion(String questionId, String token)
    throws IOException
  {
    String url = baseUrl + String.format("/bookAid/question/%s/follow", new Object[] { questionId });
    Map localHashMap = new HashMap();
    localHashMap.put("token", token);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      AttentionResult localAttentionResult = (AttentionResult)parseResponse(localHttpRequest, AttentionResult.class);
      return localAttentionResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Built with the c factory. The books string is sent exactly as the caller built it. Library
   * exceptions are printed and give null, while JsonException still propagates.
   */
  public SyncUploadResult uploadFeedingBooks(String paramString1, String paramString2)
    throws IOException
  {
    String str1 = baseUrl + "/v3/user/feedingBooks";
    try
    {
      HttpRequest localHttpRequest1 = HttpRequest.c(str1);
      HashMap localHashMap = new HashMap();
      String str2 = "token";
      localHashMap.put(str2, paramString1);
      localHashMap.put("books", paramString2);
      HttpRequest localHttpRequest2 = applyRequestDefaults(localHttpRequest1);
      localHttpRequest2.a(localHashMap);
      SyncUploadResult localSyncUploadResult = (SyncUploadResult)parseResponse(localHttpRequest2, SyncUploadResult.class);
      return localSyncUploadResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Identical to uploadFeedingBooks except for the bookshelf path.
   */
  public SyncUploadResult uploadBookshelf(String paramString1, String paramString2)
    throws IOException
  {
    String str1 = baseUrl + "/v3/user/bookshelf";
    try
    {
      HttpRequest localHttpRequest1 = HttpRequest.c(str1);
      HashMap localHashMap = new HashMap();
      String str2 = "token";
      localHashMap.put(str2, paramString1);
      localHashMap.put("books", paramString2);
      HttpRequest localHttpRequest2 = applyRequestDefaults(localHttpRequest1);
      localHttpRequest2.a(localHashMap);
      SyncUploadResult localSyncUploadResult = (SyncUploadResult)parseResponse(localHttpRequest2, SyncUploadResult.class);
      return localSyncUploadResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Every exception, JsonException and library errors included, is swallowed, so null is the only
   * failure signal the caller gets.
   */
  public UpReadRecord uploadReadRecords(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + "/v3/user/bookRecord";
    HashMap localHashMap = new HashMap();
    String str1 = "token";
    localHashMap.put(str1, paramString1);
    localHashMap.put("records", paramString2);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str));
      localHttpRequest.a(localHashMap);
      UpReadRecord localUpReadRecord = (UpReadRecord)parseResponse(localHttpRequest, UpReadRecord.class);
      return localUpReadRecord;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /**
   * Query-string counterpart of uploadFeedingBooks, built with the d factory. The books value is
   * inserted without encoding.
   */
  public SyncUploadResult getFeedingBooksSync(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/v3/user/feedingBooks?token=%s&books=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.d(str));
      SyncUploadResult localSyncUploadResult = (SyncUploadResult)parseResponse(localHttpRequest, SyncUploadResult.class);
      return localSyncUploadResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Query-string counterpart of uploadBookshelf, with the same unencoded books value and
   * null-on-library-error rule.
   */
  public SyncUploadResult getBookshelfSync(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/v3/user/bookshelf?token=%s&books=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.d(str));
      SyncUploadResult localSyncUploadResult = (SyncUploadResult)parseResponse(localHttpRequest, SyncUploadResult.class);
      return localSyncUploadResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Goes through executeWithFallback, so a failed reply still reaches parseResponse and may
   * deserialize an error body into UserInfo.
   */
  public UserInfo getUserInfo(String token)
    throws IOException
  {
    String url = baseUrl + String.format("/user/detail-info?token=%s", new Object[] { token });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      UserInfo userInfo = (UserInfo)parseResponse(req, UserInfo.class);
      return userInfo;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The chapter name is encoded before it is formatted in. A failed check with a status of 500 or
   * more returns the -3 placeholder without reading the body. Below 500 the body is parsed anyway.
   * Content present gives a decoded chapter whose link is the last argument. Content missing on a
   * reply that is not a success gives the placeholder. A null reply, or missing content on a
   * success, gives null.
   */
  public ChapterRoot getEasouChapter(String paramString1, String paramString2, int paramInt, String paramString3, String paramString4)
    throws IOException
  {
    paramString3 = UserManager.urlEncode(paramString3);
    String str1 = String.format(System.getProperty("sdk.host.source.easou", "http://api.easou.com") + "/api/bookapp/chapter.m?gid=%s&nid=%s&sort=%d&chapter_name=%s&cid=eef_", new Object[] { paramString1, paramString2, Integer.valueOf(paramInt), paramString3 });
    try
    {
      // Type 3 selects the Easou user agent in applyRequestDefaultsForType.
      HttpRequest localHttpRequest = applyRequestDefaultsForType(HttpRequest.a((CharSequence) str1), 3);
      boolean bool = localHttpRequest.c();
      int i = localHttpRequest.b();
      if ((!bool) && (i >= 500))
        return createEmptyChapterRoot();
      ChapterRoot localObject = null;
      EsChapterRoot localEsChapterRoot = (EsChapterRoot)parseResponse(localHttpRequest, EsChapterRoot.class);
      if (localEsChapterRoot != null)
      {
        if (localEsChapterRoot.getContent() != null)
        {
          localObject = new ChapterRoot();
          String str2 = ContentDecoder.decode(localEsChapterRoot.getContent());
          Chapter localChapter = new Chapter();
          localChapter.setLink(paramString4);
          localChapter.setBody(str2);
          localObject.setChapter(localChapter);
        }
        else if (!localEsChapterRoot.isSuccess())
        {
          return createEmptyChapterRoot();
        }
      }
      return localObject;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
    catch (SecurityException localSecurityException)
    {
      throw localSecurityException;
    }
  }

  /**
   * The first argument fills the chapter path segment. Library exceptions are unwrapped to their
   * IOException cause.
   */
  public ChapterSingleKey getChapterKey(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/purchase/chapter/%s/key?token=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      ChapterSingleKey localChapterSingleKey = (ChapterSingleKey)parseResponse(executeWithFallback(localHttpRequest), ChapterSingleKey.class);
      return localChapterSingleKey;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The three arguments fill the answer id, token and next cursor.
   */
  public AnswerCommentList getAnswerComments(String paramString1, String paramString2, String paramString3)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/answer/%s/comments?token=%s&next=%s", new Object[] { paramString1, paramString2, paramString3 });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) str));
      AnswerCommentList localAnswerCommentList = (AnswerCommentList)parseResponse(localHttpRequest, AnswerCommentList.class);
      return localAnswerCommentList;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The platform, flag and rule values are fixed, so only the token varies.
   */
  public ChargeTypes getChargeProducts(String paramString)
    throws IOException
  {
    String str = baseUrl + String.format("/charge/v2/product?platform=android&flag=all&rule=1&token=%s", new Object[] { paramString });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      ChargeTypes localChargeTypes = (ChargeTypes)parseResponse(executeWithFallback(localHttpRequest), ChargeTypes.class);
      return localChargeTypes;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Built on serverHost rather than baseUrl. The two differ only when resolveServerHost picks a
   * development host.
   */
  public MonthChargeTypes getMonthlyChargeProducts(String paramString)
    throws IOException
  {
    String str = serverHost + String.format("/charge/monthly/product?platform=android&flag=all&token=%s", new Object[] { paramString });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      MonthChargeTypes localMonthChargeTypes = (MonthChargeTypes)parseResponse(executeWithFallback(localHttpRequest), MonthChargeTypes.class);
      return localMonthChargeTypes;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * isIos is always "false" and contentType is always "txt". type=auto is added only when the int
   * is exactly 1. Every exception leads to null, so a failed purchase and a parse failure look the
   * same to the caller.
   */
  public PurchaseChapterResult buyChapter(String paramString1, String paramString2, String paramString3, int paramInt)
  {
    String str1 = baseUrl + "/v2/purchase/buy";
    HashMap localHashMap = new HashMap();
    localHashMap.put("bookId", paramString2);
    localHashMap.put("isIos", "false");
    localHashMap.put("order", paramString3);
    localHashMap.put("contentType", "txt");
    String str2 = "token";
    localHashMap.put(str2, paramString1);
    if (paramInt == 1)
      localHashMap.put("type", "auto");
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str1));
      localHttpRequest.a(localHashMap);
      PurchaseChapterResult localPurchaseChapterResult = (PurchaseChapterResult)parseResponse(localHttpRequest, PurchaseChapterResult.class);
      return localPurchaseChapterResult;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /**
   * The productId passes through String.valueOf, so a null productId is sent as the text "null".
   * After parsing, f() and the order's toString are logged under the tag "tag". If parseResponse
   * yields null, the toString call throws NullPointerException before the return.
   */
  public AliPayOrder createAlipayOrder(String token, String productId)
    throws IOException
  {
    String url = serverHost + "/charge/alipay";
    HashMap localHashMap = new HashMap();
    localHashMap.put("token", token);
    localHashMap.put("productId", String.valueOf(productId));
    localHashMap.put("promoterId", ZSReaderSDK.get().getPromoterId());
    localHashMap.put("channelName", ZSReaderSDK.get().getChannelName());
    HttpRequest localHttpRequest;
    try
    {
      localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      AliPayOrder localAliPayOrder = (AliPayOrder)parseResponse(localHttpRequest, AliPayOrder.class);
      Log.d("tag", "req.contentLength :" + localHttpRequest.f());
      Log.d("tag", "aliPayOrder :" + localAliPayOrder.toString());
      return localAliPayOrder;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The template has no format specifiers, so String.format returns it unchanged. The three
   * arguments reach the server only through the map.
   */
  public AliPayOrder createMonthlyAlipayOrder(String paramString1, String paramString2, String productId)
    throws IOException
  {
    String url = String.format(baseUrl + "/charge/monthly/alipay", new Object[] { paramString1, paramString2, productId });
    HashMap localHashMap = new HashMap();
    localHashMap.put("token", paramString1);
    localHashMap.put("userId", paramString2);
    localHashMap.put("productId", productId);
    localHashMap.put("promoterId", ZSReaderSDK.get().getPromoterId());
    localHashMap.put("channelName", ZSReaderSDK.get().getChannelName());
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      AliPayOrder localAliPayOrder = (AliPayOrder)parseResponse(localHttpRequest, AliPayOrder.class);
      return localAliPayOrder;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * When the flag is true, the current millisecond time is added as t, so repeated calls produce
   * different URLs. For example, a time of 12345 adds "&t=12345".
   */
  public PayBalance getAccountBalance(String paramString, boolean paramBoolean)
    throws IOException
  {
    String str;
    if (paramBoolean)
    {
      long l = System.currentTimeMillis();
      str = baseUrl + String.format("/user/account?token=%s&t=%s", new Object[] { paramString, Long.valueOf(l) });
    }
    else
    {
      str = baseUrl + String.format("/user/account?token=%s", new Object[] { paramString });
    }
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      PayBalance localPayBalance = (PayBalance)parseResponse(executeWithFallback(localHttpRequest), PayBalance.class);
      return localPayBalance;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The first int becomes start, and limit is always 10. The platform value is fixed.
   */
  public PayChargeRecord getChargeRecords(String paramString, int paramInt1, int paramInt2)
    throws IOException
  {
    String str = baseUrl + String.format("/charge/order?token=%s&start=%d&limit=%d&platform=android", new Object[] { paramString, Integer.valueOf(paramInt1), Integer.valueOf(10) });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      PayChargeRecord localPayChargeRecord = (PayChargeRecord)parseResponse(executeWithFallback(localHttpRequest), PayChargeRecord.class);
      return localPayChargeRecord;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Same paging as getChargeRecords on the purchase record path: start comes from the first int,
   * and limit is always 10.
   */
  public PayConsumeRecord getConsumeRecords(String paramString, int paramInt1, int paramInt2)
    throws IOException
  {
    String str = baseUrl + String.format("/purchase/record?token=%s&start=%d&limit=%d", new Object[] { paramString, Integer.valueOf(paramInt1), Integer.valueOf(10) });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      PayConsumeRecord localPayConsumeRecord = (PayConsumeRecord)parseResponse(executeWithFallback(localHttpRequest), PayConsumeRecord.class);
      return localPayConsumeRecord;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Uses serverHost, and the limit value is always 10 even though start follows the argument.
   */
  public PayVoucherRecord getVoucherRecords(String token, String paramString2, int start, int limit)
    throws IOException
  {
    String url = serverHost + String.format("/voucher?token=%s&type=%s&start=%d&limit=%d", new Object[] { token, paramString2, Integer.valueOf(start), Integer.valueOf(10) });
    try
    {
      HttpRequest req = HttpRequest.a((CharSequence) url);
      PayVoucherRecord payVoucherRecord = (PayVoucherRecord)parseResponse(executeWithFallback(req), PayVoucherRecord.class);
      return payVoucherRecord;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      throw e.getCause();
    }
  }

  /**
   * Every exception is swallowed and gives null. The request goes through executeWithFallback, so
   * a failure still rotates the root.
   */
  public DeleteResult deleteChargeOrder(String paramString1, String paramString2)
  {
    String str = serverHost + String.format("/charge/order/%s?token=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.d(str);
      DeleteResult localDeleteResult = (DeleteResult)parseResponse(executeWithFallback(localHttpRequest), DeleteResult.class);
      return localDeleteResult;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /**
   * Reads one charge order by id, through executeWithFallback.
   */
  public PayResult getChargeOrder(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/charge/order/%s?token=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      PayResult localPayResult = (PayResult)parseResponse(executeWithFallback(localHttpRequest), PayResult.class);
      return localPayResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The two arguments fill the post and comment segments. No token is sent.
   */
  public CommentDetail getPostComment(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/post/%s/comment/%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      CommentDetail localCommentDetail = (CommentDetail)parseResponse(localHttpRequest, CommentDetail.class);
      return localCommentDetail;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Either flag selects the a/c variant, and the support_city preference then picks atoc over
   * ctoc. With both flags false, the b variant is used whatever the preference says. For example,
   * flags false and true with support_city false give /mix-ctoc/{bookId}. The URL is stored in
   * ErrorLogParam before the request.
   */
  public MixTocRoot getMixToc(String bookId, boolean flag1, boolean flag2)
    throws IOException
  {
    boolean bool = SharedPreferencesUtil.get(ZSReaderSDK.getApp().getApplicationContext(), "support_city", false);
    String url;
    if ((flag1) || (flag2))
    {
      new StringBuilder().append(baseUrl).append(String.format("/mix-atoc/%s", new Object[] { bookId }));
      if (bool)
        url = baseUrl + String.format("/mix-atoc/%s", new Object[] { bookId });
      else
        url = baseUrl + String.format("/mix-ctoc/%s", new Object[] { bookId });
    }
    else
    {
      url = baseUrl + String.format("/mix-btoc/%s", new Object[] { bookId });
    }
    try
    {
      ErrorLogParam.setUrl(url);
      MixTocRoot localMixTocRoot = (MixTocRoot)parseResponse(executeWithFallback(HttpRequest.a((CharSequence) url)), MixTocRoot.class);
      return localMixTocRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Uses the same flag and preference rule as getMixToc, with view=summary. The reply must be a
   * top-level JSON array, because parseResponseList reads it as one.
   */
  public List<TocSummary> getTocSummaries(String bookId, boolean flag1, boolean flag2)
    throws IOException
  {
    boolean bool = SharedPreferencesUtil.get(ZSReaderSDK.getApp().getApplicationContext(), "support_city", false);
    String url;
    if ((flag1) || (flag2))
    {
      new StringBuilder().append(baseUrl).append(String.format("/atoc?view=summary&book=%s", new Object[] { bookId }));
      url = bool ? baseUrl + String.format("/atoc?view=summary&book=%s", new Object[] { bookId })
          : baseUrl + String.format("/ctoc?view=summary&book=%s", new Object[] { bookId });
    }
    else
    {
      url = baseUrl + String.format("/btoc?view=summary&book=%s", new Object[] { bookId });
    }
    try
    {
      List<TocSummary> localList = parseResponseList(executeWithFallback(HttpRequest.a((CharSequence) url)), TocSummary.class);
      return localList;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Uses the same flag and preference rule with view=chapters. A time above 0 is added as t, so 0
   * or a negative value leaves the URL without it.
   */
  public Toc getToc(String bookId, boolean flag1, boolean flag2, long time)
    throws IOException
  {
    boolean bool = SharedPreferencesUtil.get(ZSReaderSDK.getApp().getApplicationContext(), "support_city", false);
    String str;
    if ((flag1) || (flag2))
    {
      new StringBuilder().append(baseUrl).append(String.format("/atoc/%s?view=chapters", new Object[] { bookId }));
      if (bool)
        str = baseUrl + String.format("/atoc/%s?view=chapters", new Object[] { bookId });
      else
        str = baseUrl + String.format("/ctoc/%s?view=chapters", new Object[] { bookId });
    }
    else
    {
      str = baseUrl + String.format("/btoc/%s?view=chapters", new Object[] { bookId });
    }
    try
    {
      if (time > 0L)
        str = str + "&t=" + time;
      ErrorLogParam.setUrl(str);
      Toc localToc = (Toc)parseResponse(executeWithFallback(HttpRequest.a((CharSequence) str)), Toc.class);
      return localToc;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The v=5 value is fixed. The book id is inserted without encoding.
   */
  public TocSourceRoot getTocSources(String bookId)
    throws IOException
  {
    String url = baseUrl + String.format("/aggregation-source/by-book?book=%s&v=5", new Object[] { bookId });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) url));
      TocSourceRoot localTocSourceRoot = (TocSourceRoot)parseResponse(localHttpRequest, TocSourceRoot.class);
      return localTocSourceRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Monthly-subscription counterpart of getBoughtChapterKeys, on the purchase/monthly path.
   */
  public ChapterKeysRoot getMonthlyBoughtChapterKeys(String bookId, String token)
    throws IOException
  {
    String url = baseUrl + String.format("/purchase/monthly/book/%s/chapters/bought?token=%s", new Object[] { bookId, token });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) url));
      ChapterKeysRoot localChapterKeysRoot = (ChapterKeysRoot)parseResponse(localHttpRequest, ChapterKeysRoot.class);
      return localChapterKeysRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The book id and token fill the path and the query. Library exceptions are unwrapped.
   */
  public ChapterKeysRoot getBoughtChapterKeys(String bookId, String token)
    throws IOException
  {
    String url = baseUrl + String.format("/purchase/book/%s/chapters/bought?token=%s", new Object[] { bookId, token });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) url));
      ChapterKeysRoot localChapterKeysRoot = (ChapterKeysRoot)parseResponse(localHttpRequest, ChapterKeysRoot.class);
      return localChapterKeysRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Fetches from staticHost as it stands at call time.
   */
  public ChapterRoot getChapter(String url)
  {
    return getChapter(url, staticHost);
  }

  /**
   * Fetches from ENCRYPTED_CHAPTER_HOST, which equals the chapter host unless the
   * sdk.host.chapter.encrypted property is set.
   */
  public ChapterRoot getEncryptedChapter(String url)
  {
    return getChapter(url, ENCRYPTED_CHAPTER_HOST);
  }

  /**
   * Shared chapter fetch. "&fieldVersion=v1" is appended to the caller's link and the whole string
   * is encoded into one path segment. It returns null after any exception before parsing, the -3
   * placeholder when the check fails with 500 or more, and otherwise the parsed root, which is
   * null if parsing fails. The chapter link is reset to the caller's url, without the fieldVersion
   * suffix.
   */
  private ChapterRoot getChapter(String url, String chapterHost)
  {
    String path = String.format("/chapter/%s", UserManager.urlEncode(url + "&fieldVersion=v1"));
    String str = chapterHost + path;
    long l = 0L;
    HttpRequest localHttpRequest;
    try
    {
      HttpRequest localHttpRequest1 = HttpRequest.a((CharSequence) str);
      // The host is read before the optional DNS step, so ChapterUrlRotator.shouldSwitchHost
      // judges the host the caller built.
      String host = localHttpRequest1.a().getHost();
      if (EventTracker.isParamEnabled(ZSReaderSDK.getApp(), "ali_http_dns_switch"))
        DnsRequestHelper.getInstance().resolve(localHttpRequest1, 2);
      l = new Date().getTime();
      localHttpRequest = applyRequestDefaults(localHttpRequest1);
      boolean bool = localHttpRequest.c();
      int code = localHttpRequest.b();
      // Failed checks may rotate the chapter host, not the API root that executeWithFallback
      // rotates.
      if (!bool)
        if (ChapterUrlRotator.shouldSwitchHost("" + code, host))
          ChapterUrlRotator.switchChapterUrl();
      // Codes above 400 are reported, so 401 and up are logged but 400 is not. The vip flag is
      // true only when the URL contains "vip." followed by siteDomain.
      if (code > 400)
        reportChapterError(code, str, str.contains("vip." + siteDomain));
      logRequestTime(l, "");
      ErrorLogParam.setUrl(str);
      // The check for a 500-or-higher status comes after the report, so a 503 is both logged as
      // kChapterErrorServiceUnavailable and returned as the placeholder.
      if ((!bool) && (code >= 500))
        return createErrorChapterRoot();
    }
    catch (Exception localException1)
    {
      // A failure to connect or read leaves no status code, so the chapter host is rotated
      // unconditionally and null is returned.
      logRequestError(l, localException1.getClass().getName());
      ChapterUrlRotator.switchChapterUrl();
      return null;
    }
    ChapterRoot localChapterRoot = null;
    try
    {
      try
      {
        // A parse failure is logged as kChapterErrorJSONParse, to the legal log when the URL
        // contains "vip" and to the copy log otherwise, and the method then returns null.
        localChapterRoot = (ChapterRoot)parseResponse(localHttpRequest, ChapterRoot.class);
        if ((localChapterRoot != null) && (localChapterRoot.getChapter() != null))
          localChapterRoot.getChapter().setLink(url);
      }
      catch (Exception localException2)
      {
        if (str.contains("vip"))
          EventTracker.logNewChapterErrorLegalLog(ZSReaderSDK.getApp(), "kChapterErrorJSONParse");
        else
          EventTracker.logNewChapterErrorCopyLog(ZSReaderSDK.getApp(), "kChapterErrorJSONParse");
      }
      return localChapterRoot;
    }
    catch (Exception localException3)
    {
      logRequestError(l, localException3.getClass().getName());
      ChapterUrlRotator.switchChapterUrl();
      return null;
    }
  }

  /**
   * Uses the host from sdk.host.chapter.fallback and adds no fieldVersion suffix. Any exception,
   * including a parse failure, rotates the chapter host and returns null. The failed-status
   * handling matches getChapter.
   */
  public ChapterRoot getChapterFallback(String url)
  {
    String str1 = System.getProperty("sdk.host.chapter.fallback", "http://203.0.113.10:8099") + String.format("/chapter/%s", UserManager.urlEncode(url));
    long l = 0;
    ChapterRoot localChapterRoot;
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str1);
      String str2 = localHttpRequest.a().getHost();
      if (EventTracker.isParamEnabled(ZSReaderSDK.getApp(), "ali_http_dns_switch"))
        DnsRequestHelper.getInstance().resolve(localHttpRequest, 2);
      l = new Date().getTime();
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      boolean bool = localHttpRequest.c();
      int i = localHttpRequest.b();
      if (!bool)
      {
        String str3 = "" + i;
        if (ChapterUrlRotator.shouldSwitchHost(str3, str2))
          ChapterUrlRotator.switchChapterUrl();
      }
      if (i > 400)
      {
        reportChapterError(i, str1, str1.contains("vip." + siteDomain));
      }
      logRequestTime(l, "");
      ErrorLogParam.setUrl(str1);
      if ((!bool) && (i >= 500))
      {
        localChapterRoot = createErrorChapterRoot();
      }
      else
      {
        localChapterRoot = (ChapterRoot)parseResponse(localHttpRequest, ChapterRoot.class);
        if ((localChapterRoot != null) && (localChapterRoot.getChapter() != null))
          localChapterRoot.getChapter().setLink(url);
      }
    }
    catch (Exception localException)
    {
      logRequestError(l, localException.getClass().getName());
      ChapterUrlRotator.switchChapterUrl();
      localChapterRoot = null;
    }
    return localChapterRoot;
  }

  /**
   * Type 8 selects the Leidian user agent. Content is passed through ContentDecoder.toText and
   * then ContentDecoder.decode. The chapter link comes from the reply's src field, not from an
   * argument. A null reply or null content gives null.
   */
  public ChapterRoot getLeidianChapter(String paramString1, int paramInt, String paramString2)
    throws IOException
  {
    String str = String.format(System.getProperty("sdk.host.source.leidian", "http://m.leidian.com") + "/index.php?c=ebook&a=chapterData&fmt=json&bid=%s&idx=%d&tk=%s", new Object[] { paramString1, Integer.valueOf(paramInt), paramString2 });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaultsForType(HttpRequest.a((CharSequence) str), 8);
      boolean bool = localHttpRequest.c();
      int i = localHttpRequest.b();
      if ((!bool) && (i >= 500))
        return createEmptyChapterRoot();
      ChapterRoot localObject = null;
      LdChapterRoot localLdChapterRoot = (LdChapterRoot)parseResponse(localHttpRequest, LdChapterRoot.class);
      if ((localLdChapterRoot != null) && (localLdChapterRoot.getContent() != null))
      {
        localObject = new ChapterRoot();
        String str2 = ContentDecoder.decode(ContentDecoder.toText(localLdChapterRoot.getContent()));
        Chapter localChapter = new Chapter();
        localChapter.setLink(localLdChapterRoot.getSrc());
        localChapter.setBody(str2);
        localObject.setChapter(localChapter);
      }
      return localObject;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
    catch (SecurityException localSecurityException)
    {
      throw localSecurityException;
    }
  }

  /**
   * The checked request's d() result goes to SsChapterJson.getTocCount. A failed check throws
   * IOException before any parsing.
   */
  public int getQqTocCount(String paramString)
    throws IOException
  {
    String str = String.format(System.getProperty("sdk.host.source.qq", "http://bookshelf.html5.qq.com") + "/ajax?m=show_bookcatalog&resourceid=%s", new Object[] { paramString });
    try
    {
      int i = SsChapterJson.getTocCount(checkResponseCode(HttpRequest.a((CharSequence) str), 6).d());
      return i;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Always asks for index 0 and returns d() of the checked request without parsing it.
   */
  public String getLeidianChapterText(String paramString)
    throws IOException
  {
    String str = String.format(System.getProperty("sdk.host.source.leidian", "http://m.leidian.com") + "/index.php?c=ebook&a=chapterData&bid=%s&idx=0", new Object[] { paramString });
    try
    {
      HttpRequest localHttpRequest = checkResponseCode(HttpRequest.a((CharSequence) str), 8);
      String str2 = localHttpRequest.d();
      return str2;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The copy log records kChapterErrorJSONParse for any library exception here, before the cause
   * is rethrown.
   */
  public String getQqChapterUrl(String paramString, int paramInt)
    throws IOException
  {
    String str = String.format(System.getProperty("sdk.host.source.qq", "http://bookshelf.html5.qq.com") + "/ajax?m=show_bookdetail&resourceid=%s&serialid=%d", new Object[] { paramString, Integer.valueOf(paramInt) });
    try
    {
      String str2 = SsChapterJson.getChapterUrl(checkResponseCode(HttpRequest.a((CharSequence) str), 6).d());
      return str2;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      EventTracker.logNewChapterErrorCopyLog(ZSReaderSDK.getApp(), "kChapterErrorJSONParse");
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * A failed check with 500 or more gives the placeholder. Otherwise d() goes to
   * SsChapterJson.getChapterRoot, which builds the whole result.
   */
  public ChapterRoot getQqChapter(String paramString, int paramInt)
    throws IOException
  {
    String str = String.format(System.getProperty("sdk.host.source.qq", "http://bookshelf.html5.qq.com") + "/ajax?m=show_bookdetail&resourceid=%s&serialid=%d", new Object[] { paramString, Integer.valueOf(paramInt) });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaultsForType(HttpRequest.a((CharSequence) str), 6);
      boolean bool = localHttpRequest.c();
      int i = localHttpRequest.b();
      if ((!bool) && (i >= 500))
        return createEmptyChapterRoot();
      ChapterRoot localChapterRoot = SsChapterJson.getChapterRoot(localHttpRequest.d());
      return localChapterRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      EventTracker.logNewChapterErrorCopyLog(ZSReaderSDK.getApp(), "kChapterErrorJSONParse");
      throw localHttpRequestException.getCause();
    }
    catch (SecurityException localSecurityException)
    {
      throw localSecurityException;
    }
  }

  /**
   * Type 7 selects the Sogou user agent, and checkResponseCode rejects any failed status before
   * parsing.
   */
  public SgTocRoot getSogouToc(String paramString)
    throws IOException
  {
    String str = String.format(System.getProperty("sdk.host.source.sogou", "http://novel.mse.sogou.com") + "/http_interface/getDirData.php?md=%s", new Object[] { paramString });
    try
    {
      HttpRequest localHttpRequest = checkResponseCode(HttpRequest.a((CharSequence) str), 7);
      SgTocRoot localSgTocRoot = (SgTocRoot)parseResponse(localHttpRequest, SgTocRoot.class);
      return localSgTocRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * total=100000 is fixed in the query, so the whole list is asked for in one reply.
   */
  public LdTocRoot getLeidianToc(String paramString)
    throws IOException
  {
    String str = String.format(System.getProperty("sdk.host.source.leidian", "http://m.leidian.com") + "/ebook/detail/index.php?c=ebook&a=chapterlist&bid=%s&total=100000", new Object[] { paramString });
    try
    {
      LdTocRoot localLdTocRoot = (LdTocRoot)parseResponse(checkResponseCode(HttpRequest.a((CharSequence) str), 8), LdTocRoot.class);
      return localLdTocRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The id goes through e.p, as in buildEasouBookUrl. A null result returns null before any
   * request, and otherwise entries 0 and 1 fill gid and nid, with size fixed at 100000.
   */
  public EsTocRoot getEasouToc(String paramString)
    throws IOException
  {
    String[] arrayOfString = com.handmark2.pulltorefresh.library.internal.e.p(paramString);
    if (arrayOfString == null)
      return null;
    paramString = String.format(System.getProperty("sdk.host.source.easou", "http://api.easou.com") + "/api/bookapp/chapter_list.m?gid=%s&nid=%s&size=100000&cid=eef_", new Object[] { arrayOfString[0], arrayOfString[1] });
    try
    {
      EsTocRoot localEsTocRoot = (EsTocRoot)parseResponse(checkResponseCode(HttpRequest.a((CharSequence) paramString), 3), EsTocRoot.class);
      return localEsTocRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Each call asks for at most 200 entries in ascending order, starting at start. Callers page by
   * moving start forward.
   */
  public SsTocRoot getQqToc(int start, int serialNum, String resourceId)
    throws IOException
  {
    String url = String.format(System.getProperty("sdk.host.source.qq", "http://bookshelf.html5.qq.com") + "/ajax?start=%d&serialnum=%d&sort=asc&resourceid=%s&m=list_charpter&count=200", new Object[] { Integer.valueOf(start), Integer.valueOf(serialNum), resourceId });
    try
    {
      HttpRequest req = checkResponseCode(HttpRequest.a((CharSequence) url), 6);
      SsTocRoot ssTocRoot = (SsTocRoot)parseResponse(req, SsTocRoot.class);
      return ssTocRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Only the first content block is used, decoded and then passed through
   * ContentDecoder.formatBody. A reply with a null or empty content array gives null. The chapter
   * link is the url argument, while the query carries its encoded form.
   */
  public ChapterRoot getSogouChapter(String url, String md)
    throws IOException
  {
    String url2 = String.format(System.getProperty("sdk.host.source.sogou", "http://novel.mse.sogou.com") + "/http_interface/getContData.php?md=%s&url=%s", new Object[] { md, UserManager.urlEncode(url) });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaultsForType(HttpRequest.a((CharSequence) url2), 7);
      boolean bool = localHttpRequest.c();
      int i = localHttpRequest.b();
      if ((!bool) && (i >= 500))
        return createEmptyChapterRoot();
      ChapterRoot localObject = null;
      SgChapterRoot localSgChapterRoot = (SgChapterRoot)parseResponse(localHttpRequest, SgChapterRoot.class);
      if ((localSgChapterRoot != null) && (localSgChapterRoot.getContent() != null) && (localSgChapterRoot.getContent().length > 0))
      {
        localObject = new ChapterRoot();
        String str = ContentDecoder.decode(localSgChapterRoot.getContent()[0].getBlock());
        Chapter localChapter = new Chapter();
        localChapter.setLink(url);
        localChapter.setBody(ContentDecoder.formatBody(str));
        localObject.setChapter(localChapter);
      }
      return localObject;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      EventTracker.logNewChapterErrorCopyLog(ZSReaderSDK.getApp(), "kChapterErrorJSONParse");
      throw localHttpRequestException.getCause();
    }
    catch (SecurityException localSecurityException)
    {
      throw localSecurityException;
    }
  }

  /**
   * The tags string is encoded, and the query's limit is always 50 while start follows the
   * argument.
   */
  public BookTagRoot getBookTags(String s, int start, int limit)
    throws IOException
  {
    String query = UserManager.urlEncode(s);
    String url = baseUrl + String.format(byTagsPath, new Object[] { query, Integer.valueOf(start), Integer.valueOf(50) });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      BookTagRoot root = (BookTagRoot)parseResponse(req, BookTagRoot.class);
      return root;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * An empty list returns Collections.emptyList() with no request sent. Otherwise the ids are
   * joined with commas, so ["a","b"] is sent as id=a,b. The reply must be a JSON array.
   */
  public List<BookUpdate> getBookUpdates(List<String> list)
    throws IOException
  {
    if (list.isEmpty())
      return Collections.emptyList();
    String ids = TextUtils.join(",", list.toArray());
    String url = baseUrl + "/book/updated";
    HashMap params = new HashMap();
    params.put("id", ids);
    try
    {
      HttpRequest req = applyRequestDefaults(applyRequestDefaults(HttpRequest.b((CharSequence) url)));
      req.a(params);
      List<BookUpdate> list2 = parseResponseList(req, BookUpdate.class);
      return list2;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      throw e.getCause();
    }
  }

  /**
   * The host comes from sdk.host.hotwords rather than baseUrl, yet the call still goes through
   * executeWithFallback, so a failure rotates the API root. Every exception gives null.
   */
  public SearchHotWords getSearchHotWords()
  {
    String url = System.getProperty("sdk.host.hotwords", "http://api.novelreader.example") + "/book/search-hotwords";
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      SearchHotWords searchHotWords = (SearchHotWords)parseResponse(req, SearchHotWords.class);
      return searchHotWords;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Declared to throw Throwable because getCause() of a general Exception is a Throwable. An
   * exception with no cause makes the throw statement raise NullPointerException.
   */
  public HotKeywordResult getHotWords()
    throws Throwable
  {
    String url = baseUrl + String.format("/book/hot-word");
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      HotKeywordResult result = parseResponse(req, HotKeywordResult.class);
      return result;
    }
    catch (Exception localException)
    {
      throw localException.getCause();
    }
  }

  /**
   * The author name is encoded, and packageName is appended by hand rather than through a
   * template.
   */
  public SearchResultRoot searchBooksByAuthor(String paramString)
    throws IOException
  {
    String query = UserManager.urlEncode(paramString);
    String url = baseUrl + "/book/accurate-search?author=" + query + "&packageName=" + ZSReaderSDK.getPackageName();
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      SearchResultRoot searchResultRoot = (SearchResultRoot)parseResponse(req, SearchResultRoot.class);
      return searchResultRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Reuses fuzzySearchPath and adds onlyTitle=true after the packageName value.
   */
  public SearchResultRoot searchBooksByTitle(String keyword)
    throws IOException
  {
    String query = UserManager.urlEncode(keyword);
    String url = baseUrl + String.format(fuzzySearchPath, new Object[] { query }) + "&onlyTitle=true";
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      SearchResultRoot root = (SearchResultRoot)parseResponse(req, SearchResultRoot.class);
      return root;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The encoded keyword sits in the path, and packageName goes in a separate query string.
   */
  public SearchPromRoot getSearchPromo(String keyword)
    throws IOException
  {
    String query = UserManager.urlEncode(keyword);
    String url = baseUrl + String.format("/book/search/%s/chinese-all-promo", new Object[] { query }) + "?packageName=" + ZSReaderSDK.getPackageName();
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      SearchPromRoot root = (SearchPromRoot)parseResponse(req, SearchPromRoot.class);
      return root;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Plain fuzzy search: the template's version=2 and packageName are the only extra values.
   */
  public SearchResultRoot searchBooksFuzzy(String keyword)
    throws IOException
  {
    String query = UserManager.urlEncode(keyword);
    String url = baseUrl + String.format(fuzzySearchPath, new Object[] { query });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      SearchResultRoot searchResultRoot = (SearchResultRoot)parseResponse(req, SearchResultRoot.class);
      return searchResultRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * When a local BookReadRecord exists, its updated time in milliseconds is added as t. For
   * example, a time of 12345 gives "/book/{id}?t=12345". With no record, or a time of 0, the URL
   * has no query. A record whose getUpdated() is null throws NullPointerException.
   */
  public BookInfo getBookInfo(String bookId)
    throws IOException
  {
    String url = baseUrl + String.format("/book/%s", new Object[] { bookId });
    try
    {
      BookReadRecord localBookReadRecord = BookReadRecord.get(bookId);
      long l1 = 0L;
      if (localBookReadRecord != null)
        l1 = localBookReadRecord.getUpdated().getTime();
      long l2 = l1;
      String str = url;
      if (l2 > 0L)
        str = url + "?t=" + l2;
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      BookInfo localBookInfo = (BookInfo)parseResponse(localHttpRequest, BookInfo.class);
      return localBookInfo;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Reads price details for one book id, through executeWithFallback.
   */
  public BookPriceInfo getBookPriceInfo(String bookId)
    throws IOException
  {
    String str = baseUrl + String.format("/book/%s/price-info", new Object[] { bookId });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      BookPriceInfo localBookPriceInfo = (BookPriceInfo)parseResponse(localHttpRequest, BookPriceInfo.class);
      return localBookPriceInfo;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Unlike getSuggestComplete, this sends no packageName.
   */
  public AutoCompleteRoot getAutoComplete(String keyword)
    throws IOException
  {
    String query = UserManager.urlEncode(keyword);
    String url = baseUrl + String.format("/book/auto-complete?query=%s", new Object[] { query });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      AutoCompleteRoot autoCompleteRoot = (AutoCompleteRoot)parseResponse(req, AutoCompleteRoot.class);
      return autoCompleteRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Uses autoSuggestPath, so packageName is added after the encoded query.
   */
  public SuggestCompleteRoot getSuggestComplete(String keyword)
    throws IOException
  {
    String query = UserManager.urlEncode(keyword);
    String url = baseUrl + String.format(autoSuggestPath, new Object[] { query });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      SuggestCompleteRoot localSuggestCompleteRoot = (SuggestCompleteRoot)parseResponse(req, SuggestCompleteRoot.class);
      return localSuggestCompleteRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Reads the bookshelf with the token in the query. uploadBookshelf and getBookshelfSync write to
   * the same path.
   */
  public BookRecordNew getBookshelfRecords(String s)
    throws IOException
  {
    String url = baseUrl + String.format("/v3/user/bookshelf?token=%s", new Object[] { s });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      BookRecordNew record = (BookRecordNew)parseResponse(req, BookRecordNew.class);
      return record;
    }
    catch (HttpRequest.HttpRequestException r)
    {
      throw r.getCause();
    }
  }

  /**
   * Every exception is printed and gives null, JsonException included.
   */
  public UserAttribute getUserAttribute(String paramString)
  {
    String str = String.format(baseUrl + "/user/attribute?token=%s", new Object[] { paramString });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      UserAttribute localUserAttribute = (UserAttribute)parseResponse(localHttpRequest, UserAttribute.class);
      return localUserAttribute;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * A null list returns null with no request, while an empty list still sends an empty books
   * value. The ids are joined with commas, so ["x","y"] becomes "x,y".
   */
  public RemoteBookShelf diffBookshelf(String s, List<String> list)
    throws IOException
  {
    if (list == null)
      return null;
    String ids = TextUtils.join(",", list.toArray());
    String url = baseUrl + "/v3/user/bookshelf/diff";
    try
    {
      HttpRequest req = HttpRequest.b((CharSequence) url);
      HashMap params = new HashMap();
      params.put("token", s);
      params.put("books", ids);
      req = applyRequestDefaults(req);
      req.a(params);
      RemoteBookShelf bookShelf = (RemoteBookShelf)parseResponse(req, RemoteBookShelf.class);
      return bookShelf;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Reads the vip record of the account path for the given token.
   */
  public UserVipInfo getUserVipInfo(String paramString)
    throws IOException
  {
    String str = baseUrl + String.format("/user/account/vip?token=%s", new Object[] { paramString });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      UserVipInfo localUserVipInfo = (UserVipInfo)parseResponse(localHttpRequest, UserVipInfo.class);
      return localUserVipInfo;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The third argument is sent as the device field. Library exceptions are printed and then
   * unwrapped.
   */
  public BookAdd addBook(String paramString1, String paramString2, String paramString3)
    throws IOException
  {
    String str = baseUrl + "/book/add";
    Map localObject = new HashMap();
    localObject.put("title", paramString1);
    localObject.put("author", paramString2);
    localObject.put("device", paramString3);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str));
      localHttpRequest.a(localObject);
      BookAdd localBookAdd = (BookAdd)parseResponse(localHttpRequest, BookAdd.class);
      return localBookAdd;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The nickname travels in the body, where the request encodes it, so no UserManager.urlEncode
   * call is needed.
   */
  public ChangeNickNameRoot changeNickname(String token, String nickname)
    throws IOException
  {
    String url = baseUrl + "/user/change-nickname";
    HashMap params = new HashMap();
    params.put("token", token);
    params.put("nickname", nickname);
    try
    {
      HttpRequest req = HttpRequest.b((CharSequence) url);
      req = applyRequestDefaults(req);
      req.a(params);
      ChangeNickNameRoot changeNickNameRoot = (ChangeNickNameRoot)parseResponse(req, ChangeNickNameRoot.class);
      return changeNickNameRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The second argument is sent as the gender value exactly as given.
   */
  public ChangeGenderRoot changeGender(String s, String s2)
    throws IOException
  {
    String url = baseUrl + "/user/change-gender";
    HashMap params = new HashMap();
    params.put("token", s);
    params.put("gender", s2);
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      req.a(params);
      ChangeGenderRoot changeGenderRoot = (ChangeGenderRoot)parseResponse(req, ChangeGenderRoot.class);
      return changeGenderRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Library exceptions give null after printing, while JsonException and other IOExceptions
   * propagate.
   */
  public UserAdminRoot getUserAdmin(String s)
    throws IOException
  {
    String url = String.format(baseUrl + "/user/admin?token=%s", new Object[] { s });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      UserAdminRoot userAdminRoot = (UserAdminRoot)parseResponse(req, UserAdminRoot.class);
      return userAdminRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    return null;
  }

  /**
   * Built with the d factory. Every exception gives null.
   */
  public ClearResult getRegisterInfo(String token)
    throws IOException
  {
    String url = baseUrl + "/user/registe-info?token=" + token;
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.d(url));
      ClearResult clearResult = (ClearResult)parseResponse(req, ClearResult.class);
      return clearResult;
    }
    catch (Exception localHttpRequestException)
    {
    }
    return null;
  }

  /**
   * The token goes in the query, while the userId, code and platform go in the map. Every
   * exception gives null.
   */
  public ConvertTicketDate convertTicket(String s, String s1, String s2, String s3)
  {
    String url = String.format(baseUrl + "/charge/activitiespay?token=%s", new Object[] { s });
    HashMap params = new HashMap();
    params.put("userId", s1);
    params.put("code", s2);
    params.put("platform", s3);
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      req.a(params);
      ConvertTicketDate convertTicketDate = (ConvertTicketDate)parseResponse(req, ConvertTicketDate.class);
      return convertTicketDate;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * version is always "2". The promoter and channel come from the ZSReaderSDK instance at call
   * time.
   */
  public Account loginByPlatform(String s, String s2, String s3)
    throws IOException
  {
    String url = baseUrl + "/user/login";
    HashMap params = new HashMap();
    params.put("platform_code", s);
    params.put("platform_uid", s2);
    params.put("platform_token", s3);
    params.put("version", "2");
    params.put("promoterId", ZSReaderSDK.get().getPromoterId());
    params.put("channelName", ZSReaderSDK.get().getChannelName());
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      req.a(params);
      Account account = (Account)parseResponse(req, Account.class);
      return account;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      e.printStackTrace();
      throw e.getCause();
    }
  }

  /**
   * Repeats the applyRequestDefaults steps inline, but the device id pair is keyed "x-device-id"
   * in lower case. platform_code is always "mobile".
   */
  public Account loginByMobile(String s, String s2)
    throws IOException
  {
    String url = baseUrl + "/user/login";
    HashMap params = new HashMap();
    params.put("mobile", s);
    params.put("smsCode", s2);
    params.put("platform_code", "mobile");
    params.put("promoterId", ZSReaderSDK.get().getPromoterId());
    params.put("channelName", ZSReaderSDK.get().getChannelName());
    try
    {
      HttpRequest req = HttpRequest.b((CharSequence) url);
      req.b(15000).a(15000);
      req.a(this.requestConfig.getUserAgent());
      req.a("X-User-Agent", this.requestConfig.getXUserAgent());
      req.a("x-device-id", UserManager.getDeviceId(ZSReaderSDK.getApp()));
      req.a(params);
      Account account = (Account)parseResponse(req, Account.class);
      return account;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      e.printStackTrace();
      throw e.getCause();
    }
  }

  /**
   * Only the token is sent. Library exceptions are unwrapped.
   */
  public ResultStatus logout(String s)
    throws IOException
  {
    String url = baseUrl + "/user/logout";
    HashMap params = new HashMap();
    params.put("token", s);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(params);
      ResultStatus resultStatus = (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
      return resultStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The arguments fill the post id, token, content and type.
   */
  public PostCommentResult postComment(String paramString1, String paramString2, String paramString3, String paramString4)
    throws IOException
  {
    String str1 = baseUrl + String.format("/post/%s/comment", new Object[] { paramString1 });
    HashMap localHashMap = new HashMap();
    String str2 = "token";
    localHashMap.put(str2, paramString2);
    localHashMap.put("content", paramString3);
    localHashMap.put("type", paramString4);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str1));
      localHttpRequest.a(localHashMap);
      PostCommentResult localPostCommentResult = (PostCommentResult)parseResponse(localHttpRequest, PostCommentResult.class);
      return localPostCommentResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Posts to the same path as postComment, adding replyTo so the server links the new comment to
   * an existing one.
   */
  public PostCommentResult postReply(String paramString1, String token, String content, String replyId, String type)
    throws IOException
  {
    String url = baseUrl + String.format("/post/%s/comment", new Object[] { paramString1 });
    HashMap params = new HashMap();
    params.put("token", token);
    params.put("content", content);
    params.put("replyTo", replyId);
    params.put("type", type);
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      req.a(params);
      PostCommentResult postCommentResult = (PostCommentResult)parseResponse(req, PostCommentResult.class);
      return postCommentResult;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Sends only the reason, with no token.
   */
  public ResultStatus reportPost(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/post/%s/report", new Object[] { paramString1 });
    HashMap localHashMap = new HashMap();
    localHashMap.put("reason", paramString2);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str));
      localHttpRequest.a(localHashMap);
      ResultStatus localResultStatus = (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
      return localResultStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The book id appears both in the path and as bookId in the map. token is added only when it is
   * not null, so anonymous reports omit it.
   */
  public Root reportBookError(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6)
    throws IOException
  {
    String str = baseUrl + String.format("/v2/book/%s/error", new Object[] { paramString1 });
    HashMap localHashMap = new HashMap();
    localHashMap.put("bookId", paramString1);
    localHashMap.put("channel", paramString2);
    localHashMap.put("chapterTitle", paramString3);
    localHashMap.put("reason", paramString4);
    if (paramString6 != null)
      localHashMap.put("token", paramString6);
    localHashMap.put("source", paramString5);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str));
      localHttpRequest.a(localHashMap);
      Root localRoot = (Root)parseResponse(localHttpRequest, Root.class);
      return localRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The first two arguments fill the post and comment segments, and the third is the reason.
   */
  public ResultStatus reportPostComment(String paramString1, String paramString2, String paramString3)
    throws IOException
  {
    String str = baseUrl + String.format("/post/%s/comment/%s/report", new Object[] { paramString1, paramString2 });
    HashMap localHashMap = new HashMap();
    localHashMap.put("reason", paramString3);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) str));
      localHttpRequest.a(localHashMap);
      ResultStatus localResultStatus = (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
      return localResultStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The date string is passed through exactly as given.
   */
  public ResultStatus reportReadStatistics(String date, String uuid, String bookId)
    throws IOException
  {
    String url = baseUrl + "/statistics/read";
    HashMap params = new HashMap();
    params.put("date", date);
    params.put("uuid", uuid);
    params.put("book", bookId);
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      req.a(params);
      ResultStatus result = (ResultStatus)parseResponse(req, ResultStatus.class);
      return result;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      e.printStackTrace();
      throw e.getCause();
    }
  }

  /**
   * Built with the c factory. The map goes first, then each book adds one books[] and one
   * comments[] value in order, so the i-th comment lines up with the i-th book. For example, two
   * books give books[]=id1, comments[]=c1, books[]=id2, comments[]=c2. Parsing starts only after
   * the iterator is exhausted, and both caught exception types give null.
   */
  public ResultStatus saveBookListDraft(UGCNewCollection collection, String token, String draftId)
    throws IOException
  {
    String str = baseUrl + String.format("/book-list/%s/draft", new Object[] { draftId });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.c(str);
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("title", collection.getTitle());
      localHashMap.put("desc", collection.getDesc());
      localHttpRequest.a(localHashMap);
      Iterator localIterator = collection.getBooks().iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
        BookSummary localBookSummary = (BookSummary)localIterator.next();
        localHttpRequest.a((Object) "books[]", (Object) localBookSummary.getId());
        localHttpRequest.a((Object) "comments[]", (Object) localBookSummary.getAppendComment());
      }
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  public ResultStatus publishBookList(UGCNewCollection collection, String token, String bookListId)
    throws IOException
  {
    // Same body layout and failure rule as saveBookListDraft, on the public path.
    String str = baseUrl + String.format("/book-list/%s/public", new Object[] { bookListId });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.c(str);
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("title", collection.getTitle());
      localHashMap.put("desc", collection.getDesc());
      localHttpRequest.a(localHashMap);
      Iterator localIterator = collection.getBooks().iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
        BookSummary localBookSummary = (BookSummary)localIterator.next();
        localHttpRequest.a((Object) "books[]", (Object) localBookSummary.getId());
        localHttpRequest.a((Object) "comments[]", (Object) localBookSummary.getAppendComment());
      }
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  /**
   * Reads the draft with the token in the query.
   */
  public UGCBookDetailRoot getDraftBookDetail(String token, String draftId)
    throws IOException
  {
    String str = baseUrl + String.format("/book-list/%s/draft?token=%s", new Object[] { draftId, token });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      UGCBookDetailRoot localUGCBookDetailRoot = (UGCBookDetailRoot)parseResponse(localHttpRequest, UGCBookDetailRoot.class);
      return localUGCBookDetailRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Built with the b factory on the list's own path. The body and failure rule match
   * createBookList.
   */
  public ResultStatus updateBookList(UGCNewCollection collection, String s, String id)
    throws IOException
  {
    String url = baseUrl + String.format("/book-list/%s", new Object[] { id });
    try
    {
      HttpRequest req = HttpRequest.b((CharSequence) url);
      req = applyRequestDefaults(req);
      HashMap params = new HashMap();
      params.put("token", s);
      params.put("title", collection.getTitle());
      params.put("desc", collection.getDesc());
      req.a(params);
      Iterator<BookSummary> localIterator = collection.getBooks().iterator();
      while (true)
      {
        if (!localIterator.hasNext())
        {
          ResultStatus localResultStatus = (ResultStatus)parseResponse(req, ResultStatus.class);
          return localResultStatus;
        }
        BookSummary localBookSummary = localIterator.next();
        req.a((Object) "books[]", (Object) localBookSummary.getId());
        req.a((Object) "comments[]", (Object) localBookSummary.getAppendComment());
      }
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  /**
   * Books are added in list order, each as a books[] and comments[] pair. A collection whose
   * getBooks() is null throws NullPointerException, which is not caught here.
   */
  public ResultStatus createBookList(UGCNewCollection paramUGCNewCollection, String paramString)
    throws IOException
  {
    String str = baseUrl + "/book-list";
    try
    {
      HttpRequest localHttpRequest = HttpRequest.b((CharSequence) str);
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", paramString);
      localHashMap.put("title", paramUGCNewCollection.getTitle());
      localHashMap.put("desc", paramUGCNewCollection.getDesc());
      localHttpRequest.a(localHashMap);
      Iterator localIterator = paramUGCNewCollection.getBooks().iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
        BookSummary localBookSummary = (BookSummary)localIterator.next();
        localHttpRequest.a((Object) "books[]", (Object) localBookSummary.getId());
        localHttpRequest.a((Object) "comments[]", (Object) localBookSummary.getAppendComment());
      }
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  /**
   * Reads a list without a token.
   */
  public UGCBookDetailRoot getBookListDetail(String bookListId)
    throws IOException
  {
    String url = baseUrl + String.format("/book-list/%s", new Object[] { bookListId });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) url));
      UGCBookDetailRoot localUGCBookDetailRoot = (UGCBookDetailRoot)parseResponse(localHttpRequest, UGCBookDetailRoot.class);
      return localUGCBookDetailRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * start is the only paging value, and the page size is left to the server.
   */
  public UGCBookListRoot getCollectedBookLists(String token, int start)
    throws IOException
  {
    String url = baseUrl + String.format("/user/collected-book-list?token=%s&start=%d", new Object[] { token, Integer.valueOf(start) });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      UGCBookListRoot ugcBookListRoot = (UGCBookListRoot)parseResponse(req, UGCBookListRoot.class);
      return ugcBookListRoot;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      throw e.getCause();
    }
  }

  /**
   * Same paging as getCollectedBookLists, on the draft list path.
   */
  public UGCBookListRoot getDraftBookLists(String token, int start)
    throws IOException
  {
    String url = baseUrl + String.format("/user/draft-book-list?token=%s&start=%d", new Object[] { token, Integer.valueOf(start) });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      UGCBookListRoot ugcBookListRoot = (UGCBookListRoot)parseResponse(req, UGCBookListRoot.class);
      return ugcBookListRoot;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      throw e.getCause();
    }
  }

  /**
   * Same paging again, on the posted list path.
   */
  public UGCBookListRoot getPostedBookLists(String token, int start)
    throws IOException
  {
    String url = baseUrl + String.format("/user/posted-book-list?token=%s&start=%d", new Object[] { token, Integer.valueOf(start) });
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      UGCBookListRoot ugcBookListRoot = (UGCBookListRoot)parseResponse(req, UGCBookListRoot.class);
      return ugcBookListRoot;
    }
    catch (HttpRequest.HttpRequestException e)
    {
      throw e.getCause();
    }
  }

  /**
   * Creates a draft with no id. The pairing rule for books[] and comments[] is the same as in
   * createBookList.
   */
  public ResultStatus createBookListDraft(UGCNewCollection paramUGCNewCollection, String token)
    throws IOException
  {
    String url = baseUrl + "/book-list/draft";
    try
    {
      HttpRequest localHttpRequest = HttpRequest.b((CharSequence) url);
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("title", paramUGCNewCollection.getTitle());
      localHashMap.put("desc", paramUGCNewCollection.getDesc());
      localHttpRequest.a(localHashMap);
      Iterator localIterator = paramUGCNewCollection.getBooks().iterator();
      while (true)
      {
        if (!localIterator.hasNext())
          return (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
        BookSummary localBookSummary = (BookSummary)localIterator.next();
        localHttpRequest.a((Object) "books[]", (Object) localBookSummary.getId());
        localHttpRequest.a((Object) "comments[]", (Object) localBookSummary.getAppendComment());
      }
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  /**
   * The start and reading times are sent as startTime and readTime. Every exception gives null.
   */
  public ReadingPacketBean claimReadingPacket(String token, String bookId, String localTime, String hongbaoStartTime, String readingTime)
  {
    String url = baseUrl + "/activity/reading/hongbao";
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      HashMap params = new HashMap();
      params.put("token", token);
      params.put("bookId", bookId);
      params.put("localTime", localTime);
      params.put("startTime", hongbaoStartTime);
      params.put("readTime", readingTime);
      req.a(params);
      ReadingPacketBean result = (ReadingPacketBean)parseResponse(req, ReadingPacketBean.class);
      return result;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Library exceptions are unwrapped and rethrown, whereas collectBookList prints them and returns
   * null.
   */
  public ResultStatus removeCollectedBookList(String token, String bookList)
    throws IOException
  {
    String url = baseUrl + "/user/collected-book-list/remove";
    try
    {
      HttpRequest localHttpRequest = HttpRequest.b((CharSequence) url);
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("bookList", bookList);
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      localHttpRequest.a(localHashMap);
      ResultStatus resultStatus = (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
      return resultStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Both caught exception types are printed and give null.
   */
  public ResultStatus collectBookList(String token, String bookList)
    throws IOException
  {
    String str = baseUrl + "/user/collected-book-list";
    try
    {
      HttpRequest localHttpRequest = HttpRequest.b((CharSequence) str);
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("bookList", bookList);
      localHttpRequest.a(localHashMap);
      ResultStatus resultStatus = (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
      return resultStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  /**
   * The query is inserted without encoding. The reply arrives through CallbackForwarderI as a
   * SearchListModel.
   */
  public void searchUgcBookLists(String paramString, ResultCallback paramResultCallback)
  {
    try
    {
      String str = baseUrl + String.format("/book-list/ugcbooklist-search?query=%s", new Object[] { paramString });
      HttpClient.getInstance().request(HttpRequestMethod.GET, str, null, SearchListModel.class, new CallbackForwarderI(this, paramResultCallback));
      return;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  /**
   * The suggestions argument is sent as opinion. There is no try block, so exceptions raised while
   * the request is being started propagate.
   */
  public void submitSearchFeedback(String term, String book, String author, String suggestions, String token, ResultCallback resultCallback)
  {
    String url = baseUrl + "/book/search/feedback";
    Map localHashMap = new HashMap();
    localHashMap.put("term", term);
    localHashMap.put("book", book);
    localHashMap.put("author", author);
    localHashMap.put("opinion", suggestions);
    localHashMap.put("token", token);
    HttpClient.getInstance().request(HttpRequestMethod.POST, url, localHashMap, ResultStatus.class, new CallbackForwarderJ(this, resultCallback));
  }

  /**
   * Uses recommendPath, so packageName follows the book id segment.
   */
  public RelateBookRoot getRelatedBooks(String bookId)
    throws IOException
  {
    String url = baseUrl + String.format(recommendPath, new Object[] { bookId });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) url));
      RelateBookRoot localRelateBookRoot = (RelateBookRoot)parseResponse(localHttpRequest, RelateBookRoot.class);
      return localRelateBookRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Reads the promotion for one book, through executeWithFallback.
   */
  public ChineseAllPromRoot getChinesePromo(String bookId)
    throws IOException
  {
    String str = baseUrl + String.format("/book/%s/chinese-all-promo", new Object[] { bookId });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      ChineseAllPromRoot localChineseAllPromRoot = (ChineseAllPromRoot)parseResponse(localHttpRequest, ChineseAllPromRoot.class);
      return localChineseAllPromRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * The parsed object is discarded, and every path returns null. Any exception is swallowed.
   */
  public PostPublish reportTwitter(String s, String s2, String s3)
  {
    String url = baseUrl + String.format("/user/twitter/%s/report", new Object[] { s2 });
    HashMap params = new HashMap();
    params.put("token", s);
    params.put("reason", s3);
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      req.a(params);
      parseResponse(req, PostPublish.class);
      return null;
    }
    catch (Exception localException)
    {
    }
    return null;
  }

  /**
   * Only IOException is caught. Any other runtime exception reaches the caller, and an IOException
   * gives null.
   */
  public PostPublish reportTwitterComment(String s, String s2, String s3, String s4)
  {
    String url = baseUrl + String.format("/user/twitter/%s/comment/%s/report", new Object[] { s2, s3 });
    HashMap params = new HashMap();
    params.put("token", s);
    params.put("reason", s4);
    try
    {
      HttpRequest req = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      req.a(params);
      PostPublish localPostPublish = (PostPublish)parseResponse(req, PostPublish.class);
      return localPostPublish;
    }
    catch (IOException localIOException)
    {
    }
    return null;
  }

  /**
   * Both caught exception types are printed and give null.
   */
  public ResultStatus likePostComment(String paramString1, String paramString2, String token)
  {
    String str = baseUrl + String.format("/post/%s/comment/%s/like", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.b((CharSequence) str);
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHttpRequest = applyRequestDefaults(localHttpRequest);
      localHttpRequest.a(localHashMap);
      ResultStatus localResultStatus = (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
      return localResultStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      localHttpRequestException.printStackTrace();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    return null;
  }

  /**
   * The comment id sits in the path and the token in the body. Library exceptions are unwrapped.
   */
  public ResultStatus likeComment(String answerId, String token)
    throws IOException
  {
    String url = baseUrl + String.format("/bookAid/comment/%s/like", new Object[] { answerId });
    Map localHashMap = new HashMap();
    localHashMap.put("token", token);
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      ResultStatus resultStatus = (ResultStatus)parseResponse(localHttpRequest, ResultStatus.class);
      return resultStatus;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Reads one bookAid comment, with the token in the query.
   */
  public CommentDetail getBookAidComment(String paramString1, String paramString2)
    throws IOException
  {
    String str = baseUrl + String.format("/bookAid/comment/%s?token=%s", new Object[] { paramString1, paramString2 });
    try
    {
      HttpRequest localHttpRequest = HttpRequest.a((CharSequence) str);
      CommentDetail localCommentDetail = (CommentDetail)parseResponse(executeWithFallback(localHttpRequest), CommentDetail.class);
      return localCommentDetail;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Builds "?ids=a&ids=b" for the array {"a","b"}. An empty array leaves just "?". The ids are not
   * encoded. A null parsed root returns a new empty ArrayList instead of null.
   */
  public List<BookSummary> getBooksByIds(String[] paramArrayOfString)
    throws IOException
  {
    List localArrayList = new ArrayList();
    StringBuffer localStringBuffer = new StringBuffer("?");
    for (int i = 0; i < paramArrayOfString.length; i++)
    {
      if (i == 0)
        localStringBuffer.append("ids=" + paramArrayOfString[i]);
      else
        localStringBuffer.append("&ids=" + paramArrayOfString[i]);
    }
    String str = baseUrl + "/books/by-ids" + localStringBuffer.toString();
    try
    {
      SearchResultRoot localSearchResultRoot = parseResponse(executeWithFallback(HttpRequest.a((CharSequence) str)), SearchResultRoot.class);
      return localSearchResultRoot != null ? localSearchResultRoot.getBooks() : localArrayList;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * String.format without arguments returns the path unchanged. The reply holds the batch purchase
   * options.
   */
  public BatchResponse getBatchConfig()
    throws IOException
  {
    String url = String.format(baseUrl + "/purchase/batchConfig");
    try
    {
      HttpRequest req = executeWithFallback(HttpRequest.a((CharSequence) url));
      BatchResponse result = (BatchResponse)parseResponse(req, BatchResponse.class);
      return result;
    }
    catch (HttpRequest.HttpRequestException r)
    {
      throw r.getCause();
    }
  }

  /**
   * chapterNumber is sent as cp and chapterCount as startSeqId, so the parameter names do not
   * match the query keys. Every exception gives null.
   */
  public BatchPayPriceResponse getBatchPayInfo(String token, String bookId, String chapterNumber, String chapterCount, String chapterNum)
  {
    String url = String.format(baseUrl + "/purchase/batchInfo?token=%s&bookId=%s&cp=%s&startSeqId=%s&chapterNum=%s",
            new Object[] { token, bookId, chapterNumber, chapterCount, chapterNum });
    try
    {
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.a((CharSequence) url));
      BatchPayPriceResponse batchPayPriceResponse = (BatchPayPriceResponse)parseResponse(localHttpRequest, BatchPayPriceResponse.class);
      return batchPayPriceResponse;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }

  /**
   * The same key mapping as getBatchPayInfo, plus isiOS "false", spelled with a capital S, unlike
   * buyChapter's isIos. Every exception gives null.
   */
  public BatchPayResponse batchBuy(String token, String bookId, String chapterNumber, String chapterCount, String chapterNum)
  {
    String url = String.format(baseUrl + "/v2/purchase/batchBuy");
    try
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("bookId", bookId);
      localHashMap.put("cp", chapterNumber);
      localHashMap.put("startSeqId", chapterCount);
      localHashMap.put("chapterNum", chapterNum);
      localHashMap.put("isiOS", "false");
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      return (BatchPayResponse)parseResponse(localHttpRequest, BatchPayResponse.class);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;
    }
  }

  /**
   * Same keys as batchBuy but without isiOS. Every exception gives null.
   */
  public BatchPayResponse freeBuy(String token, String bookId, String chapterNumber, String chapterCount, String chapterNum)
  {
    String url = String.format(baseUrl + "/purchase/freeBuy");

    try
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("bookId", bookId);
      localHashMap.put("cp", chapterNumber);
      localHashMap.put("startSeqId", chapterCount);
      localHashMap.put("chapterNum", chapterNum);
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      BatchPayResponse batchPayResponse = (BatchPayResponse)parseResponse(localHttpRequest, BatchPayResponse.class);
      return batchPayResponse;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;

    }
  }

  /**
   * Monthly counterpart of freeBuy with the same keys and null-on-exception rule.
   */
  public BatchPayResponse monthlyFreeBuy(String token, String bookId, String chapterNumber, String chapterCount, String chapterNum)
  {
    String url = String.format(baseUrl + "/purchase/monthly/freeBuy");

    try
    {
      HashMap localHashMap = new HashMap();
      localHashMap.put("token", token);
      localHashMap.put("bookId", bookId);
      localHashMap.put("cp", chapterNumber);
      localHashMap.put("startSeqId", chapterCount);
      localHashMap.put("chapterNum", chapterNum);
      HttpRequest localHttpRequest = applyRequestDefaults(HttpRequest.b((CharSequence) url));
      localHttpRequest.a(localHashMap);
      BatchPayResponse batchPayResponse = (BatchPayResponse)parseResponse(localHttpRequest, BatchPayResponse.class);
      return batchPayResponse;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return null;

    }
  }

  /**
   * Adds allowMonthly=1 after the fuzzy-search template values.
   */
  public SearchResultRoot searchBooksAllowMonthly(String paramString)
    throws IOException
  {
    String str1 = UserManager.urlEncode(paramString);
    String str2 = baseUrl + String.format(fuzzySearchPath, new Object[] { str1 }) + "&allowMonthly=1";
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str2));
      SearchResultRoot localSearchResultRoot = (SearchResultRoot)parseResponse(localHttpRequest, SearchResultRoot.class);
      return localSearchResultRoot;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Returns the data object as a map only when ok is true, and null when it is false. A reply
   * without ok or data throws inside the try block and also gives null. d() of the returned
   * request is what JsonUtils parses.
   */
  public HashMap<String, Object> getOnlineParams()
  {
    String str = onlineParamUrl + "?platform=android";
    try
    {
      JsonObject localJsonObject1 = JsonUtils.parseJsonObject(executeWithFallback(HttpRequest.a((CharSequence) str)).d());
      if (localJsonObject1.get("ok").getAsBoolean())
      {
        JsonObject localJsonObject2 = localJsonObject1.get("data").getAsJsonObject();
        return (HashMap)JsonUtils.toMap(localJsonObject2);
      }
      return null;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    return null;
  }

  /**
   * The gender string is inserted without encoding.
   */
  public BookGenderRecommend getGenderRecommend(String paramString)
    throws IOException
  {
    String str = baseUrl + String.format(genderRecommendPath, new Object[] { paramString });
    try
    {
      HttpRequest localHttpRequest = executeWithFallback(HttpRequest.a((CharSequence) str));
      BookGenderRecommend localBookGenderRecommend = (BookGenderRecommend)parseResponse(localHttpRequest, BookGenderRecommend.class);
      return localBookGenderRecommend;
    }
    catch (HttpRequest.HttpRequestException localHttpRequestException)
    {
      throw localHttpRequestException.getCause();
    }
  }

  /**
   * Subclass of IOException, so code that catches IOException also sees malformed replies. The
   * JsonParseException is both copied into the message and set as the cause, so getCause() returns
   * it.
   */
  static class JsonException extends IOException
  {
    private static final long serialVersionUID = -8247637549733902252L;

    public JsonException(JsonParseException paramJsonParseException)
    {
      super(paramJsonParseException.getMessage());
      initCause(paramJsonParseException);
    }
  }
}
