/*
 * Book entry extending BaseBean with an id, a title, a ConfigBean and a nullable list of
 * ComicInfoBean items; toString prints all four.
 */
package cn.lorvetro.comic.bean

class BookBean : BaseBean() {
    var book_id: String? = null
    var title: String? = null
    var config: ConfigBean? = null
    var comic_info: List<ComicInfoBean>? = null
    override fun toString(): String {
        return "BookBean{" +
            "book_id=" + book_id +
            ", title='" + title + '\'' +
            ", config=" + config +
            ", comic_info=" + comic_info +
            '}'
    }
}
