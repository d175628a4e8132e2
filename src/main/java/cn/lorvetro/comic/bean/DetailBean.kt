/*
 * Holds one comic's detail record: id, name, author, score, description, update time and its
 * chapter list. Every field is mutable with a zero or null default.
 */
package cn.lorvetro.comic.bean

class DetailBean : BaseBean() {

    var id: Long = 0
    var name: String? = null
    var author: String? = null
    var score: Float = 0.toFloat()
    var desc: String? = null
    var chapterResultList: List<ChapterResultBean>? = null
    var updateTime: Long = 0

    override fun toString(): String {
        // Prints only the chapter count rather than each chapter, and prints null when the list is
        // absent.
        return "DetailBean(id=" + id +
                ", name=" + name +
                ", author=" + author +
                ", score=" + score +
                ", desc=" + desc +
                ", chapterResultList=" + (chapterResultList?.size) +
                ", updateTime=" + updateTime +
                ')'
    }
}
