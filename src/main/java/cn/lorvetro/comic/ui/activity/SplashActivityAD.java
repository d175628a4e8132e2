/*
 * Splash ad screen that uses the same layout and views as SplashActivity. It differs in two ways:
 * it is built with setLoading(true), and it does no config fetch. It only shows the start_page ad
 * and releases the controller when destroyed.
 */
package cn.lorvetro.comic.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.ad.AdController;

/**
 * 从后台回到前台时的开屏广告页：广告结束后关闭自己，回到原来的页面
 */
public class SplashActivityAD extends AppCompatActivity {

    private AdController adController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        adController = new AdController.Builder(this)
                .setContainer((FrameLayout) findViewById(R.id.splash_container))
                .setLogo((ImageView) findViewById(R.id.splash_logo))
                .setSkipView((TextView) findViewById(R.id.splash_skip))
                .setSplashHolder((ImageView) findViewById(R.id.splash_holder))
                .setLoading(true)
                .setPage("start_page")
                .create();
        adController.show();
    }

    @Override
    protected void onDestroy() {
        // The controller is always built in onCreate, so no null check is needed here.
        adController.destroy();
        super.onDestroy();
    }
}
