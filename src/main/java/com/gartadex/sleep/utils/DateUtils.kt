/*
 * Names the current part of the day, and formats millisecond values either as a duration or as a
 * date.
 */
package com.gartadex.sleep.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {
    /**
     * 当前时段：凌晨、早上、上午、中午、下午、晚上。
     */
    fun getNowName(): String {
        return getNameOfHour(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))
    }

    fun getNameOfHour(hour: Int): String {
        // The ranges are inclusive: 13 gives "中午" and 18 gives "晚上". Any value outside 0..23,
        // including a negative one, also lands in else.
        return when (hour) {
            in 0..5 -> "凌晨"
            in 6..8 -> "早上"
            in 9..11 -> "上午"
            in 12..13 -> "中午"
            in 14..17 -> "下午"
            else -> "晚上"
        }
    }

    /**
     * type 13: 时长 ms 显示为 分:秒 (900000 -> "15:00")；其他 type: 该时刻的 yyyy-MM-dd。
     */
    fun parseTimeinSecToString(ms: Long, type: Int): String {
        if (type == 13) {
            val sec = ms / 1000
            // Minutes are not capped at 59: 3723000 ms is 3723 s, which gives "62:03". Leftover
            // milliseconds are dropped, so 1999 ms gives "00:01".
            return String.format(Locale.US, "%02d:%02d", sec / 60, sec % 60)
        }
        // Formats in the device's default time zone.
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(ms))
    }
}
