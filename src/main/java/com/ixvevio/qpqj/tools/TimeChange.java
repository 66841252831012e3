/*
 * Formats byte counts and millisecond durations as short display strings using plain integer or
 * float division; Locale.US keeps the decimal point a dot on every device.
 */
package com.ixvevio.qpqj.tools;

import java.util.Locale;

/** Sizes and durations of media files as the lists show them. */
public class TimeChange {

    /** Bytes as "512KB" or "3.2MB" (one decimal from a megabyte on). */
    public static String bytes2kb(long bytes) {
        // The megabyte form starts at 1048576 bytes, so 1048575 bytes still gives "1023KB".
        if (bytes >= 1024L * 1024L) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024f * 1024f));
        }
        // Integer division truncates, so 1536 bytes gives "1KB" and anything under 1024 gives
        // "0KB".
        return (bytes / 1024L) + "KB";
    }

    /** A duration in milliseconds as "mm:ss" (minutes run past 59). */
    public static String setTime(long durationMs) {
        // For example, 3725000 ms is 3725 s, which is shown as "62:05".
        long s = durationMs / 1000L;
        return String.format(Locale.US, "%02d:%02d", s / 60L, s % 60L);
    }
}
