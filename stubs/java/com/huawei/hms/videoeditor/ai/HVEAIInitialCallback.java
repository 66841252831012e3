// Stand-in for Huawei's video-editor AI SDK engine-start callback (not served by a public registry).
package com.huawei.hms.videoeditor.ai;

public interface HVEAIInitialCallback {
    void onProgress(int progress);

    void onSuccess();

    void onError(int errorCode, String errorMessage);
}
