// Stand-in for Huawei's video-editor AI SDK point type (com.huawei.hms.videoeditor.ai.HVEPosition2D),
// which no public registry serves: one point of a cut-out stroke.
package com.huawei.hms.videoeditor.ai;

public class HVEPosition2D {
    public float xPos;
    public float yPos;

    public HVEPosition2D(float xPos, float yPos) {
        this.xPos = xPos;
        this.yPos = yPos;
    }
}
