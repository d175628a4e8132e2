/*
 * Hosts three BookHelpFragment tabs in a ViewPager under a sticky header with pull-to-refresh,
 * kept in step with a RadioGroup of tab buttons. Checking a radio button moves the pager, and
 * selecting a page checks the matching button; the cycle stops once both already agree. The
 * activity is on the event bus between onCreate and onDestroy: a refresh request schedules a
 * runnable one second later, and a posted question switches to the second tab. The pager adapter
 * creates or reuses the three fragments, tagging each with its tab title, so fields read by it
 * must be set before it is built.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.IntentBuilder;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.event.BookHelpFirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostQuestionSuccessEvent;
import com.sollalix.zhuishushenqi.ui.BaseActivity;
import com.sollalix.zhuishushenqi.ui.home.ZssqFragmentPagerAdapter;
import com.sollalix.zhuishushenqi.util.EventTracker;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.NoScrollViewPager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookHelpIndexActivity extends BaseActivity
  implements ViewPager.OnPageChangeListener, View.OnTouchListener, RadioGroup.OnCheckedChangeListener
{
  private RadioGroup tabGroup;
  private RadioButton hotTab;
  private RadioButton allTab;
  private RadioButton waitAnswerTab;
  private NoScrollViewPager viewPager;
  private BookHelpIndexActivity.BookHelpPagerAdapter pagerAdapter;
  /**
   * Filled by BookHelpPagerAdapter in tab order 0, 1, 2; getFragment reads it by page index.
   */
  private List<BookHelpFragment> fragments = new ArrayList();
  private StickHeaderLayout stickHeaderLayout;
  private String token;
  /**
   * Used as fragment tags and pager titles, so the array needs at least three entries.
   */
  private String[] tabTitles;
  StickHeaderViewPagerManager pagerManager;
  PtrClassicFrameLayout refreshLayout;
  /**
   * Set when any tab button is touched and reset on every page selection.
   */
  public boolean touched;
  private ImageView backButton;
  private RelativeLayout searchInputLayout;
  private TextView cancelButton;

  public static Intent newIntent(Context paramContext)
  {
    return new IntentBuilder().setClass(paramContext, BookHelpIndexActivity.class).build();
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(null);
    setContentView(R.layout.activity_bookhelp_index);
    com.githang.statusbar.e.a(this, getResources().getColor(R.color.bg_white_FF));
    BusProvider.getInstance().register(this);
    this.tabTitles = getResources().getStringArray(R.array.newbookhelp_tab);
    if (UserManager.isLoggedIn())
      this.token = UserManager.getAccount().getToken();
    View localView = LayoutInflater.from(this).inflate(R.layout.newbookhelp_serach, null, false);
    this.backButton = ((ImageView)localView.findViewById(R.id.ab_back));
    localView.findViewById(R.id.search_input_edit);
    this.searchInputLayout = ((RelativeLayout)localView.findViewById(R.id.search_input_edit_layout));
    this.cancelButton = ((TextView)localView.findViewById(R.id.search_cancel));
    setCustomActionBar(localView);
    this.refreshLayout = ((PtrClassicFrameLayout)findViewById(R.id.rotate_header_list_view_frame));
    this.stickHeaderLayout = ((StickHeaderLayout)findViewById(R.id.shl_root));
    this.tabGroup = ((RadioGroup)findViewById(R.id.bookhelp_tab));
    this.hotTab = ((RadioButton)findViewById(R.id.rb_hot));
    this.allTab = ((RadioButton)findViewById(R.id.rb_all));
    this.waitAnswerTab = ((RadioButton)findViewById(R.id.rb_wait_answer));
    this.hotTab.setOnTouchListener(this);
    this.allTab.setOnTouchListener(this);
    this.waitAnswerTab.setOnTouchListener(this);
    this.viewPager = ((NoScrollViewPager)findViewById(R.id.bookhelp_vp));
    // Created before the pager adapter, whose constructor hands this manager to each new fragment.
    StickHeaderViewPagerManager localStickHeaderViewPagerManager1 = new StickHeaderViewPagerManager(this.stickHeaderLayout, this.viewPager);
    this.pagerManager = localStickHeaderViewPagerManager1;
    this.refreshLayout.setEnabledNextPtrAtOnce(true);
    this.refreshLayout.setLastUpdateTimeRelateObject(this);
    PtrClassicFrameLayout localPtrClassicFrameLayout2 = this.refreshLayout;
    PullToRefreshHandler localPullToRefreshHandler = new PullToRefreshHandler(this);
    localPtrClassicFrameLayout2.setPtrHandler(localPullToRefreshHandler);
    // Built after tabTitles, token and pagerManager are set, because its constructor reads all
    // three.
    BookHelpIndexActivity.BookHelpPagerAdapter localBookHelpPagerAdapter = new BookHelpIndexActivity.BookHelpPagerAdapter(getSupportFragmentManager());
    this.pagerAdapter = localBookHelpPagerAdapter;
    // A limit of 3 with only three pages keeps every tab's fragment alive, so switching tabs does
    // not rebuild their lists.
    this.viewPager.setOffscreenPageLimit(3);
    ViewPager localViewPager = this.viewPager;
    BookHelpIndexActivity.BookHelpPagerAdapter localBookHelpPagerAdapter2 = this.pagerAdapter;
    localViewPager.setAdapter(localBookHelpPagerAdapter2);
    this.viewPager.setCurrentItem(0);
    this.viewPager.addOnPageChangeListener(this);
    this.tabGroup.setOnCheckedChangeListener(this);
    this.backButton.setOnClickListener(new CloseClickListener(this));
    RelativeLayout localRelativeLayout = this.searchInputLayout;
    SearchClickListener localSearchClickListener = new SearchClickListener(this);
    localRelativeLayout.setOnClickListener(localSearchClickListener);
    TextView localTextView = this.cancelButton;
    AddQuestionClickListener localAddQuestionClickListener = new AddQuestionClickListener(this);
    localTextView.setOnClickListener(localAddQuestionClickListener);
  }

  @Override
  public void onPause()
  {
    super.onPause();
  }

  @Subscribe
  public void onRefreshReust(BookHelpFirstPageRefreshEvent paramBookHelpFirstPageRefreshEvent)
  {
    if (this.refreshLayout != null)
    {
      Handler localHandler = new Handler();
      RefreshCompleteRunnable localRefreshCompleteRunnable = new RefreshCompleteRunnable(this);
      // The runnable runs one second after the event, on a Handler tied to the thread that
      // received it.
      localHandler.postDelayed(localRefreshCompleteRunnable, 1000L);
    }
  }

  @Override
  public void onPageScrollStateChanged(int paramInt)
  {
  }

  @Override
  public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // Cleared so that a later touch on a tab button is the only thing that sets it again.
    this.touched = false;
    HashMap localHashMap = new HashMap();
    switch (paramInt)
    {
    case 0:
      // RadioGroup.check does nothing for a button already checked, so this call and
      // onCheckedChanged do not loop forever.
      this.tabGroup.check(R.id.rb_hot);
      EventTracker.onNewBookHelp(this, "");
      return;
    case 1:
      this.tabGroup.check(R.id.rb_all);
      EventTracker.onNewBookHelp(this, "");
      return;
    case 2:
      this.tabGroup.check(R.id.rb_wait_answer);
      EventTracker.onNewBookHelp(this, "");
      break;
    default:
      break;
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    // Maps each button to its page: hot to 0, all to 1, waiting-for-answer to 2, matching the
    // order in onPageSelected.
    if (paramInt == R.id.rb_hot)
    {
      this.viewPager.setCurrentItem(0);
      return;
    }
    if (paramInt == R.id.rb_all)
    {
      this.viewPager.setCurrentItem(1);
      return;
    }
    if (paramInt == R.id.rb_wait_answer)
      this.viewPager.setCurrentItem(2);
  }

  @Subscribe
  public void onPostQuestionSuccess(PostQuestionSuccessEvent paramPostQuestionSuccessEvent)
  {
    // Shows page 1, the tab checked by rb_all.
    if (this.viewPager != null)
      this.viewPager.setCurrentItem(1);
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    this.touched = true;
    // Returning false leaves the event unconsumed, so the radio button still handles the tap.
    return false;
  }

  @Override
  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
    // Only this request and result code pair posts the delayed runnable; any other result just
    // passes to the base class.
    if ((paramInt1 == 101) && (paramInt2 == 1001))
    {
      Handler localHandler = new Handler();
      PostRefreshEventRunnable localPostRefreshEventRunnable = new PostRefreshEventRunnable(this);
      localHandler.postDelayed(localPostRefreshEventRunnable, 1000L);
    }
  }

  // Reuses a fragment already attached under the tab's tag, otherwise creates one
  static BookHelpFragment getOrCreateFragment(BookHelpIndexActivity activity, int index)
  {
    BookHelpFragment localBookHelpFragment = (BookHelpFragment)activity.getSupportFragmentManager().findFragmentByTag(activity.tabTitles[index]);
    // The show-header flag is true only for tab 0.
    return localBookHelpFragment == null ? BookHelpFragment.newInstance(activity.pagerManager, activity.token, index, index == 0) : localBookHelpFragment;
  }

  final class BookHelpPagerAdapter extends ZssqFragmentPagerAdapter
  {
    private BookHelpIndexActivity owner;

    public BookHelpPagerAdapter(FragmentManager localFragmentManager)
    {
      super(localFragmentManager);
      this.owner = BookHelpIndexActivity.this;
      List localList1 = BookHelpIndexActivity.this.fragments;
      // Each index is inserted in order, so list position equals tab index.
      localList1.add(0, BookHelpIndexActivity.getOrCreateFragment(BookHelpIndexActivity.this, 0));

      List localList2 = BookHelpIndexActivity.this.fragments;
      localList2.add(1, BookHelpIndexActivity.getOrCreateFragment(BookHelpIndexActivity.this, 1));

      List localList3 = BookHelpIndexActivity.this.fragments;
      localList3.add(2, BookHelpIndexActivity.getOrCreateFragment(BookHelpIndexActivity.this, 2));

      FragmentTransaction localFragmentTransaction = localFragmentManager.beginTransaction();
      for(int i = 0; i < 3; i++){
          Fragment localFragment = (Fragment)BookHelpIndexActivity.this.fragments.get(i);
          // Fragments restored by the FragmentManager are already added and are skipped, so none
          // is added twice.
          if (!localFragment.isAdded())
              localFragmentTransaction.add(BookHelpIndexActivity.this.viewPager.getId(), localFragment, BookHelpIndexActivity.this.tabTitles[i]);
      }
      if (!localFragmentTransaction.isEmpty())
      {
          localFragmentTransaction.commit();
          // Runs the commit at once so all three fragments are attached before the pager asks for
          // them.
          localFragmentManager.executePendingTransactions();
      }
    }

    @Override
    public final int getCount()
    {
      // Fixed at three, matching the three fragments built in the constructor.
      return 3;
    }

    @Override
    protected final String getTitle(int paramInt)
    {
      return this.owner.tabTitles[paramInt];
    }

    @Override
    public final Fragment getFragment(int paramInt)
    {
      return (Fragment)this.owner.fragments.get(paramInt);
    }
  }
}
