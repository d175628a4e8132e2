package com.handmark2.pulltorefresh.library.internal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.cartoondownload.cache.CartoonPaths;
import com.sollalix.zhuishushenqi.db.BookCity.BookCityInfo;
import com.sollalix.zhuishushenqi.db.BookSyncRecord;
import com.sollalix.zhuishushenqi.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.zhuishushenqi.db.cartoonDownState.DownStateManager;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.ChapterLink;
import com.sollalix.zhuishushenqi.model.Toc;
import com.sollalix.zhuishushenqi.reader.cartoon.DownloadChapter;
import com.sollalix.zhuishushenqi.ui.BookInfoActivity;
import com.sollalix.zhuishushenqi.util.BookSyncUploadTask;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The SDK's own static helper (kept under its obfuscated name because about a hundred files call
 * it so): network state, unit conversion, screen size, string tests and formats, small
 * preference stores, and the on-disk caches of tables of contents, chapters and chapter keys.
 *
 * Disk layout (all under AppConstants.SD_ABS_PATH):
 * - novel and comic caches: DL_CHAPTER_PATH/bookId/tocId/key (one serialized object per key);
 * - EPUB caches: /ZSSDKBOOK/Chapter/Epub/bookId/source/key;
 * - chapter keys: /ZSSDKBOOK/Keys/store/bookId, one serialized map of chapter order to key, with
 *   one store per kind of access (default comic, default EPUB, monthly, VIP EPUB, user).
 */
public final class e
{
  private static final String TAG = "e";

  /** The current network label ("WiFi", "4G", offline), kept by NetworkConnectChangedReceiver. */
  public static String b;

  private static final String EPUB_CHAPTER_PATH = "/ZSSDKBOOK/Chapter/Epub";
  private static final String KEY_PATH = "/ZSSDKBOOK/Keys";
  private static final String LOG_PATH = "/ZSSDKBOOK/Log";

  private e()
  {
  }

  // ---------------------------------------------------------------- strings

  /** True for null or "". */
  public static boolean r(String s)
  {
    return s == null || s.length() == 0;
  }

  /** True for null, "" or text of blanks only. */
  public static boolean b(String s)
  {
    return s == null || s.trim().length() == 0;
  }

  /** True when the text holds something besides blanks. */
  public static boolean c(String s)
  {
    return !b(s);
  }

  /** True when the id is set (not null, not empty). */
  public static boolean k(String s)
  {
    return !r(s);
  }

  /** Null becomes "", anything else is returned as it is. */
  public static String d(String s)
  {
    return s == null ? "" : s;
  }

  /** The value under key, or def when it is missing or empty. */
  public static String a(Map<String, String> map, String key, String def)
  {
    if (map == null)
      return def;
    String value = map.get(key);
    return r(value) ? def : value;
  }

  /** Whole number from text, or def when it is no number. */
  public static int b(String s, int def)
  {
    if (b(s))
      return def;
    try
    {
      return Integer.parseInt(s.trim());
    }
    catch (NumberFormatException ex)
    {
      return def;
    }
  }

  /** Line breaks become single spaces, so a text shows on one line; null becomes "". */
  public static String s(String s)
  {
    if (s == null)
      return "";
    return s.replaceAll("(\\r\\n|\\r|\\n)+", " ");
  }

  /** The last path segment of a URL (the file name a download is saved under). */
  public static String n(String url)
  {
    if (r(url))
      return "";
    String path = url;
    int query = path.indexOf('?');
    if (query >= 0)
      path = path.substring(0, query);
    int slash = path.lastIndexOf('/');
    String name = slash >= 0 ? path.substring(slash + 1) : path;
    return r(name) ? String.valueOf(url.hashCode() & 0x7fffffff) : name;
  }

  /** Index of a payment type: 0 for Alipay, 1 for WeChat pay, -1 for any other. */
  public static int o(String type)
  {
    if ("alipay".equals(type))
      return 0;
    if ("weixinpay".equals(type) || "wxpay".equals(type))
      return 1;
    return -1;
  }

