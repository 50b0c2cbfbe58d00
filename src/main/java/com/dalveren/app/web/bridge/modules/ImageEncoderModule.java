/*
 * Turns an image URI into a JPEG data URI for the page. encodeImage runs on a background thread
 * through EncodeImageTask and reads the image through the activity's content resolver. It then
 * posts ResultRunnable or ErrorRunnable to the UI thread, using the responder of the call that
 * took the image. The camera flow that supplies the URI comes from OpenCameraModule.
 */
package com.dalveren.app.web.bridge.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.web.bridge.BridgeResponder;

import org.androidannotations.api.UiThreadExecutor;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

@SuppressWarnings("unused")
@Deprecated
public final class ImageEncoderModule extends OpenCameraModule {
    @SuppressWarnings("unused")
    public ImageEncoderModule(Context context) {
        super(context);
    }

    /**
     * Runs off the UI thread; every reply is posted back to it through UiThreadExecutor, to the
     * responder of the call that took the image.
     */
    public static void encodeImage(final ImageEncoderModule module, BridgeResponder responder, String path, int callbackId) {
        // A missing activity or an empty path is answered as a cancel, with error code 2.
        if (module.activity == null || TextUtils.isEmpty(path)) {
            UiThreadExecutor.runTask("", new ErrorRunnable(module, responder, 2, "User Cancel"), 0L);
            return;
        }

        try {
            Uri temp = Uri.parse(path);
            InputStream inputStream = module.activity.getContentResolver().openInputStream(temp);
            Bitmap bm;
            try {
                bm = BitmapFactory.decodeStream(inputStream);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
            // If decoding returns null, compress throws. That, and any IO error, lands in the
            // catch and is answered with code -1 and the exception text.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            //noinspection ConstantConditions
            bm.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // NO_WRAP keeps the Base64 on one line, so it can follow the data:image/jpeg;base64,
            // prefix as a single data URI.
            String encoded = Base64.encodeToString(byteArray, Base64.NO_WRAP);
            encoded = "data:image/jpeg;base64," + encoded;

            // The fourth value reaches ResultRunnable as its code.
            UiThreadExecutor.runTask("", new ResultRunnable(module, responder, encoded, callbackId), 0L);
        } catch (Exception e) {
            AppLogger.logException(e);
            UiThreadExecutor.runTask("", new ErrorRunnable(module, responder, -1, e.toString()), 0L);
        }
    }
}
