/*
 * A data class whose equality, hashCode and toString use only name; iconResId and msg are ignored.
 */
package cn.lorvetro.comic.bean

data class SettingBean(val name: String) {

    var iconResId: Int = 0
    var msg: String? = null

}