  /**
   * The gid and nid of a book on the easou source, read from its TOC link (query parameters gid
   * and nid, or else the last two path segments); null when the link holds neither.
   */
  public static String[] p(String url)
  {
    if (r(url))
      return null;
    try
    {
      Uri uri = Uri.parse(url);
      String gid = uri.getQueryParameter("gid");
      String nid = uri.getQueryParameter("nid");
      if (!r(gid) && !r(nid))
        return new String[] { gid, nid };
      List<String> segments = uri.getPathSegments();
      if (segments != null && segments.size() >= 2)
      {
        String last = segments.get(segments.size() - 1);
        int dot = last.indexOf('.');
        if (dot > 0)
          last = last.substring(0, dot);
        return new String[] { segments.get(segments.size() - 2), last };
      }
    }
    catch (Exception ex)
    {
      a(ex);
    }
    return null;
  }

  /** The source name of a read mode, used for labels and for matching downloaded sources. */
  public static String d(int readMode)
  {
    switch (readMode)
    {
    case 0:
      return "zhuishu";
    case 3:
      return "easou";
    case 5:
      return "mix";
    case 6:
      return "ss";
    case 7:
      return "sogou";
    case 8:
      return "leidian";
    case 9:
      return "zhuishuvip";
    case 10:
      return "epub";
    default:
      return "other";
    }
  }

  /** A number without a trailing ".0": 6.0 gives "6", 6.5 gives "6.5", 45.25 gives "45.3". */
  public static String a(float value)
  {
    if (value == (long) value)
      return String.valueOf((long) value);
    String text = String.format(Locale.US, "%.1f", value);
    return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
  }

  /** A word count: below 10000 as it is, else in units of ten thousand ("1.2万"). */
  public static String f(int count)
  {
    return tenThousands(count);
  }

  /** A people count (followers, upvotes, readers), written like f(int). */
  public static String g(int count)
  {
    return tenThousands(count);
  }

  private static String tenThousands(int count)
  {
    if (count < 10000)
      return String.valueOf(count);
    return a(count / 1000 / 10.0F) + "万";
  }

  // ---------------------------------------------------------------- platform checks

  /** True from Android 3.0 (list scrolling and download-manager extras). */
  public static boolean f()
  {
    return Build.VERSION.SDK_INT >= 11;
  }

  /** True from Android 3.0 (fast-scroll and footer-divider options of lists). */
  public static boolean h()
  {
    return Build.VERSION.SDK_INT >= 11;
  }

  /** True on devices whose status bar overlaps the reading area (Meizu Flyme). */
  public static boolean i()
  {
    return j();
  }

  /** True on Meizu devices, which have the split ("smart") bar. */
  public static boolean j()
  {
    return "Meizu".equalsIgnoreCase(Build.MANUFACTURER);
  }

  /** True from Android 5.0, where the platform sockets already speak current TLS. */
  public static boolean k()
  {
    return Build.VERSION.SDK_INT >= 21;
  }

  /** True while external storage is mounted, so the download caches can be read. */
  public static boolean l()
  {
    return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
  }

