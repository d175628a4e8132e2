/*
 * Loads a page's ad configuration and shows ads by type from it. show() reads the page's JSON
 * config from SPUtil on a single-thread pool and turns it into a map from ad type to a list of
 * weighted origins. Each type is then dispatched: banners rotate on a scheduled executor until an
 * optional timeout, inserts show by elapsed time or by page count, splash either shows or sends
 * the user home, and native shows only on list_page. showByOrigin picks GDT_AD or Google_AD, wires
 * in the views and this object as listener, and posts showAdView to the app handler. The listener
 * callbacks reset the insert page counter, and destroy() stops the timer, destroys the ads and
 * shuts down the pool.
 */
package cn.lorvetro.comic.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvetro.comic.ComicApplication;
import cn.lorvetro.comic.base.Constants;
import cn.lorvetro.comic.bean.OriginBean;
import cn.lorvetro.comic.ui.activity.SplashActivity;
import cn.lorvetro.comic.utils.GsonUtils;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.NetworkUtils;
import cn.lorvetro.comic.utils.SPUtil;
import cn.lorvetro.novel.reader.bean.StatusBean;
import cn.lorvetro.novel.reader.bean.TypeBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 广告管理类
 */
public class AdManager<T> implements OnInsertADListener, AdReportListener {

    public static final String TAG = "controller";

    private FrameLayout container; // banner,spread父布局
    private AbsADParent adView; // 当前显示的广告源
    /**
     * Starts true. cancelTask and the banner timeout set it to false, and nothing in this class
     * sets it back, so once false every banner tick and BANNER showByOrigin call is skipped.
     */
    private boolean isRunning = true; // 是否轮询BANNER广告
    /**
     * Created in the constructor and nulled by destroy(), so show() must be called before
     * destroy().
     */
    private ExecutorService pool; // 初始化相关的线程池
    private Activity activity;
    private String page; // 请求广告的页面标识
    private ImageView logo; // 开屏logo广告
    private boolean isLoading; // 是否是加载页
    private ScheduledExecutorService scheduledExecutorService;
    private FrameLayout nativeAdLayout;
    private TextView skipView;
    /**
     * Filled by showByType; clickNextPage reads the NATIVE and INSET lists from it, so it relies
     * on show() having run first.
     */
    private HashMap<AD.AdType, List<OriginBean>> map;
    private TypeBean pageBean; // 当前页面的广告配置
    private int retryCounts; // 重试请求次数
    /**
     * Static, so it is shared by every AdManager; only onNoAD writes it.
     */
    private static long lastExecuted; // 上次执行的时间
    private ImageView splashHolder;
    /**
     * Counts clickNextPage calls. It is reset to 0 by onClosedAD and by any callback whose codeId
     * contains "interstitial".
     */
    private long insertPages; // 记录插屏广告当前跳转页面数量
    /**
     * Static flag written by clickNextPage to record whether the latest page asked for a native
     * ad.
     */
    public static boolean needShowNative;

    /**
     * container may be null; showByOrigin and cancelTask check it. The other views are passed
     * unchanged to each ad object created in showByOrigin.
     */
    AdManager(Activity activity, String className, FrameLayout container, ImageView logo, TextView skipView, boolean isLoading, FrameLayout nativeAdLayout, ImageView splashHolder) {
        this.activity = activity;
        this.page = className;
        this.container = container;
        this.logo = logo;
        this.splashHolder = splashHolder;
        this.skipView = skipView;
        this.isLoading = isLoading;
        this.nativeAdLayout = nativeAdLayout;

        //  初始化子线程
        pool = Executors.newFixedThreadPool(1);
    }

