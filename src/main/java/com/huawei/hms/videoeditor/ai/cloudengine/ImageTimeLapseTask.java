/*
 * Renders the time-lapse video on a worker thread. run configures the engine's VideoEncoder at the
 * bitmap size, makes an EGL context current on the encoder's Surface, and then, for up to 90
 * frames, asks the analyzer for a result frame and draws it with a presentation time at 30 fps.
 * The loop ends early if the engine stops running, the analyzer becomes null, the result type is
 * not 1, 2 or 3, or a draw throws IllegalStateException while a callback is set. Afterwards it
 * signals end of input to the codec, deletes the GL program and calls eglCore.release. An
 * IOException from setup is reported as 20112.
 */
package com.huawei.hms.videoeditor.ai.cloudengine;

import android.graphics.Bitmap;
import android.media.MediaCodec;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES30;
import android.util.SparseArray;
import android.view.Surface;

import com.huawei.hms.videoeditor.ai.common.AIFrame;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapse;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 延时摄影编码任务
 */
public class ImageTimeLapseTask implements Runnable {
    public final Bitmap bitmap;

    public final ImageTimeLapseEngine engine;

    public final long startTime;

    public final ResultCallback callback;

    public final String savePath;

    public ImageTimeLapseTask(ImageTimeLapseEngine engine, Bitmap bitmap, long startTime,
                              ResultCallback callback, String savePath) {
        this.engine = engine;
        this.bitmap = bitmap;
        this.startTime = startTime;
        this.callback = callback;
        this.savePath = savePath;
    }

    @Override
    public void run() {
        // 90 frames at the 30 fps set below make three seconds of video.
        final int count = 30 * 3;
        try {
            engine.videoEncoder.frameSpeed = 30;
            // The returned Surface is passed to EglCore, and the frames swapped on
            // eglCore.eglSurface below are the ones timestamped for the encoder.
            Surface surface = engine.videoEncoder.configure(bitmap.getWidth(), bitmap.getHeight());
            engine.videoEncoder.frameListener = new FrameAvailableListener(this);
            EglCore eglCore = new EglCore(surface);
            eglCore.init();
            // The GL calls below need this context current on this thread; on failure the
            // RuntimeException escapes, because the catch only handles IOException.
            if (!EGL14.eglMakeCurrent(eglCore.eglDisplay, eglCore.eglSurface, eglCore.eglSurface,
                    eglCore.eglContext)) {
                throw new RuntimeException("eglMakeCurrent failed");
            }
            GlRenderer glRenderer = new GlRenderer();
            glRenderer.init();
            // The same source frame is passed to the analyzer on every iteration.
            AIFrame imageFrame = AIFrame.fromBitmap(bitmap);
            // With no analyzer, the error is reported and the loop runs zero times, but the codec
            // is still signalled and the GL state released.
            if (engine.analyzer == null) {
                AiLog.warning("ImageTimeLapseEngine", "imageTimeLapseAnalyzer is null!");
                if (callback != null) {
                    callback.onError(20101, "imageTimeLapseAnalyzer is null!");
                }
            }
            for (int frameIndex = 0; engine.analyzer != null && frameIndex < count; frameIndex++) {
                if (!engine.running) {
                    break;
                }
                // release() may null the engine's analyzer from another thread, so each frame
                // reads it once.
                AIImageTimeLapseAnalyzer analyzer = engine.analyzer;
                if (analyzer == null) {
                    break;
                }
                long analyseStart = System.currentTimeMillis();
                List<AIImageTimeLapse> skyResults = new ArrayList<>();
                List<AIImageTimeLapse> waterResults = new ArrayList<>();
                SparseArray<AIImageTimeLapse> results;
                // Only the first frame of a run, and only while the engine flag is set, requests
                // key-frame analysis. The flag is then cleared, so later frames, and later runs
                // until release, skip it.
                if (frameIndex == 0 && engine.forceKeyFrame) {
                    results = analyzer.analyseFrame(imageFrame, skyResults, waterResults, true);
                    engine.forceKeyFrame = false;
                } else {
                    results = analyzer.analyseFrame(imageFrame, skyResults, waterResults, false);
                }
                long analyseTime = System.currentTimeMillis() - analyseStart;
                engine.totalAnalyzeTime += analyseTime;
                ++engine.frameCount;
                // A null or empty result draws nothing but still uses up a frame index, so the
                // timestamps of drawn frames can skip values.
                if (results != null && results.size() > 0) {
                    int classType = results.get(0).getClassType();
                    // Class types 1, 2 and 3 are drawn; any other type ends the loop with error
                    // 20101.
                    if (classType == 1 ||
                            classType == 2 ||
                            classType == 3) {
                        Bitmap resultFrame = results.get(0).getResultBitmap();
                        // A null result bitmap skips this frame without reporting progress.
                        if (resultFrame == null) {
                            continue;
                        }
                        if (!engine.running) {
                            break;
                        }
                        try {
                            glRenderer.drawBitmap(resultFrame, 0, 0,
                                    resultFrame.getWidth(), resultFrame.getHeight());
                            // Timestamps come from the frame index, not wall time: frame 45 is
                            // 1,500,000 µs, passed to EGL in nanoseconds as 1,500,000,000.
                            long presentationTimeUs = 1000000L * frameIndex / 30;
                            EGLExt.eglPresentationTimeANDROID(eglCore.eglDisplay, eglCore.eglSurface,
                                    presentationTimeUs * 1000L);
                            EGL14.eglSwapBuffers(eglCore.eglDisplay, eglCore.eglSurface);
                            // Progress is the share of the 90 frames reached: frame 45 reports 50,
                            // and the last frame, 89, reports 98, so the loop itself never reports
                            // 100.
                            int progress = (int) (frameIndex * 100.0 / count);
                            callback.onProgress(progress);
                            resultFrame.recycle();
                        } catch (IllegalStateException e) {
                            if (callback != null) {
                                String err = "mediaCodec running failed " + e.getMessage();
                                callback.onError(20112, err);
                                break;
                            }
                        }
                    } else {
                        if (callback != null) {
                            callback.onError(20101, "no sky or water");
                        }
                        break;
                    }
                }
            }
            // 停止编码
            MediaCodec mediaCodec = engine.videoEncoder.mediaCodec;
            if (mediaCodec == null) {
                AiLog.error("VideoEncoder", "stop codec but codec null return!");
            } else {
                try {
                    mediaCodec.signalEndOfInputStream();
                } catch (IllegalStateException e) {
                    AiLog.error("VideoEncoder", "stop codec but codec error :" + e.getLocalizedMessage());
                }
            }
            ShaderProgram shaderProgram = glRenderer.shaderProgram;
            GLES30.glDeleteProgram(shaderProgram.programId);
            // The id is set to -1 after deletion so the shader object no longer holds the deleted
            // program's id.
            shaderProgram.programId = -1;
            eglCore.release();
        } catch (IOException e) {
            AiLog.error("ImageTimeLapseEngine", "video encoder prepare error : " + e.getMessage());
            if (callback != null) {
                String error = "video encoder prepare error : " + e.getMessage();
                callback.onError(20112, error);
            }
        }
    }
}
