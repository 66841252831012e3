// Stand-in for Huawei's video-editor AI SDK processing callback (not served by a public registry).
package com.huawei.hms.videoeditor.ai;

public interface HVEAIProcessCallback<T> {
    void onProgress(int progress);

    void onSuccess(T result);

    void onError(int errorCode, String errorMessage);
}
