/*
 * Stores and looks up downloaded file records through the application's greenDAO session, keyed by
 * a string id and also searchable by download url or by comic id plus chapter. getFileInfo drops
 * records whose local file is gone, so callers get null instead of a dead path.
 */
package cn.lorvetro.comic.db

import cn.lorvetro.comic.ComicApplication
import cn.lorvetro.comic.db.gen.DaoSession
import cn.lorvetro.comic.db.gen.FileInfoDao
import cn.lorvetro.comic.download.FileInfo
import java.io.File

class DaoHelper {
    /**
     * Read once when the helper is built, so the application instance must already exist.
     */
    private var daoSession:DaoSession = ComicApplication.instance.daoSession

    /**
     * 存储文件信息
     */
    fun saveFile(fileInfo: FileInfo?) {
        if (fileInfo == null) {
            return
        }
        val id = fileInfo.id
        // An existing row with this id is updated; otherwise the record is inserted, replacing any
        // row with the same key.
        if (has(id)) {
            daoSession.fileInfoDao.update(fileInfo)
        } else {
            daoSession.fileInfoDao.insertOrReplace(fileInfo)
        }
    }

    fun updateState(fileInfo: FileInfo?, state: Int) {
        if (fileInfo == null) {
            return
        }
        // The caller's object is changed in place before the row is written.
        fileInfo.downloadStatus = state
        daoSession.fileInfoDao.update(fileInfo)
    }

    /**
     * 根据id获取文件信息，本地文件已不存在时删除该记录
     */
    fun getFileInfo(id: String?): FileInfo? {
        val fileInfo = daoSession.getFileInfoDao().queryBuilder()
                .where(FileInfoDao.Properties.Id.eq(id))
                .build()
                .unique()
        // A found record whose file no longer exists on disk is deleted and reported as null.
        if (fileInfo != null && !File(fileInfo.filePath).exists()) {
            deleteFileInfo(id!!)
            return null
        }
        return fileInfo
    }

    /**
     * 删除id对应的数据
     */
    fun deleteFileInfo(id: String) {
        if (has(id)) {
            daoSession.getFileInfoDao().deleteByKey(id)
        }
    }

    /**
     * 根据下载地址得到本地路径
     */
    fun getSDCardPath(url: String): String? {
        val fileInfo = daoSession.getFileInfoDao().queryBuilder()
                .where(FileInfoDao.Properties.DownloadUrl.eq(url))
                .build()
                .unique()
        return fileInfo?.filePath
    }

    /**
     * 根据 id 判断是否存在当前文件信息
     */
    private fun has(id: String): Boolean {
        // unique() expects at most one matching row for the id.
        return daoSession.fileInfoDao.queryBuilder()
                    .where(FileInfoDao.Properties.Id.eq(id))
                    .build()
                    .unique() != null
    }

    /**
     * Unlike getFileInfo, returns the record without checking that the local file still exists.
     */
    fun isDownloaded( url: String):FileInfo? {
        return daoSession.fileInfoDao.queryBuilder()
            .where(FileInfoDao.Properties.DownloadUrl.eq(url))
            .build()
            .unique()
    }

    /**
     * Returns every record matching both comic id and chapter, or an empty list when none match.
     */
    fun getUrlByChapter(id: Long, chapters:Int): List<FileInfo> {
        return daoSession.getFileInfoDao().queryBuilder()
            .where(FileInfoDao.Properties.Comic_id.eq(id),FileInfoDao.Properties.Chapter.eq(chapters))
            .build()
            .list()
    }
}
