/*
 * Drives the whole create-a-book-list flow against the server that TestHost starts. A newly
 * signed-in user fills in the title and description on the guide screen, goes to the book-city
 * picker and adds two books by searching each exact title, then comes back and checks the count
 * label. The user then publishes with the action-bar button. The new list is found through
 * ApiClient's posted-lists call using the signed-in token, then opened in the detail screen to
 * check its title, count and both books. The row helper is package-visible so BookListTest can
 * reuse it.
 */
package com.sollalix.zhuishushenqi.community;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.UGCBookListRoot;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCAddBookFromBookCityActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCDetailActivity;
import com.sollalix.zhuishushenqi.ui.ugcbook.UGCGuideAddCollectionActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import static com.sollalix.zhuishushenqi.community.CommunitySteps.actionText;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.follow;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.open;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.signIn;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.texts;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Making a book list (创建书单) with two books picked from the book city, publishing it, and opening it.
 * Nothing in the SDK starts the create screen or lists a user's published lists, so the test opens
 * the screen itself and finds the new list through the SDK's own posted-lists call.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListCreateTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test in the class; every test needs this server to answer its API
        // calls.
        TestHost.start();
    }

    @Before
    public void signedOut() throws Exception {
        ReaderSdkSteps.freshStart();
        // The SDK singleton outlives a single test, so this clears the pending new list it holds
        // by hand, and the guide's count starts from zero books.
        ZSReaderSDK.get().mUGCNewCollection = null;
    }

    /** Searches the book city for the title and taps "add" on the result with exactly that title. */
    private static void add(UGCAddBookFromBookCityActivity city, String title) {
        // The search field and button live in the action bar's custom view, not in the activity's
        // content, so they are looked up there.
        View bar = city.getSupportActionBar().getCustomView();
        ((EditText) bar.findViewById(R.id.search_input_edit)).setText(title);
        bar.findViewById(R.id.search_input_search).performClick();
        ViewGroup results = city.findViewById(R.id.search_list);
        // Search results arrive asynchronously, and the wait only yields a boolean, so the row is
        // found again on the next line.
        TestHost.waitUntil(() -> row(results, title) != null);
        row(results, title).findViewById(R.id.item_add_tv).performClick();
    }

    /**
     * Scans only the direct children of results and returns the first one whose tv_title equals
     * title exactly; returns null if nothing matches, including when the group is empty. Only rows
     * currently laid out as children are seen, so a row not yet created by the list is not found.
     */
    static View row(ViewGroup results, String title) {
        for (int i = 0; i < results.getChildCount(); i++) {
            TextView name = results.getChildAt(i).findViewById(R.id.tv_title);
            // Children without a tv_title view are skipped; contentEquals compares the text
            // character by character, so styled text still matches.
            if (name != null && title.contentEquals(name.getText())) {
                return results.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aListWithTwoBooksFromTheBookCityIsPublishedAndOpensWithBoth() throws Exception {
        signIn(open(AuthLoginActivity.class, AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())));
        // The controller is kept so the guide can be paused while the picker runs and resumed
        // afterwards, as if the user left and came back; setup runs create, start and resume.
        ActivityController<UGCGuideAddCollectionActivity> controller = Robolectric.buildActivity(UGCGuideAddCollectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UGCGuideAddCollectionActivity.class)).setup();
        UGCGuideAddCollectionActivity guide = controller.get();
        ((EditText) guide.findViewById(R.id.ugc_new_title_edit)).setText("猫和剑");
        ((EditText) guide.findViewById(R.id.ugc_new_desc_edit)).setText("一本写猫，一本写剑。");
        guide.findViewById(R.id.ugc_new_from_city).performClick();
        controller.pause();
        // Builds the picker from the intent the guide's button started, failing if another screen
        // was opened.
        UGCAddBookFromBookCityActivity city = follow(UGCAddBookFromBookCityActivity.class);
        add(city, "写字楼的猫");
        add(city, "青灯照剑");
        // Finishing the picker only marks it done; the guide's state is read again after the
        // resume below.
        city.finish();
        controller.resume();
        // Two successful adds must show up in the guide as exactly two books.
        assertEquals("已添加2本书", ((TextView) guide.findViewById(R.id.ugc_new_count)).getText().toString());

        // The right action-bar button publishes; the guide finishing is the signal that it is
        // done.
        actionText(guide).performClick();
        TestHost.waitUntil(guide::isFinishing);

        // Called only for its effect, before the static getApi below; the returned instance is
        // unused.
        ApiClient.getInstance();
        // Page 0 of the lists posted by the signed-in account's token.
        UGCBookListRoot.UGCBook[] mine = ApiClient.getApi().getPostedBookLists(UserManager.getAccount().getToken(), 0).getBookLists();
        // signIn always makes a new user from a random mobile number, so the only posted list is
        // the one just published.
        assertEquals(1, mine.length);
        // The detail screen reads the list id from the "book_id" extra.
        UGCDetailActivity detail = open(UGCDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UGCDetailActivity.class).putExtra("book_id", mine[0].get_id()));
        // The title showing means the detail has loaded, so the list texts read next are complete.
        waitForText(detail, "猫和剑");
        String shown = texts(detail.findViewById(R.id.ugc_detail_list));
        // The collected text is passed as the failure message, so a failing check prints
        // everything the list showed.
        assertTrue(shown, shown.contains("共2本书"));
        assertTrue(shown, shown.contains("写字楼的猫"));
        assertTrue(shown, shown.contains("青灯照剑"));
    }
}
