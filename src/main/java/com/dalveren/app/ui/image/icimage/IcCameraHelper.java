package com.dalveren.app.ui.image.icimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo of an identity card with the device's camera for a web page: the photo is saved
 * in the cache folder and its file URI goes to the callback with its rotation; when the user backs
 * out, the callback gets an empty path. Without the camera permission, {@link #open} asks for it
 * instead.
 */
public class IcCameraHelper {

    public interface Callback {
        void onImageCaptured(String path, int rotation);
    }

    public final Callback callback;
    public final int requestCode;
    public final int permissionRequestCode;
    /** The card frame the page asked for. */
    public PhotoFrameInfo photoFrameInfo;
    /** The smallest image size (in pixels) the page asked for. */
    public int preferMinImageSize;

    public IcCameraHelper(Callback callback, int requestCode, int permissionRequestCode) {
        this.callback = callback;
        this.requestCode = requestCode;
        this.permissionRequestCode = permissionRequestCode;
    }

    public void open(Activity activity) {
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, permissionRequestCode);
            return;
        }
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), requestCode);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode) {
            return;
        }
        Bundle extras = data != null ? data.getExtras() : null;
        Object photo = extras != null ? extras.get("data") : null;
        if (resultCode != Activity.RESULT_OK || !(photo instanceof Bitmap)) {
            callback.onImageCaptured("", 0);
            return;
        }
        File file = new File(activity.getCacheDir(), "ic_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((Bitmap) photo).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            AppLogger.logException(e);
            callback.onImageCaptured("", 0);
            return;
        }
        // The camera's picture comes upright.
        callback.onImageCaptured(Uri.fromFile(file).toString(), 0);
    }
}
