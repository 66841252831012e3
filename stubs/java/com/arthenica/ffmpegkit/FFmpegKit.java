// Stand-in for FFmpegKit (com.arthenica.ffmpegkit), whose Android build with its native ffmpeg
// libraries is no longer served by a public registry. Each command is handed, split as FFmpegKit
// splits it, to Debian's `ffmpeg` binary run as a process; its stderr lines go to the LogCallback,
// its progress lines ("time=...") to the StatisticsCallback, and its exit code to the session.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FFmpegKit {

    private static final Set<FFmpegSession> running = ConcurrentHashMap.newKeySet();

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        final FFmpegSession session = new FFmpegSession(parseArguments(command));
        // Each call starts its own daemon thread, where FFmpegKit runs sessions on a shared
        // executor; log, statistics and complete callbacks all run on this thread.
        Thread t = new Thread(() -> {
            running.add(session);
            session.run(logCallback, statisticsCallback);
            running.remove(session);
            if (completeCallback != null) {
                completeCallback.apply(session);
            }
        }, "ffmpegkit");
        t.setDaemon(true);
        t.start();
        return session;
    }

    /** Cancels every running session. */
    public static void cancel() {
        for (FFmpegSession s : running) {
            s.cancel();
        }
    }

    /** Splits on spaces; text inside single or double quotes stays one argument. */
    static String[] parseArguments(String command) {
        List<String> args = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0; else cur.append(c);
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == ' ') {
                if (cur.length() > 0) { args.add(cur.toString()); cur.setLength(0); }
            } else {
                cur.append(c);
            }
        }
        if (cur.length() > 0) args.add(cur.toString());
        return args.toArray(new String[0]);
    }
}
