/*
 * Book store response with an integer status defaulting to 0, a message and a DataBean that names
 * a group and lists its BookBean entries.
 */
package cn.lorvetro.comic.bean

class BookStoreResultBean : BaseBean() {
    var status: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    override fun toString(): String {
        return "BookStoreResultBean{" +
            "status=" + status +
            ", msg='" + msg + '\'' +
            ", data=" + data +
            '}'
    }

    /**
     * toString of the outer bean embeds this object's own toString text.
     */
    class DataBean {
        var name: String? = null
        var book: List<BookBean>? = null

        override fun toString(): String {
            return "ResultBean{" +
                "name='" + name + '\'' +
                ", book=" + book +
                '}'
        }
    }
}
