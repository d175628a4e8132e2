/*
 * Holds one nullable TypeBean per named page slot, from home page to bookshelf; every field starts
 * null until something assigns it.
 */
package cn.lorvetro.comic.bean

import cn.lorvetro.novel.reader.bean.TypeBean

class AdPage {
    var home_page: TypeBean? = null
    var list_page: TypeBean? = null
    var comic_detail: TypeBean? = null
    var read_page: TypeBean? = null
    var start_page: TypeBean? = null
    var bookshelf_page: TypeBean? = null

    override fun toString(): String {
        return "AdPage(home_page=$home_page, list_page=$list_page, comic_detail=$comic_detail, read_page=$read_page, start_page=$start_page)"
    }
}
