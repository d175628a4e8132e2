/*
 * Sub-category response with an integer status; its DataBean holds a name and four nullable
 * CategorySubBean lists, all null until assigned.
 */
package cn.lorvetro.comic.bean

class CategorySubResultBean {

    var status: Int = 0
    var msg: String? = null
    var data: DataBean? = null

    class DataBean {
        var name: String? = null
        var wanjie: List<CategorySubBean>? = null
        var updatetime: List<CategorySubBean>? = null
        var shoucang: List<CategorySubBean>? = null
        var renqi: List<CategorySubBean>? = null

    }
}
