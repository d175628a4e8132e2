/*
 * Plain holder of one comic's details; update_time defaults to 0 and every other field to null.
 */
package cn.lorvetro.comic.bean

/**
 * The detail response of one comic with its chapters.
 */
class DetailResultBean {
    var comic_name: String? = null
    var comic_author: String? = null
    var comic_desc: String? = null
    var update_time: Long = 0
    var comic_chapter: List<ChapterResultBean>? = null
}
