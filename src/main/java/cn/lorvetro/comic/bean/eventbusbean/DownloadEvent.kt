/*
 * Carries one comic chapter's download progress; toString prints all six values.
 */
package cn.lorvetro.comic.bean.eventbusbean

/**
 * 下载事件
 */

class DownloadEvent(val comic_id: Long, val chapterName: String, val max: Int, val progress: Int) {
    /**
     * Set after construction, unlike the constructor values.
     */
    var chapter: Int = 0
    var state: Int = 42

    override fun toString(): String {
        return "DownloadEvent(comic_id=$comic_id, chapterName='$chapterName', max=$max, progress=$progress, chapter=$chapter, state=$state)"
    }
}
