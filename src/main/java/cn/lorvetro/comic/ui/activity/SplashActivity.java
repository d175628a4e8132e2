/*
 * Launch screen. It fetches the ad config on an IO thread and saves each page's part into
 * SharedPreferences as JSON. It then shows the start_page splash ad through AdController whether
 * or not the fetch worked. MainActivity and other screens read these saved entries later, so a
 * failed fetch leaves the last saved config in force. checkIn is the exit to the main screen and
 * proceeds at most once.
 */
package cn.lorvetro.comic.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.ad.AdController;
import cn.lorvetro.comic.bean.AdPage;
import cn.lorvetro.comic.bean.AdsConfig;
import cn.lorvetro.comic.net.RetrofitManager;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.SPUtil;
import cn.lorvetro.novel.reader.bean.TypeBean;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 启动页：取广告配置，按各页面存入 SP，再由开屏广告决定何时进入应用
 */
public class SplashActivity extends AppCompatActivity {

    private AdController adController;
    private Disposable disposable;
    /**
     * The first checkIn sets this, so later calls do not open the main screen a second time.
     */
    private boolean checkedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Results are delivered on the main thread because both callbacks touch views. The
        // Disposable is kept so onDestroy can drop a late result.
        disposable = RetrofitManager.getAdService().getADConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AdsConfig>() {
                    @Override
                    public void accept(AdsConfig adsConfig) {
                        saveAdConfig(adsConfig.getData());
                        showSplash();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 取不到配置时用上次存下的配置
                        LogUtils.e("getADConfig error==" + throwable.getMessage());
                        showSplash();
                    }
                });
    }

    private void saveAdConfig(AdPage adPage) {
        // No data means nothing is written, so every page keeps its previous entry.
        if (adPage == null) {
            return;
        }
        save("start_page", adPage.getStart_page());
        save("home_page", adPage.getHome_page());
        save("list_page", adPage.getList_page());
        save("comic_detail", adPage.getComic_detail());
        save("read_page", adPage.getRead_page());
        save("bookshelf_page", adPage.getBookshelf_page());
    }

    private void save(String page, TypeBean typeBean) {
        // A null bean stores null, which removes the key. Readers then get null and fall back to
        // their defaults, as MainActivity does.
        SPUtil.getInstance().putString(page, typeBean == null ? null : new Gson().toJson(typeBean));
    }

    /**
     * Builds the splash ad for the start_page config, using the layout's container, logo, skip and
     * placeholder views, and shows it.
     */
    private void showSplash() {
        adController = new AdController.Builder(this)
                .setContainer((FrameLayout) findViewById(R.id.splash_container))
                .setLogo((ImageView) findViewById(R.id.splash_logo))
                .setSkipView((TextView) findViewById(R.id.splash_skip))
                .setSplashHolder((ImageView) findViewById(R.id.splash_holder))
                .setPage("start_page")
                .create();
        adController.show();
    }

    /**
     * 进入应用（主页，或配置打开推广时的小说阅读）
     */
    public void checkIn() {
        // The call is also skipped when the activity is finishing or destroyed, so a callback
        // arriving after the screen has closed does not start another one.
        if (checkedIn || isFinishing() || isDestroyed()) {
            return;
        }
        checkedIn = true;
        IntentUtil.ToMainActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending fetch from calling back into a destroyed activity.
        // adController is still null if neither callback ran.
        if (disposable != null) {
            disposable.dispose();
        }
        if (adController != null) {
            adController.destroy();
        }
        super.onDestroy();
    }
}
