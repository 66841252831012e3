/*
 * Reads the device's model level from ModelLevelManager and initializes it with the application
 * context on every call. It returns -1 when either step throws a RuntimeException, which is logged
 * and not rethrown.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.core.ModelLevelManager;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.core.PrivacyMessageBuilder;

public class ModelLevelUtils {
    public static int getModelLevel() {
        int modelLevel = -1;
        try {
            ModelLevelManager.getInstance().init(AIApplication.getInstance().getAppContext());
            modelLevel = ModelLevelManager.getInstance().getModelLevel();
            SmartLog.i("ModelLevelUtils", "get model level==" + modelLevel);
        } catch (RuntimeException e) {
            SmartLog.e("ModelLevelUtils", PrivacyMessageBuilder.newBuilder("getRemoteOnDeviceFacePrivacy exception:").append(e.getMessage()).toString());
        }
        return modelLevel;
    }
}
