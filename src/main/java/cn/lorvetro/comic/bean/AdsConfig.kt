/*
 * Extends BaseNetBean; its data field carries one nullable AdPage.
 */
package cn.lorvetro.comic.bean

class AdsConfig : BaseNetBean() {
    var data: AdPage? = null
}
