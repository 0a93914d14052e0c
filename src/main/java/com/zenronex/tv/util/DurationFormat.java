/*
 * Formats a second count as days, hours, minutes and seconds, skipping zero larger units but
 * always ending with seconds. Example: 90061 gives day 1 (remainder 3661), hour 1 (61), minute 1,
 * second 1, so "1天1小时1分1秒"; 0 gives "0秒".
 */
package com.zenronex.tv.util;

/**
 * 时间转换成 X天X小时X分X秒 的格式
 * 
 */
public class DurationFormat {
    public static String formatDuration(long seconds) {
        StringBuffer formatDuration = new StringBuffer();

        int day = 0;
        int hour = 0;
        int minute = 0;
        int second = 0;
        day = (int) (seconds / (60 * 60 * 24));
        if (day > 0) {
            formatDuration.append(day).append("天");
            // Subtract each unit as it is printed so the next division sees only the remainder.
            seconds = seconds - day * 24 * 60 * 60;
        }
        hour = (int) (seconds / (60 * 60));
        if (hour > 0) {
            formatDuration.append(hour).append("小时");
            seconds = seconds - hour * 60 * 60;
        }
        minute = (int) (seconds / 60);
        if (minute > 0) {
            formatDuration.append(minute).append("分");
            seconds = seconds - minute * 60;
        }
        second = (int) (seconds);
        formatDuration.append(second).append("秒");
        return formatDuration.toString();
    }
}
