/*
 * Maps a media-type code and the running SDK level to the runtime permissions to request, and
 * reports whether enough of them are held. permissionsForMedia builds the request list, and
 * hasMediaAccess delegates to canReadImages and canReadVideos. Both check grants through granted,
 * and on API 34+ a partial user-selected grant counts as read access for either kind. Camera
 * requests and checks add write-storage only on API 28 and below, and the request and check
 * methods keep the same version boundaries. All members are static and no state is kept.
 */
package com.ixvevio.imgselect.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

/** Centralizes runtime permissions used to read user media across Android versions. */
public final class MediaPermissionCompat {
    private MediaPermissionCompat() {
    }

    // mediaType: 1 = videos, 2 = images and videos, anything else = images
    public static String[] permissionsForMedia(int mediaType) {
        // On API 34+ every list adds READ_MEDIA_VISUAL_USER_SELECTED, so access to only the items
        // a user picks can be granted; for example, mediaType 2 yields three permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (mediaType == 1) {
                return new String[]{
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            }
            if (mediaType == 2) {
                return new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                };
            }
            return new String[]{
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            };
        }
        // On API 33 media reads are split into images and videos, without the partial-selection
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mediaType == 1) {
                return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
            }
            if (mediaType == 2) {
                return new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                };
            }
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // Below API 33 one storage permission covers both kinds, whatever mediaType is.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    public static boolean hasMediaAccess(Context context, int mediaType) {
        if (mediaType == 1) {
            return canReadVideos(context);
        }
        if (mediaType == 2) {
            // Mixed mode passes if either kind is readable, so an images-only grant still returns
            // true.
            return canReadImages(context) || canReadVideos(context);
        }
        return canReadImages(context);
    }

    public static boolean canReadImages(Context context) {
        // The partial grant is checked first and short-circuits, so on API 34+ it passes even when
        // READ_MEDIA_IMAGES is denied.
        if (hasSelectedMediaAccess(context)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return granted(context, Manifest.permission.READ_MEDIA_IMAGES);
        }
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static boolean canReadVideos(Context context) {
        if (hasSelectedMediaAccess(context)) {
            return true;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return granted(context, Manifest.permission.READ_MEDIA_VIDEO);
        }
        return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The SDK test comes first and && short-circuits, so the partial-selection permission is
     * queried only on API 34 and above.
     */
    private static boolean hasSelectedMediaAccess(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                && granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
    }

    public static String[] permissionsForCamera() {
        // Through API 28 camera capture also requests write-storage; from API 29 CAMERA alone is
        // requested.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            return new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }
        return new String[]{Manifest.permission.CAMERA};
    }

    public static boolean hasCameraAccess(Context context) {
        if (!granted(context, Manifest.permission.CAMERA)) {
            return false;
        }
        // This mirrors permissionsForCamera: on API 29+ CAMERA is enough, and otherwise
        // write-storage must also be granted.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Any result other than PERMISSION_GRANTED counts as not granted.
     */
    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED;
    }
}
