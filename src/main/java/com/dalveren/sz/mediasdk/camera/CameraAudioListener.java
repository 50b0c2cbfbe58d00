/*
 * Audio capture callback that CameraController sets on the engine. Its constructor keeps nothing.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.audio.CameraAudioCallback;

public class CameraAudioListener implements CameraAudioCallback {

    public CameraAudioListener(CameraController controller) {}
}
