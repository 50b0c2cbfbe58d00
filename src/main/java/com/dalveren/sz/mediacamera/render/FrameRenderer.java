/*
 * Draws a camera texture into a target of a given size, scaling it to keep the frame's display
 * aspect ratio, and picks one of two texture drawers per frame. The fit transform is rebuilt into
 * the frame's own matrix when it has one, else into a shared default matrix. drawFrame always
 * returns 0.
 */
package com.dalveren.sz.mediacamera.render;

import com.dalveren.sz.graphics.TextureDrawer;
import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.contracts.render.RenderUtils;

public class FrameRenderer implements RenderTarget {

    public TextureDrawer flipRenderer;
    public TextureDrawer normalRenderer;

    public SSZMatrix4 flipMatrix = new SSZMatrix4();
    public SSZMatrix4 textureMatrix = new SSZMatrix4();
    public SSZMatrix4 defaultMatrix = new SSZMatrix4();

    public final boolean flipped;

    public FrameRenderer(boolean frontFacing) {
        flipRenderer = new TextureDrawer(true);
        normalRenderer = new TextureDrawer(false);
        this.flipped = frontFacing;

        // Scaling Y by -1 flips the image vertically; when frontFacing is false the flip matrix
        // stays identity.
        if (frontFacing)
            flipMatrix.scale(1, -1, 1);
    }

    @Override
    public void prepareSurface() {
        RenderUtils.applyTarget(this);
    }

    @Override
    public int drawFrame(PreviewFrame frame, int width, int height) {
        // scale to fit
        float videoRatio = frame.getDisplayWidth() * 1.0f / frame.getDisplayHeight();
        float viewRatio = width * 1.0f / height;

        final float ratio = videoRatio / viewRatio;
        final float scaleX, scaleY;
        // Example: a 1280x720 frame in a 1080x1920 view gives videoRatio 1.78 and viewRatio 0.56,
        // so scaleX is 0.32 and scaleY 1; in a 2000x1000 view ratio is 0.89 and becomes scaleY.
        if (viewRatio > videoRatio) {
            scaleX = 1.0f;
            scaleY = ratio;
        } else {
            scaleX = viewRatio / videoRatio;
            scaleY = 1.0f;
        }

        final SSZMatrix4 finalMatrix = frame.transform != null ? frame.transform : defaultMatrix;
        // Resetting first stops the transform from accumulating across frames; the translate pair
        // makes the scale act about the texture centre (0.5, 0.5).
        finalMatrix.idt();
        finalMatrix.translate(0.5f, 0.5f, 0);
        finalMatrix.scale(scaleX, scaleY, 1);
        finalMatrix.translate(-0.5f, -0.5f, 0);

        // A sequence other than 10 or 11 draws nothing.
        if (frame.sequence == 10) {
            normalRenderer.draw(textureMatrix, flipMatrix, finalMatrix, frame.frameId);
        } else if (frame.sequence == 11) {
            flipRenderer.draw(textureMatrix, flipMatrix, finalMatrix, frame.frameId);
        }

        return 0;
    }

    @Override
    public void release() {
        normalRenderer.release();
        flipRenderer.release();
    }
}
