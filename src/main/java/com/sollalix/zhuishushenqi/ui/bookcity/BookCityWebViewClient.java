/*
 * Intercepts URL loads in a book-city web page, treating them as requests from the page, and
 * mirrors page-load progress onto the hosting fragment's views. shouldOverrideUrlLoading decodes
 * the URL and parses it into an H5, native or bind-phone entity through static helpers on the
 * fragment. It copies that entity's jump type, page type, link, title or book id into fields on
 * the fragment, then opens an activity, prompts for login or calls back into the page. The
 * fragment's fields are the only state, shared between this client and the fragment.
 * onPageStarted, onReceivedError and onPageFinished switch between the progress bar, error page
 * and web view.
 */
package com.sollalix.zhuishushenqi.ui.bookcity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.H5Entity;
import com.sollalix.zhuishushenqi.model.NativeEntity;
import com.sollalix.zhuishushenqi.model.User;
import com.sollalix.zhuishushenqi.newbookhelp.BookHelpIndexActivity;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.MonthlyPaymentLauncher;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.net.URLDecoder;
import java.util.HashMap;

final class BookCityWebViewClient extends WebViewClient
{
  /**
   * Holds all routing and load state, so every callback reads and writes the fragment's fields
   * directly.
   */
  private BookCityWebViewFragment fragment;

  BookCityWebViewClient(BookCityWebViewFragment bookCityWebViewFragment)
  {
    this.fragment = bookCityWebViewFragment;
  }

  // Escapes a value for use inside a double-quoted JavaScript string.
  private static String escapeJs(String value)
  {
    if (value == null)
      return null;
    // Backslashes are doubled before quotes are escaped, so the backslash added before a quote is
    // not doubled again: a"b\ becomes a\"b\\.
    return value.replace("\\", "\\\\").replace("\"", "\\\"");
  }

