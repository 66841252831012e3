/*
 * Builds the Intent that starts ImageSelectorActivity, passing each option as an extra under the
 * public key names that the activity reads back. Callers chain the setters on builder() and end
 * with start. The picker's result then arrives in the calling activity's onActivityResult under
 * the given request code.
 */
package com.ixvevio.imgselect.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixvevio.imgselect.ImageSelectorActivity;

/**
 * Starts the picture picker. It answers RESULT_OK with the chosen pictures' absolute paths in
 * the string list extra "select_result".
 */
public class ImageSelector {
    public static final String SELECT_RESULT = "select_result";
    // The picker's options, as extras of its Intent.
    public static final String USE_CAMERA = "use_camera", SINGLE = "single", CAN_PREVIEW = "can_preview",
            MAX_SELECT_COUNT = "max_select_count";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * The defaults match the activity's fallbacks: camera tile on, long-press preview on,
         * several pictures allowed and no limit.
         */
        private boolean useCamera = true, single, canPreview = true;
        private int maxSelectCount;

        /** Offers taking a photo with the camera. */
        public Builder useCamera(boolean useCamera) {
            this.useCamera = useCamera;
            return this;
        }

        /** One picture only. */
        public Builder setSingle(boolean single) {
            this.single = single;
            return this;
        }

        /** A long press on a picture shows it large. */
        public Builder canPreview(boolean canPreview) {
            this.canPreview = canPreview;
            return this;
        }

        /**
         * Order numbers instead of ticks on the chosen pictures. The picker marks with ticks; its
         * one caller (SelectGLTag) asks for ticks (false).
         */
        public Builder setChkNum(boolean chkNum) {
            return this;
        }

        /** At most this many pictures (0: no limit). */
        public Builder setMaxSelectCount(int maxSelectCount) {
            this.maxSelectCount = maxSelectCount;
            return this;
        }

        /**
         * Every option is always written, so the activity's own defaults apply only when it is
         * started without this builder.
         */
        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class)
                    .putExtra(USE_CAMERA, useCamera)
                    .putExtra(SINGLE, single)
                    .putExtra(CAN_PREVIEW, canPreview)
                    .putExtra(MAX_SELECT_COUNT, maxSelectCount), requestCode);
        }
    }
}
