/*
 * Shared base for the app's screens. On create it registers mReceiver for the
 * "broadcastOnThemeChanged" action and adds itself to ActivityStack, and on destroy it undoes
 * both. Each resume reads the "customer_night_theme" preference and either lays a dimming overlay
 * view over the window or removes it; resume and pause are also reported to MobclickAgent. The
 * init*ActionBar methods put the support action bar into custom-view mode, inflate one of several
 * layouts, fill in the title and right-side controls, and wrap the caller's ActionClickListener or
 * DualClickListener in small click objects. requestPermission splits permissions into already
 * granted and still to ask, then reports each one through the overridable permissionSuccess or
 * permissionFail.
 */
package com.sollalix.zhuishushenqi.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.UGCNewCollection;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.UserManager;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity{
	/**
	 * Set only by initCheckActionBar and initCheckActionBarH5 respectively; each stays null until
	 * its method has run.
	 */
	public ImageView bookListCheck, bookListCheckH5;
	/**
	 * Written by both initActionBar2(String, int, int, DualClickListener) and initActionBar3, so
	 * they hold the icons of whichever of those bars was built last.
	 */
	ImageView cacheIcon, shareIcon;
	/**
	 * Set by initActionBar(String, String, ActionClickListener), which the three other right-text
	 * overloads delegate to; null until one of them runs.
	 */
	public TextView pulishTv;
    /**
     * Set only by the three-int DualClickListener overload, which leaves it GONE; this field is
     * how code outside that method can show it later.
     */
    public TextView t1;
    /**
     * Set only by initActionBar3.
     */
    RelativeLayout rel;
    private boolean isStopWatch ;
    protected ApiClient apiProvider = ApiClient.getInstance();
    /**
     * Non-null only while the night overlay is attached; changeToDay clears it together with
     * mNightView.
     */
    private WindowManager mWindowManager = null;
    private LayoutParams mNightViewParam;
    private View mNightView = null;
    /**
     * True from a successful addView in changeToNight until the removal in changeToDay; both
     * methods check it first.
     */
    private boolean mIsAddedView;
    /**
     * Built with this activity at construction, registered in onCreate for the theme action and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver mReceiver = new ThemeChangeReceiver(this);

    /**
     * Log tag used only by the permission callbacks.
     */
    private final String TAG = "MPermissions";
    /**
     * Sent with each request from requestPermission and compared in onRequestPermissionsResult; if
     * a subclass changes it between those two calls, the results are ignored here.
     */
    protected int REQUEST_CODE_PERMISSION = 153;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receiver registration runs before ActivityStack.addActivity inside one try, so an
        // exception from registering skips adding this activity to the stack; the exception is
        // only printed and creation continues.
        super.onCreate(savedInstanceState);
        try {
            registerOnThemeChangedReceiver();
            ActivityStack.getInstance().addActivity(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void changeToNight() {
        // Without this guard, each resume in night mode would add another overlay and overwrite
        // mNightView, and changeToDay could then no longer remove the earlier overlays.
        if (mIsAddedView) {
            return;
        }
        // This constructor makes the window MATCH_PARENT in both directions. The not-touchable and
        // not-focusable flags pass touches and key focus to the activity below, and the
        // TRANSPARENT format lets the translucent colour blend over it.
        mNightViewParam = new LayoutParams(
                LayoutParams.TYPE_APPLICATION,
                LayoutParams.FLAG_NOT_TOUCHABLE
                        | LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSPARENT);
        mNightViewParam.gravity = Gravity.TOP;
        mWindowManager = getWindowManager();
        mNightView = new TextView(this);
        // ARGB colour: alpha 0xAA is 170 of 255, so this is roughly two-thirds-opaque black that
        // dims the screen rather than hiding it.
        mNightView.setBackgroundColor(0xAA000000);
        mWindowManager.addView(mNightView, mNightViewParam);
        mIsAddedView = true;
    }

    public void changeToDay() {
        // Returns without change when no overlay was added, so it can run on every day-mode
        // resume.
        if (!mIsAddedView || null == mNightView) {
            return;
        }
        // removeViewImmediate detaches the overlay before returning instead of posting the removal
        // for later.
        mWindowManager.removeViewImmediate(mNightView);
        mNightView = null;
        mWindowManager = null;
        mIsAddedView = false;
    }

    public void onTokenInvalid() {
        // Only opens the login screen; this method does not finish this activity.
        AuthLoginActivity.launch(this);
    }

    /**
     * 获取当前正在运行的Activity名字
     */
    private void getClassName() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        // Asks for at most one task; get(0) throws IndexOutOfBoundsException if the list comes
        // back empty.
        List<RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);
        ComponentName componentInfo = runningTaskInfo.get(0).topActivity;
        Log.d("getClassName", "@@@@ActivityName:" + componentInfo.getClassName());
    }

    /**
     * 获取赋值new IntentFilter(“xxx”)引号里面的参数，就是发送广播的时候发送字符串，两边要一致.
     */
    private void registerOnThemeChangedReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("broadcastOnThemeChanged");
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        // The theme is reapplied on every resume, not just at creation, so a change to the night
        // preference made while another screen was in front shows on return. The shared
        // ZSReaderSDK.mHomeBack flag is reset whenever any subclass resumes.
        super.onResume();
        SetAppTheme();
        MobclickAgent.onResume(this);
        ZSReaderSDK.mHomeBack = false;
    }

    final void SetAppTheme() {
        // The preference defaults to false, so with no stored value the day branch runs and any
        // overlay is removed.
        if (SharedPreferencesUtil.get(this, "customer_night_theme", false)) {
            changeToNight();

        } else {
            changeToDay();
        }
    }

    @Override
    public void onPause() {
        // If super.onPause throws, the exception is only printed and MobclickAgent.onPause is
        // skipped for this pause.
        try {
            super.onPause();
            MobclickAgent.onPause(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered before super.onDestroy, and the activity leaves
        // ActivityStack last.
        unregisterReceiver(mReceiver);
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param titleId 标题显示文字 ID
     */
    public void initActionBar(int titleId) {
        // Resolves the string resource and delegates to the String overload.
        initActionBar(getString(titleId));
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title 标题显示文字
     */

    public void initActionBar(String title) {
        // Switches the bar to custom-view mode before the plain R.layout.ab_title layout goes in,
        // so the system title and home icon do not appear beside it.
        setCustomActionBarEnabled();
        setupAbTitle(title);
    }

    /**
     * 初始化黑色字体 actionBar
     *
     * @param titleId 标题显示文字 ID
     */
    public void initDarkActionBar(int titleId) {
        // Same flow as initActionBar(int), but setupDarkAbTitle inflates R.layout.ab_title_dark.
        setCustomActionBarEnabled();
        setupDarkAbTitle(getString(titleId));
    }

    /**
     * 初始化黑色字体 actionBar
     *
     * @param title 标题显示文字
     */
    public void initDarkActionBar(String title) {
        setCustomActionBarEnabled();
        setupDarkAbTitle(title);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param titleId   标题显示文字 ID
     * @param tvId      tv ID
     * @param listener 监听
     */
    public void initActionBar(int titleId, int tvId, ActionClickListener listener) {
        // Resolves both resources and, like the next two overloads, ends in initActionBar(String,
        // String, ActionClickListener).
        initActionBar(getString(titleId), getString(tvId), listener);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param titleId  标题显示文字 ID
     * @param tvStr    第二个文字按钮显示内容
     * @param listener 监听
     */
    public void initActionBar(int titleId, String tvStr, ActionClickListener listener) {
        initActionBar(getString(titleId), tvStr, listener);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title    标题显示文字
     * @param tvId     第二个文字按钮显示 ID
     * @param listener 监听
     */
    public void initActionBar(String title, int tvId, ActionClickListener listener) {
        initActionBar(title, getString(tvId), listener);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title    标题显示文字
     * @param tv       第二个文字按钮显示内容
     * @param listener 监听
     */
    public void initActionBar(String title, String tv, final ActionClickListener listener) {
        // All single-text-button bars end here. The layout has a title, a back view and one right
        // text, and the right text's click is wrapped with this activity and listener in
        // ActionTextClickListener.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_text_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(new SearchBackClickListener(this));
        pulishTv = (TextView) view.findViewById(R.id.actionbar_custom_right_text);
        pulishTv.setText(tv);
        pulishTv.setOnClickListener(new ActionTextClickListener(this, listener));
        // Replaces any custom view set earlier; getAbCustomView and the setters below then work on
        // this layout.
        getSupportActionBar().setCustomView(view);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param titleId   标题显示文字 ID
     * @param tvId1    第一个 tv 显示内容 ID
     * @param tvId2    第二个 tv 显示内容 ID
     * @param listener 监听
     */
    public void initActionBar(int titleId, int tvId1, int tvId2, final DualClickListener listener) {
        // The title comes in as a resource id and goes to setText(int) directly. Unlike the
        // String-titled twin below, the first right text starts GONE and is kept in t1.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.ab_custom_two_text_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(titleId);
        view.findViewById(R.id.back).setOnClickListener(new TwoTextBackClickListener(this));
        t1 = (TextView) view.findViewById(R.id.ab_custom_right_text);
        TextView rightText2 = (TextView) view.findViewById(R.id.ab_custom_right_text_2);
        t1.setText(tvId1);
        t1.setVisibility(View.GONE);
        rightText2.setText(tvId2);
        t1.setOnClickListener(new ActivityPrimaryClick(this, listener));
        rightText2.setOnClickListener(new ActivitySecondaryClick(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title    标题显示文字
     * @param tvId1    第一个 tv 显示内容 ID
     * @param tvId2    第二个 tv 显示内容 ID
     * @param listener 监听
     */
    public void initActionBar(String title, int tvId1, int tvId2, final DualClickListener listener) {
        // Both right texts stay visible and are not kept in fields. Each one gets its own wrapper
        // built from this activity and listener.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.ab_custom_two_text_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(new BackPressClick(this));
        TextView rightText_1 = (TextView) view.findViewById(R.id.ab_custom_right_text);
        TextView rightText_2 = (TextView) view.findViewById(R.id.ab_custom_right_text_2);
        rightText_1.setText(tvId1);
        rightText_2.setText(tvId2);
        rightText_1.setOnClickListener(new ActivityPrimaryClickAlt(this, listener));
        rightText_2.setOnClickListener(new ActivitySecondaryClickAlt(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param titleId    标题显示文字 ID
     * @param stringtvId 第一个 tv 显示内容
     * @param imageId    第二个 iv 显示内容
     * @param listener   监听
     */
    public void initActionBar(int titleId, String stringtvId, int imageId, final DualClickListener listener) {
        // Text-plus-icon layout: the right text and right icon each get a wrapper built from this
        // activity and listener. The title is a resource id here and a String in initActionBar2.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.ab_custom_text_icon_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(titleId);
        view.findViewById(R.id.back).setOnClickListener(new ToolbarBackClickListener(this));
        TextView rightText = (TextView) view.findViewById(R.id.actionbar_custom_right_text);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.actionbar_custom_right_icon);
        rightText.setText(stringtvId);
        rightIcon.setImageResource(imageId);
        rightText.setOnClickListener(new DialogFirstButtonListener(this, listener));
        rightIcon.setOnClickListener(new DialogSecondButtonListener(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title    标题显示文字
     * @param stringtvId 第一个 tv 显示内容
     * @param imageId    第二个 iv 显示内容
     * @param listener   监听
     */
    public void initActionBar2(String title, String stringtvId, int imageId, final DualClickListener listener) {
        // Same layout as the previous overload, but with a String title and different wrapper
        // classes for the back view, text and icon.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.ab_custom_text_icon_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(new HomeBackClickListener(this));
        TextView rightText = (TextView) view.findViewById(R.id.actionbar_custom_right_text);
        ImageView rightIcon = (ImageView) view.findViewById(R.id.actionbar_custom_right_icon);
        rightText.setText(stringtvId);
        rightIcon.setImageResource(imageId);
        rightText.setOnClickListener(new PopupFirstButtonListener(this, listener));
        rightIcon.setOnClickListener(new PopupSecondButtonListener(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * 初始化 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param titleId   标题显示文字
     * @param imageIdA 第一个图标 id
     * @param imageIdB 第二个图标 id
     * @param listener 监听
     */
    public void initActionBar2(String titleId, int imageIdA, int imageIdB, final DualClickListener listener) {
        // Two-icon layout; the icons are kept in cacheIcon and shareIcon so their images can be
        // changed after the bar is built.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.ab_custom_two_icon_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(titleId);
        view.findViewById(R.id.back).setOnClickListener(new SettingsBackClickListener(this));
        cacheIcon = (ImageView) view.findViewById(R.id.actionbar_custom_right_image);
        shareIcon = (ImageView) view.findViewById(R.id.actionbar_custom_right_icon);
        cacheIcon.setImageResource(imageIdA);
        shareIcon.setImageResource(imageIdB);
        cacheIcon.setOnClickListener(new SheetFirstButtonListener(this, listener));
        shareIcon.setOnClickListener(new SheetSecondButtonListener(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    public void initActionBar3(String titleId, int relImageId, int imageIdA, int imageIdB, com.alipay.b.f.a_2.a_3 listener) {
        // Three-control layout: a right RelativeLayout with its own image, plus two icons. rel,
        // cacheIcon and shareIcon each get a separate wrapper built from this activity and
        // listener.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.ab_custom_three_icon_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(titleId);
        view.findViewById(R.id.back).setOnClickListener(new ReaderBackClickListener(this));
        rel = (RelativeLayout) view.findViewById(R.id.actionbar_custom_right_rel);
        ImageView rightRelImg = (ImageView) view.findViewById(R.id.actionbar_custom_right_rel_image);
        cacheIcon = (ImageView) view.findViewById(R.id.actionbar_custom_right_image);
        shareIcon = (ImageView) view.findViewById(R.id.actionbar_custom_right_icon);
        rightRelImg.setImageResource(relImageId);
        cacheIcon.setImageResource(imageIdA);
        shareIcon.setImageResource(imageIdB);
        rel.setOnClickListener(new PayNoOpClickListenerA(this, listener));
        cacheIcon.setOnClickListener(new PayNoOpClickListenerB(this, listener));
        shareIcon.setOnClickListener(new PayNoOpClickListenerC(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    @Override
    public void onBackPressed() {
        // An exception from the default back handling is only printed, and the home check below
        // still runs.
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The extra defaults to false. When the starting intent set it to true, HomeActivity is
        // started in addition to the default back handling.
        if (getIntent().getBooleanExtra("EXTRA_OPEN_HOME_WHEN_CLOSE", false)) {
            startActivity(new Intent(this, HomeActivity.class));
        }
    }

    /**
     * 初始化包含图标的 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param titleId  标题显示文字 id
     * @param imageId imageview Id
     * @param listener 监听
     */
    public void initIconActionBar(int titleId, int imageId, ActionClickListener listener) {
        // Resolves the title id and delegates to the String overload.
        initIconActionBar(getString(titleId), imageId, listener);
    }
    /**
     * 初始化包含图标的 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title    标题显示文字
     * @param imageId 图标 id
     * @param listener 监听
     */

    public void initIconActionBar(String title, int imageId, ActionClickListener listener) {
        // Title, back view and one tappable icon; the icon's click is wrapped with this activity
        // and listener in ListItemClickListener.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_icon_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(new ShelfBackClickListener(this));
        ImageView icon = (ImageView) view.findViewById(R.id.ab_icon);
        icon.setImageResource(imageId);
        icon.setOnClickListener(new ListItemClickListener(this, listener));
        getSupportActionBar().setCustomView(view);
    }


    public void initIconActionBar(String title, int imageId, ActionClickListener listener,String iconDesc) {
        // Same layout as the previous overload, with iconDesc set as the icon's content
        // description for accessibility services; the back view and icon use different wrapper
        // classes.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_icon_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(new DetailBackClickListener(this));
        ImageView icon = (ImageView) view.findViewById(R.id.ab_icon);
        icon.setContentDescription(iconDesc);
        icon.setImageResource(imageId);
        icon.setOnClickListener(new GridItemClickListener(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * 初始化本地阅读图标的 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title    标题显示文字
     * @param imageId 图标 id
     * @param listener 监听
     */

    public void initCheckActionBar(String title, int imageId, ActionClickListener listener) {
        // Uses the same checkable layout as initCheckActionBarH5; the icon is kept in
        // bookListCheck so its image can be swapped later.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_checkable_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(new ProfileBackClickListener(this));
        bookListCheck = (ImageView) view.findViewById(R.id.ab_checked_icon);
        bookListCheck.setImageResource(imageId);
        bookListCheck.setOnClickListener(new CheckActionClick(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * 初始化评论详情本地阅读图标的 actionBar，该方法需要在 setContentView 之后调用
     *
     * @param title    		  标题显示文字
     * @param imageId         图标 id
     * @param checkedImageId  选中图标 id
     * @param listener 		  监听
     */
    public void initCheckActionBarH5(String title, int imageId, int checkedImageId, final DualClickListener listener) {
        // The icon starts out showing checkedImageId and is kept in bookListCheckH5.
        setCustomActionBarEnabled();
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_custom_checkable_view, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        view.findViewById(R.id.back).setOnClickListener(new CheckBackClickListener(this));
        bookListCheckH5 = (ImageView) view.findViewById(R.id.ab_checked_icon);
        bookListCheckH5.setImageResource(checkedImageId);
        bookListCheckH5.setOnClickListener(new CheckH5ClickListener(this, listener));
        getSupportActionBar().setCustomView(view);
    }

    /**
     * No null check: this throws NullPointerException if there is no custom view or the layout
     * lacks R.id.title. setAbTitle does the same work but catches that exception.
     */
    public void setBaseTitle(final String title) {
        ((TextView) getAbCustomView().findViewById(R.id.title)).setText(title);
    }

    public void setSubTitle(final String subTitle) {
        // Returns quietly when no custom view is set, and skips layouts without a sub_title view;
        // otherwise the sub-title is filled in and made visible.
        final View abCustomView = getAbCustomView();
        if (abCustomView == null)
            return;

        final TextView tv = (TextView) abCustomView.findViewById(R.id.sub_title);
        if (tv != null) {
            tv.setText(subTitle);
            tv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unguarded, like setBaseTitle: it needs a custom view that contains
     * actionbar_custom_right_text, as the single-text-button and text-plus-icon layouts do.
     */
    public void setRightText(final String text) {
        ((TextView) getAbCustomView().findViewById(R.id.actionbar_custom_right_text)).setText(text);
    }

    /**
     * 设置显示标题
     *
     * @param title String
     */
    private void setupAbTitle(String title) {
        setupAbTitle(title, R.layout.ab_title);
    }

    private void setupDarkAbTitle(String title) {
        setupAbTitle(title, R.layout.ab_title_dark);
    }

    private void setupAbTitle(String title, int resLayoutId) {
        // Inflated with a null parent, so the root view's layout_ attributes are not applied. The
        // view is installed before its title is filled in, and the change still shows because it
        // is the same object.
        View viewById = LayoutInflater.from(this).inflate(resLayoutId, null);
        getSupportActionBar().setCustomView(viewById);
        ((TextView) viewById.findViewById(R.id.title)).setText(title);
        viewById.findViewById(R.id.back).setOnClickListener(new ActionBarBackClickListener(this));
    }


    public View getAbCustomView() {
        // Returns null until a custom view has been set; throws NullPointerException if the
        // activity has no support action bar.
        return getSupportActionBar().getCustomView();
    }

    public TextView getAbCustomRightTextView() {
        final View v = getAbCustomView();
        // Null when there is no custom view or the current layout lacks this id.
        return null != v ? (TextView) v.findViewById(R.id.actionbar_custom_right_text) : null;
    }

    public ImageView getAbCustomRightImageView() {
        final View v = getAbCustomView();
        // Null when there is no custom view or the current layout lacks this id, as the
        // single-icon and text layouts do.
        return null != v ? (ImageView) v.findViewById(R.id.actionbar_custom_right_image) : null;
    }

    public void setCustomBack(final int imgId) {
        View v = getAbCustomView();
        // The back view must be an ImageView in the current layout, or the cast throws.
        if (null == v) {
            return;
        }
        ((ImageView) v.findViewById(R.id.back)).setImageResource(imgId);
    }

    public void setCustomActionBarEnabled() {
        // Each init method reaches this before installing its layout. It hides the home icon, up
        // arrow and system title and turns on the custom view slot, and it throws
        // NullPointerException if the theme provides no action bar.
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    public void setCustomActionBar(final View abCustomView) {
        setCustomActionBarEnabled();
        // For screens that build their own bar view; it uses the same mode switch as the init
        // methods.
        getSupportActionBar().setCustomView(abCustomView);
    }

    public static Account verifyAndGetAccount() {
        // No check is made here; it returns whatever UserManager.getAccount returns.
        return UserManager.getAccount();
    }

    protected void setAbTitle(final String string) {
        // Same as setBaseTitle, except that a missing custom view or title view is caught and
        // printed instead of thrown.
        try {
            ((TextView) getAbCustomView().findViewById(R.id.title)).setText(string);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public interface ActionClickListener {
        /**
         * Single callback for bars with one right-side control.
         */
        public void onItemClick();
    }

    /**
     * Two controls of an action bar. Callers and implementers use several names for the same
     * pair; each name hands on to the next, so an implementer overrides whichever one it uses.
     */
    public interface DualClickListener {
        /**
         * Example: onFirstButton calls onFirstClick, then onPrimaryClick, then onPositiveClick.
         * Overriding onPrimaryClick therefore catches calls made to any of the first three, and
         * with nothing overridden the chain ends in an empty method and the click does nothing.
         */
        default void onFirstButton() { onFirstClick(); }
        default void onSecondButton() { onSecondClick(); }
        default void onFirstClick() { onPrimaryClick(); }
        default void onSecondClick() { onSecondaryClick(); }
        default void onPrimaryClick() { onPositiveClick(); }
        default void onSecondaryClick() { onNegativeClick(); }
        default void onPositiveClick() {}
        default void onNegativeClick() {}
    }

    /**
     * 开启智能条，适用于 android 4.0 以上
     */
    @TargetApi(14)
    public void enableSmartBar() {
        // The split action bar option is requested only when this static check returns true;
        // otherwise the window is left unchanged.
        if (com.handmark2.pulltorefresh.library.internal.e.j()) {
            getWindow().setUiOptions(ActivityInfo.UIOPTION_SPLIT_ACTION_BAR_WHEN_NARROW);
        }
    }

    public UGCNewCollection getUGCNewCollection() {
        // The collection lives on the ZSReaderSDK singleton, so every activity shares one; the
        // first caller creates it and later callers get the same object.
        ZSReaderSDK mSdk = ZSReaderSDK.get();
        if (mSdk.mUGCNewCollection == null) {
            mSdk.mUGCNewCollection = new UGCNewCollection();
        }
        return mSdk.mUGCNewCollection;
    }

    /**
     * 请求权限
     * @param ss 一个或多个权限
     */
    public void requestPermission(String[] ss) {
        // Each permission is either reported at once through permissionSuccess or collected to ask
        // for, and one whose rationale should be shown is asked for again. Example: with camera
        // granted and storage denied, permissionSuccess(camera) runs now and only storage is
        // requested; an empty array requests nothing.
        List<String> needPermissions = new ArrayList<>();
        for (int i = 0; i < ss.length; i++) {
            if (ContextCompat.checkSelfPermission(this,ss[i]) != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this,ss[i])) {
                needPermissions.add(ss[i]);
            } else {
                permissionSuccess(ss[i]);
            }
        }
        if (needPermissions.size() > 0) {
            // The answer arrives later through onRequestPermissionsResult with this same code.
            ActivityCompat.requestPermissions(this, needPermissions.toArray(new String[needPermissions.size()]), REQUEST_CODE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes go only to super and trigger no callbacks here.
        if(requestCode == REQUEST_CODE_PERMISSION){
            verifyPermissions(grantResults,permissions);
        }
    }

    private void verifyPermissions(int[] grantResults,String[] permissions) {
        // permissions and grantResults are read by the same index, and empty arrays produce no
        // callbacks.
        if(null != grantResults) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionFail(permissions[i]);
                } else {
                    permissionSuccess(permissions[i]);
                }
            }
        }
    }


    /**
     * 显示提示对话框
     */
    protected void showTipsDialog(String permissions) {
        // Skips the dialog while the activity is finishing, when a new window could no longer be
        // shown.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("需要" + permissions + "权限,请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    // The dialog closes itself when either button is pressed, so this empty
                    // handler just dismisses it.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the user to this app's system settings page, where the permission
                        // can be granted by hand.
                        startAppSettings();
                    }
                }).show();
    }

    /**
     * 打开应用详情设置页
     */
    final void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // "package:" followed by this app's package name selects this app's details page.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * 获取权限成功
     */
    public void permissionSuccess(String permissions) {
        // The default only logs. A subclass can override it to act on a grant, which may arrive
        // straight from requestPermission or later from the result callback.
        DebugLog.logWarning(TAG, "获取权限成功=" + permissions);
    }
    /**
     * 获取权限失败
     */
    public void permissionFail(String permissions) {
        // The default only logs; an override can call showTipsDialog to send the user to the
        // settings page.
        DebugLog.logWarning(TAG, "获取权限失败=" + permissions);
    }

    public Activity getActy() {
        // Returns this instance typed as a plain Activity.
        return this;
    }
}
