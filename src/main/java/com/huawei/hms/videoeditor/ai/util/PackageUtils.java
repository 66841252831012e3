/*
 * Reads the host app's package name and versionCode through the static application context held by
 * HVEAIApplication. The getVersionCode overloads all chain down to the two-argument form. That
 * form returns the caller's default instead of throwing whenever the name, context or
 * PackageManager is missing or the lookup fails.
 */
package com.huawei.hms.videoeditor.ai.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.cloudengine.AiLog;
import com.huawei.hms.videoeditor.ai.cloudengine.LogBuilder;

public final class PackageUtils {

    public static final String TAG = "PackageUtils";

    /**
     * Returns an empty string, not null, when no context is set. The null check in getVersionCode
     * therefore does not catch this case, and the lookup runs with an empty name.
     */
    public static String getPackageName() {
        Context context = HVEAIApplication.appContext;
        if(context != null) {
            return context.getPackageName();
        }
        return "";
    }

    /**
     * 获取包版本号
     * @return 失败返回值：0
     */
    public static int getVersionCode() {
        return getVersionCode(0);
    }

    /**
     * Uses the current app's package name with the given fallback value.
     */
    public static int getVersionCode(int defaultValue) {
        return getVersionCode(getPackageName(), defaultValue);
    }

    /**
     * Returns defaultVersionCode for a null name, a null context or PackageManager, an unknown
     * package (NameNotFoundException) or any RuntimeException, and logs each case.
     */
    public static int getVersionCode(String packageName, int defaultVersionCode) {
        if (packageName == null) {
            AiLog.logWarn(TAG, "want to get current version code but no get packageName!");
            return defaultVersionCode;
        }
        Context context = HVEAIApplication.appContext;
        if (context == null) {
            AiLog.logWarn(TAG, "want to get current version code but no get application context!");
            return defaultVersionCode;
        }
        PackageManager pm = context.getPackageManager();
        if (pm == null) {
            AiLog.logWarn(TAG, "want to get current version code but no get package manager!");
            return defaultVersionCode;
        }
        try {
            PackageInfo packageInfo;
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AiLog.logError(TAG, "not find version for the package name:" + packageName);
        } catch ( RuntimeException e){
            AiLog.logError(TAG,
                LogBuilder.newBuilder( "RuntimeException, e=" ).append(e.getMessage()).toString());
        }
        return defaultVersionCode;
    }
}
