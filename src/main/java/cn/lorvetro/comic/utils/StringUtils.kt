/*
 * Formats timestamps and turns a millisecond duration into a coarse Chinese "time ago" label. The
 * private toX helpers chain integer divisions that each truncate. getTimeFromDate picks the unit
 * by comparing the duration with the ONE_* constants.
 */
package cn.lorvetro.comic.utils

import java.text.SimpleDateFormat
import java.util.Date

object StringUtils{
    val FORMAT_DATE = "yyyy/MM/dd"
    val FORMAT_TIME = "HH:mm"
    val ONE_MINUTE = 1 * 60 * 1000L
    val ONE_HOUR = 60 * ONE_MINUTE
    val ONE_DAY = 24 * ONE_HOUR
    val ONE_WEEK = 7 * 24 * ONE_HOUR
    @JvmStatic
    fun dateConvert(time:Long,pattern:String= FORMAT_TIME):String{
        // Only the default FORMAT_TIME pattern treats time as milliseconds. Any other pattern
        // multiplies it by 1000, so callers pass seconds: 86400 with FORMAT_DATE formats the epoch
        // plus one day.
        return SimpleDateFormat(pattern).format(if (pattern== FORMAT_TIME) Date(time) else Date(time * 1000))
    }
    /**
     * 秒
     */
    private fun toSeconds(date: Long): Long {

        return date / 1000L
    }

    /**
     * 分钟
     */
    private fun toMinutes(date: Long): Long {
        return toSeconds(date) / 60L
    }

    /**
     * 小时
     */
    private  fun toHours(date: Long): Long {
        return toMinutes(date) / 60L
    }

    /**
     * 天
     */
    private fun toDays(date: Long): Long {

        return toHours(date) / 24L
    }

    /**
     * 月
     */
    private fun toMonths(date: Long): Long {
        // Months are a fixed 30 days, so a year here is 12 such months, or 360 days.
        return toDays(date)/30L
    }

    /**
     * 年
     */
    private fun toYears(date: Long): Long {

        return toMonths(date) / 12L
    }

    @JvmStatic
    fun getTimeFromDate(time:Long):String{
        // Under a day the label is in hours, and 0 hours, meaning under 60 minutes, reads 刚刚.
        if(time<ONE_HOUR * 24){
            var   hour=toHours(time)
            return  if(hour<=0L) "刚刚" else  "${hour}小时前"
        }else if(time < ONE_DAY * 30){
            var   days=toDays(time)
            days=if(days<=0L)  1 else days
            return  "${days}天前"
        }else if(time < ONE_WEEK * 48){

            // This branch covers 30 days up to ONE_WEEK * 48, which is 336 days, so it gives 1 to
            // 11 months: 40 days yields 1个月前.
            var month= toMonths(time)
            month=if(month<=0L) 1 else month
            return  "${month}个月前"
        }else{
            // From 336 days up, toYears divides by 360 days, so anything shorter truncates to 0
            // and is raised to 1.
            var year=toYears(time)
            year=if(year<=0L) 1 else year
            return  "${year}年前"
        }
    }
}
