/*
 * Drives the book-help screens against the server that TestHost starts, each test from a fresh
 * signed-out SDK state. The tests compare the hot tab with the server's own question list, send a
 * report from an answer page's menu and look for it in the server's reports, search, and post
 * questions through the client to see them in search results or after a pull-to-refresh. They also
 * walk the ask flow from title to tags, both signed out and signed in. Tests that post questions
 * delete the user's questions at the end, so other tests see the lists unchanged. openIndex and
 * askUpToTheTags are the shared ways into the screens.
 */
package com.sollalix.zhuishushenqi.community;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.lorvetro.comic.TestHost;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.api.ApiClient;
import com.sollalix.zhuishushenqi.model.NewBookHelpQuestonBean;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.newbookhelp.AddQuestionActivity;
import com.sollalix.zhuishushenqi.newbookhelp.AddQuestionSupplementActivity;
import com.sollalix.zhuishushenqi.newbookhelp.BookHelpAnswerDetailActivity;
import com.sollalix.zhuishushenqi.newbookhelp.BookHelpIndexActivity;
import com.sollalix.zhuishushenqi.newbookhelp.BookHelpSearchActivity;
import com.sollalix.zhuishushenqi.newbookhelp.ChooseQuestionTagsActivity;
import com.sollalix.zhuishushenqi.newbookhelp.MyBookHelpActivity;
import com.sollalix.zhuishushenqi.ui.home.HomeActivity;
import com.sollalix.zhuishushenqi.ui.tagflowlayout.TagFlowLayout;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;
import com.sollalix.zhuishushenqi.util.UserManager;

