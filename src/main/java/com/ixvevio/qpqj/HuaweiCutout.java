/*
 * Sets up the video-editor AI SDK once with an API key, but only on devices whose primary ABI is
 * arm64-v8a.
 */
package com.ixvevio.qpqj;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;

final class HuaweiCutout {

    static void initialize(final Context context) {
        // Build.CPU_ABI is used only if SUPPORTED_ABIS is empty.
        final String primaryAbi = Build.SUPPORTED_ABIS.length > 0
                ? Build.SUPPORTED_ABIS[0]
                : Build.CPU_ABI;

        if (!"arm64-v8a".equalsIgnoreCase(primaryAbi)) {
            return;
        }

        // Throwable is caught so that linkage or SDK errors are logged rather than propagated to
        // the caller.
        try {
            new HVEAIApplication().create(context);
            HVEAIApplication.getInstance().setApiKey(
                    "YOUR_HUAWEI_API_KEY"
            );
        } catch (final Throwable throwable) {
            Log.e("pubapplication", "Huawei segmentation initialization failed", throwable);
        }
    }
}
