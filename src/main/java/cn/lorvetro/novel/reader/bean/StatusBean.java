/*
 * A serializable holder for one ad kind's settings, read only through getters, with no setters or
 * constructor arguments. Fields that are not set keep Java defaults: false, 0 and null. toString
 * lists all five values for logging.
 */
package cn.lorvetro.novel.reader.bean;

import java.io.Serializable;

/**
 * One kind of ad on a page: whether it shows, its times (seconds, or pages for interstitials),
 * how often the banner changes source, and the sources with their shares ("gdt_google", "30_70").
 */
public class StatusBean implements Serializable {

    private boolean status;
    private long times;
    private long change_times;
    private String ad_origin;
    private String ad_percent;

    public boolean getStatus() {
        return status;
    }

    public long getTimes() {
        return times;
    }

    public long getChange_times() {
        return change_times;
    }

    public String getAd_origin() {
        return ad_origin;
    }

    public String getAd_percent() {
        return ad_percent;
    }

    @Override
    public String toString() {
        return "StatusBean{status=" + status + ", times=" + times + ", change_times=" + change_times
                + ", ad_origin='" + ad_origin + "', ad_percent='" + ad_percent + "'}";
    }
}
