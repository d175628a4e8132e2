/*
 * Runs the Launch test class through JUnitCore from a plain main method, prints each failure's
 * trace, and exits with 0 on success or 1 otherwise. Launch starts the server through TestHost
 * once for the class. It reuses AppStartTest.launch to get the intent the splash screen fires and
 * builds that activity under Robolectric. It then walks the activity's decor view depth-first,
 * printing one indented line per visible view.
 */
package cn.lorvetro.comic.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start (README): Android runs here only inside Robolectric's JUnit runner, so this
 * main runs Launch, which starts the stand-in server, launches the launcher activity, follows it to
 * the screen it opens and prints that screen's view tree (ids and texts).
 */
public class AppMain {

    public static void main(String[] args) {
        // JUnitCore honours the class's own @RunWith, so the Robolectric runner supplies the
        // Android environment that a bare main lacks.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit status lets a calling script tell success from failure without parsing the
        // output.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @BeforeClass
        public static void host() {
            cn.lorvetro.comic.TestHost.start();
        }

        @Test
        public void launch() {
            Intent next = AppStartTest.launch();
            Activity screen;
            try {
                // The intent carries only a class name, which Class.forName and asSubclass turn
                // into an Activity class. Passing the same intent keeps its extras for the new
                // screen. A name that is not an Activity fails with ClassCastException, not the
                // wrapped ClassNotFoundException.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            // lets the screen's first requests to the stand-in server answer
            cn.lorvetro.comic.TestHost.waitUntil(() -> true);
            System.out.println("Screen: " + screen.getClass().getName());
            print(screen.getWindow().getDecorView(), screen.getResources(), "");
        }

        private static void print(View view, Resources res, String indent) {
            // An invisible or gone view is skipped together with its whole subtree, so hidden
            // layouts print nothing.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            // Views without an id report View.NO_ID, which is -1, so only positive ids are looked
            // up. Ids that have no resource entry throw NotFoundException, and the line is then
            // printed without a name.
            if (view.getId() > 0) {
                try {
                    line.append(" #").append(res.getResourceEntryName(view.getId()));
                } catch (Resources.NotFoundException ignored) {
                }
            }
            // Empty texts are left out, so a blank TextView prints only its class name.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            System.out.println(line);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Each level adds two spaces: a view two groups below the decor view is
                    // indented by four.
                    print(group.getChildAt(i), res, indent + "  ");
                }
            }
        }
    }
}
