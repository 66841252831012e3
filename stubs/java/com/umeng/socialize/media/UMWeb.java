// Stand-in for Umeng share's web link (com.umeng.socialize.media.UMWeb), which no public
// registry serves.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    /**
     * These setters store nothing, unlike Umeng's.
     */
    public void setTitle(String title) {
    }

    public void setThumb(UMImage thumb) {
    }

    public void setDescription(String description) {
    }
}
