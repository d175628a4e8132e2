/*
 * Adds no members; it is a distinct ComicInfoBean type that callers can check by class.
 */
package cn.lorvetro.comic.bean

class ComicInfoTitleBean : ComicInfoBean() {
}
