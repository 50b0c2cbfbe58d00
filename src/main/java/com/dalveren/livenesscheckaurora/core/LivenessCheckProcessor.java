/*
 * Feeds camera frames through an in-process face detector and passes each frame's detected faces
 * to a native liveness engine. The class initializer loads the native library before any instance
 * exists. The constructor creates the native instance and then loads the detection models.
 * receiveFrames runs once per frame, recording the timestamp and bitmap in the shared FrameBank
 * before handing the faces to native code. When model loading failed, every frame forwards an
 * empty face set instead, so the native side still receives one call per frame.
 */
package com.dalveren.livenesscheckaurora.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;

import com.dalveren.android.pluginchat.dagger.coroutine.ChatViewUtils;
import com.dalveren.antifraud.stringguard.xor.XorCipher;
import com.dalveren.iv.inhousefacedetection.Face;
import com.dalveren.iv.inhousefacedetection.IVInhouseFaceDetection;
import com.dalveren.livenesscheckaurora.LivenessCheckListener;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

import org.json.JSONException;

public class LivenessCheckProcessor {
    private final FrameBank mFrameBank;
    private final Context mContext;
    private long nativePointer = 0;

    private final IVInhouseFaceDetection mIVInhouseFaceDetection;
    private boolean isIfdModelLoadSuccess;

    private LivenessCheckListener checkListener;

    static {
        // the native library name is stored encoded and xor-masked
        String libName;
        // The fallback branch repeats the same decode and masking. Only the String construction
        // differs: it uses the platform default charset when UTF-8 is reported as unsupported.
        try {
            byte[] libNameBytes = ChatViewUtils.decodeBase64("FhkMEQ4dVRkNChcKGQ==", 2);
            XorCipher.xor(libNameBytes, "xxxxxxxx");
            libName = new String(libNameBytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            byte[] libNameBytes = ChatViewUtils.decodeBase64("FhkMEQ4dVRkNChcKGQ==", 2);
            XorCipher.xor(libNameBytes, "xxxxxxxx");
            libName = new String(libNameBytes);
        }
        // Every native method below depends on this load. If it fails, the static initializer
        // throws, the class cannot be initialized, and no instance can be constructed.
        System.loadLibrary(libName);
    }

    private native void nativeCreateInstance(Context mContext, String threadId);

    private native void nativeDestroyInstance(long nativePointer);

    private native void nativeReceiveDetection(SparseArray<Face> faces);

    public LivenessCheckProcessor(String source, FrameBank frameBank, Context context) throws JSONException {
        mFrameBank = frameBank;
        mContext = context;

        // The native instance is created before the models load, so it exists even when loadModels
        // later reports failure.
        nativeCreateInstance(mContext, source);

        mIVInhouseFaceDetection = new IVInhouseFaceDetection(context, source);

        long[] handles = new long[2];
        // This result is assigned only here, so it fixes which branch receiveFrames takes for the
        // whole lifetime of this object; model loading is not retried.
        isIfdModelLoadSuccess = mIVInhouseFaceDetection.loadModels(handles);
    }

    private String generateUUID() {
        return UUID.randomUUID().toString();
    }

    public void setCheckListener(LivenessCheckListener checkListener) {
        this.checkListener = checkListener;
    }

    @Override
    public void finalize() {
        nativeDestroyInstance(nativePointer);
    }

    public void stop() {
    }

    public void release() {
    }

    public void receiveFrames(byte[] img, int imgWidth, int imgHeight, int frameOrientation, long timestamp) {
        if (isIfdModelLoadSuccess) {
            // update frame timestamp
            mFrameBank.setFrameTimeStamp(timestamp);
            // convert yuv to bitmap
            Bitmap bitmapImg = mIVInhouseFaceDetection.convertYuvToBitmap(img, imgWidth, imgHeight, frameOrientation);
            // Detection
            SparseArray<Face> faces = mIVInhouseFaceDetection.detect(bitmapImg);
            // The bitmap is stored after detection, so FrameBank holds the same image whose faces
            // are sent to native code on the next line.
            mFrameBank.setFrame(bitmapImg);

            // native detection
            nativeReceiveDetection(faces);
        } else {
            // Sending an empty array rather than skipping the call keeps the native engine
            // receiving exactly one detection result for every incoming frame.
            nativeReceiveDetection(new SparseArray<>());
        }

    }


}
