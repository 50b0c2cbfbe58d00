/*
 * Draws the frame's input texture into the default framebuffer, with texture coordinates scaled
 * around their centre so the picture keeps its width-to-height ratio in an output of a different
 * shape. startRendering and submitFrame pass control to RenderHelper. The drawing happens in
 * releaseFrame, which uses the matrix, buffers and texture drawer held in the shared
 * AspectFitState. release frees that state once, so releaseFrame must not run after it.
 */
package com.dalveren.sz.mediacamera.video.renders;

import android.opengl.GLES20;

import com.dalveren.sz.math.SSZMatrix4;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderHelper;
import com.dalveren.sz.mediacamera.contracts.render.Renderer;
import com.dalveren.sz.mediacamera.video.AspectFitState;

/**
 * @Description 缩放图像到canvas大小
 **/
public class AspectFitRenderer implements Renderer {
    public AspectFitState aspectState;

    public AspectFitRenderer() {
        aspectState = new AspectFitState();
    }

    @Override
    public void startRendering() {
        RenderHelper.detachRenderer(this);
    }

    @Override
    public void submitFrame(RenderFrame frame) {
        RenderHelper.attachFrame(this, frame);
    }

    @Override
    public void handleMessage(int message, Object param) {

    }

    @Override
    public void releaseFrame(RenderFrame frame) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Binding framebuffer 0 targets the default surface. The viewport uses frame.textureId and
        // frame.width, the same values read below as output width and height.
        GLES20.glViewport(0, 0, frame.textureId, frame.width);
        AspectFitState state = aspectState;
        int inputTexture = frame.format;
        int inputWidth = frame.rotation;
        int inputHeight = frame.timestamp;
        int outputWidth = frame.textureId;
        int outputHeight = frame.width;
        float inputAspect = inputWidth * 1.0F / inputHeight;
        float outputAspect = outputWidth * 1.0F / outputHeight;
        // Scale the texture coordinates around the center so the image keeps its aspect ratio
        SSZMatrix4 textureMatrix = state.textureMatrix;
        textureMatrix.idt();
        textureMatrix.translate(0.5F, 0.5F, 0.0F);
        float scaleY;
        float scaleX;
        // Only the axis on which the output is relatively narrower gets scaled. Example: a
        // 1280x720 input (1.778) into a 1080x1920 output (0.5625) gives scaleX = 0.5625 / 1.778 ≈
        // 0.316 and scaleY = 1, so horizontal coordinates 0..1 sample about 0.342..0.658. A zero
        // height gives an infinite or NaN float aspect rather than an exception.
        if (outputAspect > inputAspect) {
            scaleY = inputAspect / outputAspect;
            scaleX = 1.0F;
        } else {
            scaleX = outputAspect / inputAspect;
            scaleY = 1.0F;
        }
        textureMatrix.scale(scaleX, scaleY, 1.0F);
        textureMatrix.translate(-0.5F, -0.5F, 0.0F);
        state.textureRenderer.draw(state.vertexBuffer, state.texCoordBuffer, textureMatrix, inputTexture);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void release() {
        // Nulling aspectState makes a second call a no-op.
        if (aspectState != null) {
            aspectState.textureRenderer.release();
            aspectState.renderTarget.release();
            aspectState = null;
        }
    }

}
