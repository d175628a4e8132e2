/*
 * Holds display options as plain mutable fields with no logic of its own. Every numeric field is
 * an Int that defaults to 0, and both text fields start as null. toString prints all nine fields.
 */
package cn.lorvetro.comic.bean

class ConfigBean {
    var display_type: String? = null
    var isautoslide = 0
    var isshowtitle = 0
    /**
     * Kept as raw text; nothing here parses it into a number.
     */
    var horizonratio: String? = null
    var interwidth = 0
    var outerwidth = 0
    var order_type = 0
    var isshowchange = 0
    var isshowdetail = 0

    override fun toString(): String {
        return "ConfigBean{" +
                "display_type='" + display_type + '\'' +
                ", isautoslide=" + isautoslide +
                ", isshowtitle=" + isshowtitle +
                ", horizonratio='" + horizonratio + '\'' +
                ", interwidth=" + interwidth +
                ", outerwidth=" + outerwidth +
                ", order_type=" + order_type +
                ", isshowchange=" + isshowchange +
                ", isshowdetail=" + isshowdetail +
                '}'
    }
}
