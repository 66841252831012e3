// Stand-in for FFmpegKit's ReturnCode (see FFmpegKit.java): the exit code of the ffmpeg process.
package com.arthenica.ffmpegkit;

public class ReturnCode {

    public static final int SUCCESS = 0;
    public static final int CANCEL = 255;

    /**
     * Lacks FFmpegKit's getValue and isCancel.
     */
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }
}
