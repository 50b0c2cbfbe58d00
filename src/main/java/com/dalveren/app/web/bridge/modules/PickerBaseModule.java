package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.ExifInterface;
import android.net.Uri;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.web.bridge.BridgeModule;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Answers "pickImage": opens the device's picture picker; the picked picture is copied into the
 * cache folder and handed, with the rotation its EXIF data asks for, to SelectionTask.
 */
@SuppressWarnings("deprecation")
public abstract class PickerBaseModule extends BridgeModule {

    public static final int REQUEST_CODE = 5264;

    public PickerBaseModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return "pickImage";
    }

    @Override
    public void init() {
    }

    @Override
    public void onBridgeCalled(Object request) {
        // With no activity attached the call is dropped and no reply is sent.
        if (activity != null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Uri picked = data != null ? data.getData() : null;
        if (resultCode != Activity.RESULT_OK || picked == null) {
            UiThreadExecutor.runTask("", new PickerErrorRunnable((PickerModule) this, 2, "User Cancel"), 0L);
            return;
        }
        File file = new File(activity.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while (in != null && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException | RuntimeException e) {
            AppLogger.logException(e);
            UiThreadExecutor.runTask("", new PickerErrorRunnable((PickerModule) this, 1, e.toString()), 0L);
            return;
        }
        BackgroundExecutor.execute(new SelectionTask((PickerModule) this, "", 0L, "",
                Uri.fromFile(file).toString(), rotationOf(file)));
    }

    /** The clockwise rotation (in degrees) that the picture's EXIF orientation asks for. */
    static int rotationOf(File file) {
        try {
            switch (new ExifInterface(file.getPath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