  /** True when the package is installed. */
  public static boolean f(Context context, String packageName)
  {
    try
    {
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    }
    catch (PackageManager.NameNotFoundException ex)
    {
      return false;
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /** True when a network is connected. */
  public static boolean j(Context context)
  {
    NetworkInfo info = activeNetwork(context);
    return info != null && info.isConnected();
  }

  /** True when the network is usable for an online search (connected and not roaming). */
  public static boolean g(Context context)
  {
    NetworkInfo info = activeNetwork(context);
    return info != null && info.isConnected() && !info.isRoaming();
  }

  /** Network type: 0 none, 1 Wi-Fi, 2 2G, 3 3G, 4 4G (or other mobile). */
  public static int i(Context context)
  {
    NetworkInfo info = activeNetwork(context);
    if (info == null || !info.isConnected())
      return 0;
    if (info.getType() == ConnectivityManager.TYPE_WIFI)
      return 1;
    if (info.getType() != ConnectivityManager.TYPE_MOBILE)
      return 4;
    switch (info.getSubtype())
    {
    case TelephonyManager.NETWORK_TYPE_GPRS:
    case TelephonyManager.NETWORK_TYPE_EDGE:
    case TelephonyManager.NETWORK_TYPE_CDMA:
    case TelephonyManager.NETWORK_TYPE_1xRTT:
    case TelephonyManager.NETWORK_TYPE_IDEN:
      return 2;
    case TelephonyManager.NETWORK_TYPE_UMTS:
    case TelephonyManager.NETWORK_TYPE_EVDO_0:
    case TelephonyManager.NETWORK_TYPE_EVDO_A:
    case TelephonyManager.NETWORK_TYPE_HSDPA:
    case TelephonyManager.NETWORK_TYPE_HSUPA:
    case TelephonyManager.NETWORK_TYPE_HSPA:
    case TelephonyManager.NETWORK_TYPE_EVDO_B:
    case TelephonyManager.NETWORK_TYPE_EHRPD:
    case TelephonyManager.NETWORK_TYPE_HSPAP:
      return 3;
    default:
      return 4;
    }
  }

  private static NetworkInfo activeNetwork(Context context)
  {
    try
    {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
      return manager == null ? null : manager.getActiveNetworkInfo();
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  // ---------------------------------------------------------------- units and screen

  /** dp to px, rounded. */
  public static int a(Context context, float dp)
  {
    return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5F);
  }

  /** sp to px, rounded (text sizes). */
  public static int b(Context context, int sp)
  {
    return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics()) + 0.5F);
  }

  /** px to sp, rounded: the inverse of b(Context, int). */
  public static int c(Context context, int px)
  {
    float scaled = context.getResources().getDisplayMetrics().scaledDensity;
    return (int) (px / scaled + 0.5F);
  }

  /** The screen's width and height in px. */
  public static int[] h(Context context)
  {
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    return new int[] { metrics.widthPixels, metrics.heightPixels };
  }

  /** The colour that attr has in the given theme. */
  public static int a(Context context, int attr, int themeRes)
  {
    TypedArray array = context.obtainStyledAttributes(themeRes, new int[] { attr });
    try
    {
      return array.getColor(0, 0);
    }
    finally
    {
      array.recycle();
    }
  }

  /** A typeface from a font file, or the default one when the file is missing or unreadable. */
  public static Typeface L(String fontPath)
  {
    if (r(fontPath) || !new File(fontPath).exists())
      return Typeface.DEFAULT;
    try
    {
      return Typeface.createFromFile(fontPath);
    }
    catch (Exception ex)
    {
      return Typeface.DEFAULT;
    }
  }

  // ---------------------------------------------------------------- views and bitmaps

  /** Shows or hides (GONE) the view and returns it. */
  public static View a(View view, boolean gone)
  {
    if (view != null)
      view.setVisibility(gone ? View.GONE : View.VISIBLE);
    return view;
  }

  /** Lets a list keep its edge glow off and its cache colour clear, as the list screens want. */
  public static void a(Activity activity, ListView listView)
  {
    if (listView == null)
      return;
    listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    listView.setCacheColorHint(0);
    listView.setScrollBarStyle(AbsListView.SCROLLBARS_OUTSIDE_OVERLAY);
  }

  /** The bitmap cut to a circle (avatars); null stays null. */
  public static Bitmap a(Bitmap source)
  {
    if (source == null)
      return null;
    int size = Math.min(source.getWidth(), source.getHeight());
    Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    if (source.getWidth() != size || source.getHeight() != size)
    {
      android.graphics.Matrix matrix = new android.graphics.Matrix();
      matrix.setTranslate(-(source.getWidth() - size) / 2.0F, -(source.getHeight() - size) / 2.0F);
      shader.setLocalMatrix(matrix);
    }
    paint.setShader(shader);
    float radius = size / 2.0F;
    canvas.drawCircle(radius, radius, radius, paint);
    return output;
  }

  /** The bitmap scaled to the screen width less a small margin, keeping its aspect ratio. */
  public static Bitmap a(Bitmap source, Context context)
  {
    if (source == null)
      return null;
    int width = h(context)[0] - a(context, 30.0F);
    if (width <= 0 || source.getWidth() <= 0)
      return source;
    int height = Math.max(1, (int) ((long) source.getHeight() * width / source.getWidth()));
    return Bitmap.createScaledBitmap(source, width, height, true);
  }

  /** Draws the view, laid out at the given size, into a new bitmap (book cards in rich text). */
  public static Bitmap a(View view, int width, int height)
  {
    view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, width, height);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    return bitmap;
  }

