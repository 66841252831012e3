/*
 * Turns a single photo into a short video in which sky and water regions move. startSkyWaterDetect
 * builds an analyzer from the speed and angle settings, checks the path, decodes and resizes the
 * image, creates a VideoEncoder for the output file and hands the work to an ImageTimeLapseTask on
 * TaskExecutor. While it runs, the task reads and updates this object's public fields analyzer,
 * running, forceKeyFrame, frameCount, totalAnalyzeTime and videoEncoder. setRunning(false) stops
 * the task's loop, and release stops the analyzer and resets forceKeyFrame for the next run.
 */
package com.huawei.hms.videoeditor.ai.cloudengine;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.HVEAIApplication;
import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzerFactory;
import com.huawei.hms.videoeditor.ai.sdk.imagetimelapse.AIImageTimeLapseAnalyzerSetting;
import com.huawei.hms.videoeditor.ai.util.BigDecimalUtil;

import java.io.File;

public class ImageTimeLapseEngine {
    /**
     * 天空和流水分析引擎实例
     */
    public AIImageTimeLapseAnalyzer analyzer;

    /**
     * frameCount and totalAnalyzeTime grow across runs; the task increments them and nothing here
     * resets them.
     */
    public int frameCount = 0;

    public long totalAnalyzeTime = 0;

    public VideoEncoder videoEncoder;

    /**
     * The constructor sets this to the app cache directory plus "videoeditor-ai/", so it ends with
     * a separator and a file key can be appended directly.
     */
    public String outputDir = "";
    /**
     * 标记分析线程或编码线程是否运行，为false时退出分析或编码
     */
    public boolean running = true;
    // 首帧分析标记，分析首帧后置为false，释放时复位
    public boolean forceKeyFrame = true;

    public ImageTimeLapseEngine() {
        outputDir = ImageUtil.getCacheDir(HVEAIApplication.appContext) + File.separator + "videoeditor-ai/";
    }

    /**
     * Requests an analyzer asynchronously with default settings; the caller's callback and the
     * start time are handed to InitAnalyzerCallback along with this engine.
     */
    public void initialize(HVEAIInitialCallback callback) {
        AiLog.debug("ImageTimeLapseEngine", "enter initialize");
        long downloadStartTime = System.currentTimeMillis();
        AIImageTimeLapseAnalyzerSetting setting = new AIImageTimeLapseAnalyzerSetting.Factory().create();
        AIImageTimeLapseAnalyzerFactory.getInstance().getImageTimeLapseAnalyzer(setting,
                new InitAnalyzerCallback(this,callback,downloadStartTime));
    }


