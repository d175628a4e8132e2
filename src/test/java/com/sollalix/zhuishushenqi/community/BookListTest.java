/*
 * Tests the book-list detail screen, finding lists by search, and collecting a list, all against
 * the TestHost server. detail builds UGCDetailActivity for a list id the way an in-page link does,
 * and tests then wait for expected texts to appear. searchLists goes from home to the search
 * screen and switches to its lists tab. The collect test follows the sign-in screen that opens for
 * a signed-out user, then signs a second new user in and checks the list is not collected for that
 * user. Every test starts from ReaderSdkSteps.freshStart.
 */
package com.sollalix.zhuishushenqi.community;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.search.SearchActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.MyUGCBookListActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.ui.user.H5BaseWebViewActivity;


import static com.sollalix.zhuishushenqi.community.CommunitySteps.actionText;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.follow;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.open;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.signIn;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.texts;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A user's book list (书单): its detail page, and collecting it (signed in only). */
@RunWith(RobolectricTestRunner.class)
public class BookListTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void signedOut() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    /** The detail of a book list as a book-city page's "c-booklist" link opens it. */
    private static ActivityController<UGCDetailActivity> detail(String listId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UGCDetailActivity.class).putExtra("book_id", listId);
        // The controller is returned rather than the activity so the collect test can pause and
        // resume it after signing in.
        return Robolectric.buildActivity(UGCDetailActivity.class, intent).setup();
    }

    @Test
    public void theDetailShowsTheListsTitleAndBooks() {
        UGCDetailActivity list = detail("bl01").get();
        waitForText(list, "睡前十分钟");
        ListView books = list.findViewById(R.id.ugc_detail_list);
        String shown = texts(books);
        // The count and titles come from the server's data for the list id.
        assertTrue(shown, shown.contains("共3本书"));
        assertTrue(shown, shown.contains("夏天的第十三个愿望"));
        assertTrue(shown, shown.contains("写字楼的猫"));
    }

    @Test
    public void aCuratorsShortCommentShowsUnderItsBook() {
        UGCDetailActivity list = detail("bl02").get();
        // The wait is the test's only check; there is no assertion after it.
        waitForText(list, "断剑与往事。");
    }

    @Test
    public void aListFoundBySearchOpensAPageWithItsBooks() throws Exception {
        SearchActivity search = searchLists("睡前");
        // The result list is the android.R.id.list view inside the fragment tagged "search_list".
        ListView lists = search.getSupportFragmentManager().findFragmentByTag("search_list").getView().findViewById(android.R.id.list);
        TestHost.waitUntil(() -> texts(lists).contains("睡前十分钟"));
        // With a null view, position 1 and id 1 go straight to the list's item-click listener.
        lists.performItemClick(null, 1, 1);

        // The chosen list opens in a web-view screen; its page is fetched here over HTTP from the
        // "url" extra instead of being read from the WebView.
        String url = follow(H5BaseWebViewActivity.class).getIntent().getStringExtra("url");
        try (InputStream in = new URL(url).openStream()) {
            String page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // Besides both titles, the page must hold a "c-bookdetail" marker.
            assertTrue(page, page.contains("夏天的第十三个愿望") && page.contains("写字楼的猫") && page.contains("c-bookdetail"));
        }
    }

    @Test
    public void aFoundListWithFewerThanThreeCoversShowsNoCoversLeftFromAnEarlierSearch() {
        // The first search fills the rows with a three-book list, so the later two-book result can
        // be shown in views that held three covers.
        SearchActivity search = searchLists("睡前");
        ListView lists = search.getSupportFragmentManager().findFragmentByTag("search_list").getView().findViewById(android.R.id.list);
        TestHost.waitUntil(() -> texts(lists).contains("睡前十分钟")); // three books, three covers

        ((EditText) search.findViewById(R.id.search_input_edit)).setText("江湖");
        search.findViewById(R.id.search_input_search).performClick();
        TestHost.waitUntil(() -> texts(lists).contains("一个江湖，两本书")); // two books
        // Reuses the exact-title row lookup from BookListCreateTest.
        View row = BookListCreateTest.row(lists, "一个江湖，两本书");
        // GONE, not merely a cover left blank: the second and third cover views must be removed
        // from the two-book row.
        assertEquals(View.GONE, row.findViewById(R.id.iv_cover2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.iv_cover3).getVisibility());
    }

    /**
     * The lists tab is tapped after the search is submitted, so the word is already in the field
     * when the tab loads.
     */
    private static SearchActivity searchLists(String word) {
        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        home.findViewById(R.id.bookcity_search_rl).performClick();
        SearchActivity search = follow(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_input_edit)).setText(word);
        search.findViewById(R.id.search_input_search).performClick();
        search.findViewById(R.id.search_tab_list).performClick();
        return search;
    }

    @Test
    public void collectingAsksASignedOutUserToSignInThenCollectsIntoThatUsersListsOnly() throws Exception {
        ActivityController<UGCDetailActivity> controller = detail("bl02");
        UGCDetailActivity list = controller.get();
        waitForText(list, "一个江湖，两本书");
        // Tapping collect while signed out must open AuthLoginActivity, which follow checks before
        // signing in there.
        actionText(list).performClick();
        signIn(follow(AuthLoginActivity.class));
        // Pause and resume stand in for coming back from the sign-in screen; the second tap then
        // collects.
        controller.pause().resume();
        actionText(list).performClick();
        // Once collected, the button's label changes to the uncollect text.
        TestHost.waitUntil(() -> "取消收藏".equals(actionText(list).getText().toString()));

        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        // The user's book-list block on home opens MyUGCBookListActivity, which must now show the
        // collected list.
        home.findViewById(R.id.user_ugc_block).performClick();
        waitForText(follow(MyUGCBookListActivity.class), "一个江湖，两本书");

        // Signs out and signs in a different new user, since signIn picks a new random mobile
        // number.
        ZSReaderSDK.removeAccount();
        signIn(open(AuthLoginActivity.class, AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())));
        UGCDetailActivity other = detail("bl02").get();
        waitForText(other, "一个江湖，两本书");
        // The second user sees the plain collect label, so a collection belongs only to the user
        // who made it.
        assertEquals("收藏", actionText(other).getText().toString());
    }
}