  /**
   * The screen a typed keyword leads to directly: the detail page of a book when the keyword is a
   * shared book link (".../books/<id>"); null for an ordinary search word.
   */
  public static Intent a(String keyword, Context context)
  {
    if (b(keyword))
      return null;
    String text = keyword.trim();
    if (!text.startsWith("http://") && !text.startsWith("https://"))
      return null;
    List<String> segments = Uri.parse(text).getPathSegments();
    if (segments == null || segments.size() < 2 || !"books".equals(segments.get(segments.size() - 2)))
      return null;
    String bookId = segments.get(segments.size() - 1);
    if (!bookId.matches("[0-9a-zA-Z]+"))
      return null;
    return BookInfoActivity.newIntent(context, bookId);
  }

  // ---------------------------------------------------------------- lists

  /** Reverses the chapter links in place (the TOC's other sort order). */
  public static void a(ChapterLink[] links)
  {
    if (links == null)
      return;
    for (int i = 0, j = links.length - 1; i < j; i++, j--)
    {
      ChapterLink link = links[i];
      links[i] = links[j];
      links[j] = link;
    }
  }

  /** The elements of the list that are of the given class, in order. */
  public static <T> List<T> a(List<?> list, Class<T> type)
  {
    List<T> result = new ArrayList<T>();
    if (list == null)
      return result;
    for (Object item : list)
    {
      if (type.isInstance(item))
        result.add(type.cast(item));
    }
    return result;
  }

  // ---------------------------------------------------------------- logging

  public static void a(Throwable throwable)
  {
    if (throwable != null)
      Log.w(TAG, throwable.toString(), throwable);
  }

