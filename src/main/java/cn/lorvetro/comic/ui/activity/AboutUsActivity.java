/*
 * Static about screen. It shows the app name followed by a space and the build's VERSION_NAME, and
 * a tap on the app info row opens the app info page through IntentUtil.
 */
package cn.lorvetro.comic.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.lorvetro.comic.BuildConfig;
import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.BaseActivity;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.view.MyToolBar;

/**
 * Describe:关于我们：应用名和版本，点“应用信息”进入详细信息页
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.activity_about_us;
    }

    /**
     * No presenter is needed, because the screen shows only local build data and a fixed title.
     */
    @Override
    protected void initPresenter(Intent intent) {
    }

    @Override
    protected void initView() {
        ((MyToolBar) findViewById(R.id.myToolBar)).setTitle2("关于我们");
        ((TextView) findViewById(R.id.about_version)).setText(getString(R.string.app_name) + " " + BuildConfig.VERSION_NAME);
        findViewById(R.id.about_app_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.ToAppInfo(AboutUsActivity.this);
            }
        });
    }
}
