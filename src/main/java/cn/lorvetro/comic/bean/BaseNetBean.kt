/*
 * Parent for response beans: code defaults to 0 and msg to null.
 */
package cn.lorvetro.comic.bean

/**
 * Common fields of a server response.
 */
open class BaseNetBean {
    var code: Int = 0
    var msg: String? = null
}
