/*
 * Plain holder that pairs a magic effect entity with two flags: whether it was applied by a switch
 * and whether it was applied by a click.
 */
package com.dalveren.sz.mediasdk.magic;

public class MagicApplyState {
    public SSZMediaMagicEffectEntity entity;
    public boolean callBySwitch;
    public boolean callByClick;

    public MagicApplyState(SSZMediaMagicEffectEntity entity, boolean callBySwitch, boolean callByClick) {
        this.entity = entity;
        this.callBySwitch = callBySwitch;
        this.callByClick = callByClick;
    }
}
