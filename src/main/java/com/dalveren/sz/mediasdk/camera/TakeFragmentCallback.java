/*
 * Take page callback, which CombineResultTask casts to CameraCallbackImpl.
 */
package com.dalveren.sz.mediasdk.camera;

public interface TakeFragmentCallback {
}
