/*
 * Event carrying one flag for showing the game center, given at construction and replaceable later
 * through setShowGameCenter.
 */
package com.sollalix.zhuishushenqi.event;

public class UpdateGameCenterEvent {
    private boolean mShowGameCenter;

    public UpdateGameCenterEvent(boolean showGameCenter) {
        this.mShowGameCenter = showGameCenter;
    }

    public boolean isShowGameCenter() {
        return this.mShowGameCenter;
    }

    public void setShowGameCenter(boolean showGameCenter) {
        this.mShowGameCenter = showGameCenter;
    }
}