    public void show() {
        // 子线程获取配置信息
        pool.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread: the JSON stored under the page key is parsed into
                // pageBean, and showByType then continues on this same thread.
                pageBean = GsonUtils.parseObject(SPUtil.getInstance().getString(page), TypeBean.class);
                LogUtils.e(TAG, "pool run pageBean==" + SPUtil.getInstance().getString(page));
                showByType();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void showByType() {
        // The map is empty when pageBean is null or has none of the four screen configs.
        map = getShowTypeAndOrigin();
        // Only start_page falls back to goHome on an empty config; other pages simply show
        // nothing.
        if (map.size() == 0 && page.equals("start_page")) {
            LogUtils.e(TAG, "START_PAGE无配置数据");
            goHome();
        } else {
            // HashMap iteration order is not fixed, so the ad types are dispatched in no set
            // order.
            for (AD.AdType adType : map.keySet()) {
                List<OriginBean> originList = map.get(adType);
                LogUtils.e(TAG, "for---->" + adType);
                changeAdByTime(adType, originList);
            }
        }
    }

    /**
     * 根据AdType分别执行
     *
     * @param adType 广告类型
     * @param list   广告优先级选择的list
     */
    @SuppressWarnings("unchecked")
    private void changeAdByTime(AD.AdType adType, final List<OriginBean> list) {
        switch (adType) {
            case BANNER:
                executeBanner(adType, list);
                break;
            case INSET:
                executeInsert(adType, list);
                break;
            case SPLASH:
                // When offline, goHome is called, and showByOrigin then returns early because it
                // checks connectivity again.
                if (pageBean.getSpread_screen().getStatus()) {
                    Constants.INSTANCE.setJumpZS(true);
                    if (!NetworkUtils.isConnected(ComicApplication.getInstance())) {
                        goHome();
                    }
                    showByOrigin(getAdOriginByPercent(list), adType);
                } else {
                    goHome();
                }
                break;
            case NATIVE:
                LogUtils.e(TAG, "executeNative---->" + adType);
                executeNative(adType, list);
                break;
        }
    }

    private void executeNative(AD.AdType adType, final List<OriginBean> list) {
        // Both the native switch and a network connection are required, and even then only
        // list_page shows a native ad.
        if (pageBean.getNative_screen().getStatus() && NetworkUtils.isConnected(ComicApplication.getInstance())) {
            if ("list_page".equals(page)) {
                LogUtils.e(TAG, "Native---LIST_PAGE");
                showByOrigin(getAdOriginByPercent(list), adType);
            }
        } else {
            LogUtils.e(TAG, "Native--" + page + "---开关关闭，或者无网络不执行");
        }
    }

    private void executeInsert(AD.AdType adType, final List<OriginBean> list) {
        if (pageBean.getInsert_screen().getStatus() && NetworkUtils.isConnected(ComicApplication.getInstance())) {
            // Period in milliseconds, written by getShowTypeAndOrigin as times * 1000 just before
            // this runs. Example: times 30 gives 30000; last shown 12:00:00, now 12:00:40, so
            // pastTime is 40000 ≥ 30000 and the ad shows.
            long period = SPUtil.getInstance().getLong(page + "ad_insert_change_period");
            long nowTime = System.currentTimeMillis();
            long lastTime = SPUtil.getInstance().getLong(page + "ad_insert_last_origin");
            long pastTime = nowTime - lastTime;
            LogUtils.i(TAG, "页面:" + page + ",当前时间(" + getDate(nowTime) + ")-上次展示时间(" + getDate(lastTime) + "):" + nowTime + "-" + lastTime + "=" + pastTime);
            LogUtils.i(TAG, "页面:" + page + ",读取插屏广告周期:" + period + "-" + pastTime + "=" + (period - pastTime));
            LogUtils.i(TAG, "页面:" + page + ",需要显示吗:" + (pastTime >= period));
            // The ad shows only when the saved period has passed and a previous time was stored.
            // On the first visit lastTime is 0, so the else branch only starts the timer. Each
            // show restarts the timer, so the period counts from the last time the ad was shown.
            if (pastTime >= period && lastTime > 0) {
                LogUtils.e(TAG, "INSET---时间到显示");
                SPUtil.getInstance().putLong(page + "ad_insert_last_origin", nowTime);
                showByOrigin(getAdOriginByPercent(list), adType);
            } else {
                if (lastTime <= 0) {
                    SPUtil.getInstance().putLong(page + "ad_insert_last_origin", System.currentTimeMillis()); // 计时重置
                }
                LogUtils.e(TAG, "INSET---时间未到不显示");
            }
        } else {
            LogUtils.e(TAG, "INSET--" + page + "---开关关闭，或者无网络不执行");
        }
    }

    /**
     * Formats epoch millis as HH:mm:ss, used only in the log lines above.
     */
    private String getDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
        return formatter.format(time);
    }