    /**
     * 天空和流水分析实现集成
     *
     * @param quality         天空和流水的运动类型
     * @param skySpeed        天空加速倍数
     * @param skyDirection    天空运动方向的角度
     * @param waterSpeed      流水加速倍数
     * @param waterDirection  流水运动方向的角度
     * @param photoPath       资源路径
     * @param imageTimeLapseCallback 图片延时摄影回调实例
     */
    public void startSkyWaterDetect(int quality, float skySpeed, int skyDirection, float waterSpeed,
                                    int waterDirection, String photoPath, ResultCallback imageTimeLapseCallback) {
        AiLog.debug("ImageTimeLapseEngine", "enter startSkyWaterDetect");
        AIImageTimeLapseAnalyzerSetting setting = new AIImageTimeLapseAnalyzerSetting.Factory().setMotionType(quality)
                .setCircleNum(60)
                .setSkySpeed(skySpeed)
                .setSkyAngle(angleToRadian(skyDirection))
                .setWaterSpeed(waterSpeed)
                .setWaterAngle(angleToRadian(waterDirection))
                .create();
        // The analyzer is created and stored before the path checks, so it is replaced even when
        // this call then fails with 20105.
        analyzer = AIImageTimeLapseAnalyzerFactory.getInstance().getImageTimeLapseAnalyzer(setting);
        if (TextUtils.isEmpty(photoPath)) {
            AiLog.warning("ImageTimeLapseEngine", "skyWaterPath is null");
            if (imageTimeLapseCallback != null) {
                imageTimeLapseCallback.onError(20105, "skyWaterPath is null");
            }
            return;
        }
        String key = ImageUtil.getFileKey(new File(photoPath), true);
        String videoPath = outputDir + key + File.separator + "imageTimeLapse.mp4";
        Bitmap firstFrame = decodeBitmap(photoPath);
        if (firstFrame == null) {
            AiLog.warning("ImageTimeLapseEngine", "bitmapSkyWater is null");
            if (imageTimeLapseCallback != null) {
                imageTimeLapseCallback.onError(20105, "bitmapSkyWater is null");
            }
            return;
        }
        // With a null callback nothing is encoded: no encoder or task is created, although the
        // analyzer set above stays in place.
        if (imageTimeLapseCallback != null) {
            AiLog.debug("ImageTimeLapseEngine", "enter getThumbNail");
            videoEncoder = new VideoEncoder(videoPath);
            long currentTime = System.currentTimeMillis();
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                    firstFrame.getWidth(), firstFrame.getHeight());
            // The resized frame, start time and output path go to the task, which runs off the
            // calling thread.
            TaskExecutor.getInstance().execute(new ImageTimeLapseTask(this,
                    firstFrame, currentTime, imageTimeLapseCallback, videoPath));
        }

    }

    /**
     * Besides the flag the task loop reads, this also marks the encoder as stopped.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (videoEncoder != null) {
            videoEncoder.stopped = true;
        }
    }

    public void release() {
        AiLog.debug("ImageTimeLapseEngine", "enter release");
        // forceKeyFrame is reset only when an analyzer existed; after that, the next run's first
        // frame is analysed as a key frame.
        if (analyzer != null) {
            analyzer.stop();
            analyzer = null;
            forceKeyFrame = true;
            AiLog.debug("ImageTimeLapseEngine", "release success");
        }
    }

    /**
     * Returns null after logging if loading yields null or anything in the decode or scale throws.
     */
    public final Bitmap decodeBitmap(String path) {
        Bitmap originBitmap;
        try {
            originBitmap = ImageUtil.loadBitmap(path);
            if (originBitmap == null) {
                AiLog.warning("ImageTimeLapseEngine", "decode bitmap is null");
                return null;
            }
            int width = originBitmap.getWidth();
            int height = originBitmap.getHeight();
            // 宽不超过1080、高不超过1920，并且宽高保证能被4整除
            if (width > 1080 || height > 1920) {
                // The larger of the two ratios sets one scale for both sides, which keeps the
                // aspect ratio. For example, 2160x3000 gives ratios 2.0 and 1.5625, so the scale
                // is 2.0 and the result is 1080x1500, with both sides already multiples of 4.
                float scaleX = width * 1.0f / 1080;
                float scaleY = height * 1.0f / 1920;
                scaleY = scaleX > scaleY ? scaleX : scaleY;
                // In this branch one side exceeded its limit, so the scale is already above 1 and
                // this floor never enlarges the image.
                float scale = scaleY >= 1.0f ? scaleY : 1.0f;
                width = (int) ((int) (originBitmap.getWidth() / scale) / 4) * 4;
                height = (int) ((int) (originBitmap.getHeight() / scale) / 4) * 4;
                originBitmap = Bitmap.createScaledBitmap(originBitmap, width, height, true);
            } else {
                // Images within the limits are only trimmed down to multiples of 4, so 1001x801
                // becomes 1000x800. A side shorter than 4 pixels becomes 0, createScaledBitmap
                // then throws, and the catch turns that into null.
                width = (int) (width / 4) * 4;
                height = (int) (height / 4) * 4;
                originBitmap = Bitmap.createScaledBitmap(originBitmap, width, height, true);
            }
        } catch (Exception e) {
            AiLog.warning("ImageTimeLapseEngine", e.getMessage());
            return null;
        }
        return originBitmap;
    }

    public final float angleToRadian(int angle) {
        // 角度范围为-180~180：负角度取其绝对值换算为弧度，非负角度取360减去该角度后换算为弧度，超出范围返回0
        float radian = 0.0f;
        // For example, -90 gives 90π/180 ≈ 1.571, 90 gives 270π/180 ≈ 4.712 and 0 gives 2π ≈
        // 6.283, while 200 or -181 falls through and returns 0.
        if (angle >= -180 && angle < 0) {
            radian = (float) BigDecimalUtil.div(-angle * Math.PI, 180);
        } else if (angle >= 0 && angle <= 180) {
            radian = (float) BigDecimalUtil.div((360 - angle) * Math.PI, 180);
        }
        return radian;
    }

}
