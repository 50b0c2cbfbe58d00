/*
 * Produces one compressed copy of an image inside the job's media directory and returns its
 * absolute path. It picks a JPEG quality, decodes the source scaled by the same factor on both
 * axes, and re-encodes it as JPEG. If the source cannot be decoded, it copies the file byte for
 * byte under its own extension. The work runs synchronously in call(), so the caller must put it
 * on a background task. Only FileNotFoundException is logged before being rethrown; other
 * exceptions propagate directly.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalveren.sz.mediasdk.data.SSZMediaCompressParam;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.mediautils.utils.view.MediaViewUtils;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.UUID;
import java.util.concurrent.Callable;

public class ImageCompressTask
        implements Callable {
    public final Context context;
    public final String jobId;
    public final int quality;
    public final String sourcePath;
    /**
     * Applied to both width and height when decoding, so the aspect ratio is kept.
     */
    public final float scale;

    public ImageCompressTask(Context context, String jobId, int quality, String sourcePath, float scale) {
        this.context = context;
        this.jobId = jobId;
        this.quality = quality;
        this.sourcePath = sourcePath;
        this.scale = scale;
    }

    @Override
    public Object call()
            throws Exception {
        String outAbsFilePath;
        String parentPath = MediaPathUtil.getMediaPath(jobId);
        // Dashes are stripped from a random UUID and "_compress" is appended, so repeated calls
        // for the same source in one job never overwrite each other's output.
        String fileNameNoExtension = UUID.randomUUID().toString().replace("-", "") + "_compress";
        FeatureToggle2.log("ImageCompressHelper", "compressImage - call: info of file to be compressed: parentPath: " + parentPath + " newFileName: " + fileNameNoExtension);

        // Quality is resolved in order: the constructor value if it lies in 1..100, otherwise the
        // quality from the file's compress item, otherwise 80. For example, 0 with an item quality
        // of 70 gives 70, and 0 with no item or an item quality of 150 gives 80. A valid
        // constructor value always wins over the item.
        int compressQuality = this.quality;
        SSZMediaCompressParam.CompressItem item = MediaViewUtils.getCompressItem(new File(sourcePath));
        if (item != null) {
            int compPro = item.getCompressQuality();
            if (compressQuality <= 0 || compressQuality > 100) {
                compressQuality = compPro;
            }
        }
        // if params fail, use default value
        if (compressQuality <= 0 || compressQuality > 100) {
            compressQuality = 80;
        }

        // CompressFormat.JPEG.name().toLowerCase() yields "jpeg", so the first output path ends in
        // that extension.
        Bitmap.CompressFormat destFormat = Bitmap.CompressFormat.JPEG;
        outAbsFilePath = BitmapLoader.buildOutputPath(context, parentPath, sourcePath,
                destFormat.name().toLowerCase(), null, fileNameNoExtension);

        long t1 = System.currentTimeMillis();
        String logTag = BitmapLoader.TAG;
        FeatureToggle2.log(logTag, "MediaCompressLog 压缩图片开始：" + outAbsFilePath);
        FileOutputStream fos = null;
        try {
            FeatureToggle2.logDetail(logTag, "MediaCompressLog compressImage quality=" + compressQuality);
            // A null result sends the code to the copy branch below instead of failing.
            Bitmap bmp = BitmapLoader.decodeScaledBitmap(sourcePath, scale, scale, Bitmap.Config.ARGB_8888);
            // 1 once the bitmap has been re-encoded, 0 otherwise
            int flag = 0;
            if (bmp != null) {
                FeatureToggle2.log(logTag, "MediaCompressLog 压缩图片兜，newBmp.getWidth()=" + bmp.getWidth() + " ,newBmp.getHeight()=" + bmp.getHeight());
                fos = new FileOutputStream(outAbsFilePath);
                bmp.compress(destFormat, compressQuality, fos);
                bmp.recycle();
                flag = 1;
            } else {
                // the source cannot be decoded, so copy it unchanged keeping its own extension
                FeatureToggle2.log(logTag, "MediaCompressLog 压缩图片兜底策略");
                // Any dots are removed from the split-off suffix, so the extension is passed
                // without a leading separator. The output path is rebuilt because the "jpeg" path
                // above would mislabel the copied bytes.
                String suffix = FeatureToggle2.splitFileName(sourcePath)[1];
                String extension = suffix.replace(".", "");
                outAbsFilePath = BitmapLoader.buildOutputPath(context, parentPath, sourcePath,
                        extension, null, fileNameNoExtension);
                FeatureToggle2.copyFile(new File(sourcePath), new File(outAbsFilePath));
            }
            FeatureToggle2.log(logTag, "MediaCompressLog 压缩图片结束：" + outAbsFilePath + " , flag:" + flag + ",时间：" + (System.currentTimeMillis() - t1));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // The stream is closed after compress() and recycle(), on both success and failure,
            // and close errors are swallowed so they cannot hide the result.
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception ignored) {

            }
        }
        // This is whichever path was last assigned, the JPEG path or the copy path.
        File file = new File(outAbsFilePath);
        return file.getAbsolutePath();
    }
}
