/*
 * Probes media files with MediaExtractor and MediaMetadataRetriever and builds AAC codec-specific
 * data. getMediaFormat finds the first track whose MIME contains a prefix. isIllegalVideo uses it
 * to look up an audio track and a video track from one extractor, checks that a decoder exists for
 * the audio MIME, and fills in missing video details from metadata. setCsdForAudio packs profile,
 * sample-rate index and channel count into the two-byte csd-0 buffer of a MediaFormat.
 */
package com.huawei.hms.videoeditor.ai.util;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.cloudengine.AiLog;
import com.huawei.hms.videoeditor.ai.cloudengine.ImageUtil;
import com.huawei.hms.videoeditor.ai.cloudengine.MediaExtractorHolder;
import com.huawei.hms.videoeditor.ai.cloudengine.MediaInfo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 外部媒体资源的分析处理工具类
 */
public class CodecUtil {
    public static final String TAG = "CodecUtil";


    /**
     * Returns the first track whose MIME contains prefixForMime, so "audio/" matches
     * "audio/mp4a-latm", and selects it when asked. It returns null when the extractor is null (a
     * track count of -1 skips the loop), when no track matches, or when reading or selecting a
     * track throws IllegalArgumentException.
     */
    public static MediaFormat getMediaFormat(MediaExtractorHolder holder, String prefixForMime, boolean boolSelectTrack) {
        int nTrack;
        nTrack = holder.extractor != null ? holder.extractor.getTrackCount() : -1;

        for (int i = 0; i < nTrack; i++) {
            MediaFormat format;
            try {
                format = holder.extractor != null ? holder.extractor.getTrackFormat(i) : null;
            } catch (IllegalArgumentException e) {
                /**
                 * mediaExtractor.getTrackFormat 抛出IllegalArgument 异常
                 * 不支持的媒体类型将抛出 IllegalArgumentException
                 */
                AiLog.logError(TAG, "mediaExtractor getTrackFormat " + i + "Illegal !");
                return null;
            }

            if (format == null || !format.getString(MediaFormat.KEY_MIME).contains(prefixForMime)) {
                continue;
            }

            if (boolSelectTrack) {
                try {
                    if (holder.extractor != null) {
                        holder.extractor.selectTrack(i);
                    }
                } catch (IllegalArgumentException e) {
                    /**
                     * mediaExtractor.selectTrack 抛出IllegalArgument 异常
                     * 不支持的媒体类型将抛出 IllegalArgumentException
                     */
                    AiLog.logError(TAG, "mediaExtractor selectTrack " + i + "Illegal !");
                    return null;
                }
            }
            return format;
        }

        return null;
    }

