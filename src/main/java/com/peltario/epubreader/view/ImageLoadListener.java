package com.peltario.epubreader.view;

import java.lang.ref.WeakReference;

/**
 * Redraws a book view when a picture it may show has been decoded.
 */
public final class ImageLoadListener {

    private final WeakReference<BookView> viewRef;

    private ImageLoadListener(BookView view) {
        this.viewRef = new WeakReference<BookView>(view);
    }

    public static ImageLoadListener create(BookView view) {
        return new ImageLoadListener(view);
    }

    public void onImageLoaded(String href) {
        BookView view = viewRef.get();
        if (view != null) {
            view.postInvalidate();
            if (view.innerView != null) {
                view.innerView.postInvalidate();
            }
        }
    }
}
