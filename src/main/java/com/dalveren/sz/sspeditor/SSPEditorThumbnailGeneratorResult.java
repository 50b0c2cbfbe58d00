/*
 * Immutable outcome passed to the callback. It is either a bitmap with error 0 and an empty
 * message, or an error code and message with a null bitmap. Both forms carry the generator status
 * at the time they were created.
 */
package com.dalveren.sz.sspeditor;

import android.graphics.Bitmap;

public class SSPEditorThumbnailGeneratorResult {

    private final Bitmap bitmap;
    private final int error;
    private final String errorMessage;
    private final int status;

    /**
     * The bitmap can still be null here when decoding failed, while error stays 0.
     */
    public SSPEditorThumbnailGeneratorResult(Bitmap bitmap, int status) {
        this.error = 0;
        this.errorMessage = "";
        this.bitmap = bitmap;
        this.status = status;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getError() {
        return error;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getStatus() {
        return status;
    }

    public SSPEditorThumbnailGeneratorResult(int error, String errorMessage, int status) {
        this.error = error;
        this.errorMessage = errorMessage;
        this.bitmap = null;
        this.status = status;
    }

}
