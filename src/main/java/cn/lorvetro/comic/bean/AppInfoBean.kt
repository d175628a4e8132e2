/*
 * Name/value string pair; the data class derives equals and hashCode from both.
 */
package cn.lorvetro.comic.bean

data class AppInfoBean(
    var name: String,
    var value: String
) {
    override fun toString(): String {
        return "AppInfoBean(name='$name', value='$value')"
    }
}
