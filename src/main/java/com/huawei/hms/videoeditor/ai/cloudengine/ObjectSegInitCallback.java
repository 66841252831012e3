/*
 * Receives the interactive segmentation factory's asynchronous events for one initialize call,
 * passes them to the caller's HVEAIInitialCallback and stores the created analyzer on the engine.
 * Download progress is forwarded, and reaching 100 reports the download duration to
 * AlgorithmStatsReporter. Every error is forwarded as 20120.
 */
package com.huawei.hms.videoeditor.ai.cloudengine;

import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSegAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSegAnalyzerFactory;

public class ObjectSegInitCallback implements AIInteractiveSegAnalyzerFactory.AIInteractiveSegCallback {
    public final long startTime;

    /**
     * This is set at construction, just after the engine took startTime, so both clocks start from
     * nearly the same moment.
     */
    public long downloadStartTime;
    public final ObjectSegEngine engine;

    public final HVEAIInitialCallback callback;

    public ObjectSegInitCallback(ObjectSegEngine engine, HVEAIInitialCallback callback, long startTime) {
        this.engine = engine;
        this.callback = callback;
        this.startTime = startTime;
        downloadStartTime = System.currentTimeMillis();
    }

    @Override
    public void createInteractiveSegAnalyzer(AIInteractiveSegAnalyzer analyzer) {
        // The analyzer is kept only when the callback is also non-null; otherwise the engine's
        // analyzer is cleared.
        if (analyzer == null || callback == null) {
            engine.analyzer = null;
            if (callback != null) {
                callback.onError(20120, "create engine failed");
            }
            return;
        }

        engine.analyzer = analyzer;
        long timeInterval = System.currentTimeMillis() - startTime;
        AiLog.debug("ObjectSegEngine", "initialize cost:" + timeInterval);
    }

    @Override
    public void onDownloadProgress(int progress) {
        if (callback != null) {
            callback.onProgress(progress);
        }
        if (progress == 100) {
            long downloadingTime = System.currentTimeMillis() - downloadStartTime;
            AlgorithmStatsReporter.report(true, "AiInteractiveSeg_modelDownload", 0, "", 1, "", downloadingTime);
        }
    }

    @Override
    public void onDownloadSuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            // The factory's own errorCode is dropped, so callers always see 20120 with its
            // message.
            callback.onError(20120, errorMessage);
        }
    }
}