  /** Appends a text to a log file of the SDK (diagnostics of empty chapters and the like). */
  public static void i(String fileName, String text)
  {
    File dir = sdFile(LOG_PATH);
    dir.mkdirs();
    Writer writer = null;
    try
    {
      writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName), true), "UTF-8");
      writer.write(String.valueOf(text));
      writer.write("\n");
    }
    catch (Exception ex)
    {
      a(ex);
    }
    finally
    {
      closeQuietly(writer);
    }
  }

  // ---------------------------------------------------------------- preference files

  /** Stores every entry of values in the preference file storeName. */
  public static void a(Context context, String storeName, Map<String, String> values)
  {
    if (context == null || r(storeName) || values == null)
      return;
    SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
    for (Map.Entry<String, String> entry : values.entrySet())
      editor.putString(entry.getKey(), entry.getValue());
    editor.apply();
  }

  /** A value of the preference file storeName, or def. */
  public static String b(Context context, String storeName, String key, String def)
  {
    if (context == null || r(storeName) || r(key))
      return def;
    return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, def);
  }

  // ---------------------------------------------------------------- files

  /** A path under the SDK's storage root; paths that already start with it are kept. */
  private static File sdFile(String path)
  {
    String root = AppConstants.SD_ABS_PATH;
    if (path.startsWith(root))
      return new File(path);
    return new File(root, path);
  }

  /** Makes the directory (and its parents). */
  public static void v(String path)
  {
    if (!r(path))
      sdFile(path).mkdirs();
  }

  /** Deletes the file or the directory with everything in it. */
  public static void w(String path)
  {
    if (!r(path))
      deleteTree(new File(path));
  }

  /** Deletes a single file (a download left unfinished). */
  public static void x(String path)
  {
    if (r(path))
      return;
    File file = new File(path);
    if (file.isFile())
      file.delete();
  }

  private static void deleteTree(File file)
  {
    File[] children = file.listFiles();
    if (children != null)
    {
      for (File child : children)
        deleteTree(child);
    }
    file.delete();
  }

  /** Names of the files in the directory, sorted; empty when there is none. */
  public static ArrayList<String> b(File dir)
  {
    ArrayList<String> names = new ArrayList<String>();
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null)
      return names;
    for (File file : files)
    {
      if (file.isFile())
        names.add(file.getName());
    }
    Collections.sort(names);
    return names;
  }

  /** Names of all entries (files and folders) in the directory, sorted. */
  public static ArrayList<String> c(File dir)
  {
    ArrayList<String> names = new ArrayList<String>();
    String[] list = dir == null ? null : dir.list();
    if (list != null)
      names.addAll(Arrays.asList(list));
    Collections.sort(names);
    return names;
  }

  /** The text of dir/fileName, or null when it cannot be read. */
  public static String c(String dir, String fileName)
  {
    File file = new File(dir, fileName);
    if (!file.isFile())
      return null;
    BufferedReader reader = null;
    try
    {
      reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
      StringBuilder text = new StringBuilder();
      char[] buffer = new char[4096];
      int n;
      while ((n = reader.read(buffer)) > 0)
        text.append(buffer, 0, n);
      return text.toString();
    }
    catch (Exception ex)
    {
      a(ex);
      return null;
    }
    finally
    {
      closeQuietly(reader);
    }
  }

  /** Writes the list (search history, hot words) to dir/fileName. */
  public static void a(List<?> list, String dir, String fileName)
  {
    if (list == null || r(dir))
      return;
    writeObject(new File(dir, fileName), new ArrayList<Object>(list));
  }

  /** The object stored in dir/fileName by a(List, String, String), or null. */
  public static Object h(String dir, String fileName)
  {
    if (r(dir))
      return null;
    return readObject(new File(dir, fileName));
  }

  private static void writeObject(File file, Object value)
  {
    if (!(value instanceof Serializable))
      return;
    File parent = file.getParentFile();
    if (parent != null)
      parent.mkdirs();
    ObjectOutputStream out = null;
    try
    {
      out = new ObjectOutputStream(new FileOutputStream(file));
      out.writeObject(value);
    }
    catch (Exception ex)
    {
      a(ex);
      file.delete();
    }
    finally
    {
      closeQuietly(out);
    }
  }

  private static Object readObject(File file)
  {
    if (!file.isFile())
      return null;
    ObjectInputStream in = null;
    try
    {
      in = new ObjectInputStream(new FileInputStream(file))
      {
        // The files lie in shared storage, so only the kinds of objects stored here are read back.
        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
        {
          String name = desc.getName().replaceFirst("^\\[+L?", "");
          if (name.length() > 1 && !name.startsWith("java.lang.") && !name.startsWith("java.util.")
              && !name.startsWith("com.sollalix.zhuishushenqi."))
            throw new InvalidClassException(desc.getName(), "not a cached type");
          return super.resolveClass(desc);
        }
      };
      return in.readObject();
    }
    catch (Exception ex)
    {
      a(ex);
      return null;
    }
    finally
    {
      closeQuietly(in);
    }
  }

  private static void closeQuietly(java.io.Closeable closeable)
  {
    if (closeable == null)
      return;
    try
    {
      closeable.close();
    }
    catch (Exception ex)
    {
    }
  }

  // ---------------------------------------------------------------- TOC and chapter caches

  private static File chapterFile(String bookId, String tocId, String key)
  {
    return new File(AppConstants.DL_CHAPTER_PATH + File.separator + bookId + File.separator + tocId, key);
  }

  private static File epubFile(String bookId, String source, String key)
  {
    return new File(sdFile(EPUB_CHAPTER_PATH), bookId + File.separator + source + File.separator + key);
  }

  /** Caches a TOC, chapter or image list of a novel or comic under bookId/tocId/key. */
  public static void a(String bookId, String tocId, String key, Object value)
  {
    if (r(bookId) || tocId == null || r(key) || value == null)
      return;
    writeObject(chapterFile(bookId, tocId, key), value);
  }

  /** The object cached by a(String, String, String, Object), or null. */
  public static Object b(String bookId, String tocId, String key)
  {
    if (r(bookId) || tocId == null || r(key))
      return null;
    return readObject(chapterFile(bookId, tocId, key));
  }

  /** Drops the cached object bookId/tocId/key (a chapter whose cache went bad). */
  public static void d(String bookId, String tocId, String key)
  {
    if (r(bookId) || tocId == null || r(key))
      return;
    chapterFile(bookId, tocId, key).delete();
  }

  /** Caches the TOC of an EPUB book under bookId/source/key. */
  public static void b(String bookId, String source, String key, Toc toc)
  {
    if (r(bookId) || source == null || r(key) || toc == null)
      return;
    writeObject(epubFile(bookId, source, key), toc);
  }

  /** The object cached by b(String, String, String, Toc), or null. */
  public static Object c(String bookId, String source, String key)
  {
    if (r(bookId) || source == null || r(key))
      return null;
    return readObject(epubFile(bookId, source, key));
  }

  /** The TOC folders cached for a book (one per source). */
  public static Iterable<String> t(String bookId)
  {
    return c(new File(AppConstants.DL_CHAPTER_PATH + File.separator + bookId));
  }

  /** The keys cached in one TOC folder of a book ("newtoc" and the chapters). */
  public static ArrayList<String> g(String bookId, String tocId)
  {
    return b(new File(AppConstants.DL_CHAPTER_PATH + File.separator + bookId + File.separator + tocId));
  }

  /** The comic chapters of a book whose pictures are downloaded (one folder per chapter). */
  public static List<String> K(String bookId)
  {
    return c(new File(CartoonPaths.cartoonPath + bookId));
  }

  /** The saved states of the comic downloads, by book. */
  public static Map<String, List<DownloadChapter>> e()
  {
    Map<String, List<DownloadChapter>> states = DownStateManager.getInstance().loadAll();
    return states == null ? new HashMap<String, List<DownloadChapter>>() : states;
  }

  // ---------------------------------------------------------------- chapter-key stores

  private static File keyFile(String store, String bookId)
  {
    return new File(sdFile(KEY_PATH), store + File.separator + bookId);
  }

  private static void saveKeys(String store, String bookId, Map<Integer, String> keys)
  {
    if (r(bookId) || keys == null)
      return;
    HashMap<Integer, String> merged = loadKeys(store, bookId);
    if (merged == null)
      merged = new HashMap<Integer, String>();
    merged.putAll(keys);
    writeObject(keyFile(store, bookId), merged);
  }

  @SuppressWarnings("unchecked")
  private static HashMap<Integer, String> loadKeys(String store, String bookId)
  {
    if (r(bookId))
      return null;
    Object value = readObject(keyFile(store, bookId));
    return value instanceof HashMap ? (HashMap<Integer, String>) value : null;
  }

  /** Stores comic chapter keys of a reader without account privileges. */
  public static void a(String bookId, Map<Integer, String> keys)
  {
    saveKeys("comic", bookId, keys);
  }

  /** Stores EPUB chapter keys of a reader without account privileges. */
  public static void b(String bookId, Map<Integer, String> keys)
  {
    saveKeys("epub", bookId, keys);
  }

  /** Stores chapter keys handed out for an active monthly subscription. */
  public static void d(String bookId, Map<Integer, String> keys)
  {
    saveKeys("monthly", bookId, keys);
  }

  /** Stores chapter keys of a VIP EPUB book. */
  public static void e(String bookId, Map<Integer, String> keys)
  {
    saveKeys("vipbook", bookId, keys);
  }

  /** Stores chapter keys bought by the signed-in user. */
  public static void f(String bookId, Map<Integer, String> keys)
  {
    saveKeys("user", bookId, keys);
  }

  /** The keys stored by b(String, Map). */
  public static HashMap<Integer, String> A(String bookId)
  {
    return loadKeys("epub", bookId);
  }

  /** The keys stored by a(String, Map). */
  public static HashMap<Integer, String> B(String bookId)
  {
    return loadKeys("comic", bookId);
  }

  /** The keys stored by d(String, Map). */
  public static HashMap<Integer, String> D(String bookId)
  {
    return loadKeys("monthly", bookId);
  }

  /** The keys stored by e(String, Map). */
  public static HashMap<Integer, String> F(String bookId)
  {
    return loadKeys("vipbook", bookId);
  }

  /** The keys stored by f(String, Map). */
  public static HashMap<Integer, String> G(String bookId)
  {
    return loadKeys("user", bookId);
  }

  // ---------------------------------------------------------------- cloud shelf sync

  private static void syncShelf(Context context, String bookId, BookSyncRecord.BookModifyType type)
  {
    if (context == null || r(bookId) || !UserManager.isLoggedIn())
      return;
    Account account = UserManager.getAccount();
    if (account == null || r(account.getToken()))
      return;
    String userId = account.getUser() == null ? "" : account.getUser().getId();
    new BookSyncUploadTask(context, userId, account.getToken(), type, bookId).start();
  }

  /** Tells the cloud shelf that a book was added to the shelf. */
  public static void b(Context context, String bookId)
  {
    syncShelf(context, bookId, BookSyncRecord.BookModifyType.SHELF_ADD);
  }

  /** Tells the cloud shelf that a book was removed from the shelf. */
  public static void c(Context context, String bookId)
  {
    syncShelf(context, bookId, BookSyncRecord.BookModifyType.SHELF_REMOVE);
  }

  /** Tells the cloud shelf that a book was added to the feed shelf. */
  public static void d(Context context, String bookId)
  {
    syncShelf(context, bookId, BookSyncRecord.BookModifyType.FEED_ADD);
  }

  /** Tells the cloud shelf that a book was removed from the feed shelf. */
  public static void e(Context context, String bookId)
  {
    syncShelf(context, bookId, BookSyncRecord.BookModifyType.FEED_REMOVE);
  }

  // ---------------------------------------------------------------- tables

  /** Adds a book-city tab (id, title, tab position, gender, page URL, state 0 = shown, editable flag); orders count from 1. */
  public static void a(String id, String title, int position, String gender, String url, int state, int canEdit)
  {
    BookCityInfo info = new BookCityInfo();
    info.setBookCity_Id(id);
    info.setBookCity_Title(title);
    info.setBookCity_Order(position + 1);
    info.setBookCity_Gender(gender);
    info.setBookCity_Url(url);
    info.setBookCity_State(state);
    info.setCan_Edit(canEdit);
    info.save();
  }

  /** True when the book has a read-history entry. */
  public static boolean l(String bookId)
  {
    if (r(bookId))
      return false;
    return new Select().from(ReadHistoryInfo.class).where("Book_Id = ?", bookId).executeSingle() != null;
  }

  /** Adds a read-history entry. */
  public static void a(String bookId, String title, String coverUrl, String sourceId, String author, String chapterTitle,
      int lastChapter, int wordCount, String date, int readTime)
  {
    ReadHistoryInfo info = new ReadHistoryInfo();
    info.setBook_Id(bookId);
    info.setBook_Name(title);
    info.setBook_Cover_Url(coverUrl);
    info.setSource_Id(sourceId);
    info.setAuthor_Name(author);
    info.setLast_ChapterTitle(chapterTitle);
    info.setLast_Chapter(lastChapter);
    info.setLast_WordNum(wordCount);
    info.setLast_Date(date);
    info.setLast_Time(readTime);
    info.save();
  }

  /** Updates the read-history entry of a book with the place just read. */
  public static void a(String bookId, String sourceId, int lastChapter, int wordCount, String date, String chapterTitle,
      int readTime)
  {
    if (r(bookId))
      return;
    new Update(ReadHistoryInfo.class)
        .set("Source_Id = ?, Last_Chapter = ?, Last_WordNum = ?, Last_Date = ?, Last_ChapterTitle = ?, Last_Time = ?",
            sourceId, lastChapter, wordCount, date, chapterTitle, readTime)
        .where("Book_Id = ?", bookId)
        .execute();
  }
}
