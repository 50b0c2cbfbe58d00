/*
 * Downloads an image through Picasso and writes it as a JPEG with a random name in the picture
 * directory. It then adds the file to the gallery and reports the outcome by resolving the bridge
 * promise with a JSON SaveImageRnResult. The Integer input is ignored and the empty return value
 * carries nothing, so the function is used for its side effects.
 */
package com.dalveren.feeds.mediapick.rn;

import android.app.Activity;
import android.graphics.Bitmap;

import com.dalveren.feeds.mediapick.MediaPickUtils;
import com.dalveren.feeds.mediapick.rn.data.SaveImageRnResult;
import com.dalveren.feeds.mediapick.util.FileUtils;
import com.dalveren.navigator.JsonHolder;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.squareup.picasso.Picasso;

import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public final class SaveImageFunction implements Function<Integer, String> {

    public final Activity activity;
    public final String imagePath;
    public final PromiseResolver bridge;

    public SaveImageFunction(Activity activity, String imagePath, PromiseResolver bridge) {
        this.activity = activity;
        this.imagePath = imagePath;
        this.bridge = bridge;
    }

    @Override
    public String apply(Integer integer) {
        Picasso picasso = Picasso.get();
        Bitmap bitmap;
        FileOutputStream fileOutputStream = null;
        try {
            // Picasso's get() loads synchronously, so apply must run off the main thread.
            bitmap = picasso.load(imagePath).get();
            File imageFile = new File(FileUtils.getPictureDir(activity), UUID.randomUUID().toString() + ".jpg");
            fileOutputStream = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            // Flush and sync push the bytes to the storage device before the file is handed on.
            fileOutputStream.getFD().sync();
            // The file is closed before it is handed to the gallery
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            MediaPickUtils.addImageToGallery(activity, imageFile);
            SaveImageRnResult result = new SaveImageRnResult(0);
            bridge.promise.resolve(JsonHolder.gson.toJson(result));
        } catch (IOException e) {
            // The no-argument constructor sets error 1. The promise is still resolved rather than
            // rejected, so JavaScript must check the error field.
            SaveImageRnResult result = new SaveImageRnResult();
            bridge.promise.resolve(JsonHolder.gson.toJson(result));
        } finally {
            // This close covers the paths where an earlier step threw before the inner close ran.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "";
    }
}
