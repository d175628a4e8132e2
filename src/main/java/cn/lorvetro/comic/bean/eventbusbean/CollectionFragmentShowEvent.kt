/*
 * Immutable event value holding one flag for collection fragment visibility.
 */
package cn.lorvetro.comic.bean.eventbusbean

data class CollectionFragmentShowEvent(val isShow:Boolean)
