/*
 * Fills one slot of the renderer's double buffer from a camera frame, running on the frame's
 * executor. It maps frame.sequence to a target format code and works out the output rotation from
 * the orientation sensor and the camera rotation. It then makes sure buffers[index] is a direct
 * buffer of the right size and hands it to fillBuffer. It returns 1 on success, or -1 when the
 * size is not positive or fillBuffer fails. releaseFrame waits on it before flipping index.
 */
package com.dalveren.sz.mediacamera.video.renders;

import com.dalveren.sz.mediacamera.contracts.PreviewFrame;
import com.dalveren.sz.mediacamera.contracts.render.RenderFrame;
import com.dalveren.sz.mediacamera.video.bufferrender.RenderBuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.Callable;

public class RenderTask implements Callable {
    public final RenderFrame context;
    public final AbstractRenderer renderer;

    public RenderTask(AbstractRenderer renderer, RenderFrame context) {
        this.renderer = renderer;
        this.context = context;
    }

    @Override
    public Object call() throws Exception {
        AbstractRenderer renderer = this.renderer;
        PreviewFrame frame = context.source;
        byte[] data = frame.callbackBuffer;
        int requestedWidth = frame.sequence;
        int outputWidth = frame.rawWidth;
        int outputHeight = frame.rawHeight;
        int incomingRotation = frame.rotation;
        int inputFormat = frame.format;
        boolean result = true;

        int targetFormat = 2;
        // Any value not listed keeps target format 2.
        switch (requestedWidth) {
            case 2:
                targetFormat = 3;
                break;
            case 3:
                targetFormat = 5;
                break;
            case 4:
                targetFormat = 1;
                break;
            case 8:
                targetFormat = 6;
                break;
        }

        // Same size rule that processFrame uses to derive its texture dimensions.
        int size = outputWidth * outputHeight;
        if (!renderer.isNativeFormat()) {
            size = renderer.getBufferSize();
        }
        if (size > 0) {
            // For input formats other than 0 and 2, the sensor index is mirrored by swapping 0 and
            // 2. A camera rotation of 270 with an odd index, or 90 with an even one, then adds a
            // half turn. Example: sensor 0, format 1, camera 90 gives 0 → 2 → 2 ^ 2 = 0, so 0
            // degrees.
            boolean flip = inputFormat == 0 || inputFormat == 2;
            int rotation = renderer.orientationSensor == null ? 1 : renderer.orientationSensor.rotation.degrees;
            if (!flip && rotation == 0) {
                rotation = 2;
            } else if (!flip && rotation == 2) {
                rotation = 0;
            }
            if ((incomingRotation == 270 && (rotation & 1) == 1)
                 || (incomingRotation == 90 && (rotation & 1) == 0)) {
                rotation ^= 2;
            }
            // Quarter-turn index to degrees
            switch (rotation) {
                case 0:
                    break;
                case 1:
                    rotation = 90;
                    break;
                case 2:
                    rotation = 180;
                    break;
                case 3:
                    rotation = 270;
                    break;
                default:
                    rotation = incomingRotation;
                    break;
            }

            RenderBuffers buffers = renderer.buffers;
            ByteBuffer buffer = buffers.buffers[buffers.index];
            // Reallocated when missing or when the size changes. A size change replaces only the
            // slot being written; the other slot keeps its old size until its turn.
            if (buffer == null) {
                buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                buffers.buffers[buffers.index] = buffer;
            } else if (buffer.capacity() != size) {
                buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
                buffers.buffers[buffers.index] = buffer;
            }

            // fillBuffer writes into the slot at index, which releaseFrame makes readable by
            // flipping index after this task completes.
            if (!renderer.fillBuffer(data, outputWidth, outputHeight, incomingRotation, rotation, targetFormat, buffer)) {
                result = false;
            }
        } else {
            result = false;
        }
        return result ? 1 : -1;
    }
}
