/*
 * Records a WebView to an mp4 by capturing its visible area frame by frame. A producer thread
 * posts one capture to the main thread per frame interval, and each captured Bitmap goes into a
 * bounded queue. Two pool threads compress those Bitmaps to numbered JPEG files, and once
 * savedCount reaches totalFrames the pool runs FFmpegKit to encode them, with looped audio when it
 * can be found. isRecording gates the producer and consumers, and completionStarted lets only the
 * first of completion or failure proceed. All listener calls are posted to the main thread, where
 * the progress fields keep reported progress rising and allow one final success or error.
 */
package com.ixvevio.qpqj.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.Window;
import android.webkit.WebView;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.Log;
import com.arthenica.ffmpegkit.LogCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;
import com.ixvevio.qpqj.pubapplication;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class WebviewToVideo {

    private static final String TAG = "===========";

    private Context context;
    private WebView webView;
    private pubapplication mApp;
    /**
     * When spfs is 1, frames keep the visible WebView size and are saved at JPEG quality 100. Any
     * other spfs scales frames to 500 px wide and saves them at quality 60.
     */
    private int durationSeconds, fps, spfs;
    /**
     * framePrefix is both the stem of each saved frame name and the input pattern handed to
     * FFmpeg, so the two must stay in step.
     */
    private String curmp3, framePrefix;

    private Window window;  // 活动窗口，用于 PixelCopy
    private Handler mainHandler;  // 主线程 Handler

    // 回调接口
    public interface RecordingListener {
        /**
         * Step 1 reports frames saved as 0–100, and step 2 reports encoding, ending at 100 only on
         * success.
         */
        void onProgress(int step, int progress);

        void onSuccess(String outputPath);

        void onError(String error);
    }

    private RecordingListener listener;
    /**
     * frameInterval uses integer milliseconds: fps 30 gives 33 ms, so 30 frames are paced over 990
     * ms rather than 1000.
     */
    private int totalFrames, frameInterval;
    /**
     * These three fields are read and written only inside main-thread posts, which is why
     * startRecording resets them through mainHandler too.
     */
    private int progressStage = 0;
    private int lastProgress = -1;
    private boolean progressFinished = false;

    // 临时文件夹
    private File tempImageDir;

    // 线程池 - 多线程保存
    private ExecutorService saveExecutor;

    // 帧队列 - 用于存储待保存的帧数据
    private BlockingQueue<FrameTask> frameQueue;

    /**
     * When the queue is full, put blocks the capturing thread, and for the Canvas path that thread
     * is the main thread.
     */
    private static final int QUEUE_CAPACITY = 10;

    private volatile boolean isRecording = false;
    private AtomicInteger capturedCount = new AtomicInteger(0);
    private AtomicInteger savedCount = new AtomicInteger(0);
    /**
     * Set by whichever of completeRecording or failRecording runs first, so the other, and any
     * repeat call, returns without acting.
     */
    private final AtomicBoolean completionStarted = new AtomicBoolean(false);
    private final AtomicBoolean frameSaveFailed = new AtomicBoolean(false);

    /**
     * window is the target of PixelCopy, and a null window makes every startRecording call report
     * an error.
     */
    public WebviewToVideo(Context context, WebView webView, Window window, pubapplication _pubapp) {
        this.context = context;
        this.webView = webView;
        this.mApp = _pubapp;
        this.window = window;
        init();
    }

    /**
     * The pool has two threads, and the two consumer loops occupy both, so the encode task queued
     * by completeRecording runs once a consumer loop exits.
     */
    private void init() {
        mainHandler = new Handler(Looper.getMainLooper());

        // 创建临时文件夹
        tempImageDir = new File(mApp.PIC_TEMP_MYPATH);
        if (!tempImageDir.exists()) {
            tempImageDir.mkdirs();
        }

        // 初始化线程池 - 支持多线程保存
        saveExecutor = Executors.newFixedThreadPool(2);

        // 初始化帧队列
        frameQueue = new ArrayBlockingQueue<>(QUEUE_CAPACITY);
    }

    /**
     * Rejects a second start while recording and a null window. Otherwise it resets shared state,
     * then starts the consumers before the producer so saving is ready for the first frame.
     */
    public void startRecording(int durationSeconds, int fps, int spfs, String curmp3, RecordingListener listener) {
        if (isRecording) {
            if (listener != null) {
                listener.onError("录制已在运行");
            }
            return;
        }
        if (window == null) {
            if (listener != null) {
                listener.onError("Window参数无效");
            }
            return;
        }
        // Handler posts run in FIFO order, so this reset lands before any progress or result this
        // run posts later.
        mainHandler.post(() -> {
            progressStage = 0;
            lastProgress = -1;
            progressFinished = false;
        });

        this.durationSeconds = durationSeconds;
        this.fps = fps;
        this.spfs = spfs;
        this.curmp3 = curmp3;
        this.listener = listener;
        totalFrames = durationSeconds * fps;
        // fps must be positive, because zero throws ArithmeticException here.
        frameInterval = 1000 / fps;

        // The stamp has one-second resolution, so two runs started within the same second share a
        // prefix.
        framePrefix = "frame_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());

        // Frames still queued from a stopped run are dropped so they are not saved or counted.
        FrameTask staleTask;
        while ((staleTask = frameQueue.poll()) != null) {
            if (staleTask.bitmap != null && !staleTask.bitmap.isRecycled()) {
                staleTask.bitmap.recycle();
            }
        }

        // 重置计数器
        capturedCount.set(0);
        savedCount.set(0);
        completionStarted.set(false);
        frameSaveFailed.set(false);

        // Set only after the counters are reset, so consumers never see the previous run's counts.
        isRecording = true;

        // 启动保存消费者（支持多线程）
        startSaveConsumer();

        // 启动帧生产者
        startFrameProducer();

    }

    // 帧生产者 - 只截图，不保存
    private void startFrameProducer() {
        // 使用独立线程控制帧率，主线程仅负责执行截图
        new Thread(() -> {
            // Targets are fixed offsets from startTime, so a late frame does not push back later
            // ones: with fps 25 (40 ms), frame 2 is due at startTime + 120 ms.
            long startTime = System.currentTimeMillis();

            for (int i = 0; i < totalFrames && isRecording; i++) {
                long captureStartTime = System.currentTimeMillis();

                // 在主线程执行截图
                final int frameIndex = i;
                // The capture is only posted, not awaited, so captureEndTime is taken almost at
                // once and the actual capture may run later.
                mainHandler.post(() -> captureFrame(frameIndex, captureStartTime));

                // 计算下一次截图的目标时间，至少睡眠1ms
                long captureEndTime = System.currentTimeMillis();
                long targetTime = startTime + (long) (i + 1) * frameInterval;
                long sleepTime = Math.max(1L, targetTime - captureEndTime);

                // 如果队列快满了，给更多时间
                if (frameQueue.size() >= QUEUE_CAPACITY * 0.8) {
                    sleepTime += 10;
                }

                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    // An interrupt ends the frame loop early without reporting anything.
                    break;
                }
            }
        }).start();
    }

    // 截图方法 - 根据API版本调用不同实现
    private void captureFrame(int frameIndex, long captureTime) {
        Rect wvr = new Rect();
        boolean getwvrok = webView.getGlobalVisibleRect(wvr);
        // An off-screen or zero-sized WebView ends the whole run with an error, not just this
        // frame.
        if (!getwvrok || wvr.width() <= 0 || wvr.height() <= 0) {
            failRecording("图片素材处理失败，请重试");
            return;
        }
        final int outW = spfs == 1 ? wvr.width() : 500;
        // Scaled height keeps the aspect ratio. For example, a 1080×1920 view gives 500 ×
        // (int)(1920 × 500/1080) = 500×888, and Math.max keeps at least 1 px.
        final int outH = spfs == 1 ? wvr.height() : Math.max(1, (int) (wvr.height() * (500f / wvr.width())));
        // Six-digit zero padding matches the _%06d pattern in the FFmpeg command, so the encoder
        // reads frames in index order.
        final String fileName = String.format(Locale.US, "%s_%06d.jpg", framePrefix, frameIndex);

        // The PixelCopy.request overload that takes a Window needs API 26, so older devices always
        // draw through a Canvas.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (spfs == 1) {
                captureWithPixelCopyNoScale(frameIndex, wvr, fileName, captureTime);
            } else {
                captureWithPixelCopyAndScale(frameIndex, wvr, outW, outH, fileName, captureTime);
            }
        } else {
            captureWithDrawCanvas(frameIndex, wvr, outW, outH, fileName, captureTime);
        }

    }

    // 按源尺寸截取后缩放到目标尺寸
    private void captureWithPixelCopyAndScale(int frameIndex, Rect wvr, int outW, int outH, String fileName, long captureTime) {

        // The copy is taken at full visible size in ARGB_8888 and then scaled into a smaller
        // RGB_565 bitmap.
        Bitmap src = Bitmap.createBitmap(wvr.width(), wvr.height(), Bitmap.Config.ARGB_8888);
        // Each frame gets its own HandlerThread for the PixelCopy callback, and the callback quits
        // it, so threads do not pile up.
        HandlerThread pixelCopyHandlerThread = new HandlerThread("PixelCopyScale-" + frameIndex);
        pixelCopyHandlerThread.start();
        Handler pixelCopyHandler = new Handler(pixelCopyHandlerThread.getLooper());

        try {
        PixelCopy.request(window, wvr, src,
                result -> {
                    pixelCopyHandlerThread.quitSafely();
                    if (result == PixelCopy.SUCCESS) {
                        Bitmap dst = Bitmap.createBitmap(outW, outH, Bitmap.Config.RGB_565);
                        Canvas c = new Canvas(dst);
                        // The scaled path fills black first, whereas the Canvas path fills white.
                        c.drawColor(Color.BLACK);
                        Matrix m = new Matrix();
                        m.setScale((float) outW / wvr.width(), (float) outH / wvr.height());
                        Paint p = new Paint();
                        p.setFilterBitmap(true);
                        c.drawBitmap(src, m, p);
                        src.recycle();
                        // This runs on the PixelCopy thread, so a full queue blocks that thread
                        // rather than the main thread. Ownership of dst passes to the queued task.
                        offerToFrameQueue(frameIndex, dst, fileName, captureTime);
                    } else {
                        src.recycle();
                        // The fallback is posted back to the main thread because
                        // captureWithDrawCanvas draws the WebView.
                        mainHandler.post(() ->
                                captureWithDrawCanvas(frameIndex, wvr, outW, outH, fileName, captureTime));
                    }
                },
                pixelCopyHandler
        );
        } catch (IllegalArgumentException e) {
            // Without a backing surface the copy cannot start, so the Canvas path is used.
            pixelCopyHandlerThread.quitSafely();
            src.recycle();
            // The exception is thrown synchronously inside captureFrame, which is already on the
            // main thread, so the fallback can be called directly.
            captureWithDrawCanvas(frameIndex, wvr, outW, outH, fileName, captureTime);
        }
    }

    // spfs=1：按窗口原始尺寸直接截取，不进行缩放
    private void captureWithPixelCopyNoScale(int frameIndex, Rect wvr, String fileName, long captureTime) {
        // Without scaling, the copy target itself is the queued bitmap, so it is made in RGB_565
        // directly.
        Bitmap bmp = Bitmap.createBitmap(wvr.width(), wvr.height(), Bitmap.Config.RGB_565);
        HandlerThread pixelCopyHandlerThread = new HandlerThread("PixelCopyNoScale-" + frameIndex);
        pixelCopyHandlerThread.start();
        Handler pixelCopyHandler = new Handler(pixelCopyHandlerThread.getLooper());

        PixelCopy.request(window, wvr, bmp,
                result -> {
                    pixelCopyHandlerThread.quitSafely();
                    if (result == PixelCopy.SUCCESS) {
                        offerToFrameQueue(frameIndex, bmp, fileName, captureTime);
                    } else {
                        bmp.recycle();
                        // The fallback passes the visible size as the output size, which matches
                        // what spfs 1 expects.
                        mainHandler.post(() -> captureWithDrawCanvas(frameIndex, wvr, wvr.width(), wvr.height(), fileName, captureTime));
                    }
                },
                pixelCopyHandler
        );
    }

    // Canvas 绘制截图：低版本或 PixelCopy 失败时使用
    private void captureWithDrawCanvas(int frameIndex, Rect wvr, int outW, int outH,
                                       String fileName, long captureTime) {
        try {
            // Any exception here, including a failed allocation or draw, fails the whole run via
            // failRecording.
            Bitmap bmp = Bitmap.createBitmap(outW, outH, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bmp);
            canvas.drawColor(Color.WHITE);
            if (spfs != 1) {
                // With spfs 1, the output size equals the visible size, so no scale is applied.
                canvas.scale((float) outW / wvr.width(), (float) outH / wvr.height());
            }
            // WebView.draw paints from the view's own origin, so the window rect is used only to
            // size the bitmap.
            webView.draw(canvas);
            offerToFrameQueue(frameIndex, bmp, fileName, captureTime);
        } catch (Exception e) {
            failRecording("图片素材处理失败，请重试");
        }
    }

    /**
     * The caller hands over the bitmap, and from here it is recycled by the saver or, on
     * interrupt, by this method. capturedCount counts only frames that actually entered the queue.
     */
    private void offerToFrameQueue(int frameIndex, Bitmap bitmap, String fileName, long captureTime) {
        FrameTask task = new FrameTask(frameIndex, bitmap, fileName, captureTime);

        try {
            frameQueue.put(task);
            capturedCount.incrementAndGet();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that put cleared, so code further up the same thread can
            // still see it.
            Thread.currentThread().interrupt();
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            failRecording("图片素材处理已中断，请重试");
        }
    }

    // 启动保存消费者 - 多线程保存图片
    private void startSaveConsumer() {
        int saveThreadCount = 2;  // 保存线程数量

        for (int i = 0; i < saveThreadCount; i++) {
            saveExecutor.execute(() -> {
                // The isRecording check runs only between frames. A loop blocked in take leaves
                // only when a frame arrives or its thread is interrupted, for example by release's
                // shutdownNow.
                while (isRecording) {
                    try {
                        // 检查是否已完成所有帧
                        if (savedCount.get() >= totalFrames) {
                            completeRecording();
                            break;
                        }
                        // 从队列取出任务（阻塞等待）
                        FrameTask task = frameQueue.take();
                        // 保存图片
                        saveFrameToFile(task);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        break;
                    }
                }
            });
        }
    }

    // 保存帧到文件
    private void saveFrameToFile(FrameTask task) {
        FileOutputStream fos = null;

        try {
            File imageFile = new File(tempImageDir, task.fileName);
            fos = new FileOutputStream(imageFile);
            int quality = (spfs == 1) ? 100 : 60;
            task.bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (Exception e) {
            // A failed write only marks the run as failed. The frame still counts as saved, so
            // completion is reached and then reports the error instead of encoding.
            frameSaveFailed.set(true);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            // The consumer owns the bitmap, so it is recycled here whether or not the write
            // succeeded.
            if (task.bitmap != null && !task.bitmap.isRecycled()) {
                task.bitmap.recycle();
            }
            int saved = savedCount.incrementAndGet();
            if (totalFrames > 0) {
                // Integer progress: with 150 total frames and 75 saved, this reports 75*100/150 =
                // 50.
                int frameProgress = Math.min(100, saved * 100 / totalFrames);
                notifyProgress(1, frameProgress);
            }
        }
    }

    // 完成录制，开始编码视频
    private void completeRecording() {
        if (!completionStarted.compareAndSet(false, true)) {
            return;
        }
        // Clearing the flag lets the other consumer loop, and the producer if it is still running,
        // stop at their next check.
        isRecording = false;
        if (frameSaveFailed.get()) {
            cleanupTempFiles();
            notifyError("图片素材处理失败，请重试");
            return;
        }
        // Moving to stage 2 makes notifyProgress reset lastProgress, so encoding progress starts
        // again from 0.
        notifyProgress(2, 0);
        // 在线程池执行 FFmpeg 编码
        saveExecutor.execute(() -> {
            try {
                String cmd = "";

                // The audio file name is derived from curmp3 through MD5.lowMD5, so an existing
                // file for the same source is reused from the video temp folder.
                String cur_mp3_name = "xcs_" + MD5.lowMD5(curmp3) + ".mp3";
                String cur_mp3_path = mApp.VIDEO_TEMP_MYPATH + cur_mp3_name;

                File mp3_file = new File(cur_mp3_path);
                if (!mp3_file.exists()) {
                    try {
                        mApp.getFileURI(curmp3, mApp.VIDEO_TEMP_MYPATH, cur_mp3_name);
                    } catch (Exception e) {
                        // If fetching the audio throws, the empty name selects the video-only
                        // command below.
                        cur_mp3_name = "";
                    }
                }
                // The output name also has one-second resolution, and -y overwrites an existing
                // file with the same name.
                String tmp_name = "tmp_" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
                if (cur_mp3_name.length() > 0) {
                    // FPS为帧率；0补齐到6位；
                    cmd = "-y -framerate " + fps + " -i " + mApp.PIC_TEMP_MYPATH + framePrefix +
                            "_%06d.jpg -stream_loop -1 -i " + mApp.VIDEO_TEMP_MYPATH + cur_mp3_name +
                            " -vf scale=trunc(iw/2)*2:trunc(ih/2)*2 -c:v libx264 -crf 18 -pix_fmt yuv420p -c:a aac -b:a 192k -shortest " + mApp.VIDEO_TEMP_MYPATH + tmp_name;
                    // -framerate，指定视频帧率
                    // -stream_loop -1 循环输入;
                    // -shortest 以最短流为准(-1因为loop);
                    // -vf scale=trunc(iw/2)*2:trunc(ih/2)*2，处理奇数尺寸，避免编码器报错；
                    // -pix_fmt yuv420p，确保视频兼容性;
                    // -b:a 192k，设置音频比特率为192kb/s;
                } else {
                    // -i 指定输入图片文件的路径;
                    // -r，输出视频帧率；
                    cmd = "-y -framerate " + fps + " -i " + mApp.PIC_TEMP_MYPATH + framePrefix +
                            "_%06d.jpg -vf scale=trunc(iw/2)*2:trunc(ih/2)*2 -c:v libx264 -crf 18 -r " + fps + " " + mApp.VIDEO_TEMP_MYPATH + tmp_name;
                }

                String[] command = cmd.split(" ");
                if (command.length != 0) {
                    execFFmpegBinary(cmd, mApp.VIDEO_TEMP_MYPATH, tmp_name);
                }
            } catch (Exception e) {
                // Only exceptions thrown while building or launching the command land here, and
                // FFmpeg's own failure is reported through its callback.
                cleanupTempFiles();
                notifyError("录制异常: " + e.getMessage());
            }
        });
    }

    // FFmpeg-Kit 方式执行
    private void execFFmpegBinary(String commandStr, String tmp_path, String tmp_name) {
        // The prefix of this run is kept so a later run's frames are not removed.
        final String runPrefix = framePrefix;

        // executeAsync returns at once, and its callbacks run off the main thread, which is why
        // they go through the notify methods.
        FFmpegKit.executeAsync(commandStr, new FFmpegSessionCompleteCallback() {
            @Override
            public void apply(FFmpegSession session) {
                if (ReturnCode.isSuccess(session.getReturnCode())) {
                    notifySuccess(tmp_path + tmp_name);
                } else {
                    notifyError("视频生成失败");
                }
                // Frames are deleted after success or failure, and this uses runPrefix because a
                // new startRecording may already have changed framePrefix.
                cleanupTempFiles(runPrefix);
            }
        }, new LogCallback() {
            @Override
            public void apply(Log log) {
            }
        }, new StatisticsCallback() {
            @Override
            public void apply(Statistics stats) {
                long totalMs = Math.max(1L, durationSeconds * 1000L);
                // stats.getTime() is processed output time in ms: with a 10 s duration and 4500 ms
                // done, progress is 45. The cap at 99 leaves 100 to notifySuccess.
                int progress = (int) Math.min(99L, (long) (Math.max(0.0, stats.getTime()) * 100.0 / totalMs));
                notifyProgress(2, Math.max(1, progress));
            }
        });
    }

    // 清理临时文件
    private void cleanupTempFiles() {
        // The "frame" prefix matches the frame_ files of every run, not just the current one.
        cleanupTempFiles("frame");
    }

    // 清理指定前缀的临时帧文件
    private void cleanupTempFiles(String prefix) {
        if (tempImageDir.exists() && tempImageDir.isDirectory()) {
            File[] files = tempImageDir.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Only frame images of that prefix are deleted. Other files in the picture
                    // temp folder stay.
                    if (f.getName().startsWith(prefix + "_")) {
                        f.delete();
                    }
                }
            }
        }
    }

    // 停止录制 - 只设置标志位
    public void stopRecording() {
        // Only clears the flag. The producer and consumers stop at their next check, nothing is
        // encoded, no callback is sent and no files are removed, and leftover queued frames are
        // dropped by the next startRecording.
        isRecording = false;
    }

    // 释放资源
    public void release() {
        stopRecording();
        if (saveExecutor != null && !saveExecutor.isShutdown()) {
            // shutdownNow interrupts the consumers and drops any queued encode task. The pool is
            // not recreated, so this instance cannot record again after release.
            saveExecutor.shutdownNow();
        }
        cleanupTempFiles();
        // Removing pending posts also cancels queued captures and any final callback, so the
        // listener may hear nothing after release.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isRecording() {
        return isRecording;
    }

    public int getCapturedCount() {
        return capturedCount.get();
    }

    public int getSavedCount() {
        return savedCount.get();
    }

    // 回调通知 - 全部在主线程执行
    private void notifyProgress(int stage, int progress) {
        mainHandler.post(() -> {
            // Updates from an earlier stage that arrive after a later stage has begun are dropped,
            // as is anything after a final result.
            if (listener == null || progressFinished || stage < progressStage) {
                return;
            }
            if (stage > progressStage) {
                progressStage = stage;
                lastProgress = -1;
            }
            int safeProgress = Math.max(0, Math.min(stage == 2 ? 99 : 100, progress));
            // Only strictly rising values reach the listener, so repeated or out-of-order progress
            // within a stage is suppressed.
            if (safeProgress > lastProgress) {
                lastProgress = safeProgress;
                listener.onProgress(stage, safeProgress);
            }
        });
    }

    private void notifySuccess(String outputPath) {
        mainHandler.post(() -> {
            // progressFinished makes success and error mutually exclusive and sent at most once
            // per run.
            if (listener != null && !progressFinished) {
                progressFinished = true;
                listener.onProgress(2, 100);
                listener.onSuccess(outputPath);
            }
        });
    }

    private void notifyError(String error) {
        mainHandler.post(() -> {
            if (listener != null && !progressFinished) {
                progressFinished = true;
                listener.onError(error);
            }
        });
    }

    private void failRecording(String error) {
        // Shares completionStarted with completeRecording, so a failure after encoding has begun
        // is ignored, and only the first of several failures is reported.
        if (!completionStarted.compareAndSet(false, true)) {
            return;
        }
        isRecording = false;
        cleanupTempFiles();
        notifyError(error);
    }

    // 帧任务数据类
    private static class FrameTask {
        int frameIndex;
        Bitmap bitmap;
        String fileName;
        long captureTime;

        FrameTask(int frameIndex, Bitmap bitmap, String fileName, long captureTime) {
            this.frameIndex = frameIndex;
            this.bitmap = bitmap;
            this.fileName = fileName;
            this.captureTime = captureTime;
        }
    }
}
