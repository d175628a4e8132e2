/*
 * All values are computed once, when the class loads: the folders from the external storage root
 * as it is at that moment, and the pages from H5_HOST. ONLINE_PARAM_VALID_TIME works out as 30 ×
 * 60 × 1000 = 1,800,000 ms, and its L suffixes keep that in long arithmetic. Paths ending with a
 * separator take a file name appended directly, such as FONT_PATH plus a font name.
 */
package com.sollalix.zhuishushenqi;

import android.os.Environment;

import com.sollalix.zhuishushenqi.util.EventTracker;

import java.io.File;

/**
 * Fixed values of the SDK: the folders it keeps on external storage, the addresses of its H5
 * pages, and the lifetime of the online parameters.
 *
 * The H5 pages live on the H5 host of EventTracker.getH5BaseUrl(); the system property
 * sdk.host.h5 replaces that host (for a test server, for example). Pages that the caller formats
 * with String.format get the current time for their "t" parameter.
 */
public final class AppConstants
{
  /** Root of everything the SDK stores on external storage. */
  public static final String SD_ABS_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

  /**
   * Every SDK folder hangs under this one directory.
   */
  private static final String SDK_DIR = SD_ABS_PATH + File.separator + "ZSSDKBOOK";

  /** Downloaded and cached chapters: DL_CHAPTER_PATH/bookId/tocId/chapter. */
  public static final String DL_CHAPTER_PATH = SDK_DIR + File.separator + "Chapter";
  /** Covers of EPUB books (bookId.jpg); ends with a separator. */
  public static final String EPUBIMAGE_PATH = SDK_DIR + File.separator + "EpubImage" + File.separator;
  /** Downloaded reader fonts; ends with a separator. */
  public static final String FONT_PATH = SDK_DIR + File.separator + "Font" + File.separator;
  /** Search history and hot words of the book search. */
  public static final String SEARCH_HISTORY_PATH = SDK_DIR + File.separator + "Search";
  /** Hot words of the search shown before anything is typed. */
  public static final String HOT_SEARCH_HISTORY_PATH = SDK_DIR + File.separator + "HotSearch";
  /** Search history of the book-help questions. */
  public static final String BOOK_HELP_SEARCH_HISTORY_PATH = SDK_DIR + File.separator + "BookHelpSearch";

  /** Client id sent with H5 and book-list page requests. */
  public static final String clientId = "android-sdk";

  /** Preference key of the time the online parameters were last fetched. */
  public static final String ONLINE_PARAM_TIMESTAMP = "online_param_timestamp";
  /** How long fetched online parameters stay valid: 30 minutes, in ms. */
  public static final long ONLINE_PARAM_VALID_TIME = 30L * 60L * 1000L;

  /**
   * This must stay above the page constants. Static fields are set in textual order and none of
   * these is a compile-time constant, so a page constant declared earlier would be built from a
   * null host and begin with "null".
   */
  private static final String H5_HOST = System.getProperty("sdk.host.h5", EventTracker.getH5BaseUrl());

  /** Book city (store front). */
  public static final String BOOK_CITY = H5_HOST + "/bookcity/index?t=%d";
  /** Categories. */
  public static final String BOOK_CATEGORY = H5_HOST + "/bookcity/category";
  /** Monthly VIP zone, male and female lists. */
  public static final String BOOK_MONTH = H5_HOST + "/monthly/zone?gender=male&t=%d";
  /**
   * Pages ending in t=%d need String.format with a long, such as the current time in ms.
   */
  public static final String BOOK_MONTH_FEMAL = H5_HOST + "/monthly/zone?gender=female&t=%d";
  /** Exclusive originals, male and female lists. */
  public static final String EXCLUSIVE_ORIGIN_MEAL = H5_HOST + "/original/zone?gender=male&t=%d";
  public static final String EXCLUSIVE_ORIGIN_FEMEAL = H5_HOST + "/original/zone?gender=female&t=%d";
  /** Pages of the monthly subscription's privileges. */
  public static final String MONTHLY_VIP_FREE_READ = H5_HOST + "/monthly/privilege?item=free-read";
  /**
   * The category page and the privilege pages have no placeholder and are used as they stand.
   */
  public static final String MONTHLY_VIP_DISCOUNT = H5_HOST + "/monthly/privilege?item=discount";
  public static final String MONTHLY_VIP_SEND_VOUCHER = H5_HOST + "/monthly/privilege?item=voucher";
  public static final String MONTHLY_VIP_LOGO = H5_HOST + "/monthly/privilege?item=badge";

  private AppConstants()
  {
  }
}
