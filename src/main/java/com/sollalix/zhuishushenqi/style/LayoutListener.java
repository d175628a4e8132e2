package com.sollalix.zhuishushenqi.style;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A OnGlobalLayoutListener that is triggered whenever the layout of the crouton has changed. Removal of the listener is
 * done depending on the Build SDK version.
 */
final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Reference to the {@link CroutonHandler}.
     */
    private CroutonHandler manager;

    /**
     * Reference to the crouton's view, which is shown on screen.
     */
    private View view;

    /**
     * Reference to the displaying {@link Crouton}.
     */
    private Crouton crouton;

    /**
     * Constructor.
     *
     * @param manager The {@link CroutonHandler} which is associated with this
     *                {@link LayoutListener}.
     * @param view    The crouton's view that is shown on screen.
     * @param crouton The displayed {@link Crouton}.
     */
    LayoutListener(CroutonHandler manager, View view, Crouton crouton) {
        this.manager = manager;
        this.view = view;
        this.crouton = crouton;
    }

    /**
     * Called when the global layout changed and the crouton is measured. Detaches itself after measurement depending on
     * the users Android SDK version.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void onGlobalLayout() {
        // Detaches on the first call so the in animation and removal are scheduled once per show;
        // removeGlobalOnLayoutListener is the name before API 16.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        // Without an in animation no REMOVE is scheduled here, so the crouton stays until removed
        // some other way.
        if (crouton.getInAnimation() != null) {
            view.startAnimation(crouton.getInAnimation());
            Activity activity = crouton.getActivity();

            CroutonHandler.announceForAccessibility(activity, null);

            // -1 means the crouton stays until it is removed explicitly
            if (-1 != crouton.getConfiguration().durationInMilliseconds) {
                // Removal is scheduled after display time plus in animation, e.g. 3000 + 400 =
                // 3400 ms after layout.
                manager.scheduleMessage(crouton, CroutonHandler.REMOVE, crouton.getConfiguration().durationInMilliseconds
                        + crouton.getInAnimation().getDuration());
            }
        }
    }
}
