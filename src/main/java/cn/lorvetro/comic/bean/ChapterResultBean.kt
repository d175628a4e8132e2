package cn.lorvetro.comic.bean

import java.io.Serializable

/**
 * One chapter of a comic's detail response; its pages are start_num..end_num.
 */
class ChapterResultBean : Serializable {
    var chapter_id: String? = null
    var chapter_name: String? = null
    var chapter_topic_id: Int = 0
    var start_num: Int = 0
    var end_num: Int = 0
    var chapter_domain: String? = null
    var chapter_image: ChapterImage = ChapterImage()

    /**
     * The page path in three qualities; "$$" stands for the page number.
     */
    class ChapterImage : Serializable {
        var low: String? = null
        var middle: String? = null
        var high: String? = null
    }
}
