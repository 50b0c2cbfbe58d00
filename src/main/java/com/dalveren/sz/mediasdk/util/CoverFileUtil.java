/*
 * Extracts one frame from a video as a cover and saves it as a JPEG. generateCover tries up to
 * three times, starting at startChooseTime and moving one second later on each try. Each try uses
 * the platform MediaMetadataRetriever first and falls back to the FFmpeg retriever when that gives
 * no frame; a solid-colour frame triggers the next try. When every try is solid, or the window end
 * is reached, the first frame is kept. saveCompressedCover writes the bitmap once at full quality
 * to a temporary cache file, then decodes it at a bounded size and recompresses it to the target
 * path.
 */
package com.dalveren.sz.mediasdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Pair;

import com.dalveren.sz.ffmpeg.FfmpegMediaMetadataRetriever;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.videoengine.blacklist.FrameBlacklist;

import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class CoverFileUtil {

    /**
     * Returns whether saving succeeded, plus the millisecond time of the frame that was used; the
     * context is only logged. Example with start 500 and end 2000: tries run at 500, at 1500, and
     * then at 2500 clamped to 2000. If all three frames are solid, the third try sets
     * hasReachedEndChooseTime and the frame from 500 is saved with time 500. With a negative end
     * there is no clamp, so a start of 0 tries 0, 1000 and 2000, and falls back to 0 once i
     * reaches 3.
     */
    public static Pair<Boolean, Long> generateCover(Context context,
            String videoPath,
            String coverFilePath,
            String jobId,
            long startChooseTime,
            long endChooseTime) {
        FeatureToggle2.logImportant("GenerateCover",
                "saveCoverToFile: before check, " +
                        "context != null? " + (context != null) +
                        " videoPath = " + videoPath +
                        " coverFilePath = " + coverFilePath +
                        " jobId = " + jobId +
                        " startChooseTime = " + startChooseTime +
                        " endChooseTime = " + endChooseTime);

        // Attempt counter; it grows only on a solid-colour retry, so it reaches 3 only when all
        // three tries were solid.
        int i = 0;
        long checkTimeMills = startChooseTime;
        long targetCoverTimeMills = startChooseTime;
        long firstTargetCoverTimeMills = startChooseTime;
        boolean hasReachedEndChooseTime = false;

        Bitmap coverBitmap = null;
        Bitmap firstCoverBitmap = null;

        while (i < 3) {
                //每次重试时间往后推，查找时间不能超过结束时间，否则会导致获取失败
                if (endChooseTime >= 0L && checkTimeMills >= endChooseTime) {
                    targetCoverTimeMills = endChooseTime;
                } else {
                    targetCoverTimeMills = checkTimeMills;
                }

                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

                try {
                    try {
                        mediaMetadataRetriever.setDataSource(videoPath);
                        //命中黑名单时取最近的关键帧，否则取最近的帧
                        int option = FrameBlacklist.isBlacklisted() ? MediaMetadataRetriever.OPTION_CLOSEST_SYNC : MediaMetadataRetriever.OPTION_CLOSEST;

                        // Non-positive times read the very first frame; positive millisecond times
                        // are multiplied into microseconds, the unit getFrameAtTime takes.
                        if (targetCoverTimeMills <= 0L) {
                            coverBitmap = mediaMetadataRetriever.getFrameAtTime(0L, option);
                        } else {
                            coverBitmap = mediaMetadataRetriever.getFrameAtTime(targetCoverTimeMills * 1000L, option);

                            // A null from the preferred option gets one more attempt with the
                            // sync-frame option; exceptions here are swallowed so the FFmpeg
                            // fallback can still run.
                            try {
                                if (coverBitmap == null) {
                                    coverBitmap = mediaMetadataRetriever.getFrameAtTime(targetCoverTimeMills * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                }
                            } catch (RuntimeException ignored) {
                            }
                        }
                    } catch (RuntimeException e) {
                        // Any retriever failure, such as an unreadable data source, counts as no
                        // frame, so the FFmpeg path is tried next.
                        coverBitmap = null;
                    }
                } finally {
                    // A new retriever is created for each try and released in every case,
                    // including after a failure.
                    try {
                        mediaMetadataRetriever.release();
                    } catch (RuntimeException | java.io.IOException ignored) {
                    }
                }

                // Second source: the FFmpeg retriever, asked with option 3 and then option 2 at
                // the same time, converted to microseconds through TimeUnit.
                if (coverBitmap == null) {
                    FfmpegMediaMetadataRetriever ffmpegMediaMetadataRetriever = new FfmpegMediaMetadataRetriever();

                    try {
                        ffmpegMediaMetadataRetriever.setDataSource(videoPath);
                        if (targetCoverTimeMills <= 0L) {
                            coverBitmap = ffmpegMediaMetadataRetriever.getFrameAtTime(0L, 3);
                        } else {
                            coverBitmap = ffmpegMediaMetadataRetriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(targetCoverTimeMills), 3);

                            try {
                                if (coverBitmap == null) {
                                    coverBitmap = ffmpegMediaMetadataRetriever.getFrameAtTime(TimeUnit.MILLISECONDS.toMicros(targetCoverTimeMills), 2);
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    } catch (Exception e) {
                        coverBitmap = null;
                    } finally {
                        try {
                            ffmpegMediaMetadataRetriever.release();
                        } catch (Exception ignored) {
                        }

                    }
                }
                // The first try's frame and time are remembered because they are the fallback when
                // no later try yields a usable frame.
                if (i == 0) {
                    firstCoverBitmap = coverBitmap;
                    firstTargetCoverTimeMills = targetCoverTimeMills;
                }

                // A solid frame at the clamped end time stops the search, since any later time
                // would clamp to the same point; otherwise the check time moves one second later.
                if (BitmapLoader.isSolidColorBitmap(coverBitmap)) {
                    if (endChooseTime >= 0L && targetCoverTimeMills == endChooseTime) {
                        hasReachedEndChooseTime = true;
                        FeatureToggle2.log("GenerateCover", "Get a solid bitmap, but targetCoverTimeMills equals to endChooseTime, i = " + i + ", targetCoverTimeMills = " + targetCoverTimeMills);
                        break;
                    }
                    FeatureToggle2.log("GenerateCover", "Get a solid bitmap, retry, i = " + i + " targetCoverTimeMills = " + targetCoverTimeMills);
                    i++;
                    checkTimeMills += 1000L;
                } else {
                    FeatureToggle2.log("GenerateCover", "Get a valid bitmap: coverBitmap != null? " + (coverBitmap != null) + " i = " + i + " targetCoverTimeMills = " + targetCoverTimeMills);
                    // A non-solid result is kept together with its own time rather than the first
                    // try's.
                    break;
                }
        }

        //超过重试次数或已到结束时间，使用第一次取到的封面及其时间
        if (i == 3 || hasReachedEndChooseTime) {
            coverBitmap = firstCoverBitmap;
            targetCoverTimeMills = firstTargetCoverTimeMills;
        }

        FeatureToggle2.logImportant("GenerateCover", "saveCoverToFile: after check, cover bitmap = " +
                ((coverBitmap == null ? "null" : coverBitmap.getWidth() + "x" + coverBitmap.getHeight())) +
                " jobId = " + jobId +
                " targetCoverTimeMills = " + targetCoverTimeMills +
                " exceed max check times? " + (i >= 3)
                + " hasReachedEndChooseTime = " + hasReachedEndChooseTime
                + " videoPath = " + videoPath + " coverFilePath = " + coverFilePath);

        // The returned time belongs to the frame actually passed to saving, which is the first
        // try's when the fallback applied.
        boolean saveResult = saveCompressedCover(coverBitmap, coverFilePath, jobId);
        return new Pair<Boolean, Long>(saveResult, targetCoverTimeMills);
    }

    /**
     * Returns false when the bitmap is null or any Throwable is thrown, and true otherwise. The
     * temporary file gets a random dash-free UUID name under the cache directory, so separate
     * calls write to separate files.
     */
    public static boolean saveCompressedCover(Bitmap coverBitmap, String coverFilePath, String jobId) {
        FeatureToggle2.logImportant("GenerateCover", "saveCoverToFile(compressed): " + "coverBitmap = " + ((coverBitmap == null ? "null" : coverBitmap.getWidth() + "x" + coverBitmap.getHeight())) + " coverFilePath = " + coverFilePath + " jobId = " + jobId);

        if (coverBitmap == null) {
            // 如果获取出来的封面是null，那么保存不了，直接返回保存失败
            return false;
        } else {
            try {
                Context context = MediaSDKSupportLibrary.get().getApplicationContext();
                // 获取目录
                String coverName = UUID.randomUUID().toString().replace("-", "") + "_compress" + ".jpg";
                String coverPath = new File(MediaPathUtil.getCacheDirPath(context, null), coverName).getPath();

                // 第一次压缩：读原图写入图片目录
                FileOutputStream fosCompress = new FileOutputStream(coverPath);
                // The full-quality JPEG is written first so the second pass can decode from a file
                // with sampling down to the size limit.
                coverBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fosCompress);
                FeatureToggle2.closeQuietly(fosCompress);

                // 第二次压缩：从图片目录拿到图片，写入coverFilePath
                int pictureQuality = MediaViewUtils.getPictureQuality(jobId);
                float pictureMaxLength = MediaViewUtils.getPictureMaxLength(jobId);
                int qualities = pictureQuality;
                File picFile = new File(coverPath);
                SSZMediaCompressParam.CompressItem ci = MediaViewUtils.getCompressItem(picFile);

                if (ci != null) {
                    int compressQuality = ci.getCompressQuality();
                    if (qualities <= 0 || qualities > 100) {
                        qualities = compressQuality;
                    }
                }

                if (qualities <= 0 || qualities > 100) {
                    qualities = 80;
                }
                FileOutputStream fos = new FileOutputStream(coverFilePath);
                // Decoding is sampled to fit pictureMaxLength on both sides and uses RGB_565; when
                // decoding returns null, nothing is written to the target, yet the method still
                // returns true.
                Bitmap bitmap = BitmapLoader.decodeSampledBitmap(coverPath, pictureMaxLength, pictureMaxLength, Bitmap.Config.RGB_565);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, qualities, fos);
                    FeatureToggle2.closeQuietly(fos);
                }

                // The temporary full-quality file is removed once the second pass is done.
                if (picFile.isFile() && picFile.exists()) {
                    picFile.delete();
                }
                return true;
            } catch (Throwable e) {
                e.printStackTrace();
                return false;
            }
        }
    }
}
