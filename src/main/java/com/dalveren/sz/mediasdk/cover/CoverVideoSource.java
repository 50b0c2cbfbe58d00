/*
 * Minimal renderer that only remembers the last texture passed to updateInputTexture and reports
 * it on each render. Output size is fixed at 540x960 and the duration is the one given at
 * construction. init and release do nothing, so there is nothing to set up or free.
 */
package com.dalveren.sz.mediasdk.cover;

import com.dalveren.sz.mediasdk.base.SSZMediaOutputInfo;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.base.SSZMediaRenderer;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;

import java.util.ArrayList;

public class CoverVideoSource extends SSZMediaRenderer {
    public int durationMicros;
    public int textureId;
    public int textureWidth;
    public int textureHeight;
    public boolean reversed;

    public CoverVideoSource(int durationMicros) {
        this.durationMicros = durationMicros;
    }

    @Override
    public int getDurationMicroTime() {
        return durationMicros;
    }

    @Override
    public SSZMediaOutputSpec getOutputSpec() {
        // A new spec object is returned on every call; CoverDataProvider reads the width and
        // height from it.
        return new SSZMediaOutputSpec(540, 960);
    }

    @Override
    public void setTimeLineRanges(ArrayList<SSZMediaTimeLineRange> ranges) {
        super.setTimeLineRanges(ranges);
    }

    @Override
    public void render(float transactionDegree, SSZMediaOutputInfo outputInfo) {
        // The rotation argument is ignored. Until updateInputTexture runs, the texture id, width
        // and height are all 0.
        outputInfo.setTextureId(textureId);
        outputInfo.setTextureWidth(textureWidth);
        outputInfo.setTextureHeight(textureHeight);
        outputInfo.setIsReversed(reversed);
    }

    @Override
    public synchronized void release() {
    }

    @Override
    public void init() {
    }

    @Override
    public void updateInputTexture(int textureId, int textureWidth, int textureHeight, int offset, boolean positiveOrder) {
        this.textureId = textureId;
        this.textureWidth = textureWidth;
        this.textureHeight = textureHeight;
        // The offset is ignored; reversed is the inverse of positiveOrder.
        this.reversed = !positiveOrder;
    }
}
