/*
 * Entity bean for one day of the weekly update list, related one-to-many to WeekInfoBean through
 * its date string. The list is either set from a response or loaded on the first getInfo through
 * the DaoSession that __setDaoSession gives the bean. A bean built by hand with a null list
 * therefore throws from getInfo.
 */
package cn.lorvetro.comic.db;

import cn.lorvetro.comic.bean.BaseBean;
import cn.lorvetro.comic.db.gen.DaoSession;
import cn.lorvetro.comic.db.gen.WeekInfoBeanDao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * One day of the weekly update list: the day label and the comics updated that day.
 */
public class WeekBean extends BaseBean {
    /**
     * Key passed to _queryWeekBean_Info; changing it after the list is loaded does not reload the
     * list.
     */
    private String comicUpdateDate_new;

    /**
     * Filled directly when the bean comes from the update list response; null means not yet
     * loaded, and getInfo then reads it through the DAO session.
     */
    private List<WeekInfoBean> info;

    /**
     * Transient so neither serialization nor Gson touches it; a bean that was not loaded through
     * a session has none.
     */
    private transient DaoSession daoSession;

    public WeekBean(String comicUpdateDate_new) {
        this.comicUpdateDate_new = comicUpdateDate_new;
    }

    public WeekBean() {
    }

    public String getComicUpdateDate_new() {
        return this.comicUpdateDate_new;
    }

    public void setComicUpdateDate_new(String comicUpdateDate_new) {
        this.comicUpdateDate_new = comicUpdateDate_new;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<WeekInfoBean> getInfo() {
        // A list set from the network response is returned as is; only a null list is looked up.
        if (info == null) {
            // Local copy, so the check and the use see the same session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WeekInfoBeanDao targetDao = daoSession.getWeekInfoBeanDao();
            // The query runs outside the lock, so two threads may both run it; the second check
            // keeps whichever result was stored first, and both return that one.
            List<WeekInfoBean> infoNew = targetDao._queryWeekBean_Info(comicUpdateDate_new);
            synchronized (this) {
                if (info == null) {
                    info = infoNew;
                }
            }
        }
        return info;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

}
