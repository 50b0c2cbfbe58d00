/*
 * Binds a TakeFragmentCallback to an SSZMediaTakeFragment; it only stores the fragment and adds no
 * behaviour of its own.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.sz.mediasdk.camera.TakeFragmentCallback;

public class CameraCallbackImpl implements TakeFragmentCallback {
    public final SSZMediaTakeFragment fragment;

    public CameraCallbackImpl(SSZMediaTakeFragment fragment) {
        this.fragment = fragment;
    }
}