  // Handles the bridge requests that the page encodes in the loaded URL.
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url)
  {
    // The single-argument decode uses the platform default charset; every later contains check
    // runs on this decoded text.
    String decodedUrl = URLDecoder.decode(url);
    HashMap params = new HashMap();
    if (decodedUrl.contains("getUserInfo"))
    {
      User user = null;
      Account account = UserManager.getAccount();
      if (account != null)
        user = account.getUser();
      // Cached fields are refreshed only when both nickname and avatar exist; otherwise the values
      // already on the fragment are sent, and a null one appears as the text null inside the
      // quotes.
      if ((user != null) && (user.getNickname() != null) && (user.getAvatar() != null))
      {
        this.fragment.isMonthOpen = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly", false);
        this.fragment.monthTime = SharedPreferencesUtil.get(ZSReaderSDK.getApp(), "user_account_monthly_time", 0L);
        this.fragment.nickname = user.getNickname();
        this.fragment.avatar = user.getAvatar();
      }
      // Keys are unquoted and every value is a quoted string, for example
      // isMonthOpen:"true",isMonthTime:"0".
      String userInfo = "{nickname:\"" + escapeJs(this.fragment.nickname) + "\",avatar:\"" + escapeJs(this.fragment.avatar) + "\",isMonthOpen:\"" + this.fragment.isMonthOpen + "\",isMonthTime:\"" + this.fragment.monthTime + "\"}";
      BookCityWebViewFragment.parseParams(decodedUrl, params);
      String callback = (String)params.get("callback");
      if ((callback != null) && (userInfo != null))
        this.fragment.webView.loadUrl("javascript:" + callback + "(" + userInfo + ")");
      return true;
    }
    // The checks are ordered, so a URL containing both native and share takes the native branch,
    // and any URL matching neither is parsed as an H5 entity.
    if (decodedUrl.contains("native"))
    {
      if (decodedUrl.contains("personalinfo"))
        this.fragment.bindPhoneEntry = BookCityWebViewFragment.parseBindPhone(decodedUrl);
      else
        this.fragment.nativeEntity = ((NativeEntity)BookCityWebViewFragment.parseEntity(decodedUrl, false));
    }
    else if (decodedUrl.contains("share"))
    {
      // The parsed share entity is not stored. Because the entity fields are cleared at the end of
      // every call, jumpType stays null and the load falls through to super.
      BookCityWebViewFragment.parseShareEntity(decodedUrl);
    }
    else
    {
      this.fragment.h5Entity = ((H5Entity)BookCityWebViewFragment.parseEntity(decodedUrl, true));
    }

    // H5 takes precedence over bind-phone, which takes precedence over native. Only the one parsed
    // in this call can be non-null.
    if (this.fragment.h5Entity != null)
    {
      this.fragment.jumpType = this.fragment.h5Entity.getJumpType();
      this.fragment.link = this.fragment.h5Entity.getLink();
      this.fragment.pageType = this.fragment.h5Entity.getPageType();
      this.fragment.title = this.fragment.h5Entity.getTitle();
      ZSReaderSDK.bookListID = this.fragment.h5Entity.getId();
    }
    else if (this.fragment.bindPhoneEntry != null)
    {
      this.fragment.jumpType = this.fragment.bindPhoneEntry.getJumpType();
      this.fragment.bindPhoneEntry.getMobile();
      this.fragment.pageType = this.fragment.bindPhoneEntry.getPageType();
    }
    else if (this.fragment.nativeEntity != null)
    {
      this.fragment.jumpType = this.fragment.nativeEntity.getJumpType();
      this.fragment.pageType = this.fragment.nativeEntity.getPageType();
      this.fragment.bookId = this.fragment.nativeEntity.getId();
    }

    // A bridge request is handled here, so the WebView does not load its URL as well.
    boolean handled = this.fragment.jumpType != null;
    if (this.fragment.jumpType != null)
    {
      if (this.fragment.jumpType.equals("webview"))
      {
        // Without both a title and a link nothing opens, yet the request still counts as handled.
        if ((this.fragment.title != null) && (this.fragment.link != null))
        {
          // Picks the separator from the link: a?x=1 becomes
          // a?x=1&t=<millis>&platform=android&clientId=…, while a becomes a?t=<millis>&…, so each
          // opening gets a different URL.
          if (this.fragment.link.contains("?"))
            this.fragment.finalUrl = (URLDecoder.decode(this.fragment.link) + "&t=" + System.currentTimeMillis() + "&platform=android" + "&clientId=" + AppConstants.clientId);
          else
            this.fragment.finalUrl = (URLDecoder.decode(this.fragment.link) + "?t=" + System.currentTimeMillis() + "&platform=android" + "&clientId=" + AppConstants.clientId);
          Intent intent = H5BaseWebViewActivity.newIntent(this.fragment.getActivity(), this.fragment.title, this.fragment.finalUrl);
          EventTracker.onH5DetailJumpClick(this.fragment.getActivity(), this.fragment.title);
          this.fragment.startActivity(intent);
          this.fragment.nativeEntity = null;
          this.fragment.h5Entity = null;
          this.fragment.bindPhoneEntry = null;
          this.fragment.jumpType = null;
        }
      }
      else if (this.fragment.jumpType.equals("native"))
      {
        String pageType = this.fragment.pageType;
        int target = -1;
        // A null pageType is mapped to the empty string, because a switch on a null String throws
        // NullPointerException. Unknown page types leave target at -1 and do nothing.
        switch (pageType == null ? "" : pageType)
        {
        case "bookDetail":
          target = 0;
          break;
        case "tasks":
          target = 1;
          break;
        case "login":
          target = 2;
          break;
        case "monthlyPay":
          target = 3;
          break;
        case "bookShortage":
          target = 4;
          break;
        default:
          break;
        }
        switch (target)
        {
        case 0:
          if (this.fragment.bookId != null)
          {
            Intent intent = BookInfoActivity.newIntent(this.fragment.getActivity(), this.fragment.bookId);
            intent.putExtra("fromBookCity", true);
            this.fragment.startActivity(intent);
          }
          break;
        case 1:
          // Cases 1 and 2 behave the same: the login listener is asked only when there is no
          // account, and nothing happens for a logged-in user.
          if (UserManager.getAccount() == null)
          {
            ZSReaderSDK.LoginListenerWrapper loginListener = ZSReaderSDK.get().getLoginListenerWrapper();
            if (loginListener != null)
              loginListener.onLogin("请登录后再发布");
          }
          break;
        case 2:
          if (UserManager.getAccount() == null)
          {
            ZSReaderSDK.LoginListenerWrapper loginListener = ZSReaderSDK.get().getLoginListenerWrapper();
            if (loginListener != null)
              loginListener.onLogin("请登录后再发布");
          }
          break;
        case 3:
          // Uses isLoggedIn rather than an account null check. A logged-out user gets the login
          // prompt with no message.
          if (UserManager.isLoggedIn())
          {
            EventTracker.onOpenMonthCollectClick(this.fragment.getActivity(), "购买页面开通包月");
            new MonthlyPaymentLauncher(this.fragment.getActivity()).launch("h5vip");
          }
          else
          {
            ZSReaderSDK.LoginListenerWrapper loginListener = ZSReaderSDK.get().getLoginListenerWrapper();
            if (loginListener != null)
              loginListener.onLogin();
          }
          break;
        case 4:
          this.fragment.startActivity(BookHelpIndexActivity.newIntent(this.fragment.getActivity()));
          break;
        default:
          break;
        }
      }
    }
    // Entity, jump type and book id are reset on every call so the next request starts clean;
    // title, link, pageType and finalUrl keep their last values.
    this.fragment.bindPhoneEntry = null;
    this.fragment.nativeEntity = null;
    this.fragment.h5Entity = null;
    this.fragment.jumpType = null;
    this.fragment.bookId = null;
    // True whenever a jump type was parsed, even if no activity was actually started.
    return handled || super.shouldOverrideUrlLoading(view, url);
  }

  @Override
  public final void onPageStarted(WebView view, String url, Bitmap favicon)
  {
    // Only the first page start hides the web view behind the progress bar; later loads, such as a
    // refresh, keep the current page visible.
    if (this.fragment.firstLoad)
    {
      this.fragment.progressBar.setVisibility(0);
      this.fragment.errorPage.setVisibility(8);
      this.fragment.webView.setVisibility(8);
      this.fragment.firstLoad = false;
    }
    // Clears the error flag for the new load so that onPageFinished can show the page again.
    this.fragment.loadError = false;
  }

  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
  {
    super.onReceivedError(view, errorCode, description, failingUrl);
    // onPageFinished still fires after an error, and this flag keeps it from showing the web view
    // over the error page.
    this.fragment.loadError = true;
    this.fragment.pageLoaded = false;
    this.fragment.errorPage.setVisibility(0);
    this.fragment.webView.setVisibility(8);
    this.fragment.progressBar.setVisibility(8);
  }

  @Override
  public final void onPageFinished(WebView view, String url)
  {
    if (!this.fragment.loadError)
    {
      this.fragment.pageLoaded = true;
      this.fragment.errorPage.setVisibility(8);
      this.fragment.webView.setVisibility(0);
      this.fragment.progressBar.setVisibility(8);
    }
    // Refresh completion is signalled whether or not the load failed, so the pull indicator always
    // stops.
    if (this.fragment.pullToRefresh != null)
      this.fragment.pullToRefresh.onRefreshComplete();
  }

  /**
   * Overridden with an empty body and no call to super, so history updates trigger no action here.
   */
  @Override
  public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
  {
  }
}
