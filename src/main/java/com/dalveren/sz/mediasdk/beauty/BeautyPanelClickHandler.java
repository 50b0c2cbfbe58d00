package com.dalveren.sz.mediasdk.beauty;

/**
 * Links a beauty view to its controller; BeautyListAdapter casts its click listener to this type
 * to reach the panel's tool wrapper and tracker.
 */
public class BeautyPanelClickHandler implements BeautyView.OnBeautyPanelClickListener {
    public final BeautyPanelController panel;
    public final BeautyView view;

    public BeautyPanelClickHandler(BeautyPanelController beautyPanelController, BeautyView beautyView) {
        this.panel = beautyPanelController;
        this.view = beautyView;
    }
}