    /**
     * Returns null for an empty path, for a .ts, .mts or .m2ts file, when the extractor or audio
     * decoder cannot be set up, when the metadata fallback lacks width, height or duration or
     * throws, and when neither track is found. Otherwise it returns a new MediaInfo.
     */
    public static MediaInfo isIllegalVideo(String filePath){
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        int index = filePath.lastIndexOf(".");
        // ts/mts/m2ts 后缀的文件不做检查
        if (index > 0) {
            // index > 0 ignores a dot at position 0. The extension keeps its dot, so
            // "/a/clip.M2TS" gives ".M2TS", which matches case-insensitively.
            String extName = filePath.substring(index);
            if (!TextUtils.isEmpty(extName)
                    && (extName.equalsIgnoreCase(".ts") || extName.equalsIgnoreCase(".mts") || extName.equalsIgnoreCase(".m2ts"))) {
                return null;
            }
        }

        String audioFormat;
        String videoFormat;
        int audioSampleRate;
        int audioChannelCount;
        int audioPcmEncoding;
        int videoWidth;
        int videoHeight;
        long videoDuration = 0;
        long videoBitrate;
        int videoFrameRate;
        int videoRotationDegrees;
        // 编码解码工程实例
        MediaCodec codec;
        // 编码解码配置实例
        MediaFormat audioMediaFormat = null;
        MediaFormat videoMediaFormat = null;

        // 尝试解析音频和视频的mime
        MediaExtractorHolder mediaExtractorHolder = new MediaExtractorHolder();
        // An IOException, NullPointerException or IllegalArgumentException during setup or audio
        // probing releases the extractor and returns null.
        try {
            mediaExtractorHolder.setDataSource(filePath);
            // Tracks are only looked up, not selected, so the same extractor can be searched again
            // for video below.
            audioMediaFormat = CodecUtil.getMediaFormat(mediaExtractorHolder, "audio/", false);
            if (audioMediaFormat != null) {
                audioFormat = audioMediaFormat.getString(MediaFormat.KEY_MIME);
                audioSampleRate = audioMediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                audioChannelCount = audioMediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                if (audioMediaFormat.containsKey(MediaFormat.KEY_PCM_ENCODING)) {
                    audioPcmEncoding = audioMediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
                }
                // The decoder is created and released at once only to check that one exists for
                // the audio MIME. When none can be made, the exception is turned into null by the
                // catches below.
                codec = MediaCodec.createDecoderByType(audioFormat);
                codec.release();
            }
        } catch (IOException | NullPointerException e) {
            if (mediaExtractorHolder.extractor != null) {
                mediaExtractorHolder.extractor.release();
                mediaExtractorHolder.extractor = null;
            }
            return null;
        } catch (IllegalArgumentException e) {
            if (mediaExtractorHolder.extractor != null) {
                mediaExtractorHolder.extractor.release();
                mediaExtractorHolder.extractor = null;
            }
            return null;
        }

        videoMediaFormat = CodecUtil.getMediaFormat(mediaExtractorHolder, "video/", false);

        // The extractor is released before any metadata read; after this point only the file path
        // is used.
        if (mediaExtractorHolder.extractor != null) {
            mediaExtractorHolder.extractor.release();
            mediaExtractorHolder.extractor = null;
        }

        if (videoMediaFormat != null) {
            // Width, height and duration must all be in the track format; if any is missing, the
            // fields are read again through MediaMetadataRetriever.
            if (!videoMediaFormat.containsKey(MediaFormat.KEY_WIDTH) || !videoMediaFormat.containsKey(MediaFormat.KEY_HEIGHT)
                    || !videoMediaFormat.containsKey(MediaFormat.KEY_DURATION)) {
                // 格式信息不全时改用 MediaMetadataRetriever 读取
                MediaMetadataRetriever retr = new MediaMetadataRetriever();
                try {
                    retr.setDataSource(filePath);
                    String widthString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    String heightString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    String durationString = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    String rotationStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE);
                    String frameRateStr = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                    // Rotation and frame rate may be null here; only a missing width, height or
                    // duration makes the method return null.
                    if (widthString == null || heightString == null || durationString == null) {
                        return null;
                    }
                    // Integer.parseInt throws NumberFormatException on a null or non-numeric
                    // string. That stops parsing at that field, and the exception is only logged.
                    try {
                        videoWidth = Integer.parseInt(widthString);
                        videoHeight = Integer.parseInt(heightString);
                        videoDuration = Integer.parseInt(durationString);
                        videoRotationDegrees = Integer.parseInt(rotationStr);
                        videoFrameRate = Integer.parseInt(frameRateStr);
                    } catch (NumberFormatException e) {
                        AiLog.logError(TAG, "NumberFormatException");
                    }

                    // METADATA_KEY_DURATION is in milliseconds, so videoDuration / 1000 is whole
                    // seconds and clips under one second skip the bitrate. Example: 5000 ms
                    // divides the file size times 8 by 5.
                    if (videoDuration / 1000 > 0) {
                        videoBitrate = ImageUtil.getFileSize(filePath, 2) * 8L / (videoDuration / 1000);
                    }
                } catch (IllegalArgumentException e) {
                    AiLog.logError(TAG, "MediaMetadataRetriever Error");
                    return null;
                } finally {
                    // The retriever is released on every path, including the early returns above.
                    retr.release();
                }
            } else {
                /**
                 * 视频宽度，高度
                 */
                videoWidth = videoMediaFormat.getInteger(MediaFormat.KEY_WIDTH);
                // KEY_DURATION is in microseconds, so dividing it by 1000 below gives
                // milliseconds, the same unit as in the metadata branch.
                videoHeight = videoMediaFormat.getInteger(MediaFormat.KEY_HEIGHT);
                /**
                 * 视频时长
                 */
                videoDuration = videoMediaFormat.getLong(MediaFormat.KEY_DURATION) / 1000;

                if (videoMediaFormat.containsKey(MediaFormat.KEY_ROTATION)) {
                    videoRotationDegrees = videoMediaFormat.getInteger(MediaFormat.KEY_ROTATION);
                }

                if (videoMediaFormat.containsKey(MediaFormat.KEY_MIME)) {
                    videoFormat = videoMediaFormat.getString(MediaFormat.KEY_MIME);
                }
                if (videoMediaFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                    videoFrameRate = videoMediaFormat.getInteger(MediaFormat.KEY_FRAME_RATE);
                }

                if (videoDuration / 1000 > 0) {
                    videoBitrate = ImageUtil.getFileSize(filePath, 2) * 8L / (videoDuration / 1000);
                }
            }
        }

        // Null comes back only when both lookups failed, so an audio-only or video-only file still
        // yields a MediaInfo.
        if (audioMediaFormat == null && videoMediaFormat == null) {
            return null;
        }
        return new MediaInfo();
    }

    /**
     * Looks up sampleRate in this sampling-frequency table, and its position becomes the index
     * packed into the buffer. When no entry matches, sampleIndex stays -1.
     */
    public static void setCsdForAudio(MediaFormat audioMediaFormat, int sampleRate, int channel, int profile) {
        int[] sampleRateArray = { 96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000 };
        int sampleIndex = -1;
        for (int i = 0; i < sampleRateArray.length; i++) {
            if (sampleRateArray[i] == sampleRate) {
                sampleIndex = i;
            }
        }

        ByteBuffer byteBuffer = ByteBuffer.allocate(2);
        // The bits are 5 of profile, then 4 of sample index split across the two bytes, then the
        // channel count shifted left by 3. Example: profile 2, 44100 Hz (index 4) and 2 channels
        // give byte1 = 16|2 = 0x12 and byte2 = 0|16 = 0x10.
        byte byte1 = (byte) ((profile << 3) | (sampleIndex >> 1));
        byteBuffer.put(byte1);
        byteBuffer.position(1);
        byte byte2 = (byte) ((byte) (sampleIndex << 7 & 0x80) | (channel << 3));
        byteBuffer.put(byte2);
        // flip sets the limit to 2 and the position to 0, so the codec reads both bytes.
        byteBuffer.flip();
        audioMediaFormat.setByteBuffer("csd-0", byteBuffer);
    }
}