import static com.sollalix.zhuishushenqi.community.CommunitySteps.actionText;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.follow;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.open;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.signIn;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.texts;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.waitForText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Book help (书荒互助): browsing the questions, asking one (signed in only), seeing it in my book help. */
@RunWith(RobolectricTestRunner.class)
public class BookHelpTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void signedOut() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    private static BookHelpIndexActivity openIndex() {
        return open(BookHelpIndexActivity.class, BookHelpIndexActivity.newIntent(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void theHotTabListsTheServersQuestionsWithTheirBestAnswers() throws Exception {
        BookHelpIndexActivity index = openIndex();
        // The index's tab fragments are found by their tags, and each holds its list under the id
        // ptr_list.
        ListView hot = (ListView) index.getSupportFragmentManager().findFragmentByTag("热门").getView().findViewById(R.id.ptr_list);
        // the server's hot questions now (other tests' follows and answers move them; equal ones tie)
        List<NewBookHelpQuestonBean.QuestionsBean> expected = ApiClient.getApi().fetchQuestionsPage(null, "hot", "", 10).getQuestions();
        NewBookHelpQuestonBean.QuestionsBean[] top = new NewBookHelpQuestonBean.QuestionsBean[1];
        try {
            // A question matches only if it has a best answer and the tab's text begins with its
            // title. If several match, the last one in the server's list wins.
            TestHost.waitUntil(() -> {
                String shown = texts(hot);
                for (NewBookHelpQuestonBean.QuestionsBean q : expected) {
                    if (q.getBestAnswer() != null && shown.startsWith(q.getTitle())) {
                        top[0] = q;
                    }
                }
                return top[0] != null;
            });
        } catch (AssertionError e) {
            // On timeout the failure is thrown again with the tab's text attached, to show what
            // was actually there.
            throw new AssertionError("hot tab shows: " + texts(hot), e);
        }
        // The matched question's best answer must also appear somewhere in the tab.
        assertTrue(texts(hot).contains(top[0].getBestAnswer().getContent()));
    }

    @Test
    public void aReportSentFromThePostPagesMenuIsKeptByTheServer() throws Exception {
        ListView hot = openIndex().getSupportFragmentManager().findFragmentByTag("热门").getView().findViewById(R.id.ptr_list);
        View[] answer = new View[1];
        TestHost.waitUntil(() -> {
            // The loop stops at the first row whose content view is shown. For rows without one,
            // answer[0] is set back to null, so the search continues.
            for (int i = 0; i < hot.getChildCount() && answer[0] == null; i++) {
                View content = hot.getChildAt(i).findViewById(R.id.content);
                answer[0] = content != null && content.isShown() ? content : null;
            }
            return answer[0] != null;
        });
        answer[0].performClick();
        BookHelpAnswerDetailActivity post = follow(BookHelpAnswerDetailActivity.class);
        View more = post.findViewById(R.id.more);
        // The click waits until the menu button has a listener, because a click before that would
        // do nothing.
        TestHost.waitUntil(() -> shadowOf(more).getOnClickListener() != null);
        more.performClick();
        // The report entry sits in the popup window that the menu opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.report_tv).performClick();
        // Picks item 1 of the reason list. The server must then hold reason "2" for this answer.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // The report expected in the server's list is built from the answer id carried by the
        // post's intent and reason 2. An answer with id a1 gives {"id":"a1","reason":"2"}.
        String kept = "{\"id\":\"" + post.getIntent().getStringExtra("answerId") + "\",\"reason\":\"2\"}";
        TestHost.waitUntil(() -> {
            try {
                // Polled, since the report may reach the server after the click. A failed call
                // ends the wait as an AssertionError.
                return ReaderSdkSteps.testOnly("/standin/sdk/reports").contains(kept);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void aSearchShowsTheQuestionsItFinds() {
        BookHelpIndexActivity index = openIndex();
        // Tapping the search box in the action bar's custom view opens the search screen.
        index.getSupportActionBar().getCustomView().findViewById(R.id.search_input_edit_layout).performClick();
        BookHelpSearchActivity search = follow(BookHelpSearchActivity.class);
        EditText input = search.getSupportActionBar().getCustomView().findViewById(R.id.search_input_edit);
        input.setText("科幻");
        // Called with IME_ACTION_SEARCH, this acts as the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View results = search.findViewById(R.id.search_list);
        TestHost.waitUntil(() -> texts(results).contains("求一本轻松的科幻，最好带点温情"));
    }

    @Test
    public void aSecondSearchShowsItsOwnFirstPage() throws Exception {
        signIn(open(AuthLoginActivity.class, AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())));
        // Eleven questions share the search word, more than one page of results.
        for (int i = 1; i <= 11; i++) { // more than one page of results
            ApiClient.getApi().postQuestion("有没有写灯塔的小说之" + i, "", "", UserManager.getToken());
        }
        openIndex().getSupportActionBar().getCustomView().findViewById(R.id.search_input_edit_layout).performClick();
        BookHelpSearchActivity search = follow(BookHelpSearchActivity.class);
        EditText input = search.getSupportActionBar().getCustomView().findViewById(R.id.search_input_edit);
        View results = search.findViewById(R.id.search_list);
        input.setText("灯塔");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first search must show the posted questions before the second search runs.
        TestHost.waitUntil(() -> texts(results).contains("有没有写灯塔的小说之"));
        input.setText("科幻");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The second search must show its own first page, not the earlier search's results.
        TestHost.waitUntil(() -> texts(results).contains("求一本轻松的科幻，最好带点温情"));
        // The eleven posted questions are removed so later tests see the lists as they were.
        deleteMyQuestions();
    }

    /** Deletes the signed-in user's questions, so that later tests find the lists as they were. */
    private static void deleteMyQuestions() throws Exception {
        List<NewBookHelpQuestonBean.QuestionsBean> mine;
        // Fetches the user's first page (10 per page) again after each round of deletes until it
        // comes back empty, so questions beyond one page are deleted too. Every delete must answer
        // ok.
        while (!(mine = ApiClient.getApi().fetchQuestionsPage(UserManager.getToken(), "mine", null, 10).getQuestions()).isEmpty()) {
            for (NewBookHelpQuestonBean.QuestionsBean q : mine) {
                assertTrue(ApiClient.getApi().deleteBookAidQuestion(UserManager.getToken(), q.getId()).isOk());
            }
        }
    }

    @Test
    public void pullingTheIndexDownShowsAQuestionPostedAfterItLoaded() throws Exception {
        signIn(open(AuthLoginActivity.class, AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())));
        BookHelpIndexActivity index = openIndex();
        ListView hot = index.getSupportFragmentManager().findFragmentByTag("热门").getView().findViewById(R.id.ptr_list);
        ListView all = index.getSupportFragmentManager().findFragmentByTag("全部").getView().findViewById(R.id.ptr_list);
        // Both tabs must have shown loaded rows before the post, so the new question can only
        // appear through a refresh.
        TestHost.waitUntil(() -> texts(hot).contains("人查看") && texts(all).contains("人查看"));
        // Posted through the client after the lists loaded, so neither tab holds it yet.
        ApiClient.getApi().postQuestion("有没有写养蜂人的小说", "", "", UserManager.getToken());
        hot.setSelection(0); // a pull starts at the top of the list shown
        // idle runs whatever the selection change posted to the main looper, so the list is at its
        // top before the drag starts.
        shadowOf(Looper.getMainLooper()).idle();
        PtrFrameLayout frame = index.findViewById(R.id.rotate_header_list_view_frame);
        frame.setDurationToClose(0); // the host's clock stands still while a scroll re-posts itself: no timed scrolls
        frame.setDurationToCloseHeader(0);
        // One down time serves the whole gesture, and each event's time is the down time plus its
        // y. The move to y 300 is at now + 300.
        long now = SystemClock.uptimeMillis();
        // y goes from 0 to 600 in steps of 50: ACTION_DOWN at 0, twelve moves, and then an
        // ACTION_UP at 650 ms and y 600.
        for (int y = 0; y <= 600; y += 50) { // a finger drags the list down and lets go
            frame.dispatchTouchEvent(MotionEvent.obtain(now, now + y, y == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(now, now + 650, MotionEvent.ACTION_UP, 100, 600, 0));
        TestHost.waitUntil(() -> {
            // Set to 0 on every poll, since the new question is looked for at the top of the all
            // tab.
            all.setSelection(0); // the newest first
            return texts(all).contains("有没有写养蜂人的小说");
        });
        // Removes the posted question so later tests find the lists unchanged.
        deleteMyQuestions();
    }

    /** From the index's "提问" button through title, supplement and tags to the confirm on the tags screen. */
    private static ChooseQuestionTagsActivity askUpToTheTags(String title) {
        BookHelpIndexActivity index = openIndex();
        // The index's ask button has the id search_cancel.
        index.getSupportActionBar().getCustomView().findViewById(R.id.search_cancel).performClick();
        AddQuestionActivity ask = follow(AddQuestionActivity.class);
        ((EditText) ask.findViewById(R.id.et_add_question)).setText(title);
        // actionText gives the view that is tapped to go on to the next step.
        actionText(ask).performClick();
        AddQuestionSupplementActivity supplement = follow(AddQuestionSupplementActivity.class);
        ((EditText) supplement.findViewById(R.id.et_supplement)).setText("不要太长的。");
        actionText(supplement).performClick();
        ChooseQuestionTagsActivity tags = follow(ChooseQuestionTagsActivity.class);
        TagFlowLayout layout = tags.findViewById(R.id.tags_layout);
        // Tags are only tapped once the layout has any, so the first tag is picked only after tags
        // have been added.
        TestHost.waitUntil(() -> layout.getChildCount() > 0);
        layout.getChildAt(0).performClick();
        return tags;
    }

    @Test
    public void aSignedOutAskerIsSentToSignInAndNothingIsPosted() {
        ChooseQuestionTagsActivity tags = askUpToTheTags("有没有写猫的短篇小说");
        // Confirms on the tags screen while still signed out.
        actionText(tags).performClick();
        follow(AuthLoginActivity.class);
        // The tags screen has to stay open, unlike the signed-in case where it finishes.
        assertFalse(tags.isFinishing());
        BookHelpIndexActivity index = openIndex();
        View all = index.getSupportFragmentManager().findFragmentByTag("全部").getView();
        // Waits for the all tab to show loaded rows, so that the title's absence is checked
        // against a loaded list.
        TestHost.waitUntil(() -> texts(all).contains("人查看"));
        assertFalse(texts(all).contains("有没有写猫的短篇小说"));
    }

    @Test
    public void aSignedInUsersQuestionIsPostedAndListedInMyBookHelp() throws Exception {
        signIn(open(AuthLoginActivity.class, AuthLoginActivity.createIntent(RuntimeEnvironment.getApplication())));
        ChooseQuestionTagsActivity tags = askUpToTheTags("有没有写猫的长篇小说");
        actionText(tags).performClick();
        // Posting finishes the tags screen, and that is the sign the question was sent.
        TestHost.waitUntil(tags::isFinishing);

        HomeActivity home = open(HomeActivity.class, HomeActivity.createIntent(RuntimeEnvironment.getApplication()));
        // My book help is reached from the home screen's user book-help entry.
        home.findViewById(R.id.user_book_help).performClick();
        MyBookHelpActivity mine = follow(MyBookHelpActivity.class);
        // The title must appear in the user's own list, followed by a question mark that was not
        // part of the entered title.
        waitForText(mine, "有没有写猫的长篇小说?");
    }
}
