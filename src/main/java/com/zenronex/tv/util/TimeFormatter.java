/*
 * Formats milliseconds as mm:ss, or hh:mm:ss once an hour is reached, dropping leftover
 * milliseconds.
 */
package com.zenronex.tv.util;

public class TimeFormatter {
    public static String formatTime(long time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Example: 3725000 ms is 3725 s, giving second 5, minute 2, hour 1, so "01:02:05"; 65000
        // gives "01:05".
        int seconds = (int) (time / 1000); // 转化为SECONDS
        second = seconds % 60;
        minute = seconds / 60 % 60;
        // Hours are not wrapped at 24, so long times show more than two hour digits.
        hour = seconds / 3600;
        if (hour > 0) {
            timeStr = String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            timeStr = String.format("%02d:%02d", minute, second);
        }
        return timeStr;
    }
}
