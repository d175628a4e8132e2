package com.sollalix.zhuishushenqi.community;

import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lorvetro.comic.TestHost;
import com.sollalix.zhuishushenqi.R;
import com.sollalix.zhuishushenqi.ReaderSdkSteps;
import com.sollalix.zhuishushenqi.ZSReaderSDK;
import com.sollalix.zhuishushenqi.newbookhelp.AddAnswerActivity;
import com.sollalix.zhuishushenqi.newbookhelp.BookHelpIndexActivity;
import com.sollalix.zhuishushenqi.ui.user.AuthLoginActivity;

import static com.sollalix.zhuishushenqi.community.CommunitySteps.follow;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.open;
import static com.sollalix.zhuishushenqi.community.CommunitySteps.signIn;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Answering a book-help question: the "回答" button of an unanswered question on the index list
 * (the question-detail screen is left out: it crashes on a stripped colour string).
 */
@RunWith(RobolectricTestRunner.class)
public class BookHelpAnswerTest {

    @BeforeClass
    public static void server() {
        TestHost.start();
    }

    @Before
    public void signedOut() throws Exception {
        ReaderSdkSteps.freshStart();
    }

    /** The answer button of the first question on screen that has no answer yet. */
    private static View answerButton(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View button = list.getChildAt(i).findViewById(R.id.answer_view);
            if (button != null && button.getVisibility() == View.VISIBLE) {
                return button;
            }
        }
        return null;
    }

    @Test
    public void aSignedOutUserWhoTapsAnswerIsSentToSignInAndOnlyThenReachesTheAnswerScreen() throws Exception {
        BookHelpIndexActivity index = open(BookHelpIndexActivity.class, BookHelpIndexActivity.newIntent(RuntimeEnvironment.getApplication()));
        ListView all = index.getSupportFragmentManager().findFragmentByTag("全部").getView().findViewById(R.id.ptr_list);
        int[] row = {0};
        TestHost.waitUntil(() -> {
            if (answerButton(all) != null) {
                return true;
            }
            if (all.getCount() > 0) {
                all.setSelection(row[0]++ % all.getCount()); // scroll down to the unanswered ones
            }
            return false;
        });
        answerButton(all).performClick();
        AuthLoginActivity login = follow(AuthLoginActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        signIn(login);
        answerButton(all).performClick();
        follow(AddAnswerActivity.class);
    }
}
