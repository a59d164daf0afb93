package com.tordeza.library.utils;

/**
 * Date helpers.
 */
public class DateUtil {

    /**
     * The time between two millisecond instants as {days, hours, minutes, seconds}, e.g. 90061000
     * ms gives {1, 1, 1, 1}.
     */
    public static long[] getDistanceTimes(long from, long to) {
        // abs makes the order of from and to irrelevant. Leftover milliseconds are dropped, e.g.
        // 1999 ms gives {0, 0, 0, 1}.
        long diff = Math.abs(to - from) / 1000;
        long day = diff / (24 * 60 * 60);
        long hour = diff / (60 * 60) % 24;
        long min = diff / 60 % 60;
        long sec = diff % 60;
        return new long[]{day, hour, min, sec};
    }
}
