/*
 * Category option response with status kept as a String; its DataBean carries a name, an array of
 * nested BookBean sections and four lists of CategoryComicBean under renqi, wanjie, shoucang and
 * updatetime. The nested BookBean and ConfigBean are types of their own, separate from the
 * top-level classes of the same names.
 */
package cn.lorvetro.comic.bean

class CategoryOptionBean {
    var status: String? = null
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var name: String? = null
        var book: Array<BookBean>? = null
        var renqi: ArrayList<CategoryComicBean>? = null
        var wanjie: ArrayList<CategoryComicBean>? = null
        var shoucang: ArrayList<CategoryComicBean>? = null
        var updatetime: ArrayList<CategoryComicBean>? = null

        class BookBean {
            var book_id: String? = null
            var title: String? = null
            var config: ConfigBean? = null
            var comic_info: ArrayList<CategoryComicBean>? = null

            /**
             * Every layout option is held as a nullable String, so no numeric parsing happens
             * here.
             */
            class ConfigBean {
                var display_type: String? = null
                var order_type: String? = null
                var horizonratio: String? = null
                var interwidth: String? = null
                var outerwidth: String? = null
                var isshowtitle: String? = null
                var isshowdetail: String? = null
                var isshowchange: String? = null
                var isautoslide: String? = null
            }
        }
    }
}
