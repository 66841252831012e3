// Stand-in for Huawei's video-editor AI object segmentation (com.huawei.hms.videoeditor.ai.HVEAIObjectSeg),
// an on-device model no public registry serves. It does no AI: the mask it returns is the area the
// user's stroke encloses (the stroke closed into a polygon), on the 512 x 512 grid the real engine
// answers on, one byte per pixel, 1 inside and 0 outside.
package com.huawei.hms.videoeditor.ai;

import android.graphics.BitmapFactory;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class HVEAIObjectSeg {
    static final int SIZE = 512;
    private boolean started;

    public void initEngine(HVEAIInitialCallback callback) {
        started = true;
        callback.onProgress(100);
        callback.onSuccess();
    }

    public void objectSegImageDetect(String path, List<HVEPosition2D> points, HVEAIProcessCallback<byte[]> callback) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (FileInputStream in = new FileInputStream(path)) {
            BitmapFactory.decodeStream(in, null, o);
        } catch (IOException e) {
            o.outWidth = -1;
        }
        if (!started || o.outWidth <= 0 || o.outHeight <= 0) {
            callback.onError(!started ? 1 : 2, !started ? "engine not started" : "image not readable: " + path);
            return;
        }
        if (points == null || points.size() < 3) {
            callback.onError(3, "the stroke encloses no area");
            return;
        }
        int n = points.size();
        float[] xs = new float[n];
        float[] ys = new float[n];
        for (int i = 0; i < n; i++) {
            // Stroke points are in the image's own pixels and are scaled onto the 512 grid: on a
            // 1080 x 1920 image, (540, 960) becomes (256, 256).
            xs[i] = points.get(i).xPos * SIZE / o.outWidth;
            ys[i] = points.get(i).yPos * SIZE / o.outHeight;
        }
        byte[] mask = new byte[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                boolean in = false;
                for (int i = 0, j = n - 1; i < n; j = i++) {
                    // Even-odd ray casting: a cell is inside when a ray toward +x crosses the
                    // closed stroke an odd number of times.
                    if ((ys[i] > y) != (ys[j] > y)
                            && x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
                        in = !in;
                    }
                }
                mask[y * SIZE + x] = (byte) (in ? 1 : 0);
            }
            callback.onProgress((y + 1) * 100 / SIZE);
        }
        callback.onSuccess(mask);
    }

    public void releaseEngine() {
        started = false;
    }
}
