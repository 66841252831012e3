// Stand-in for Huawei's video-editor AI body segmentation (com.huawei.hms.videoeditor.ai.HVEAIBodySeg),
// an on-device model no public registry serves. Finding a body needs that model, so this stand-in
// starts but answers every request with an error saying the model is not there; the app's own
// error path (a toast) runs.
package com.huawei.hms.videoeditor.ai;

import android.graphics.Bitmap;

public class HVEAIBodySeg {
    public static final int NO_MODEL = 20;

    public void initEngine(HVEAIInitialCallback callback) {
        callback.onSuccess();
    }

    public void process(Bitmap bitmap, HVEAIProcessCallback<byte[]> callback) {
        callback.onError(NO_MODEL, "body segmentation model not available (stand-in)");
    }

    public void releaseEngine() {
    }
}
