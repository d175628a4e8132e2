/*
 * Queues croutons and shows only the queue head over its activity's content, moving each crouton
 * through its steps with messages on this Handler. enqueue appends to a FIFO queue and calls
 * displayNext, which posts ADD for the head or, if the head is already showing, retries after its
 * full display time. ADD attaches the view and registers a LayoutListener, which starts the in
 * animation and schedules REMOVE. REMOVE detaches the view, drops the queue head and schedules
 * DISPLAY_NEXT after the out animation.
 */
package com.sollalix.zhuishushenqi.style;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * crouton管理类
 */
final class CroutonHandler extends Handler {

    /**
     * Message codes for Message.what; the switch in handleMessage needs them to be distinct.
     */
    private static final int ADD = -1040157475;

    /**
     * Package-visible so LayoutListener can schedule the timed removal.
     */
    static final int REMOVE = -1040155167;

    private static final int DISPLAY_NEXT =794631;

    /**
     * The head is the crouton on screen or about to be; it leaves the queue only in REMOVE, when
     * its activity is gone, or when ADD finds the activity finishing.
     */
    private final Queue<Crouton> croutonQueue = new LinkedBlockingQueue<Crouton>();

    private static CroutonHandler instance;

    private CroutonHandler() {
    }

    /**
     * Gets a singleton instance of CroutonHandler.
     */
    static synchronized CroutonHandler getInstance() {
        // Created lazily under the class lock; the no-argument Handler binds to the looper of the
        // thread making this first call.
        if (instance == null) {
            instance = new CroutonHandler();
        }
        return instance;
    }

    /**
     * 加到队列中
     */
    final void enqueue(final Crouton crouton) {
        croutonQueue.add(crouton);
        displayNext();
    }

    private void displayNext() {
        if (croutonQueue.isEmpty()) {
            return;
        }
        // peek rather than poll, so the head stays queued while it is shown and later croutons
        // wait behind it.
        Crouton currentCrouton = croutonQueue.peek();

        // A crouton without an activity is dropped from the queue here; the ADD branch checks the
        // activity again before attaching anything.
        if (currentCrouton.getActivity() == null) {
            croutonQueue.poll();
        }

        if (!currentCrouton.isShowing()) {
            final Message addMessage = obtainMessage(ADD);
            addMessage.obj = currentCrouton;
            sendMessage(addMessage);
        } else {
            // Head still visible, so try again after its whole display cycle; with a 3000 ms
            // duration and two 400 ms animations that is 3800 ms later.
            scheduleMessage(currentCrouton, DISPLAY_NEXT, currentCrouton.getConfiguration().durationInMilliseconds
                    + currentCrouton.getInAnimation().getDuration() + currentCrouton.getOutAnimation().getDuration());
        }
    }

    /**
     * The crouton is stored as message.obj so that removeMessages(what, crouton) can later cancel
     * exactly this crouton's pending messages.
     */
    final void scheduleMessage(final Crouton crouton, final int messageId, final long delay) {
        final Message message = obtainMessage(messageId);
        message.obj = crouton;
        sendMessageDelayed(message, delay);
    }

    @Override
    public final void handleMessage(final Message message) {
        final Crouton crouton = (Crouton) message.obj;

        if (null == crouton) {
            return;
        }

        switch (message.what) {

            case ADD:

                // Guards against a second ADD for a crouton that is already visible.
                if (!crouton.isShowing()) {
                    final View croutonView = crouton.getView();

                    // The view is attached only once; if it already has a parent, it is just laid
                    // out again below.
                    if (null == croutonView.getParent()) {
                        ViewGroup.LayoutParams params = croutonView.getLayoutParams();

                        // Default layout: full width and as tall as its content.
                        if (params == null) {
                            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                      ViewGroup.LayoutParams.WRAP_CONTENT);
                        }

                        final Activity activity = crouton.getActivity();

                        // The activity is gone or closing, so the crouton is dropped and the next
                        // one is tried at once.
                        if (activity == null || activity.isFinishing()) {
                            croutonQueue.remove(crouton);
                            displayNext();
                            return;
                        }

                        // Define custom layout params or use default ones
                        final ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;

                        // Compatibility mode for Translucent Status Bar Mode.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            // Bit test for a translucent status bar, where content can be drawn
                            // under the status bar and action bar.
                            boolean translucentStatusMode = (activity.getWindow()
                                                                     .getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;

                            if (translucentStatusMode) {
                                applyActionBarMargin(marginParams, activity);
                            }
                        }

                        // Compatibility mode for Overlay Action Bar.
                        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (activity.getWindow()
                                                                                                           .hasFeature(Window.FEATURE_ACTION_BAR_OVERLAY))) {
                            // Both margin adjustments set the same topMargin value, so applying
                            // both when both modes are on gives the same result.
                            applyActionBarMargin(marginParams, activity);
                        }

                        // Adds the view on top of the activity's existing content instead of
                        // replacing it.
                        activity.addContentView(croutonView, params);
                    }

                    // Forces a layout pass so the global layout listener fires once the view has
                    // been measured.
                    croutonView.requestLayout();

                    final ViewTreeObserver observer = croutonView.getViewTreeObserver();

                    if (observer != null) {
                        // The listener needs the measured size before starting the in animation,
                        // because that animation's distance depends on the view's height.
                        observer.addOnGlobalLayoutListener(new LayoutListener(this, croutonView, crouton));
                    }
                }

