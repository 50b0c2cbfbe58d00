/*
 * Makes sure an edited media item has an image path to report, and returns that path. An existing
 * compress path is reused as is. Otherwise the image is copied into the job's media directory
 * unless its path already lies there. A failed copy returns an empty string instead of throwing.
 */
package com.dalveren.sz.mediasdk.ui.uti.compress.img;

import android.content.Context;
import android.text.TextUtils;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.BitmapLoader;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.util.MediaPathUtil;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;

public class ImageCopyTask
        implements Callable {
    public final MediaEditBottomBarEntity entity;
    public final Context context;

    public ImageCopyTask(MediaEditBottomBarEntity entity, Context context) {
        this.entity = entity;
        this.context = context;
    }

    @Override
    public Object call()
            throws Exception {
        String compressPath;
        String origPath;

        // A non-empty compress path short-circuits all file work, so repeat calls for the same
        // entity do not copy again.
        if (!TextUtils.isEmpty(entity.getCompressPath())) {

            FeatureToggle2.log("ImageCopyHelper", "copyImage - call: compress path is not empty, already exists: " + entity.getCompressPath());
            origPath = entity.getCompressPath();
        } else {
            FeatureToggle2.log("ImageCopyHelper", "copyImage - call: compress path is empty, file not exist");
            String parentPath = MediaPathUtil.getMediaPath(entity.getJobId());
            FeatureToggle2.log("ImageCopyHelper", "copyImage - call: path of entity: " + entity.getPath() + " parentPath: " + parentPath);

            boolean result = true;
            String fileFullName;
            // files outside the job's media directory are copied into it first
            if (TextUtils.isEmpty(entity.getPath()) || !entity.getPath().startsWith(parentPath)) {
                File originFile = new File(entity.getPath());
                // The "_original" suffix and random dash-free UUID keep the copied original from
                // colliding with files in the same directory.
                String newFileName = UUID.randomUUID().toString().replace("-", "") + "_original";

                fileFullName = BitmapLoader.buildOutputPath(
                        context, parentPath, entity.getPath(),
                        FeatureToggle2.splitFileName(entity.getPath())[1].replace(".", ""),
                        "", newFileName
                );
                // This stays true when no copy is needed, so only a failed copy changes the
                // outcome.
                result = FeatureToggle2.copyFile(originFile, new File(fileFullName));
            } else {
                fileFullName = entity.getPath();
            }
            FeatureToggle2.log("ImageCopyHelper", "copyImage - call: result: " + result + " fileFullName: " + fileFullName);
            // On failure the empty string is returned, and callers must check for it rather than
            // null.
            if (result) {
                origPath = FeatureToggle2.resolvePath(fileFullName);
            } else {
                origPath = "";
            }

        }

        // Either the reused compress path or the resolved copy path is returned. This task never
        // compresses.
        compressPath = origPath;
        return compressPath;
    }
}
