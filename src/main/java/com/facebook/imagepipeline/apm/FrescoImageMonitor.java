/*
 * Forwards image-loading milestones (download start and end, decode start and end, final display)
 * to the single static listener, and does nothing while no listener is set. The decode hooks first
 * read format, dimensions and an estimated decoded byte size from the Fresco objects, then pass
 * the plain values on. Exceptions in the decode and report hooks are not rethrown; instead
 * removeImageMonitor is called for the same URL.
 */
package com.facebook.imagepipeline.apm;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.fresco.middleware.HasExtraData;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.EncodedImage;

import okhttp3.Response;

public class FrescoImageMonitor {

    private static final String TAG = "IMAGE_FrescoImageMonitor";

    public static final int FAILED = 1;
    public static final int SUCCESS = 0;

    /**
     * Shared by every hook; null turns each method into a no-op, and assigning it is the only way
     * to receive callbacks.
     */
    public static ILuBanFrescoListener listener;

    public static void downloadStart(String url) {
        if (listener != null) {
            listener.downloadStart(url);
        }
    }

    public static void downloadEnd(String url, int code, String message, Response okHttpResponse) {
        if (listener != null) {
            listener.downloadEnd(url, code, message, okHttpResponse);
        }
    }


    public static void decodeStart(String url, EncodedImage encodedImage) {
        try {
            // A null encodedImage or format throws here, before the listener is called, so the
            // listener gets removeImageMonitor instead of decodeStart.
            String format = encodedImage.getImageFormat().getName();
            int width = encodedImage.getWidth();
            int height = encodedImage.getHeight();
            if (listener != null) {
                listener.decodeStart(url, format, width, height);
            }
        } catch (Throwable e) {
            e.getMessage();
            removeImageMonitor(url);
        }
    }

    public static void decodeEnd(String url, ImageDecodeOptions imageDecodeOptions, CloseableImage closeableImage, int code, String message) {

        try {
            // Bytes per pixel for the requested bitmap config; stays 0 when no decode options are
            // given, so byteSize is also 0.
            double byteCount = 0.0;
            if (imageDecodeOptions != null) {
                // A null bitmapConfig makes this switch throw, which the catch below turns into
                // removeImageMonitor.
                switch (imageDecodeOptions.bitmapConfig) {
                    case ALPHA_8:
                        byteCount = 1.0;
                        break;
                    case RGB_565:
                    case ARGB_4444:
                        byteCount = 2.0;
                        break;
                    case ARGB_8888:
                        byteCount = 4.0;
                        break;
                    case RGBA_F16:
                        byteCount = 8.0;
                        break;
                    default:
                        // Any config not listed gets -1, which makes byteSize negative for a
                        // non-empty image.
                        byteCount = -1;
                }
            }

            int byteSize = 0;
            if (closeableImage != null) {
                int width = closeableImage.getWidth();
                int height = closeableImage.getHeight();
                // Estimated decoded size, e.g. a 100x200 image at ARGB_8888 gives 100 * 200 * 4.0
                // = 80000 bytes.
                byteSize = (int) (width * height * byteCount);
            }
            if (listener != null) {
                listener.decodeEnd(url, byteCount, byteSize, code, message);
            }
        } catch (Throwable e) {
            e.getMessage();
            removeImageMonitor(url);
        }

    }

    public static void reportImageMonitorData(Drawable drawable, String url, CloseableReference<CloseableImage> imageReference) {
        try {
            String imageUrl = null;
            // An explicit url wins; only when it is null or empty is the URL looked up through
            // imageReference.
            if (TextUtils.isEmpty(url)) {
                if (imageReference != null) {
                    // The served Fresco keeps the original encoded image's source among the image's
                    // extras.
                    Object uri = imageReference.get().getExtra(HasExtraData.KEY_URI_SOURCE);
                    if (uri != null) {
                        imageUrl = uri.toString();
                    }
                }
            } else {
                imageUrl = url;
            }
            if (listener != null) {
                listener.reportImageMonitorData(drawable, imageUrl);
            }
        } catch (Throwable e) {
            // If the first removeImageMonitor call throws, it is tried once more; a throw from
            // that second call leaves this method.
            try {
                e.getMessage();
                removeImageMonitor(url);
            } catch (Throwable e1) {
                e1.getMessage();
                removeImageMonitor(url);
            }
        }
    }

    /**
     * Lets the listener drop whatever it holds for this URL; the other hooks also call it after
     * swallowing an exception.
     */
    public static void removeImageMonitor(String url) {
        if (listener != null) {
            listener.removeImageMonitor(url);
        }
    }
}