                break;

            case REMOVE:
                // Clears every pending message for this crouton, so an explicit REMOVE is not
                // followed by a stale ADD, retry or second REMOVE.
                removeMessages(ADD, crouton);
                removeMessages(DISPLAY_NEXT, crouton);
                removeMessages(REMOVE, crouton);

                View croutonView = crouton.getView();

                ViewGroup croutonParentView = (ViewGroup) croutonView.getParent();

                // With no parent nothing is removed and no DISPLAY_NEXT is scheduled.
                if (croutonParentView != null) {
                    croutonView.startAnimation(crouton.getOutAnimation());
                    // Takes the queue head, which displayNext keeps as the crouton on screen.
                    Crouton removed = croutonQueue.poll();
                    croutonParentView.removeView(croutonView);

                    if (removed != null) {
                        removed.notifyRemoved();
                        removed.clearView();
                        removed.clearCallbacks();
                    }

                    // The next crouton is tried only after the out animation's length, for example
                    // 400 ms.
                    scheduleMessage(crouton, DISPLAY_NEXT, crouton.getOutAnimation().getDuration());
                }
                break;
            case DISPLAY_NEXT:
                displayNext();
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }

    /**
     * 给View 加margin
     */
    private static void applyActionBarMargin(ViewGroup.MarginLayoutParams params, Activity activity) {

        // Looks up the platform's action bar container by its resource name at run time.
        int id = Resources.getSystem().getIdentifier("action_bar_container", "id", "android");

        View actionBarContainer = activity.findViewById(id);

        if (actionBarContainer != null) {
            // getBottom is the container's bottom edge within its parent; a bar ending at 168 px
            // gives a 168 px top margin, which puts the crouton just below it.
            params.topMargin = actionBarContainer.getBottom();
        }
    }

    /**
     * Speaks text through the accessibility service and does nothing when there is no context or
     * the service is off.
     */
    public static void announceForAccessibility(Context mContext, CharSequence announcementText) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.DONUT) {

            AccessibilityManager accessibilityManager = null;

            if (mContext != null) {
                accessibilityManager = (AccessibilityManager) mContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
            }

            // A null context leaves the manager null, so execution stops here before mContext is
            // used below.
            if (accessibilityManager == null || !accessibilityManager.isEnabled()) {
                return;
            }

            // Prior to SDK 16, announcements could only be made through FOCUSED
            // events. Jelly Bean (SDK 16) added support for speaking text verbatim
            // using the ANNOUNCEMENT event type.
            final int eventType;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                eventType = AccessibilityEvent.TYPE_VIEW_FOCUSED;
            } else {
                eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT;
            }

            // The event carries the text plus this class and the app package as its source.
            final AccessibilityEvent event = AccessibilityEvent.obtain(eventType);
            event.getText().add(announcementText);
            event.setClassName(CroutonHandler.class.getName());
            event.setPackageName(mContext.getPackageName());
            // Dispatch the text
            accessibilityManager.sendAccessibilityEvent(event);
        }
    }

    @Override
    public final String toString() {
        // Only the queue is shown, which is enough to see what is waiting.
        final StringBuilder sb = new StringBuilder("Manager{");
        sb.append("croutonQueue=").append(croutonQueue);
        sb.append('}');
        return sb.toString();
    }
}
