package cn.lorvetro.comic;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.example.erciyuanmanhkong";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_xiaomi";
  public static final int VERSION_CODE = 20010;
  public static final String VERSION_NAME = "1.0";
  public static final String AD_GOOGLE_APPID = "YOUR_ADMOB_APP_ID";
  public static final String AD_GOOGLE_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
  public static final String AD_GOOGLE_INSERT = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
  public static final String AD_GOOGLE_NATIVE = "YOUR_ADMOB_NATIVE_UNIT_ID";
  public static final String APP_CHANNEL = "Comic_xiaomi";
  public static final String GDT_APP_KEY = "YOUR_GDT_APP_KEY";
  public static final String GDT_BANNER_ID = "YOUR_GDT_BANNER_ID";
  public static final String GDT_INSERT_ID = "YOUR_GDT_INSERT_ID";
  public static final String GDT_LIST_AD = "YOUR_GDT_NATIVE_AD_ID";
  public static final String GDT_NATIVE_AD = "YOUR_GDT_NATIVE_AD_ID";
  public static final String GDT_SPLASH_ID = "YOUR_GDT_SPLASH_ID";
}
