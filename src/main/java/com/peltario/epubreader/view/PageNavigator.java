package com.peltario.epubreader.view;

/**
 * What the page gestures ask of the reading screen. The boolean methods return true when they
 * handled the gesture.
 */
public interface PageNavigator {

    boolean onNextPage();

    boolean onPreviousPage();

    boolean onSwipeNext();

    boolean onSwipePrevious();

    boolean onSwipeUp();

    boolean onSwipeDown();

    void onShowMenu();

    void onScrollStart();

    void onScrollEnd();
}
