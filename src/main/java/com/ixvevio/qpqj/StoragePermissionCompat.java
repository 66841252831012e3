package com.ixvevio.qpqj;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Write access to shared storage, as the screens ask for it before saving. From Android 10 on the
 * app saves through MediaStore and needs no storage permission, so it counts as granted there.
 */
public class StoragePermissionCompat {
    public static int checkLegacyWritePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return PackageManager.PERMISSION_GRANTED;
        }
        return context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
