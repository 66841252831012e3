/*
 * Cuts out an object the user marked by drawing over an image. detectObject joins the touch points
 * into a thick yellow stroke drawn on a copy of the image and scales both the plain copy and the
 * stroked copy to 512x512. It then marks every pixel that differs between the two as target in a
 * one-byte-per-pixel mask. segmentImage runs the stored analyzer on the scaled image and mask on
 * TaskExecutor and passes the first result's mask bytes to the callback. ObjectSegInitCallback
 * sets the analyzer after initialize, and release clears it.
 */
package com.huawei.hms.videoeditor.ai.cloudengine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.SparseArray;

import com.huawei.hms.videoeditor.ai.HVEAIInitialCallback;
import com.huawei.hms.videoeditor.ai.HVEAIProcessCallback;
import com.huawei.hms.videoeditor.ai.HVEPosition2D;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSeg;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSegAnalyzer;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.AIInteractiveSegAnalyzerFactory;

import java.util.List;

public class ObjectSegEngine {
    /**
     * 交互式分割分析引擎实例
     */
    public AIInteractiveSegAnalyzer analyzer;

    public ObjectSegEngine() {

    }

    // 初始化交互式分割
    public void initialize(HVEAIInitialCallback callback) {
        AiLog.debug("ObjectSegEngine", "enter initialize");
        // The time is taken here and handed to ObjectSegInitCallback, which logs the
        // initialization cost when the analyzer arrives.
        long downloadStartTime = System.currentTimeMillis();
        AIInteractiveSegAnalyzerFactory.getInstance().getInteractiveSegAnalyzer(new ObjectSegInitCallback(this, callback, downloadStartTime));
    }

    /**
     * @param bitmap 源图像对应的Bitmap
     * @param coordinatesList 框选的坐标集
     */
    public void detectObject(Bitmap bitmap, List<HVEPosition2D> coordinatesList, HVEAIProcessCallback<byte[]> imageSegCallback) {
        AiLog.debug("ObjectSegEngine", "enter objectSegImageDetect");
        if (bitmap == null) {
            AiLog.debug("ObjectSegEngine", "path is null");
            if (imageSegCallback != null) {
                imageSegCallback.onError(20105, "bitmap is null.");
            }
            return;
        }
        if (coordinatesList == null || coordinatesList.size() < 2) {
            AiLog.debug("ObjectSegEngine", "The number of target coordinate points is less than two.");
            if (imageSegCallback != null) {
                imageSegCallback.onError(20105, "The number of target coordinate points is less than two.");
            }
            return;
        }

        // 缩放后图片的边长
        int sourceSide = 512;

        // Drawing into a fresh ARGB_8888 bitmap gives the plain copy the same pixel format as the
        // stroked copy, so the comparison below is like for like.
        Bitmap sourceBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(sourceBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);

        // 用来绘制黄色涂抹后的图片信息
        Bitmap colorBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas colorCanvas = new Canvas(colorBitmap);

        // 1、由坐标集合得到涂抹路径
        Paint paint = new Paint();
        Path path = new Path();
        int count = coordinatesList.size();
        // Points are in the original bitmap's pixel coordinates and are joined in list order as an
        // open polyline, not a closed shape.
        HVEPosition2D point = coordinatesList.get(0);
        path.moveTo(point.xPos, point.yPos);

        for (int k = 1; k < count; k++) {
            point = coordinatesList.get(k);
            path.lineTo(point.xPos, point.yPos);
        }

        // 2、生成目标区域，生成一张包含用户选择目标区域的蒙版图，该图像大小为原始图像大小。
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.STROKE); // 设置描边样式
        paint.setAntiAlias(true);      // 开启抗锯齿
        paint.setStrokeJoin(Paint.Join.ROUND);  // 设置两条线段相接处以圆弧连接
        paint.setStrokeCap(Paint.Cap.ROUND);  // 设置线段端点为圆形
        // The 20-pixel width is in original pixels, so after scaling it shrinks or grows with the
        // image: a 2048-wide image leaves a stroke about 5 pixels wide in the mask.
        paint.setStrokeWidth(20);

        // The stroked copy starts from the same image, so only pixels under the stroke, and
        // neighbours blended in by anti-aliasing and scaling, can differ.
        colorCanvas.drawBitmap(bitmap, 0, 0, null);
        // 在画布上绘制path的路径
        colorCanvas.drawPath(path, paint);


