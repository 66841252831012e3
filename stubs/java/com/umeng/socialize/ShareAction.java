// Stand-in for Umeng share (com.umeng.socialize.ShareAction), which no public registry serves.
// There is no share service here: open() reports to the callback that the first platform shown
// could not be reached, share() that the chosen platform could not be.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private SHARE_MEDIA[] platforms = {};
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    /**
     * withText and both withMedia forms drop what they are given, while in Umeng share they set
     * what is shared.
     */
    public ShareAction withText(String text) {
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... platforms) {
        this.platforms = platforms;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platforms = new SHARE_MEDIA[]{platform};
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void open() {
        if (callback != null && platforms.length > 0) {
            callback.onError(platforms[0], new IllegalStateException("no share service"));
        }
    }

    public void share() {
        open();
    }
}
