/*
 * Receives liveness-check events: a generated UUID, colour and state changes, debug and capture
 * files, and a final result with a message. Nested annotations hold the int constants for these
 * values.
 */
package com.dalveren.livenesscheckaurora;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface LivenessCheckListener {
    void onGeneratedUUID(String uuid);

    void onColorChange(int color);

    void onResult(int result, String message);

    void onStateChanged(int state);

    void onSaveDebugFile(File file, String fileName);

    void onSaveCaptureImage(File file);

    /**
     * SOURCE retention removes these annotations from class files, and their constants are
     * compile-time ints inlined where they are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Color {

        int red = 0;
        int green = 1;
        int blue = 2;
        int yellow = 3;
        int white = 4;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface Result {
        int success = 0;
        int spoof = 1;
        int tooBrightFail = 2;
        int timeExpired = 3;
        /**
         * Results 4 to 7 (Blur, Block, Bright, Dark) use the same numbers and suffixes as the
         * lookingForFace states 4 to 7.
         */
        int timeExpiredBlur = 4;
        int timeExpiredBlock = 5;
        int timeExpiredBright = 6;
        int timeExpiredDark = 7;
        int allRetriesFailed = 8;
        int fraud = 9;
        int captureImageFailed = 10;
        int modelInitFailed = 11;
        int deviceNotSupported = 12;
        int modelDownloadFailed = 13;
        int imageSignatureFailed = 14;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
        /**
         * The values are not in declaration order: faceTooFar and faceTooNear are 2 and 3 but are
         * declared after 4 to 7, so read the numbers and not the positions.
         */
        int lookingForFace = 0;
        int noFace = 1;
        int lookingForFaceBlur = 4;
        int lookingForFaceBlock = 5;
        int lookingForFaceBright = 6;
        int lookingForFaceDark = 7;
        int faceTooFar = 2;
        int faceTooNear = 3;
        int motionDetected = 8;
        int rotationDetected = 9;
        int checkingAurora = 10;
        int waitAuroraResult = 11;
        int restartAurora = 12;
        int multipleFaces = 13;
    }
}
