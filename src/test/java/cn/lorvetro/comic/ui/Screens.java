/*
 * Holds the screen steps the tests share. It builds activities through Robolectric's lifecycle,
 * follows the intent an activity recorded when it started another, and walks a view tree for
 * visible text views by id or by text. Every lookup skips a view that is not VISIBLE together with
 * all its children, so a hidden container hides its texts. waitForTexts polls through
 * TestHost.waitUntil until a match appears.
 */
package cn.lorvetro.comic.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import cn.lorvetro.comic.TestHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What a user does on a screen: open it, find a text, tap, follow to the next screen. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume until it is visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen that activity started last, checking its type. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Takes the start recorded last by from, removing it so a second follow finds the next
        // one.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        // Compares class names, so a start of a different screen fails here instead of later.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** The visible text views under root whose view id is id, in layout order. */
    static List<TextView> texts(View root, int id) {
        List<TextView> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<TextView> found) {
        // Both INVISIBLE and GONE stop the walk for the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Subclasses of TextView, such as CheckBox, also match, which lets callers cast to
        // CheckBox.
        if (view.getId() == id && view instanceof TextView) {
            found.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            // Visits children in index order, depth first, which gives the layout order of the
            // result.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** Waits until a visible text view with that id shows up under the activity's content. */
    static List<TextView> waitForTexts(Activity activity, int id) {
        View root = activity.findViewById(android.R.id.content);
        // Polls until at least one match appears, then collects again so the returned list
        // reflects the tree at that moment.
        TestHost.waitUntil(() -> !texts(root, id).isEmpty());
        return texts(root, id);
    }

    /** Whether a visible text view under root shows exactly text. */
    static boolean shows(View root, String text) {
        // Same pruning as collect; returns true at the first exact text match.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Copies the texts, so lists of titles can be compared with equals.
     */
    static List<String> strings(List<TextView> views) {
        List<String> strings = new ArrayList<>();
        for (TextView view : views) {
            strings.add(view.getText().toString());
        }
        return strings;
    }
}
