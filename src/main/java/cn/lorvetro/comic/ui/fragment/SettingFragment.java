/*
 * Settings screen made of clickable rows. Each row opens a dialog, another screen, a system intent
 * or an SDK action. initView attaches all nine rows to one onClick, which switches on the view id.
 * Only the comic quality choice is stored here, through SPUtil; the reader and radio rows are
 * hidden when the view is set up.
 */
package cn.lorvetro.comic.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import cn.lorvetro.comic.R;
import cn.lorvetro.comic.base.BaseFragment;
import cn.lorvetro.comic.utils.IntentUtil;
import cn.lorvetro.comic.utils.LogUtils;
import cn.lorvetro.comic.utils.SPUtil;
import cn.lorvetro.comic.view.CacheDialog;
import cn.lorvetro.comic.view.ChooseDialog;
import cn.lorvetro.comic.view.ExitDialog;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.tencent.bugly.beta.Beta;
import com.umeng.analytics.MobclickAgent;

public class SettingFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.rl_mine_quality)
    RelativeLayout quality;
    @BindView(R.id.rl_mine_clear)
    RelativeLayout clear;
    @BindView(R.id.rl_mine_update)
    RelativeLayout update;
    @BindView(R.id.rl_about_us)
    RelativeLayout about_us;
    @BindView(R.id.rl_mine_exit)
    RelativeLayout exit;
    @BindView(R.id.rl_mine_feedback)
    RelativeLayout feedback;
    @BindView(R.id.rl_mine_reader)
    RelativeLayout reader;
    @BindView(R.id.rl_mine_radio)
    RelativeLayout radio;
    @BindView(R.id.rl_mine_manhuajia)
    RelativeLayout manhuajia;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        quality.setOnClickListener(this);
        clear.setOnClickListener(this);
        update.setOnClickListener(this);
        about_us.setOnClickListener(this);
        exit.setOnClickListener(this);
        feedback.setOnClickListener(this);
        reader.setOnClickListener(this);
        radio.setOnClickListener(this);
        manhuajia.setOnClickListener(this);

        //屏蔽小说阅读器
        SPUtil.getInstance().getBoolean("ad_splash_status");
        // Hidden unconditionally after the listeners are attached, so their branches in onClick
        // run only if something makes these rows visible again.
        reader.setVisibility(View.GONE);
        radio.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //画质选择
            case R.id.rl_mine_quality:
                LogUtils.e("quality==" + SPUtil.getInstance().getComicQuality());
                // The dialog opens with the saved quality preselected; onChoose writes the picked
                // index back, and getComicQuality returns it next time.
                ChooseDialog chooseDialog = new ChooseDialog(mActivity, "画质选择", "普通画质", "高清画质", SPUtil.getInstance().getComicQuality(), new ChooseDialog.OnDialogChoose() {
                    @Override
                    public void onChoose(int which) {
                        SPUtil.getInstance().setComicQuality(which);
                    }
                });
                chooseDialog.show();
                break;
            //清除缓存
            case R.id.rl_mine_clear:
                // Clearing is left entirely to the dialog; nothing here waits for its result.
                CacheDialog cacheDialog = new CacheDialog(mActivity);
                cacheDialog.show();
                break;
            //检查更新
            case R.id.rl_mine_update:
                //检测版本更新
                Beta.checkUpgrade();
                // Hands the upgrade check to the update SDK; this fragment does not see its
                // outcome.
                break;
            //关于我们
            case R.id.rl_about_us:
                IntentUtil.ToAboutUs(mActivity);
                break;
            //用户反馈
            case R.id.rl_mine_feedback:
                FeedbackAPI.openFeedbackActivity();
                break;

            //退出应用
            case R.id.rl_mine_exit:
                // Exiting is decided inside the dialog, which may still be cancelled.
                ExitDialog exitDialog = new ExitDialog(mActivity);
                exitDialog.show();
                break;
            //小说阅读
            case R.id.rl_mine_reader:
                // Records an analytics event, then opens the store page through ACTION_VIEW;
                // startActivity throws if no app can handle the link.
                MobclickAgent.onEvent(mActivity, "click_reader");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=cn.lorvetro.novel.palm")));
                break;

            //听漫画
            case R.id.rl_mine_radio:
                // Same event-then-link pattern as the reader row, under its own event name.
                MobclickAgent.onEvent(mActivity, "click_radio");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://sj.qq.com/myapp/detail.htm?apkName=cn.lorvetro.radio")));
                break;
            case R.id.rl_mine_manhuajia://漫画家
                // This row opens the bookshelf activity, whatever its label says.
                IntentUtil.ToBookShelfActivity(mActivity);
                break;
        }
    }
}
