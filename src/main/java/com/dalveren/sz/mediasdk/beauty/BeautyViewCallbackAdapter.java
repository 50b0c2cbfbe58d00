/*
 * Keeps the BeautyView it belongs to; installed as the list adapter's item-select listener.
 */
package com.dalveren.sz.mediasdk.beauty;

public class BeautyViewCallbackAdapter implements BeautyView.BeautyViewListener {

    public final BeautyView beautyView;

    public BeautyViewCallbackAdapter(BeautyView beautyView) {
        this.beautyView = beautyView;
    }

}
