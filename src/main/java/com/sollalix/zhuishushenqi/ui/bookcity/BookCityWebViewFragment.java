/*
 * Shows one book-city web page in a pull-to-refresh WebView and holds the state that
 * BookCityWebViewClient reads and writes. The page URL is the factory URL plus platform, token,
 * gender and packageName parameters. loadIfReady wires the views, settings, JavaScript bridge and
 * listeners, and lazyLoad then loads that URL. Static helpers turn the JSON object embedded in a
 * bridge URL into model objects, and a VIP page reloads when a monthly-open event arrives on the
 * bus.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.handmark2.pulltorefresh.library.PullToRefreshWebView;
import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.event.OpenMonthSucEvent;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.BindPhoneEntry;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.ShareEntrty;
import com.sollalix.zhuishushenqi.ui.ShareJsBridge;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.HashMap;

public class BookCityWebViewFragment extends BookCityWebViewBaseFragment
{
  /**
   * True until the first onPageStarted, which uses it to show the progress bar only once.
   */
  boolean firstLoad = true;
  public WebView webView;
  private String url;
  private String category;
  String title;
  String link;
  String finalUrl;
  /**
   * Jump state filled from parsed entities by the web view client and partly reset after each
   * handled URL.
   */
  String jumpType;
  NativeEntity nativeEntity;
  H5Entity h5Entity;
  BindPhoneEntry bindPhoneEntry;
  String bookId;
  String pageType;
  PullToRefreshWebView pullToRefresh;
  ProgressBar progressBar;
  LinearLayout errorPage;
  /**
   * Set at the end of loadIfReady, and lazyLoad does nothing before that.
   */
  private boolean initialized;
  private String token;
  /**
   * The last profile values sent to the page for getUserInfo, kept between requests.
   */
  boolean isMonthOpen = false;
  long monthTime = 0L;
  String nickname;
  String avatar;

  public BookCityWebViewFragment()
  {
  }

  @SuppressLint({"ValidFragment"})
  private BookCityWebViewFragment(String pageUrl, String pageCategory)
  {
    // Adds platform=android after ? or &, e.g. "h/p" becomes "h/p?platform=android" and "h/p?a=1"
    // becomes "h/p?a=1&platform=android", so every later parameter can be joined with &.
    if (pageUrl.contains("?"))
      this.url = (pageUrl + "&platform=android");
    else
      this.url = (pageUrl + "?platform=android");
    this.category = pageCategory;
  }

  public static BookCityWebViewFragment newInstance(String pageUrl, String pageCategory)
  {
    return new BookCityWebViewFragment(pageUrl, pageCategory);
  }

  @Override
  protected final void loadIfReady()
  {
    // Token and gender are appended on every call. packageName is added only when the URL does not
    // already contain that text.
    if (UserManager.isLoggedIn())
      this.token = UserManager.getAccount().getToken();
    if (!TextUtils.isEmpty(this.token))
      this.url = (this.url + "&token=" + this.token);
    Account account;
    String gender;
    if ((UserManager.isLoggedIn()) && ((account = UserManager.getAccount()) != null) && (account.getUser() != null))
      gender = account.getUser().getGender();
    else
      gender = null;
    if (!TextUtils.isEmpty(gender))
      this.url = (this.url + "&gender=" + gender);
    if ((!TextUtils.isEmpty(this.url)) && (!this.url.contains("packageName")))
      this.url = (this.url + "&packageName=" + ZSReaderSDK.getPackageName());
    this.pullToRefresh = ((PullToRefreshWebView)this.rootView.findViewById(R.id.bookcity_pull_web));
    this.webView = ((WebView)this.pullToRefresh.getRefreshableView());
    this.progressBar = ((ProgressBar)this.rootView.findViewById(R.id.pb_loading));
    this.errorPage = ((LinearLayout)this.rootView.findViewById(R.id.page_error));
    // Remote WebView debugging is turned on only for debuggable builds on API 19 and above.
    if ((Build.VERSION.SDK_INT >= 19) && ((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0))
      WebView.setWebContentsDebuggingEnabled(true);
    this.webView.setVerticalScrollBarEnabled(false);
    WebSettings settings = this.webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setAppCacheEnabled(true);
    settings.setUseWideViewPort(true);
    // Exposes ShareJsBridge to the page's JavaScript under the name ZssqAndroidApi.
    this.webView.addJavascriptInterface(new ShareJsBridge(getActivity(), this.webView), "ZssqAndroidApi");
    // These listeners all keep this fragment and use its webView field, which is assigned above
    // before they are created.
    this.webView.setWebViewClient(new BookCityWebViewClient(this));
    this.webView.setOnKeyListener(new WebViewKeyListener(this));
    this.errorPage.setOnClickListener(new ReloadClickListener(this));
    this.pullToRefresh.setOnRefreshListener(new PullRefreshListener(this));
    this.initialized = true;
  }

  @Override
  protected final int getLayoutId()
  {
    return R.layout.fragment_web_view;
  }

  @Override
  public final String getCategory()
  {
    return this.category;
  }

  @Override
  protected final void lazyLoad(boolean load)
  {
    // Needs both the initialized flag and a true argument, so the base class's lazyLoad(false)
    // never loads.
    if ((this.initialized) && (load))
      this.webView.loadUrl(this.url);
  }

  @Subscribe
  public void getMonthResult(OpenMonthSucEvent event)
  {
    // Only the VIP category reloads, and only once a WebView exists. The bus registration comes
    // from the base class.
    if (("VIP".equals(this.category)) && (this.webView != null))
      this.webView.reload();
  }

  @Override
  protected final void loadData()
  {
  }

  // Splits "key=value&key=value" pairs into the map; a key without a value is skipped.
  static void parseParams(String query, HashMap params)
  {
    // Each &-piece is split on = and read in key/value steps. "a=1" stores a→1, a lone "b" hits
    // the index error and is skipped, and "c=2=3" stores c→2 and then drops 3.
    String[] pairs = query.split("&");
    for (int i = 0; i < pairs.length; i++)
    {
      String[] parts = pairs[i].split("=");
      for (int j = 0; j < parts.length; j++)
      {
        try
        {
          String key = parts[j];
          int next = j + 1;
          params.put(key, parts[next]);
          j = next;
        }
        catch (Exception e)
        {
        }
      }
    }
  }

  static Object parseEntity(String text, boolean isH5)
  {
    try
    {
      // Takes the text from the first { to the first }, so only an object without nested braces is
      // captured. A missing brace makes substring throw, and null is returned.
      String json = text.substring(text.indexOf("{"), 1 + text.indexOf("}"));
      Gson gson = new Gson();
      // isH5 selects H5Entity, otherwise NativeEntity, and the caller casts to match.
      return isH5 ? gson.fromJson(json, H5Entity.class) : gson.fromJson(json, NativeEntity.class);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return null;
    }
  }

  static ShareEntrty parseShareEntity(String text)
  {
    try
    {
      // Same first-brace extraction as parseEntity, returning null on any failure.
      return new Gson().fromJson(text.substring(text.indexOf("{"), 1 + text.indexOf("}")), ShareEntrty.class);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }

  static BindPhoneEntry parseBindPhone(String text)
  {
    try
    {
      // Same first-brace extraction, yielding null when parsing fails.
      return new Gson().fromJson(text.substring(text.indexOf("{"), 1 + text.indexOf("}")), BindPhoneEntry.class);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return null;
  }
}