        Bitmap resizedBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceSide, sourceSide, true);

        Bitmap resizedBitmapColor = Bitmap.createScaledBitmap(colorBitmap, sourceSide, sourceSide, true);

        int[] argb = new int[sourceSide * sourceSide];

        resizedBitmap.getPixels(argb, 0, sourceSide, 0, 0, sourceSide, sourceSide);

        int[] targetArgb = new int[sourceSide * sourceSide];

        resizedBitmapColor.getPixels(targetArgb, 0, sourceSide, 0, 0, sourceSide, sourceSide);

        /*
         * maskBinary 设置第n区域的像素值获取方法。
         * 分割算法要求的mask是由标志位构成的数组，每个像素点对应一个字节的标志位。0为非目标区域，127为目标区域。
         * （1）如果某个像素点在涂抹前后相同，那么该像素点标志位置为0
         * （2）如果某个像素点在涂抹前后不同，那么该像素点标志位置为127
         */
        int maskIndex;

        byte[] maskBinary = new byte[sourceSide * sourceSide];

        // columnLoop picks the 512-pixel line and rowLoop the position within it, matching the
        // stride used by getPixels, so the loops visit all 262,144 entries once each.
        for (int columnLoop = 0; columnLoop < sourceSide; columnLoop++) {
            for (int rowLoop = 0; rowLoop < sourceSide; rowLoop++) {
                maskIndex = columnLoop * sourceSide + rowLoop;
                // 判断该像素点是否为选中区域的像素点
                if (argb[maskIndex] != targetArgb[maskIndex]) {
                    maskBinary[maskIndex] = 127;
                } else {
                    // 该像素点不为选中区域的像素点
                    maskBinary[maskIndex] = 0;
                }
            }
        }
        // The analyzer receives the scaled plain image, not the stroked one.
        segmentImage(resizedBitmap, maskBinary, imageSegCallback);
    }

    /**
     * 交互式分割实现集成
     *
     * @param imageSegCallback 交互式分割回调实例
     */
    public void segmentImage(Bitmap resizedBitmap, byte[] maskBinary, HVEAIProcessCallback<byte[]> imageSegCallback) {
        AiLog.debug("ObjectSegEngine", "enter startImageSegDetect");
        if (resizedBitmap == null) {
            AiLog.warning("ObjectSegEngine", "resizedBitmap is null.");
            if (imageSegCallback != null) {
                imageSegCallback.onError(20101, "resizedBitmap is null.");
            }
            return;
        }
        if (maskBinary == null) {
            AiLog.warning("ObjectSegEngine", "maskBinary is null.");
            if (imageSegCallback != null) {
                imageSegCallback.onError(20101, "maskBinary is null.");
            }
            return;
        }
        if (analyzer == null) {
            AiLog.warning("ObjectSegEngine", "interactiveSegAnalyzer is null.");
            if (imageSegCallback != null) {
                imageSegCallback.onError(20101, "interactiveSegAnalyzer is null.");
            }
            return;
        }

        TaskExecutor.getInstance().execute(() -> {
            SparseArray<AIInteractiveSeg> segmentResults = analyzer.process(resizedBitmap, maskBinary);

            // A null or empty result is reported through onError.
            if (segmentResults != null && segmentResults.size() > 0) {
                // Only the first entry of the result array is used.
                byte[] argb = segmentResults.get(0).getMask();
                // 识别失败
                if (segmentResults.get(0).state != 0) {
                    if (imageSegCallback != null) {
                        imageSegCallback.onError(20101, "object segmentation failed.");
                    }
                    return;
                }
                if (imageSegCallback != null) {
                    imageSegCallback.onSuccess(argb);
                }
            } else {
                if (imageSegCallback != null) {
                    imageSegCallback.onError(20101, "object segmentation failed.");
                }
            }
        });
    }

    /**
     * Once the analyzer is cleared, segmentImage fails with 20101 until initialize stores a new
     * one.
     */
    public void release() {
        AiLog.debug("ObjectSegEngine", "enter release");
        if (analyzer != null) {
            analyzer.stop();
            analyzer = null;
            AiLog.debug("ObjectSegEngine", "release success");
        }
    }
}
