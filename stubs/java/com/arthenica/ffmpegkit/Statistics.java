// Stand-in for FFmpegKit's Statistics (see FFmpegKit.java): the time reached, read from one
// progress line of the ffmpeg process.
package com.arthenica.ffmpegkit;

public class Statistics {

    /**
     * Time only; no frame, size or speed.
     */
    private final double time;

    Statistics(double time) {
        this.time = time;
    }

    /** Media time encoded so far, in milliseconds. */
    public double getTime() {
        return time;
    }
}
