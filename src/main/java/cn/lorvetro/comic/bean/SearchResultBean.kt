/*
 * Wraps a search response as a page descriptor plus a list of result rows. Both start as null
 * until filled.
 */
package cn.lorvetro.comic.bean

class SearchResultBean {
    var page: PageBean? = null
    var data: List<ResultBean>? = null

    override fun toString(): String {
        // The page is printed with PageBean's default toString, since PageBean does not override
        // it. The data list is printed with each ResultBean's toString.
        return "SearchResultBean(page=" + page +
                ", data=" + data +
                ')'.toString()
    }

    /**
     * Paging and query state for the search. Both numeric fields default to 0 and the text fields
     * default to null.
     */
    class PageBean {
        var current_page: Int = 0
        var total_page: Int = 0
        var orderby: String? = null
        var comic_sort: String? = null
        var search_key: String? = null
        var time: Int = 0
    }

    class ResultBean : BaseBean() {
        var uploader_Uname: String? = null
        var cartoon_author_list_name: String? = null
        var comic_id: String? = null
        var comic_name: String? = null
        var last_chapter_name: String? = null
        /**
         * A single string here, unlike the list of tags in ComicInfoBean.
         */
        var comic_type: String? = null

        override fun toString(): String {
            return "ResultBean(uploader_Uname=" + uploader_Uname +
                    ", cartoon_author_list_name=" + cartoon_author_list_name +
                    ", comic_id=" + comic_id +
                    ", comic_name=" + comic_name +
                    ", last_chapter_name=" + last_chapter_name +
                    ", comic_type=" + comic_type +
                    ')'
        }
    }
}
