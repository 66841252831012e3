// Stand-in for FFmpegKit's FFmpegSession (see FFmpegKit.java): one run of the `ffmpeg` process.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegSession {

    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final String[] arguments;
    private volatile Process process;
    private volatile boolean cancelled;
    private volatile ReturnCode returnCode;

    FFmpegSession(String[] arguments) {
        this.arguments = arguments;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    void run(LogCallback logCallback, StatisticsCallback statisticsCallback) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        cmd.addAll(Arrays.asList(arguments));
        int rc;
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
            pb.redirectOutput(ProcessBuilder.Redirect.DISCARD);
            process = pb.start();
            if (cancelled) process.destroy();
            readLog(process.getErrorStream(), logCallback, statisticsCallback);
            rc = process.waitFor();
        } catch (IOException e) {
            // A process that cannot start, such as when no ffmpeg binary is on the path, gives
            // only a log line with the exception message and return code 1.
            if (logCallback != null) logCallback.apply(new Log(e.getMessage()));
            rc = 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            rc = ReturnCode.CANCEL;
        }
        returnCode = new ReturnCode(cancelled ? ReturnCode.CANCEL : rc);
    }

    void cancel() {
        cancelled = true;
        Process p = process;
        if (p != null) p.destroy();
    }

    // ffmpeg ends its progress lines with '\r' and its other lines with '\n'.
    private void readLog(InputStream in, LogCallback logCallback, StatisticsCallback statisticsCallback)
            throws IOException {
        java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            if (b != '\r' && b != '\n') {
                line.write(b);
                continue;
            }
            if (line.size() == 0) continue;
            String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
            line.reset();
            if (logCallback != null) logCallback.apply(new Log(text));
            Matcher m = TIME.matcher(text);
            if (statisticsCallback != null && m.find()) {
                double ms = (Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60
                        + Double.parseDouble(m.group(3))) * 1000.0;
                statisticsCallback.apply(new Statistics(ms));
            }
        }
    }
}
