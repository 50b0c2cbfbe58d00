package com.dalveren.sz.mediasdk.sticker.framwork.model;

/**
 * A sticker's placement when a gesture on it began: pivot (fractions of the container), scale and
 * angle, to tell whether the gesture moved, resized or rotated it.
 */
public class StickerVmState {

    public final float pivotXPos;
    public final float pivotYPos;
    public final float scale;
    public final float angle;

    public StickerVmState(float pivotXPos, float pivotYPos, float scale, float angle) {
        this.pivotXPos = pivotXPos;
        this.pivotYPos = pivotYPos;
        this.scale = scale;
        this.angle = angle;
    }
}
