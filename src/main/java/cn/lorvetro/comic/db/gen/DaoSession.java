/*
 * Builds one DAO for each of six entities (chapters, comics, search history, week days, week info
 * and downloaded page files) over one shared Database, and gives callers a single place to reach
 * them. The constructor takes each DAO's config from the map it is given, clones it, gives the
 * clone an identity scope of the requested type, builds the DAO on that clone with this session,
 * and then registers the DAO under its entity class. Callers get DAOs through the getters. clear()
 * empties the caches of all six scopes at once.
 */
package cn.lorvetro.comic.db.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import cn.lorvetro.comic.db.ChapterEntity;
import cn.lorvetro.comic.db.ComicEntity;
import cn.lorvetro.comic.db.SearchHistoryEntity;
import cn.lorvetro.comic.db.WeekBean;
import cn.lorvetro.comic.db.WeekInfoBean;
import cn.lorvetro.comic.download.FileInfo;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is a clone of the master's, so every session keeps its own identity scope over
     * the shared database connection.
     */
    private final DaoConfig chapterEntityDaoConfig;
    private final DaoConfig comicEntityDaoConfig;
    private final DaoConfig searchHistoryEntityDaoConfig;
    private final DaoConfig weekBeanDaoConfig;
    private final DaoConfig weekInfoBeanDaoConfig;
    private final DaoConfig fileInfoDaoConfig;

    /**
     * Each DAO is created once in the constructor, so every getter returns the same instance for
     * the whole life of the session.
     */
    private final ChapterEntityDao chapterEntityDao;
    private final ComicEntityDao comicEntityDao;
    private final SearchHistoryEntityDao searchHistoryEntityDao;
    private final WeekBeanDao weekBeanDao;
    private final WeekInfoBeanDao weekInfoBeanDao;
    private final FileInfoDao fileInfoDao;

    /**
     * The scope type is the same for all six configs, so either every DAO caches loaded entities
     * by key or none of them does.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // A DAO class missing from the map (not registered in DaoMaster) fails here with a
        // NullPointerException.
        chapterEntityDaoConfig = daoConfigMap.get(ChapterEntityDao.class).clone();
        chapterEntityDaoConfig.initIdentityScope(type);

        comicEntityDaoConfig = daoConfigMap.get(ComicEntityDao.class).clone();
        comicEntityDaoConfig.initIdentityScope(type);

        searchHistoryEntityDaoConfig = daoConfigMap.get(SearchHistoryEntityDao.class).clone();
        searchHistoryEntityDaoConfig.initIdentityScope(type);

        weekBeanDaoConfig = daoConfigMap.get(WeekBeanDao.class).clone();
        weekBeanDaoConfig.initIdentityScope(type);

        weekInfoBeanDaoConfig = daoConfigMap.get(WeekInfoBeanDao.class).clone();
        weekInfoBeanDaoConfig.initIdentityScope(type);

        fileInfoDaoConfig = daoConfigMap.get(FileInfoDao.class).clone();
        fileInfoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its identity scope, because each DAO
        // reads its config as it is constructed. Passing this session lets DAOs that have
        // relations, such as WeekBeanDao, hand it to the entities they load.
        chapterEntityDao = new ChapterEntityDao(chapterEntityDaoConfig, this);
        comicEntityDao = new ComicEntityDao(comicEntityDaoConfig, this);
        searchHistoryEntityDao = new SearchHistoryEntityDao(searchHistoryEntityDaoConfig, this);
        weekBeanDao = new WeekBeanDao(weekBeanDaoConfig, this);
        weekInfoBeanDao = new WeekInfoBeanDao(weekInfoBeanDaoConfig, this);
        fileInfoDao = new FileInfoDao(fileInfoDaoConfig, this);

        // Registration lets the session's generic insert/update/delete(entity) find the DAO by the
        // entity's class.
        registerDao(ChapterEntity.class, chapterEntityDao);
        registerDao(ComicEntity.class, comicEntityDao);
        registerDao(SearchHistoryEntity.class, searchHistoryEntityDao);
        registerDao(WeekBean.class, weekBeanDao);
        registerDao(WeekInfoBean.class, weekInfoBeanDao);
        registerDao(FileInfo.class, fileInfoDao);
    }
    
    /**
     * Empties the identity scopes, so the next load reads fresh objects from the database; the
     * rows themselves are untouched.
     */
    public void clear() {
        chapterEntityDaoConfig.clearIdentityScope();
        comicEntityDaoConfig.clearIdentityScope();
        searchHistoryEntityDaoConfig.clearIdentityScope();
        weekBeanDaoConfig.clearIdentityScope();
        weekInfoBeanDaoConfig.clearIdentityScope();
        fileInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Callers should use these getters rather than building DAOs themselves, because a DAO built
     * outside the session would not share its identity scopes or registration.
     */
    public ChapterEntityDao getChapterEntityDao() {
        return chapterEntityDao;
    }

    public ComicEntityDao getComicEntityDao() {
        return comicEntityDao;
    }

    public SearchHistoryEntityDao getSearchHistoryEntityDao() {
        return searchHistoryEntityDao;
    }

    public WeekBeanDao getWeekBeanDao() {
        return weekBeanDao;
    }

    public WeekInfoBeanDao getWeekInfoBeanDao() {
        return weekInfoBeanDao;
    }

    public FileInfoDao getFileInfoDao() {
        return fileInfoDao;
    }

}
