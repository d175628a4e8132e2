/*
 * Reports app events to the MobclickAgent analytics library and reads remotely configured switches
 * and numbers. Most methods send one fixed event id, some with the caller's string as a label.
 * Timer pairs keep a start time in SharedPreferences; the end call reports whole minutes since
 * then and resets the value to 0, so each start must come before its end. Parameter readers go
 * through getOnlineParam, which asks AppConfigCache to refetch when its timestamp is missing or
 * stale, then answers from the AppConfigCache.params map, filling it from preferences on a miss.
 * Chapter-error logging also posts to the error log server.
 */
package com.sollalix.zhuishushenqi.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.errorlog.ErrorLogParam;
import com.sollalix.zhuishushenqi.errorreport.ErrorReporter;
import com.sollalix.zhuishushenqi.task.AppConfigCache;
import com.sollalix.zhuishushenqi.model.FilterOfAdText;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Every member is static; besides SharedPreferences, these methods touch AppConfigCache's
 * timestamp and params map and the static ErrorLogParam fields.
 */
public final class EventTracker
{
  private static final List<String> CHAPTER_ERROR_PAGE_LIST = new ArrayList<>();

  /**
   * Unlabelled form: only the event id reaches MobclickAgent, with no detail attached.
   */
  public static void onSummerSale(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "summer_sale");
  }

  /**
   * Labelled form: the caller's string goes out as the event label under a fixed id, which is the
   * pattern most one-line methods below follow.
   */
  public static void onNewBookInfo(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_book_info", paramString);
  }

  public static final void onNewBookHelp(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_book_help", paramString);
  }

  public static void onCartoonAbout(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "cartoon_about", paramString);
  }

  public static void onPersonalPageShow(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "PERSONAL_PAGE_SHOW", paramString);
  }

  public static void onReaderRecord(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "reader_record", paramString);
  }

  public static void onVerticalReading(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "vertical_reading", paramString);
  }

  public static void onEnterReadingType(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "enter_reading_type", paramString);
  }

  // Reports at most once per day
  public static void onAllPostOpenByDay(Context paramContext)
  {
    // DateUtil.getToday supplies an int day value that is only compared for equality, so any
    // change in it, forward or back, allows one more report.
    int i = DateUtil.getToday();
    // The stored day defaults to 0 when absent, so the first call reports unless today's value is
    // 0. The day is saved only after the event is sent, and a later call with the same day value
    // sends nothing.
    if (i != SharedPreferencesUtil.get(paramContext, "key_all_post_open_by_day", 0))
    {
      MobclickAgent.onEvent(paramContext, "all_post_open_by_day");
      SharedPreferencesUtil.put(paramContext, "key_all_post_open_by_day", i);
    }
  }

  public static void onNewSearchClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_search_click", paramString);
  }

  /**
   * The events from here through onPostToBookInfo follow the labelled form and differ only in
   * their fixed ids, all of which start with rev_ or REV_.
   */
  public static void onBookShelfRightUpper(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_book_shelf_right_upper", paramString);
  }

  public static void onSearchEntranceClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_search_entrance_click", paramString);
  }

  public static void onReadHistoryEntranceClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_read_history_entrance_click", paramString);
  }

  public static void onSyncBookShelfClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_sync_book_shelf_click", paramString);
  }

  public static void onThemeTransferClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_theme_transfer_click", paramString);
  }

  public static void onLongClickDialog(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "REV_LONG_CLICK_DIALOG", paramString);
  }

  public static void onStickyPostClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_sticky_post_click", paramString);
  }

  public static void onLongClickToBookInfo(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_long_click_to_bookinfo", paramString);
  }

  public static void onLongClickToFeed(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_long_click_to_feed", paramString);
  }

  public static void onCacheAllBookClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_cache_all_book_click", paramString);
  }

  public static void onBookshelfRemoveBook(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_bookshelf_rem_book", paramString);
  }

  public static void onBookShelfBatchManageClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_book_shelf_batch_manage_click", paramString);
  }

  public static void onFeedAreaClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_feed_area_click", paramString);
  }

  public static void onFirstChargeDialogClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_first_charge_dialog_click", paramString);
  }

  public static void onBookInfoAuthorClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_book_info_author_click", paramString);
  }

  public static void onBookInfoLabelClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_book_info_label_click", paramString);
  }

  public static void onBookInfoGuessYouLikeClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_book_info_guess_u_like_click", paramString);
  }

  public static void onBookInfoAboutBooklist(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_bookinfo_about_booklist", paramString);
  }

  public static void onBookInfoShareClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_bookinfo_share_click", paramString);
  }

  public static void onBooklistRelevantClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_booklist_relevant_click", paramString);
  }

  public static void onSearchHotWord(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_search_hot_word_event", paramString);
  }

  public static void onRecommendHotWord(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_recommend_hot_word_event", paramString);
  }

  public static void onSearchHistory(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_search_history_event", paramString);
  }

  public static void onAuthorRelevant(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_author_relevant_event", paramString);
  }

  public static void onSearchLabel(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_search_label_event", paramString);
  }

  public static void onModifyUserInfo(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_modify_user_info_event", paramString);
  }

  public static void onThirdLoginBind(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_third_log_bind_event", paramString);
  }

  public static void onRechargeButton(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_recharge_button_event", paramString);
  }

  public static void onBookTicket(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_book_ticket_event", paramString);
  }

  public static void onExchangeCenter(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_exchange_center_event", paramString);
  }

  public static void onRechargeConsumption(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_recharge_consumption_event", paramString);
  }

  public static void onUseReadHistory(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_use_read_history_event", paramString);
  }

  public static void onMyPageBooklist(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_my_page_booklist_event", paramString);
  }

  public static void onCatalogRelevant(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_catelog_relevant_event", paramString);
  }

  public static void onNightTheme(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_night_theme_event", paramString);
  }

  public static void onCacheDownload(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_cache_download_event", paramString);
  }

  public static void onReaderSetting(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_reader_setting_event", paramString);
  }

  public static void onReaderFont(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_reader_font_event", paramString);
  }

  public static void onReaderDetail(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_reader_detail_event", paramString);
  }

  public static void onReaderShare(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_reader_share_event", paramString);
  }

  public static void onReaderError(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_reader_error_event", paramString);
  }

  public static void onReaderSync(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_reader_sync_event", paramString);
  }

  public static void onBookHelpToBookInfo(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_bookhelp_to_bookinfo", paramString);
  }

  public static void onBookReviewToBookInfo(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_bookreview_to_bookinfo", paramString);
  }

  public static void onPostToBookInfo(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_post_to_bookinfo", paramString);
  }

  public static void onReadMode(Context paramContext, int paramInt)
  {
    MobclickAgent.onEvent(paramContext, "read_mode_33_new", com.handmark2.pulltorefresh.library.internal.e.d(paramInt));
  }

  /**
   * The book info page events below send only the event id, with no label.
   */
  public static void onBookInfoOpen(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "book_info_open");
  }

  public static void onBookInfoAdd(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "book_info_add");
  }

  public static void onBookInfoSearch(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "book_info_search");
  }

  public static void onEpubDetail(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "epub_detail");
  }

  public static void onEpubStartReader(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "epub_start_reader");
  }

  public static void onEpubAddShelf(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "epub_add_shelf");
  }

  public static void onCartoonAddShelf(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "cartoon_add_shelf");
  }

  public static void onUserRegister(Context paramContext, boolean paramBoolean)
  {
    // The boolean becomes the label YES or NO under one event id, so both outcomes are recorded
    // under the same event.
    if (paramBoolean)
    {
      MobclickAgent.onEvent(paramContext, "user_register", "YES");
      return;
    }
    MobclickAgent.onEvent(paramContext, "user_register", "NO");
  }

  public static void onReaderMenu(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "reader_menu_event", paramString);
  }

  public static void onChapterLoadError(Context paramContext, String paramString)
  {
    // The error detail string becomes the label; nothing goes to the error log server from here,
    // unlike in the logNewChapterError methods.
    MobclickAgent.onEvent(paramContext, "chapter_load_error", paramString);
  }

  // True when the current channel is in the comma-separated disabled list
  public static boolean isSmsPayDisabledAtChannel(Context paramContext)
  {
    String channel = UserManager.getChannel(paramContext);
    String disabledChannels = getOnlineParam(paramContext, "sms_pay_disabled_at_channel");
    // A null or empty parameter means no channel is disabled. Entries are compared with exact,
    // case-sensitive equals and are not trimmed, so for the value "a, b" the channel "a" matches
    // while "b" does not.
    if (disabledChannels != null && disabledChannels.length() > 0)
    {
      // split drops trailing empty strings, so a value ending in a comma behaves like the same
      // list without that comma.
      String[] arrayOfString = disabledChannels.split(",");
      for (String str : arrayOfString)
      {
        if (str.equals(channel))
          return true;
      }
    }
    return false;
  }

  public static boolean isParamEnabled(Context paramContext, String paramString)
  {
    // Only the exact string 1 enables a parameter; a missing key yields an empty string and so
    // false, and so does a null context.
    return "1".equals(getOnlineParam(paramContext, paramString));
  }

  public static boolean isUaToggleOn(Context paramContext)
  {
    // Applies the same exact-1 rule as isParamEnabled, fixed to the ua-toggle key.
    return "1".equals(getOnlineParam(paramContext, "ua-toggle"));
  }

  public static boolean isForceEncryptChapter()
  {
    // Defaults to true: anything except the exact string 0 returns true, including the empty value
    // returned for a missing key.
    return !"0".equals(getOnlineParam(ZSReaderSDK.getApp(), "force_encrypt_chapter"));
  }

  public static void startNightThemeTimer(Context paramContext)
  {
    // Stores the current epoch time in milliseconds; endNightThemeTimer reads it back from the
    // same key.
    SharedPreferencesUtil.put(paramContext, "start_night_theme", new Date().getTime());
  }

  // Reports the elapsed minutes since the timer was started, then resets it
  public static void endNightThemeTimer(Context paramContext)
  {
    // A stored 0, which is also the default when the key is absent, means the timer was never
    // started or has already been ended.
    long l1 = SharedPreferencesUtil.get(paramContext, "start_night_theme", 0L);
    long l2 = new Date().getTime();
    // Skips the report when no start was stored or when the clock reads earlier than the start.
    // Minutes are truncated: 150000 ms gives 150 s and then 2 minutes, and a span under one minute
    // reports 0.
    if ((l1 > 0L) && (l2 > l1))
      MobclickAgent.onEventValue(paramContext, "night_theme_period", null, (int)((l2 - l1) / 1000L / 60L));
    // The reset runs whether or not a value was sent, so a second end call without a new start
    // reports nothing.
    SharedPreferencesUtil.put(paramContext, "start_night_theme", 0L);
  }

  public static void endAutoReadTimer(Context paramContext)
  {
    // Follows the same rule as the night theme timer, applied to the start_auto_read_time key.
    long l1 = SharedPreferencesUtil.get(paramContext, "start_auto_read_time", 0L);
    long l2 = new Date().getTime();
    if ((l1 > 0L) && (l2 > l1))
      MobclickAgent.onEventValue(paramContext, "auto_read_period", null, (int)((l2 - l1) / 1000L / 60L));
    SharedPreferencesUtil.put(paramContext, "start_auto_read_time", 0L);
  }

  // Returns milliseconds; the online parameter is in seconds
  public static long getReadPacketTotalTime(Context paramContext)
  {
    long l;
    try
    {
      String str = getOnlineParam(paramContext, "read_packet_total_timer_count");
      // A missing or empty value falls back to 1800 seconds, giving 1800000 ms. A value that does
      // not parse, such as 30s, throws NumberFormatException and the catch returns the same
      // 1800000 ms. A negative number passes through unchanged, so -5 gives -5000.
      l = Long.parseLong(TextUtils.isEmpty(str) ? "1800" : str);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      // Any exception here, not only a parse failure, returns the 30-minute default directly and
      // skips the multiplication below.
      return 1800000L;
    }
    // Converts seconds to milliseconds: a configured 600 becomes 600000.
    return l * 1000L;
  }

  public static long getReadPacketTurnPageTime(Context paramContext)
  {
    long l;
    try
    {
      String str = getOnlineParam(paramContext, "read_packet_turnpage_timer_count");
      // Parses the same way as the total time, with a default of 50 seconds, or 50000 ms, for an
      // empty, missing or unparsable value.
      l = Long.parseLong(TextUtils.isEmpty(str) ? "50" : str);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return 50000L;
    }
    // A configured 20 seconds becomes 20000 ms.
    return l * 1000L;
  }

  public static void onCartoonStartReader(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "cartoon_start_reader");
  }

  public static void onActiveUserLoginStatus(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "active_user_login_status", paramString);
  }

  /**
   * The four chapter-error events below only record analytics; logNewChapterErrorLegalLog and
   * logNewChapterErrorCopyLog also post to the error log server.
   */
  public static void onChapterErrorLegalLog(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_chapter_error_legal_log", paramString);
  }

  public static void onChapterErrorCopyLog(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_chapter_error_copy_log", paramString);
  }

  public static void onChapterErrorCopyCode(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_chapter_error_copy_code", paramString);
  }

  public static void onChapterErrorLegalCode(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_chapter_error_legal_code", paramString);
  }

  public static void onCartoonChapterNum(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "cartoon_chapter_num");
  }

  public static void onAutoBuyFail(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_auto_buy_fail", paramString);
  }

  public static void onH5Click(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "h_five_click", paramString);
  }

  public static void onH5DetailJumpClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "h5_detail_jump_click", paramString);
  }

  public static void onOpenMonthCollectClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_open_month_collect_click", paramString);
  }

  public static void onConfirmPayMonthTypeClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "new_confirm_pay_month_type_click", paramString);
  }

  public static FilterOfAdText getAdTextFilter()
  {
    // Returns null when the parameter is empty or missing, and also when Gson throws on malformed
    // JSON, so callers must handle null.
    String str = getOnlineParam(ZSReaderSDK.getApp(), "adtxt_filter");
    if (TextUtils.isEmpty(str))
      return null;
    try
    {
      // A new Gson instance parses the JSON on each call; nothing is cached here.
      return new Gson().fromJson(str, FilterOfAdText.class);
    }
    catch (Exception localException)
    {
      return null;
    }
  }

  public static void onCollectBookFromEndPage(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "collectBookFromEndPage", paramString);
  }

  public static void onEndPageToBookDetail(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "FromEndPageToBookDetail", paramString);
  }

  public static void onCartoonReaderAddShelf(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "cartoon_reader_add_shelf");
  }

  public static void startCartoonReaderTimer(Context paramContext)
  {
    // The same key holds the start time here and also names the event reported by
    // endCartoonReaderTimer.
    SharedPreferencesUtil.put(paramContext, "cartoon_reader_time", new Date().getTime());
  }

  public static void endCartoonReaderTimer(Context paramContext)
  {
    // A start of 0 means no reading session is pending; the value is read from the same
    // cartoon_reader_time key the start call wrote.
    long l1 = SharedPreferencesUtil.get(paramContext, "cartoon_reader_time", 0L);
    long l2 = new Date().getTime();
    // Uses the same guard, truncation to whole minutes and reset as the night theme timer.
    if ((l1 > 0L) && (l2 > l1))
      MobclickAgent.onEventValue(paramContext, "cartoon_reader_time", null, (int)((l2 - l1) / 1000L / 60L));
    SharedPreferencesUtil.put(paramContext, "cartoon_reader_time", 0L);
  }

  public static void onVipOverTimeClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "vip_over_time_click", paramString);
  }

  public static void onCartoonDownBarNum(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "cartoont_down_bar_num", paramString);
  }

  public static void onCartoonStartDownNum(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "cartoont_start_down_num", paramString);
  }

  public static void onCartoonDownNum(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "cartoont_down_num", paramString);
  }

  public static void onCartoonBrightness(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "cartoon_brightness");
  }

  // Reloads the online parameter cache when it was never loaded or has expired
  public static String getOnlineParam(Context paramContext, String paramString)
  {
    // With no context the method returns an empty string without touching the cache or requesting
    // a refresh.
    if (paramContext == null)
      return "";
    String lastUpdate = AppConfigCache.lastUpdateTimestamp;
    // The timestamp is a string of epoch milliseconds; a non-numeric value makes Long.valueOf
    // throw NumberFormatException out of this method.
    if (!"".equalsIgnoreCase(lastUpdate) && lastUpdate != null)
    {
      // For example, with a stored timestamp of 1000 and a valid time of 60000, a call at 61001 or
      // later requests a refetch, while a call at 61000 does not.
      if (System.currentTimeMillis() - Long.valueOf(lastUpdate) > AppConstants.ONLINE_PARAM_VALID_TIME)
        AppConfigCache.fetchOnlineParams(paramContext);
    }
    else
    {
      // An empty or null timestamp means no fetch has been recorded, so every call requests one
      // until a timestamp is stored.
      AppConfigCache.fetchOnlineParams(paramContext);
    }
    // Values are cached after the first read, including "" for missing keys. They change only when
    // a fetch has stored new values.
    if (AppConfigCache.params.containsKey(paramString))
      return AppConfigCache.params.get(paramString);
    // On a cache miss the persisted value is read with an empty-string default and then stored in
    // the map, so later calls for the same key skip preferences.
    String str = (String)SharedPreferencesUtil.getOnlineParam(paramContext, paramString, "");
    AppConfigCache.params.put(paramString, str);
    return str;
  }


  // ---- Further events that the SDK's screens send.

  public static void logH5WebViewOpen(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "h5_webview_open", paramString);
  }

  public static void logNewChapterErrorLegalLog(Context paramContext, String paramString)
  {
    // The analytics event is sent first, then the same reason goes to the error log server tagged
    // legal.
    onChapterErrorLegalLog(paramContext, paramString);
    reportChapterError("legal", paramString);
  }

  public static void logNewChapterErrorCopyLog(Context paramContext, String paramString)
  {
    // Takes the same two steps as the legal variant, with the type copy.
    onChapterErrorCopyLog(paramContext, paramString);
    reportChapterError("copy", paramString);
  }

  public static void onEvent(Context paramContext, String paramString)
  {
    // Takes the event id from the caller, unlike the fixed-id methods, and sends no label.
    MobclickAgent.onEvent(paramContext, paramString);
  }

  public static void trackBatchBuyClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "batch_buy_click", paramString);
  }

  public static void trackMyPageClick(Context paramContext, String paramString)
  {
    MobclickAgent.onEvent(paramContext, "rev_my_page_click", paramString);
  }

  /**
   * Reports the read action from the book info page with no label, under an id in the book_info_
   * group used above.
   */
  public static void trackStartRead(Context paramContext)
  {
    MobclickAgent.onEvent(paramContext, "book_info_read");
  }

  /**
   * Sends a chapter error (type "legal" for licensed chapters, "copy" for others) to the error
   * log server with the device, user and address already set in ErrorLogParam.
   */
  private static void reportChapterError(String type, String reason)
  {
    // The type and reason live in static ErrorLogParam fields, so both setters must run before
    // postErrorLog for the post to carry them.
    ErrorLogParam.setErrorType(type);
    ErrorLogParam.setErrorreason(reason);
    ErrorReporter.postErrorLog();
  }
  public static String getH5BaseUrl() {
	// The sdk.host.h5 system property, when set, replaces the built-in default host for H5 pages.
	return System.getProperty("sdk.host.h5", "https://h5.zhuishushenqi.com");
}
}