    /**
     * 去首页
     */
    private void goHome() {
        // isLoading true means this page was opened over a running session, so it just finishes.
        // Otherwise the activity must be a SplashActivity, because it is cast to call checkIn 2000
        // ms later on the app handler.
        if (isLoading) {
            LogUtils.i(TAG, "From BackGround");
            activity.finish();
        } else {
            LogUtils.i(TAG, "From Start");
            ComicApplication.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((SplashActivity) activity).checkIn();
                }
            }, 2000);
        }
    }

    /**
     * 显示Banner广告
     *
     * @param adType     广告类型
     * @param originList 请求的广告源列表
     */
    @SuppressWarnings("unchecked")
    private void executeBanner(final AD.AdType adType, final List<OriginBean> originList) {
        // A null banner config does nothing. home_page, no network or a switched-off banner each
        // return before any timer is made.
        if (pageBean.getBanner_screen() != null) {
            if ("home_page".equals(page)) {
                LogUtils.e(TAG, "BANNER-----home page不执行");
                return;
            }
            if (!NetworkUtils.isConnected(ComicApplication.getInstance())) {
                LogUtils.e(TAG, "BANNER-----无网络不执行");
                return;
            }
            if (!pageBean.getBanner_screen().getStatus()) {
                LogUtils.e(TAG, "BANNER-----开关关闭");
                return;
            }
            // A new executor is made on each call and overwrites the field, so cancelTask only
            // shuts down the latest one.
            scheduledExecutorService = new ScheduledThreadPoolExecutor(1);
            // Used only as a Runnable. Each tick hops to the main thread, checks isRunning,
            // records the change time under page + "AD_BANNER_LAST_CHANGE" and shows a freshly
            // picked origin.
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    ComicApplication.getInstance().handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isRunning) {
                                LogUtils.e(TAG, "BANNER-----定时切换广告源");
                                SPUtil.getInstance().putLong(page + "AD_BANNER_LAST_CHANGE", System.currentTimeMillis()); // 只针对轮询banner记录最近一次切换时间
                                showByOrigin(getAdOriginByPercent(originList), adType);
                            }
                        }
                    }, 0);
                }
            };
            try {
                // The initial delay of 0 shows the first banner at once; each later tick starts
                // change_times seconds after the previous one ends (20 gives 20000 ms). A
                // change_times of 0 makes scheduleWithFixedDelay throw IllegalArgumentException,
                // which is caught here, so nothing is scheduled.
                scheduledExecutorService.scheduleWithFixedDelay(timerTask, 0, pageBean.getBanner_screen().getChange_times() * 1000L, TimeUnit.MILLISECONDS);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Runs even if scheduling failed above.
            closeBannerByTiming();
        }
    }

    /**
     * 根据配置时间关闭Banner广告
     */
    private void closeBannerByTiming() {
        // A times of 0 keeps banners rotating until cancelTask or destroy. Otherwise, for example
        // times 60, isRunning is cleared and the timer cancelled 60000 ms later.
        if (pageBean.getBanner_screen().getTimes() != 0) {
            long times = pageBean.getBanner_screen().getTimes();
            LogUtils.i(TAG, times + " 秒后关闭Banner广告," + pageBean.getBanner_screen().getChange_times() + "秒切换广告源---" + page);
            ComicApplication.getInstance().handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isRunning = false;
                    cancelTask();
                }
            }, times * 1000);
        }
    }

    /**
     * 开关都打开的情况下，根据百分比选广告出来显示
     *
     * @return 当前页面要显示的广告类型
     */
    private AD.AdOrigin getAdOriginByPercent(List<OriginBean> list) {
        // Only the first two entries are weighed. Example with percents 30 and 70: the first is
        // smaller, so random in 0..100 below 30 picks it, 30 of 101 values. With 50 and 50 the
        // else branch picks the second when random ≤ 50, 51 of 101 values. An empty list throws on
        // get(0).
        if (list.size() == 1) {
            return list.get(0).getOrigin();
        } else {
            OriginBean originBean_1 = list.get(0);
            OriginBean originBean_2 = list.get(1);
            int random = new Random().nextInt(101);
            if (originBean_1.getPrecent() < originBean_2.getPrecent()) {
                return random < originBean_1.getPrecent() ? originBean_1.getOrigin() : originBean_2.getOrigin();
            } else {
                return random <= originBean_2.getPrecent() ? originBean_2.getOrigin() : originBean_1.getOrigin();
            }
        }
    }


    /**
     * 根据类型显示广告
     *
     * @param adOrigin 广告源
     * @param adType   广告类型
     */
    @SuppressWarnings("unchecked")
    private void showByOrigin(AD.AdOrigin adOrigin, final AD.AdType adType) {
        // Only gdt and google are handled, and only GDT gets the skip view. adView is replaced on
        // each call, so destroy and cancelTask act only on the latest ad object.
        switch (adOrigin) {
            case gdt:
                adView = new GDT_AD();
                adView.setSkipVew(skipView);
                LogUtils.i(TAG, "AdManager showByOrigin   广点通-- " + page + " ---" + adType);
                break;
            case google:
                LogUtils.i(TAG, "AdManager showByOrigin   Google-- " + page + " ---" + adType);
                adView = new Google_AD();
                break;
        }
        adView.setActivity(activity);
        adView.setContainer(container);
        adView.setNativeAdLayout(nativeAdLayout);
        adView.setPage(page);
        adView.setLogo(logo);
        adView.setSplashHolder(splashHolder);
        adView.setLoading(isLoading);
        adView.setListener(this);
        // When offline, the container is hidden on the main thread and nothing is shown.
        if (!NetworkUtils.isConnected(ComicApplication.getInstance())) {
            if (container != null) {
                ComicApplication.getInstance().handler.post(new Runnable() {
                    @Override
                    public void run() {
                        container.setVisibility(View.GONE);
                    }
                });
                LogUtils.i(TAG, "关闭网络，不显示banner容器");
            }
            return;
        }
        // Only banners are dropped after the banner timeout; other types still show.
        if (!isRunning && AD.AdType.BANNER.equals(adType)) {
            LogUtils.i(TAG, "已经到时间关闭了，不能展示广告~~");
            return;
        }
        // Posted to the main thread because show() and showByType run on the pool thread.
        ComicApplication.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                adView.showAdView(adType);
            }
        });
    }

    /**
     * 根据sharePreferences获取相应页面的广告类型和对应的广告源
     *
     * @return 广告类型和广告源集合Map
     */
    @SuppressWarnings("unchecked")
    public HashMap<AD.AdType, List<OriginBean>> getShowTypeAndOrigin() {
        // Besides building the map, this stores side settings in SPUtil: splash status and times,
        // the per-page insert period in milliseconds, and the native period. Storage exceptions
        // are swallowed.
        HashMap<AD.AdType, List<OriginBean>> hashMap = new HashMap<>();
        TypeBean cachedData = pageBean;
        StatusBean spreadScreen = null;
        StatusBean bannerScreen = null;
        StatusBean insertScreen = null;
        StatusBean nativeScreen = null;
        if (cachedData != null) {
            spreadScreen = pageBean.getSpread_screen();
            bannerScreen = pageBean.getBanner_screen();
            insertScreen = pageBean.getInsert_screen();
            nativeScreen = pageBean.getNative_screen();
        }
        if (spreadScreen != null) {
            hashMap.put(AD.AdType.SPLASH, getOriginBean(spreadScreen));
            try {
                SPUtil.getInstance().putBoolean("ad_splash_status", spreadScreen.getStatus());
                SPUtil.getInstance().putLong("ad_spread_period", spreadScreen.getTimes());
            } catch (Exception e) {
            }
        }
        if (bannerScreen != null) {
            hashMap.put(AD.AdType.BANNER, getOriginBean(bannerScreen));
        }
        if (insertScreen != null) {
            hashMap.put(AD.AdType.INSET, getOriginBean(insertScreen));
            // The same insert times value is used here as seconds, while clickNextPage compares it
            // with a page count.
            LogUtils.i(TAG, "页面:" + page + ",插屏广告周期:" + (insertScreen.getTimes() * 1000));
            try {
                SPUtil.getInstance().putLong(page + "ad_insert_change_period", (insertScreen.getTimes() * 1000));
            } catch (Exception e) {
            }
        }
        if (nativeScreen != null) {
            hashMap.put(AD.AdType.NATIVE, getOriginBean(nativeScreen));
            try {
                SPUtil.getInstance().putLong("ad_native_period", nativeScreen.getTimes());
            } catch (Exception e) {
            }
        }
        return hashMap;
    }

    /**
     * 获取广告源优先级别，百分比的封装类list
     *
     * @param statusBean StatusBean
     * @return 广告源优先级别，百分比的封装类list
     */
    private List<OriginBean> getOriginBean(StatusBean statusBean) {
        // Parses underscore-separated strings from the end, and the entry count comes only from
        // origins. Example: "gdt_google" with "40_60" gives two passes: first "google" with 60,
        // then "gdt" with 40. The list is reversed from the config order. An unknown name or a
        // non-number leaves that field unset, and if percents has fewer parts, its last remaining
        // part is reused.
        List<OriginBean> originList = new ArrayList<>();
        String origins = statusBean.getAd_origin();
        String percents = statusBean.getAd_percent();

        String textWithoutComma = origins.replace("_", ""); // 去掉下划线的文本
        int commaCount = origins.length() - textWithoutComma.length(); // 从此得到下划线个数，就知道有多少个广告源
        for (int i = 0; i <= commaCount; i++) {
            OriginBean originBean = new OriginBean();
            int oriIndex = origins.lastIndexOf("_");
            String origin = origins.substring(oriIndex + 1, origins.length());
            try {
                originBean.setOrigin(AD.AdOrigin.valueOf(origin));
            } catch (Exception ignored) {
            }
            if (oriIndex > 0) {
                origins = origins.substring(0, oriIndex); // 把下划线后面的文本剪掉
            }
            int perIndex = percents.lastIndexOf("_");
            String percent = percents.substring(perIndex + 1, percents.length());
            try {
                originBean.setPrecent(Integer.valueOf(percent));
            } catch (Exception ignored) {
            }
            if (perIndex > 0) {
                percents = percents.substring(0, perIndex); // 把下划线后面的文本剪掉
            }
            originList.add(originBean);
        }
        return originList;
    }

    /**
     * 销毁定时器和广告
     */
    public void destroy() {
        // Stops the banner, then destroys the insert and native views. pool.shutdown still lets an
        // already queued show task run.
        cancelTask();
        if (adView != null) {
            adView.destroy(AD.AdType.INSET);
            adView.destroy(AD.AdType.NATIVE);
        }
        if (pool != null) {
            pool.shutdown();
            pool = null;
        }
    }

    /**
     * Requires adView to be set, which happens only after showByOrigin has run.
     */
    public void destroy(AD.AdType adType) {
        adView.destroy(adType);
    }

    private void cancelTask() {
        // 定时器没结束应该结束
        isRunning = false;
        if (scheduledExecutorService != null) {
            // Shuts down unless the executor is both shut down and terminated; this stops any
            // further banner ticks.
            if (!scheduledExecutorService.isShutdown() || !scheduledExecutorService.isTerminated()) {
                scheduledExecutorService.shutdown();
            }
        }
        if (adView != null) {
            adView.destroy(AD.AdType.BANNER);
        }
        // The container is cleared only if it is currently shown. It is then nulled, so ad objects
        // created later receive a null container.
        if (container != null && container.isShown()) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            container = null;
            LogUtils.i(TAG, page + " 关闭Banner广告");
        }
    }

    @Override
    public void clickNextPage(boolean needNative) {
        // Each call counts one page. The insert shows only when the count equals the insert times
        // exactly; with times 5, the fifth click shows it. If no callback resets the count after
        // that, it passes 5 and never matches again.
        insertPages++;
        LogUtils.e(TAG, "click Next Page ==" + insertPages);
        if (needNative) {
            needShowNative = true;
            // Requires a NATIVE entry in map; getAdOriginByPercent throws if the list is missing
            // or empty.
            showByOrigin(getAdOriginByPercent(map.get(AD.AdType.NATIVE)), AD.AdType.NATIVE);
        } else {
            needShowNative = false;
            if (adView != null) {
                adView.destroy(AD.AdType.NATIVE);
            }
        }
        if (pageBean != null && pageBean.getInsert_screen() != null) {
            if (pageBean.getInsert_screen().getTimes() == insertPages) { // 间隔页数到了就显示插屏广告
                if (pageBean.getInsert_screen().getStatus()) {
                    LogUtils.i(TAG, "Pages ==" + pageBean.getInsert_screen().getTimes());
                    showByOrigin(getAdOriginByPercent(map.get(AD.AdType.INSET)), AD.AdType.INSET);
                }
            }
        }
    }

    @Override
    public void onNoAD(String codeId, String type, String unitId) {
        // Records the time of the latest no-fill in the shared static field and restarts the
        // insert page count for interstitial slots.
        lastExecuted = System.currentTimeMillis();
        if (codeId.contains("interstitial")) {
            insertPages = 0;
        }
    }


    @Override
    public void onFailedAD(int errorType, AD.AdOrigin adOrigin) {
    }

    @Override
    public void onShowAD(String codeId, String type, String unitId) {
        // A successful show clears the retry count, and for interstitial slots also the page
        // count.
        retryCounts = 0;
        if (codeId.contains("interstitial")) {
            insertPages = 0;
        }
    }

    @Override
    public void onClickAD(String codeId, String type, String unitId) {
        // After this reset, the two checks below only return early; no other work is done on
        // click.
        if (codeId.contains("interstitial")) {
            insertPages = 0;
        }
        if (!page.equals("read_page")) {
            return;
        }
        if (!codeId.toLowerCase().contains("banner")) {
            return;
        }
    }


    @Override
    public void onClosedAD() {
        // Resets the page count whenever any ad closes, whatever its type.
        insertPages = 0;
    }

    /**
     * 数据上报
     *
     * @param event    事件类型
     * @param pageName 页面名字
     * @param type     广告源
     * @param area     广告位
     */
    private void dataReport(String event, String pageName, String type, String area) {
        Map<String, String> properties = new HashMap<>();
        properties.put("event", event);
        properties.put("ad_source", pageName);
        properties.put("action_type", "ad_report");
    }

    /**
     * Drops the activity reference, so a later goHome or showByOrigin call uses a null activity.
     */
    public void activityDestroy() {
        activity = null;
    }

    private void retryRequest_Banner(int times, AD.AdOrigin adOrigin) {
    }
}
