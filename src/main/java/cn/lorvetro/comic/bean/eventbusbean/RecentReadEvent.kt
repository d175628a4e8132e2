/*
 * Immutable event value holding one show flag for recent reads.
 */
package cn.lorvetro.comic.bean.eventbusbean

data class RecentReadEvent(val isShow:Boolean)
