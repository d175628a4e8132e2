/*
 * Hosts the reader's three-tab home screen (shelf, book city, mine), with a pager and a tab bar
 * kept in step through listeners, and an overflow popup menu for shelf sync and the day/night
 * theme. On creation it builds the pager adapter, which fills the shared fragments list, then
 * builds one tab entry per fragment. If a user is logged in, it starts background fetches of
 * admin, attribute and balance data, and repeats them when a login event arrives on the event bus.
 * It also forwards incoming file intents to a text reader, holds an app-foreground monitor from
 * start until back or destroy, and reacts to permission results.
 */
package com.sollalix.zhuishushenqi.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.async.BaseTask;
import com.sollalix.zhuishushenqi.onlineconfig.OnlineConfigAdapter;
import com.sollalix.zhuishushenqi.event.AccountUpdatedEvent;
import com.sollalix.zhuishushenqi.event.BookShelfRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.LoginEvent;
import com.sollalix.zhuishushenqi.event.ThemeChangedEvent;
import com.sollalix.zhuishushenqi.event.UpdateGameCenterEvent;
import com.sollalix.zhuishushenqi.event.UpdateSuccessEvent;
import com.sollalix.zhuishushenqi.httputils.ThreadPools;
import com.sollalix.zhuishushenqi.model.Account;
import com.sollalix.zhuishushenqi.model.PayBalance;
import com.sollalix.zhuishushenqi.model.UserActionBean;
import com.sollalix.zhuishushenqi.model.UserAdminRoot;
import com.sollalix.zhuishushenqi.model.UserAttribute;
import com.sollalix.zhuishushenqi.ui.bookcity.BookCityFragment;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.AppForegroundMonitor;
import com.sollalix.zhuishushenqi.util.DebugLog;
import com.sollalix.zhuishushenqi.util.DeviceInfoUtil;
import com.sollalix.zhuishushenqi.util.DialogUtil;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.SharedPreferencesUtil;
import com.sollalix.zhuishushenqi.util.ShelfSyncHelper;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.HomeViewPager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends HomeParentActivity
        implements View.OnClickListener
{
    /**
     * Log tag passed to DebugLog for the creation start and end markers.
     */
    static final String TAG = "HomeActivity";
    /**
     * Created in onStart only when null and dropped in onBackPressed or onDestroy, so at most one
     * monitor stays registered on the application at a time.
     */
    private AppForegroundMonitor startupHelper;
    ViewPager viewPager;
    /**
     * Its constructor fills fragments, so it must exist before the tab loop in onCreate reads
     * fragments.size().
     */
    private TabPagerAdapter pagerAdapter;
    /**
     * Theme label views live inside the popup menu and stay null until showPopupMenu has inflated
     * it once; onResume, onClick and onThemeChangeEvent depend on that.
     */
    private ImageView themeIcon;
    private TextView themeText;
    /**
     * Pages in pager order: index 0 is the shelf fragment, 1 book city, 2 mine. Only
     * TabPagerAdapter adds to it.
     */
    private List<Fragment> fragments = new ArrayList();
    private View popupView;
    private PopupWindow popupWindow;
    /**
     * Set in onCreate when logged in or by onLoginEvent, and cleared in onDestroy; a null value
     * makes the sync menu item ask the host to log in first.
     */
    private Account account;
    public CommonTabLayout tabLayout;
    private boolean initialized = true;
    private ArrayList<com.flyco.tablayout.a.a_2> tabEntities = new ArrayList();
    /**
     * The three parallel arrays are indexed by tab position and must keep the same order and
     * length as fragments.
     */
    private int[] tabIconsSelected = { R.drawable.tab_home_select, R.drawable.tab_more_select, R.drawable.tab_mine_select };
    private int[] tabIconsUnselected = { R.drawable.tab_home_unselect, R.drawable.tab_more_unselect, R.drawable.tab_mine_unselect };
    private String[] tabTitles = { "书架", "书城", "我的" };

    public static Intent createIntent(Context paramContext)
    {
        return new IntentBuilder().setClass(paramContext, HomeActivity.class).build();
    }

    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        DebugLog.logWarning(TAG, "---onCreateView---start");
        try
        {
            // setContentView must run before the findViewById lookups below; any exception
            // anywhere in this block is swallowed, so creation carries on to the login and intent
            // handling.
            setContentView(R.layout.activity_home);
            // Registration lets the @Subscribe methods below receive bus events until onDestroy
            // unregisters it.
            BusProvider.getInstance().register(this);
            this.tabLayout = ((CommonTabLayout)findViewById(R.id.home_main_tab));
            // viewPager has to be assigned before the adapter is built, because the adapter
            // constructor adds fragments into this pager's container id.
            this.viewPager = ((HomeViewPager)findViewById(R.id.home_main_vp));
            try
            {
                this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                // A limit of 2 with three pages keeps every page alive whichever tab is current,
                // so switching tabs does not rebuild fragments.
                this.viewPager.setOffscreenPageLimit(2);
                this.viewPager.setAdapter(this.pagerAdapter);
                // One tab entity per fragment, taken from the parallel title and icon arrays; with
                // three fragments this adds entries for indices 0, 1 and 2, then wires the
                // listeners both ways and opens on the shelf without animation.
                for (int i = 0; ; i++)
                {
                    if (i >= this.fragments.size())
                    {
                        this.tabLayout.setTabData(this.tabEntities);
                        this.tabLayout.setOnTabSelectListener(new TabSelectListener(this));
                        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
                        this.viewPager.setCurrentItem(0, false);
                        break;
                    }
                    this.tabEntities.add(new TabEntity(this.tabTitles[i], this.tabIconsSelected[i], this.tabIconsUnselected[i]));
                }
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
            com.githang.statusbar.e.a(this, getResources().getColor(R.color.bg_red_FF));//设置状态栏背景颜色
            // The voucher dialog is shown only when the SDK flag is on and either no cached
            // account exists or this user's per-id preference key is still false; the key is then
            // set, so each user sees it once.
            if ((ZSReaderSDK.isSendVoucher) && ((UserManager.getCachedAccount() != null) ? (!SharedPreferencesUtil.get(this, "updateSendVoucher" + UserManager.getAccount().getUser().getId(), false)) : true))
            {
                ZSReaderSDK.sIsShowingUpdateSendVoucherDialog = true;
                DialogUtil.showUpdateVoucherDialog(this);
                SharedPreferencesUtil.put(this, "updateSendVoucher" + UserManager.getAccount().getUser().getId(), true);
            }
        }
        catch (Exception ignored)
        {
        }
        // For a logged-in user, both fetch tasks receive the account token as their single
        // argument.
        if (UserManager.isLoggedIn())
        {
            this.account = UserManager.getAccount();
            new FetchUserAdminTask().start(new String[] { this.account.getToken() });
            new FetchUserAttributeTask().start(new String[] { this.account.getToken() });
            EventTracker.onActiveUserLoginStatus(this, "login");
            UserManager.refreshUserInfo(this);
        }
        else
        {
            EventTracker.onActiveUserLoginStatus(this, "unLogin");
        }
        EventTracker.onUserRegister(this, UserManager.isLoggedIn());
        OnlineConfigAdapter.fetchOnlineConfig();
        if (paramBundle != null)
            paramBundle.getInt("extra_index");
        // The launch intent may carry a file to open; the same handling runs in onNewIntent when
        // the activity is reused.
        handleIntent(getIntent());
        // The runnable runs on the shared fixed thread pool, away from the main thread.
        ThreadPools.getFixedThreadPool().execute(new InitRunnable(this));
        // Results arrive through permissionSuccess and permissionFail, one call for each
        // permission.
        requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
        DebugLog.logWarning(TAG, "---onCreateView---end---");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The save is wrapped so that a failure while reading the current tab does not crash the
        // activity.
        try
        {
            super.onSaveInstanceState(outState);
            outState.putInt("extra_index", this.tabLayout.a());
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Closing the popup here keeps it from staying on screen over a paused activity.
        dismissPopupMenu();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Turned on again each time the home screen resumes.
        com.sollalix.zhuishushenqi.api.dns.DnsDegradationState.setEnabled(true);
        // The labels offer the opposite mode: when night mode is stored as on, the menu shows the
        // day option, and otherwise the night option.
        if ((this.themeIcon != null) && (this.themeText != null))
        {
            if (SharedPreferencesUtil.get(this, "customer_night_theme", false))
            {
                this.themeText.setText(R.string.custom_theme_day);
                this.themeIcon.setImageResource(R.drawable.theme_day);
                return;
            }
            this.themeText.setText(R.string.custom_theme_night);
            this.themeIcon.setImageResource(R.drawable.theme_night);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
        if (this.startupHelper != null)
        {
            // Unregistering clears the application-level callback so it no longer holds this
            // activity.
            this.startupHelper.unregister(ZSReaderSDK.getApp());
            this.startupHelper = null;
        }
        this.account = null;
        // Removes this activity from the app's activity stack.
        ActivityStack.getInstance().removeActivity(this);
    }

    public final void showBookCity()
    {
        // Index 1 is the book city page in fragments.
        this.viewPager.setCurrentItem(1, false);
    }

    /**
     * Reuses a fragment the fragment manager restored under the given tag; otherwise, or if the
     * tag holds another type, it returns a new, not yet added instance.
     */
    public final HomeShelfFragment findShelfFragment(String paramString)
    {
        Fragment f = getSupportFragmentManager().findFragmentByTag(paramString);
        if ((f == null) || (!(f instanceof HomeShelfFragment)))
            f = HomeShelfFragment.newInstance();
        return (HomeShelfFragment)f;
    }

    @Override
    public void onClick(View paramView)
    {
        // Any menu click first closes the popup, so every branch below runs with the menu already
        // gone.
        dismissPopupMenu();
        int i = paramView.getId();
        if (i == R.id.home_menu_sync)
        {
            EventTracker.onSyncBookShelfClick(this, "书架同步书架按钮点击");
            // Without an account, sync waits for the host app's login listener; if no listener is
            // set, the click does nothing more.
            if (this.account == null)
            {
                ZSReaderSDK.LoginListenerWrapper loginListenerWrapper = ZSReaderSDK.get().getLoginListenerWrapper();
                if (loginListenerWrapper != null)
                    loginListenerWrapper.onLogin(new SyncLoginCallback(this));
                return;
            }
            dismissPopupMenu();
            new ShelfSyncHelper(this, this.account.getToken()).sync(false);
        }
        else if (i == R.id.home_menu_theme)
        {
            EventTracker.onThemeTransferClick(this, "书架切换日夜间模式点击");
            // Flips both stored theme keys together and swaps the label to offer the other mode,
            // then broadcasts the change.
            if (SharedPreferencesUtil.get(this, "customer_night_theme", false))
            {
                this.themeText.setText(R.string.custom_theme_night);
                this.themeIcon.setImageResource(R.drawable.theme_night);
                SharedPreferencesUtil.put(this, "customer_night_theme", false);
                SharedPreferencesUtil.put(this, "night_mode", false);
                EventTracker.endNightThemeTimer(this);
            }
            else
            {
                this.themeText.setText(R.string.custom_theme_day);
                this.themeIcon.setImageResource(R.drawable.theme_day);
                SharedPreferencesUtil.put(this, "customer_night_theme", true);
                SharedPreferencesUtil.put(this, "night_mode", true);
                MobclickAgent.onEvent(this, "start_night_theme_home");
                EventTracker.startNightThemeTimer(this);
            }
            Intent intent = new Intent();
            intent.setAction("broadcastOnThemeChanged");
            sendBroadcast(intent);
        }
    }

    public final void showPopupMenu()
    {
      try
      {
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // Dims the whole activity window to 70% opacity while the menu is open.
        localLayoutParams.alpha = 0.7F;
        getWindow().setAttributes(localLayoutParams);
        View localView1 = findViewById(R.id.home_shelf_overview);
        // The menu view is inflated and wired once, then reused; its theme labels start in the
        // state the stored preference gives.
        if (this.popupView == null)
        {
          this.popupView = getLayoutInflater().inflate(R.layout.home_popupwindow_layout, null);
          View localView2 = this.popupView.findViewById(R.id.home_menu_msg);
          View localView3 = this.popupView.findViewById(R.id.home_menu_sync);
          View localView4 = this.popupView.findViewById(R.id.home_menu_settings);
          View localView5 = this.popupView.findViewById(R.id.home_menu_theme);
          // All five menu items route to onClick; the wifi transfer, message and settings items
          // have no branch there, so they only close the menu.
          this.popupView.findViewById(R.id.home_menu_wifi_transfer).setOnClickListener(this);
          localView2.setOnClickListener(this);
          localView3.setOnClickListener(this);
          localView4.setOnClickListener(this);
          localView5.setOnClickListener(this);
          this.themeText = ((TextView)this.popupView.findViewById(R.id.text_theme));
          this.themeIcon = ((ImageView)this.popupView.findViewById(R.id.icon_theme));
          if (SharedPreferencesUtil.get(this, "customer_night_theme", false))
          {
            this.themeText.setText(R.string.custom_theme_day);
            this.themeIcon.setImageResource(R.drawable.theme_day);
          }
          else
          {
            this.themeText.setText(R.string.custom_theme_night);
            this.themeIcon.setImageResource(R.drawable.theme_night);
          }
        }
        if (this.popupWindow == null)
        {
          // Fixed width from the dimension resource; -2 is WRAP_CONTENT, so the height follows the
          // menu items.
          this.popupWindow = new PopupWindow(this.popupView, getResources().getDimensionPixelSize(R.dimen.home_popup_width), -2);
          this.popupWindow.setFocusable(true);
          this.popupWindow.setOutsideTouchable(true);
          // A transparent background is set so that outside touches can dismiss the popup on
          // platform versions that need a background drawable for that.
          this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
          this.popupWindow.getContentView().setFocusableInTouchMode(true);
          this.popupWindow.getContentView().setFocusable(true);
          // The content view is made focusable so its key listener receives key presses while the
          // popup has focus.
          this.popupWindow.getContentView().setOnKeyListener(new MenuKeyListener(this));
        }
        PopupWindow localPopupWindow = this.popupWindow;
        this.popupWindow.setAnimationStyle(R.style.home_menu_anim);
        // Gravity 53 is TOP (48) plus RIGHT (5), anchoring the menu to the top-right corner,
        // pushed down by the status and title bar heights.
        this.popupWindow.showAtLocation(localView1, 53, com.handmark2.pulltorefresh.library.internal.e.a(this, 5.0F), UserManager.getStatusBarHeight(this) + UserManager.getTitleBarHeight(this));
        this.popupWindow.setOnDismissListener(new PopupDismissListener(this));
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }

    final void dismissPopupMenu()
    {
        // Safe to call before the popup exists or while it is hidden.
        if ((this.popupWindow != null) && (this.popupWindow.isShowing()))
            this.popupWindow.dismiss();
    }


    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
    {
        // Key code 82 is KEYCODE_MENU; a repeat count of 0 limits this to the first press, so
        // holding the key does not reopen the menu again and again.
        if ((paramInt == 82) && (paramKeyEvent.getRepeatCount() == 0))
        {
            showPopupMenu();
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }

    @Override
    public void onBackPressed()
    {
        try
        {
            // When the shelf page is in manage mode, back leaves manage mode and is consumed. The
            // fragment class checked follows the same grid-or-list choice TabPagerAdapter made. An
            // exception here is printed and the normal back handling goes on.
            if ((this.fragments != null) && (this.fragments.size() > 0))
            {
                ZSReaderSDK.UIConfiguration ui = ZSReaderSDK.get().getConfiguration();
                if (ui != null)
                {
                    if (ui.isBookshelfUIGridview())
                    {
                      if (((HomeShelfGridUIFragment)fragments.get(0)).isManageMode())
                      {
                          ((HomeShelfGridUIFragment)fragments.get(0)).exitManageMode();
                          return;
                      }
                    }
                    else if (((HomeShelfFragment)fragments.get(0)).isManageMode())
                    {
                        ((HomeShelfFragment)fragments.get(0)).exitManageMode();
                        return;
                    }
                }
                else if (((HomeShelfFragment)fragments.get(0)).isManageMode())
                {
                    ((HomeShelfFragment)fragments.get(0)).exitManageMode();
                    return;
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        // A real exit releases the foreground monitor and reports the QUIT action before the
        // default back behaviour.
        if (this.startupHelper != null)
        {
            this.startupHelper.unregister(ZSReaderSDK.getApp());
            this.startupHelper = null;
        }
        UserManager.reportUserAction(UserActionBean.OperateType.QUIT);
        super.onBackPressed();
    }

    @Subscribe
    public void onAccountUpdated(AccountUpdatedEvent event)
    {
    }

    @Subscribe
    public void onBookShelfRefresh(BookShelfRefreshEvent event)
    {
    }

    @Subscribe
    public void onLoginEvent(LoginEvent loginEvent)
    {
        try
        {
            // The stored account is replaced even when the event carries none.
            this.account = loginEvent.getAccount();
            if (this.account != null)
            {
                String str = this.account.getToken();
                if (str != null)
                {
                    // A valid token starts a shelf sync with true as its argument, plus the
                    // balance, attribute and admin fetches, mirroring the logged-in path of
                    // onCreate.
                    new ShelfSyncHelper(this, str).sync(true);
                    new PayBalanceTask(this).start(new String[] { str });
                    new FetchUserAttributeTask().start(new String[] { str });
                    new FetchUserAdminTask().start(new String[] { str });

                    EventTracker.onActiveUserLoginStatus(this, "login");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onThemeChangeEvent(ThemeChangedEvent event)
    {
        // Labels are updated only if the popup has been built; the broadcast below goes out in
        // either case.
        if ((this.themeIcon == null) || (this.themeText == null))
        {
        }
        else
        {
            if (event.isNightMode())
            {
                this.themeText.setText(R.string.custom_theme_day);
                this.themeIcon.setImageResource(R.drawable.theme_day);
            }
            else
            {
                this.themeText.setText(R.string.custom_theme_night);
                this.themeIcon.setImageResource(R.drawable.theme_night);
            }
        }
        Intent intent = new Intent();
        intent.setAction("broadcastOnThemeChanged");
        sendBroadcast(intent);
    }

    @Subscribe
    public void onUpdateGameCenter(UpdateGameCenterEvent updateGameCenterEvent)
    {
        if (updateGameCenterEvent.isShowGameCenter());
    }

    @Subscribe
    public void onUpdateSuccess(UpdateSuccessEvent updateSuccessEvent)
    {
    }

    @Override
    protected void onNewIntent(Intent paramIntent)
    {
        super.onNewIntent(paramIntent);
        handleIntent(paramIntent);
    }

    private void handleIntent(Intent paramIntent)
    {
        // A file_name extra of "nonsupport" means an unsupported format and only shows a toast;
        // any other value is handed to the reader activity for that action.
        String str = paramIntent.getStringExtra("file_name");
        if (str != null)
        {
            if ("nonsupport".equals(str))
            {
                ActivityStack.showToast(this, "很抱歉，暂不支持此格式的图书");
                return;
            }
            Intent localIntent = new Intent("com.sollalix.zhuishushenqi.zssdk.ACTION_READ_TXT");
            localIntent.putExtra("file_name", str);
            startActivity(localIntent);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // The monitor is registered once on the application and kept across stop/start cycles
        // until back is pressed or the activity is destroyed.
        if (this.startupHelper == null)
        {
            this.startupHelper = new AppForegroundMonitor();
            this.startupHelper.register(ZSReaderSDK.getApp(), new StartupCallback(this));
        }
    }

    @Override
    public void permissionFail(String string)
    {
        super.permissionFail(string);
        if ("android.permission.WRITE_EXTERNAL_STORAGE".equals(string))
        {
            // A denied storage permission shows the tips dialog for storage.
            showTipsDialog("存储");
            return;
        }
        if ("android.permission.READ_PHONE_STATE".equals(string))
        {
            // The phone-state permission leads to the same device-info refresh and LAUNCH report
            // whether it is granted or denied.
            DeviceInfoUtil.refresh();
            UserManager.reportUserAction(UserActionBean.OperateType.LAUNCH);
        }
    }

    @Override
    public void permissionSuccess(String string)
    {
        super.permissionSuccess(string);
        if ("android.permission.READ_PHONE_STATE".equals(string))
        {
            DeviceInfoUtil.refresh();
            UserManager.reportUserAction(UserActionBean.OperateType.LAUNCH);
        }
    }

    /**
     * Background fetch of the user's admin data for the token given as the first argument.
     */
    final class FetchUserAdminTask extends BaseAsyncTask
    {
        private HomeActivity activity;

        FetchUserAdminTask()
        {
            this.activity = HomeActivity.this;
        }

        @Override
        protected final Object doInBackground(Object[] paramArrayOfObject)
        {
            return fetchUserAdmin((String[])paramArrayOfObject);
        }

        @Override
        protected final void onPostExecute(Object paramObject)
        {
            UserAdminRoot localUserAdminRoot = (UserAdminRoot)paramObject;
            super.onPostExecute(localUserAdminRoot);
            // The block-manager list is written to the current user and saved through the SDK only
            // when the response is ok and the list is non-empty; any failure while saving is
            // ignored.
            if ((localUserAdminRoot != null) && (localUserAdminRoot.isOk()))
            {
                try
                {
                    Account account = UserManager.getAccount();
                    if ((account != null) && (localUserAdminRoot.getBlockManager() != null) && (localUserAdminRoot.getBlockManager().length > 0))
                    {
                        account.getUser().setBlockManager(localUserAdminRoot.getBlockManager());
                        ZSReaderSDK.get();
                        ZSReaderSDK.saveUserBlockManager(account.getUser().getBlockManagerString());
                    }
                }
                catch (Exception localException)
                {
                }
            }
        }

        /**
         * Returns null on an IOException, which onPostExecute treats as nothing to do.
         */
        private UserAdminRoot fetchUserAdmin(String[] paramArrayOfString)
        {
            try
            {
                ApiClient localApiClient = this.activity.apiProvider;
                UserAdminRoot localUserAdminRoot = ApiClient.getApiService().getUserAdmin(paramArrayOfString[0]);
                return localUserAdminRoot;
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Background fetch of user attributes for the token given as the first argument; a non-null
     * result is saved through the SDK.
     */
    final class FetchUserAttributeTask extends BaseAsyncTask
    {
        @Override
        protected final Object doInBackground(Object[] paramArrayOfObject)
        {
            return fetchUserAttribute((String[])paramArrayOfObject);
        }

        @Override
        protected final void onPostExecute(Object paramObject)
        {
            UserAttribute localUserAttribute = (UserAttribute)paramObject;
            super.onPostExecute(localUserAttribute);
            if (localUserAttribute != null)
                ZSReaderSDK.get().saveUserAttribue(localUserAttribute);
        }

        private UserAttribute fetchUserAttribute(String[] paramArrayOfString)
        {
            // Any exception, not only IOException, ends in a null result.
            try
            {
                ApiClient.getInstance();
                UserAttribute localUserAttribute = ApiClient.getApiService().getUserAttribute(paramArrayOfString[0]);
                return localUserAttribute;
            }
            catch (Exception localException)
            {
                localException.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Fetches the account balance for a token; doTaskInBackground does the network call, and
     * doStuffWithResult stores the fields in preferences.
     */
    final class PayBalanceTask extends BaseTask
    {
        private HomeActivity activity;

        public PayBalanceTask(Activity hostActivity)
        {
            super(hostActivity);
            this.activity = HomeActivity.this;
        }

        private PayBalance fetchPayBalance(String[] paramArrayOfString)
        {
            try
            {
                ApiClient localApiClient = this.activity.apiProvider;
                // The false argument is passed through unchanged to the balance API call.
                return ApiClient.getApiService().getAccountBalance(paramArrayOfString[0], false);
            }
            catch (IOException localIOException)
            {
                localIOException.printStackTrace();
            }
            return null;
        }

        @Override
        public final void doStuffWithResult(Object paramObject)
        {
            PayBalance localPayBalance = (PayBalance)paramObject;
            if (localPayBalance != null)
            {
                // An ok response writes the monthly, new-user and voucher-balance fields to
                // preferences; a TOKEN_INVALID code only shows a toast, and any other code is
                // ignored.
                if (localPayBalance.isOk())
                {
                    SharedPreferencesUtil.put(this.activity, "user_account_monthly", localPayBalance.isMonthly());
                    SharedPreferencesUtil.put(this.activity, "user_account_monthly_time", localPayBalance.getMonthly());
                    SharedPreferencesUtil.put(this.activity, "is_new_user", localPayBalance.isNewUser());
                    SharedPreferencesUtil.put(this.activity, "new_user_overtime", localPayBalance.getTime());
                    SharedPreferencesUtil.put(this.activity, "user_bean_balance", localPayBalance.getBeanVoucherBalance());
                    return;
                }
                if ("TOKEN_INVALID".equals(localPayBalance.getCode()))
                    ActivityStack.showToast(this.activity, "帐号无效或过期，请退出登录后重试");
            }
        }

        @Override
        public final Object doTaskInBackground(Object[] paramArrayOfObject)
        {
            return fetchPayBalance((String[])paramArrayOfObject);
        }
    }

    /**
     * Builds the three pages in their fixed order and adds them to the pager's container under
     * fixed tags, reusing any fragment the manager restored under those tags.
     */
    final class TabPagerAdapter extends ZssqFragmentPagerAdapter
    {
        private HomeActivity activity;
        private String[] tags;

        public TabPagerAdapter(FragmentManager manager)
        {
            super(manager);
            this.activity = HomeActivity.this;
            // Tags are tied to positions; getTag returns them by position, so changing one would
            // stop restored fragments from being found.
            this.tags = new String[] { "homeTag0", "homeTag1", "homeTag2" };
            Object localObject = ZSReaderSDK.get().getConfiguration();
            // The shelf page is the grid fragment when the UI configuration asks for a grid,
            // otherwise the list fragment; this must match the casts in onBackPressed.
            if (localObject != null)
            {
                if (((ZSReaderSDK.UIConfiguration)localObject).isBookshelfUIGridview())
                {
                    List localList = HomeActivity.this.fragments;
                    String str1 = this.tags[0];
                    Fragment localFragment2 = HomeActivity.this.getSupportFragmentManager().findFragmentByTag(str1);
                    if ((localFragment2 == null) || (!(localFragment2 instanceof HomeShelfGridUIFragment)))
                        localFragment2 = HomeShelfGridUIFragment.getInstance();
                    localList.add((HomeShelfGridUIFragment)localFragment2);
                }
                else
                {
                    HomeActivity.this.fragments.add(HomeActivity.this.findShelfFragment(this.tags[0]));
                }
            }
            else
            {
                HomeActivity.this.fragments.add(HomeActivity.this.findShelfFragment(this.tags[0]));
            }

            List localList = HomeActivity.this.fragments;
            String str2 = this.tags[1];
            BookCityFragment localFragment3 = (BookCityFragment)HomeActivity.this.getSupportFragmentManager().findFragmentByTag(str2);
            // Book city reuses the restored fragment; otherwise one is obtained from
            // BookCityFragment.loadIfReady().
            localList.add(localFragment3 == null ? BookCityFragment.loadIfReady() : localFragment3);
            String str3 = this.tags[2];
            Fragment localFragment4 = (HomeMyFragment)HomeActivity.this.getSupportFragmentManager().findFragmentByTag(str3);
            if (localFragment4 == null)
                localFragment4 = HomeMyFragment.newInstance();
            HomeActivity.this.fragments.add(localFragment4);
            FragmentTransaction localFragmentTransaction = manager.beginTransaction();
            // Only fragments not yet added are added, each under its own tag, in one transaction;
            // the adds are skipped if the pager is null or has no id (-1).
            for (int i = 0; i < 3; i++)
            {
                Fragment localFragment1 = (Fragment)HomeActivity.this.fragments.get(i);
                if ((!localFragment1.isAdded()) && (HomeActivity.this.viewPager != null) && (HomeActivity.this.viewPager.getId() != -1))
                    localFragmentTransaction.add(HomeActivity.this.viewPager.getId(), localFragment1, this.tags[i]);
            }
            if (!localFragmentTransaction.isEmpty())
            {
                // Pending transactions are run at once so the fragments are attached before the
                // pager asks for them; an Error there is printed and ignored.
                localFragmentTransaction.commit();
                try
                {
                    manager.executePendingTransactions();
                }
                catch (Error localError)
                {
                    localError.printStackTrace();
                }
            }
        }

        @Override
        public final int getCount()
        {
            // Fixed at 3, which must equal fragments.size() and the length of tags.
            return 3;
        }

        @Override
        public final Fragment getItem(int paramInt)
        {
            return (Fragment)this.activity.fragments.get(paramInt);
        }

        @Override
        public final CharSequence getPageTitle(int paramInt)
        {
            // Titles come from the home_tabs string array, which must hold at least three entries.
            return this.activity.getResources().getStringArray(R.array.home_tabs)[paramInt];
        }

        @Override
        protected final String getTag(int paramInt)
        {
            return this.tags[paramInt];
        }
    }
}
