/*
 * Passes the video selection factory's asynchronous events to the caller's HVEAIInitialCallback
 * and stores the created analyzer on VideoSelectionEngine. A created analyzer adds its
 * initialization time to the engine's totalInitTime, while a null one clears the field and reports
 * 20120. Progress is forwarded and, at 100, the download duration goes to AlgorithmStatsReporter.
 */
package com.huawei.hms.videoeditor.ai.cloudengine;

import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.AIVideoSelectionAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.videoselection.AIVideoSelectionAnalyzerFactory;

public class VideoSelectionInitCallback implements AIVideoSelectionAnalyzerFactory.AIVideoSelectionCallback {
    public final long startTime;

    public final VideoSelectionEngine engine;
    public long downloadStartTime;

    public final HVEAIInitialCallback callback;

    /**
     * The arguments come in the order engine, start time, callback; ObjectSegInitCallback takes
     * the callback before the time.
     */
    public VideoSelectionInitCallback(VideoSelectionEngine engine, long startTime, HVEAIInitialCallback callback) {
        this.engine = engine;
        this.startTime = startTime;
        this.callback = callback;
        downloadStartTime = System.currentTimeMillis();
    }

    @Override
    public void createVideoSelectionAnalyzer(AIVideoSelectionAnalyzer analyzer) {
        // The analyzer is stored below even when the caller's callback is null, because only a
        // null analyzer takes this early return.
        if (analyzer == null) {
            AiLog.warning("VideoSelectionEngine", "create videoSelection engine failed");
            engine.analyzer = null;
            if (callback != null) {
                callback.onError(20120, "create videoSelection engine failed");
            }
            return;
        }
        engine.analyzer = analyzer;
        long timeInterval = System.currentTimeMillis() - startTime;
        AiLog.debug("VideoSelectionEngine", "initialize cost:" + timeInterval);
        // totalInitTime is a running sum across initializations and is not reset here.
        engine.totalInitTime += timeInterval;
    }

    @Override
    public void onDownloadProgress(int process) {
        if (callback != null) {
            callback.onProgress(process);
        }
        if (process == 100) {
            long downloadingTime = System.currentTimeMillis() - downloadStartTime;
            AlgorithmStatsReporter.report(true, "AiVideoSelection_modelDownload", 0, "", 1, "", downloadingTime);
        }
    }

    @Override
    public void onDownloadSuccess() {
        AiLog.debug("VideoSelectionEngine", "video selection apk download " +
                "success.");
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            // Any factory errorCode is replaced with 20120; only the message passes through.
            callback.onError(20120, errorMessage);
        }
    }
}
