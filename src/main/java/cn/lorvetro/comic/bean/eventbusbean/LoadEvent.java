/*
 * Wraps one public boolean flag, passed in at construction, saying whether loading has finished.
 */
package cn.lorvetro.comic.bean.eventbusbean;

public class LoadEvent {
    public boolean isFinish;

    public LoadEvent(boolean isFinish) {
        this.isFinish = isFinish;
    }
}
