/*
 * Shows one tab's list of book-help questions under a sticky header, loading pages from the API in
 * background tasks. createContentView builds the views and adapter and starts the first-page load.
 * FirstPageTask replaces the shared questions list and MoreQuestionsTask appends to it; both then
 * hand the whole list to the adapter and update the nextPage cursor and hasMore. The fragment is
 * on the event bus from onCreate to onDestroy, and reloads its first page on a posted answer or a
 * refresh request. Token and tab index come from the arguments set by newInstance, the only way to
 * build it outside this class.
 */
package com.sollalix.zhuishushenqi.newbookhelp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.async.BaseAsyncTask;
import com.sollalix.zhuishushenqi.event.BookHelpFirstPageRefreshEvent;
import com.sollalix.zhuishushenqi.event.BookHelpFirstPageRefreshResult;
import com.sollalix.zhuishushenqi.event.BusProvider;
import com.sollalix.zhuishushenqi.event.PostAnswerSuccessEvent;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.util.ActivityStack;
import com.sollalix.zhuishushenqi.util.UserManager;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.PlaceHoderHeaderLayout;
import com.sollalix.zhuishushenqi.view.stickheaderlayout.StickHeaderViewPagerManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BookHelpFragment extends StickHeaderBaseFragment
{
  private View emptyView;
  private TextView emptyText;
  private View loadingView;
  String token;
  /**
   * Index into both tabParams and emptyTexts, so each array needs an entry for every tab index the
   * activity uses (0 to 2).
   */
  int tabIndex;
  private ListView listView;
  private NewBookHelpAdapter adapter;
  FirstPageTask firstPageTask;
  /**
   * Shared by both tasks: cleared and refilled on a successful first page, appended to by later
   * pages, then passed whole to the adapter.
   */
  private List<NewBookHelpQuestonBean.QuestionsBean> questions = new ArrayList();
  /**
   * Cursor returned by the last successful response; it becomes the third request argument of
   * MoreQuestionsTask.
   */
  String nextPage;
  boolean hasMore;
  MoreQuestionsTask moreTask;
  int pageNumber;
  int pageCount;
  View loadingFooter;
  String[] tabParams;
  private String[] emptyTexts;

  @SuppressLint("ValidFragment")
  private BookHelpFragment(StickHeaderViewPagerManager paramStickHeaderViewPagerManager, int paramInt, boolean paramBoolean)
  {
    super(paramStickHeaderViewPagerManager, paramInt, true);
  }

  /**
   * The values go into the arguments Bundle, not fields, so onCreate can read them back after the
   * fragment is recreated.
   */
  public static BookHelpFragment newInstance(StickHeaderViewPagerManager paramStickHeaderViewPagerManager, String paramString, int paramInt, boolean paramBoolean)
  {
    BookHelpFragment localBookHelpFragment = new BookHelpFragment(paramStickHeaderViewPagerManager, paramInt, true);
    Bundle localBundle = new Bundle();
    localBundle.putString("token_key", paramString);
    localBundle.putInt("tag_index_key", paramInt);
    localBundle.putBoolean("tag_show_header", paramBoolean);
    localBookHelpFragment.setArguments(localBundle);
    return localBookHelpFragment;
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    if (getArguments() != null)
    {
      this.token = getArguments().getString("token_key");
      this.tabIndex = getArguments().getInt("tag_index_key");
      getArguments().getBoolean("tag_show_header");
    }
    // Registration lets the @Subscribe methods receive events; the matching unregister in
    // onDestroy stops delivery to a destroyed fragment.
    BusProvider.getInstance().register(this);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    BusProvider.getInstance().unregister(this);
  }

  @Subscribe
  public void onPostAnswerSuccessEvent(PostAnswerSuccessEvent paramPostAnswerSuccessEvent)
  {
    // Reloads only once a first-page load exists and has finished, so loads never overlap; before
    // createContentView starts the first load the field is null and the event is ignored.
    if ((this.firstPageTask != null) && (UserManager.isTaskFinished(this.firstPageTask)))
      loadFirstPage();
  }

  @Override
  public final View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup)
  {
    View localView = paramLayoutInflater.inflate(R.layout.fragment_newbookhelp, paramViewGroup, false);
    this.headerLayout = ((PlaceHoderHeaderLayout)localView.findViewById(R.id.v_placehoder));
    this.tabParams = getResources().getStringArray(R.array.newbookhelp_tab_params);
    this.emptyTexts = getResources().getStringArray(R.array.newhelp_tab_empty_texts);
    this.listView = ((ListView)localView.findViewById(R.id.ptr_list));
    this.loadingView = localView.findViewById(R.id.pb_loading);
    this.emptyView = localView.findViewById(R.id.empty_view);
    this.emptyText = ((TextView)localView.findViewById(R.id.voucher_empty_text));
    // The footer is a spinner row at the bottom of the list that each task's onPostExecute hides.
    this.loadingFooter = LayoutInflater.from(getActivity()).inflate(R.layout.loading_item, null);
    ListView localListView6;
    if (com.handmark2.pulltorefresh.library.internal.e.h())
    {
      localListView6 = this.listView;
      localListView6.setFooterDividersEnabled(false);
    }
    // Added before setAdapter, because older Android versions reject addFooterView on a ListView
    // that already has an adapter.
    this.listView.addFooterView(this.loadingFooter);
    ListView localListView4 = this.listView;
    localListView4.setVerticalScrollBarEnabled(false);
    View localView5 = this.loadingFooter;
    int j = 8;
    // 8 is View.GONE: the footer stays hidden until a page load shows it.
    localView5.setVisibility(j);
    PlaceHoderHeaderLayout localPlaceHoderHeaderLayout = this.headerLayout;
    HeaderScrollHandler localHeaderScrollHandler = new HeaderScrollHandler(this);
    localPlaceHoderHeaderLayout.setOnListViewScrollListener(localHeaderScrollHandler);
    NewBookHelpAdapter localAdapter = new NewBookHelpAdapter(LayoutInflater.from(getActivity()), this.tabIndex, getActivity());
    this.adapter = localAdapter;
    ListView localListView5 = this.listView;
    NewBookHelpAdapter localAdapter2 = this.adapter;
    localListView5.setAdapter(localAdapter2);
    // Runs last because loadFirstPage reads tabParams, which is only loaded above.
    loadFirstPage();
    return (View)localView;

  }

  private void loadFirstPage()
  {
    // A new task is made on each call because an AsyncTask can run only once; the field then
    // points at the latest load.
    this.firstPageTask = new FirstPageTask();
    FirstPageTask localFirstPageTask2 = this.firstPageTask;
    String[] arrayOfString = new String[2];
    arrayOfString[0] = this.token;
    // With tabIndex 1 the request uses tabParams[1]; token is null when no user is logged in.
    String str = this.tabParams[this.tabIndex];
    arrayOfString[1] = str;
    localFirstPageTask2.start(arrayOfString);
  }

  @Subscribe
  public void onFirstPageRefresh(BookHelpFirstPageRefreshEvent paramBookHelpFirstPageRefreshEvent)
  {
    // Every registered BookHelpFragment gets this event, so one refresh request reloads all tabs.
    loadFirstPage();
  }

  final class FirstPageTask extends BaseAsyncTask
  {
    private BookHelpFragment owner;

    private FirstPageTask()
    {
      super();
      this.owner = BookHelpFragment.this;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return fetchFirstPage((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      NewBookHelpQuestonBean localNewBookHelpQuestonBean1 = (NewBookHelpQuestonBean)paramObject;
      super.onPostExecute(localNewBookHelpQuestonBean1);
      // A null activity means the fragment is detached, so no views are touched.
      if (BookHelpFragment.this.getActivity() == null)
        return;
      BookHelpFirstPageRefreshResult localBookHelpFirstPageRefreshResult = new BookHelpFirstPageRefreshResult();
      // Posted before the cancel and failure checks, so listeners hear back on every attached
      // outcome.
      BusProvider.getInstance().post(localBookHelpFirstPageRefreshResult);
      BookHelpFragment.this.loadingFooter.setVisibility(8);
      BookHelpFragment.this.loadingView.setVisibility(8);
      if (isCancelled())
        return;
      // Failure (no response, a not-ok status or a null list) shows the tab's empty text;
      // questions is left as it was.
      if ((localNewBookHelpQuestonBean1 == null) || (!localNewBookHelpQuestonBean1.isOk()) || (localNewBookHelpQuestonBean1.getQuestions() == null))
      {
        BookHelpFragment.this.loadingView.setVisibility(8);
        BookHelpFragment.this.listView.setVisibility(8);
        BookHelpFragment.this.emptyView.setVisibility(0);
        TextView localTextView1 = BookHelpFragment.this.emptyText;
        String str2 = this.owner.emptyTexts[this.owner.tabIndex];
        localTextView1.setText(str2);
        return;
      }
      BookHelpFragment.this.listView.setVisibility(0);
      BookHelpFragment.this.emptyView.setVisibility(8);
      // Cleared only after a valid response, so a refresh replaces the list instead of appending
      // to it.
      BookHelpFragment.this.questions.clear();
      String str1 = localNewBookHelpQuestonBean1.getNext();
      BookHelpFragment.this.nextPage = str1;
      int i = localNewBookHelpQuestonBean1.getQuestions().size();
      // A valid but empty page also shows the empty text, with no change to hasMore.
      if (i <= 0)
      {
        BookHelpFragment.this.loadingView.setVisibility(8);
        BookHelpFragment.this.listView.setVisibility(8);
        BookHelpFragment.this.emptyView.setVisibility(0);
        TextView localTextView2 = BookHelpFragment.this.emptyText;
        String str3 = this.owner.emptyTexts[this.owner.tabIndex];
        localTextView2.setText(str3);
        return;
      }
      Iterator localIterator = localNewBookHelpQuestonBean1.getQuestions().iterator();
      while (localIterator.hasNext())
      {
        NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)localIterator.next();
        BookHelpFragment.this.questions.add(localQuestionsBean);
      }
      BookHelpFragment.this.adapter.setItems(BookHelpFragment.this.questions);
      // A page shorter than the request size, or no next cursor, means the end was reached
      if (i < 10)
      {
        BookHelpFragment.this.hasMore = false;
        return;
      }
      boolean bool = TextUtils.isEmpty(BookHelpFragment.this.nextPage);
      if (!bool)
      {
        BookHelpFragment.this.hasMore = true;
        return;
      }
      BookHelpFragment.this.hasMore = false;
    }

    private NewBookHelpQuestonBean fetchFirstPage(String[] paramArrayOfString)
    {

      try
      {
        ApiClient.getInstance();
        String str1 = paramArrayOfString[0];
        String str2 = paramArrayOfString[1];
        // A null cursor asks for the first page, 10 questions long; any exception is printed and
        // null is returned, which onPostExecute shows as the empty view.
        NewBookHelpQuestonBean localNewBookHelpQuestonBean = ApiClient.getApi().fetchQuestionsPage(str1, str2, null, 10);
        return localNewBookHelpQuestonBean;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }

      return null;
    }
  }


  /**
   * Loads the page after nextPage and appends it; its parameters are token, tab parameter and
   * cursor, in that order.
   */
  final class MoreQuestionsTask extends BaseAsyncTask
  {
    private BookHelpFragment owner;

    MoreQuestionsTask()
    {
      super();
      this.owner = BookHelpFragment.this;
    }

    @Override
    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return fetchMoreQuestions((String[])paramArrayOfObject);
    }

    @Override
    protected final void onPostExecute(Object paramObject)
    {
      NewBookHelpQuestonBean localNewBookHelpQuestonBean1 = (NewBookHelpQuestonBean)paramObject;
      super.onPostExecute(localNewBookHelpQuestonBean1);
      if (BookHelpFragment.this.getActivity() == null)
        return;
      // Only the footer is hidden here; the full-screen loading view belongs to the first-page
      // load.
      BookHelpFragment.this.loadingFooter.setVisibility(8);
      if (isCancelled())
        return;
      // On failure the loaded questions stay on screen and only a toast is shown.
      if ((localNewBookHelpQuestonBean1 == null) || (!localNewBookHelpQuestonBean1.isOk()) || (localNewBookHelpQuestonBean1.getQuestions() == null))
      {
        ActivityStack.showToast(BookHelpFragment.this.getActivity(), "");
        return;
      }
      String str = localNewBookHelpQuestonBean1.getNext();
      BookHelpFragment.this.nextPage = str;
      int i = localNewBookHelpQuestonBean1.getQuestions().size();
      // An empty page ends paging but leaves the list and adapter untouched.
      if (i <= 0)
      {
        BookHelpFragment.this.hasMore = false;
        return;
      }
      Iterator localIterator = localNewBookHelpQuestonBean1.getQuestions().iterator();
      while (localIterator.hasNext())
      {
        NewBookHelpQuestonBean.QuestionsBean localQuestionsBean = (NewBookHelpQuestonBean.QuestionsBean)localIterator.next();
        BookHelpFragment.this.questions.add(localQuestionsBean);
      }
      BookHelpFragment.this.adapter.setItems(BookHelpFragment.this.questions);
      if (i < 10)
      {
        BookHelpFragment.this.hasMore = false;
        return;
      }
      boolean bool = TextUtils.isEmpty(BookHelpFragment.this.nextPage);
      if (!bool)
      {
        BookHelpFragment.this.hasMore = true;
        return;
      }
      BookHelpFragment.this.hasMore = false;
    }

    private NewBookHelpQuestonBean fetchMoreQuestions(String[] paramArrayOfString)
    {

      try
      {
        ApiClient.getInstance();
        String str2 = paramArrayOfString[0];
        String str3 = paramArrayOfString[1];
        String str4 = paramArrayOfString[2];
        // Same request as the first page but with the stored cursor as the third argument;
        // exceptions give null, which leads to the toast.
        NewBookHelpQuestonBean localNewBookHelpQuestonBean = ApiClient.getApi().fetchQuestionsPage(str2, str3, str4, 10);
        return localNewBookHelpQuestonBean;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        return null;
      }
    }
  }
}
