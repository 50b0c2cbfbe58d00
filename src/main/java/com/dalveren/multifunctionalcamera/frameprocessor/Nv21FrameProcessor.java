package com.dalveren.multifunctionalcamera.frameprocessor;

import android.graphics.ImageFormat;
import android.media.Image;

import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Hands NV21 byte arrays to onFrame. Frames in any other format or data type are dropped without a
 * call.
 */
abstract public class Nv21FrameProcessor implements FrameProcessor {
    abstract public void onFrame(Frame2 frame);

    /**
     * Allocated on the first YUV_420_888 frame and reused for every later one that fits, else
     * reallocated. onFrame therefore usually gets the same array, and the next frame overwrites it.
     */
    public byte[] nv21Buffer;

    // NV21 frames are passed on as they are, YUV_420_888 images are converted to NV21 first
    @Override
    public final void process(Frame frame) {
        if (frame.getFormat() == ImageFormat.NV21 && frame.getDataClass() == byte[].class) {
            byte[] data = (byte[]) frame.getData();
            Size size = frame.getSize();
            int rotation = frame.getRotationToUser();
            long time = frame.getTime();
            onFrame(new Frame2(data, size, rotation, time));
        } else {
            if (frame.getFormat() == ImageFormat.YUV_420_888 && frame.getDataClass() == android.media.Image.class) {
                int bpp = ImageFormat.getBitsPerPixel(frame.getFormat());
                // Sized from the frame's bits per pixel. At 12 bits, a 640x480 frame needs
                // ceil(640*480*12/8) = 460800 bytes.
                int needed = (int) Math.ceil((double) (frame.getSize().getHeight() * frame.getSize().getWidth() * bpp) / 8.0D);
                if (nv21Buffer == null || nv21Buffer.length < needed) {
                    nv21Buffer = new byte[needed];
                }
                nv21Buffer = convertToNV21((android.media.Image) frame.getData(), nv21Buffer);
                Size size = frame.getSize();
                int rotation = frame.getRotationToUser();
                long time = frame.getTime();
                onFrame(new Frame2(nv21Buffer, size, rotation, time));
            }
        }
    }

    /**
     * Writes the Y plane and then interleaved V and U into buffer, and returns buffer. The buffer
     * must hold the Y bytes plus the VU bytes.
     */
    public static byte[] convertToNV21(Image image, byte [] buffer) {
        if (image.getFormat() != ImageFormat.YUV_420_888) {
            throw new IllegalStateException("CAn only convert from YUV_420_888.");
        }
        final int width = image.getWidth();
        final int height = image.getHeight();
        final int ySize = width * height;
        final int uvSize = width * height / 4;

        final ByteBuffer yBuffer = image.getPlanes()[0].getBuffer(); // Y
        final ByteBuffer uBuffer = image.getPlanes()[1].getBuffer(); // U
        final ByteBuffer vBuffer = image.getPlanes()[2].getBuffer(); // V

        int rowStride = image.getPlanes()[0].getRowStride();
        // The row copies below assume one byte per luma sample.
        if (image.getPlanes()[0].getPixelStride() != 1) {
            throw new AssertionError("Something wrong in convertToNV21");
        }

        int pos = 0;

        if (rowStride == width) {
            // copy whole plane from buffer into |data| at once
            yBuffer.get(buffer, 0, ySize);
            pos = ySize;
        } else {
            // copy row by row, skipping the padding at the end of each row
            int yPos = 0;
            for (int row = 0; row < height; row++) {
                ((Buffer) yBuffer).position(yPos);
                yBuffer.get(buffer, pos, width); // copy only pixel values
                pos += width;
                yPos += rowStride;
            }
        }

        // copy interleaved VU (NV21) from two buffers
        int vRowStride = image.getPlanes()[2].getRowStride();
        int vPixelStride = image.getPlanes()[2].getPixelStride();

        // Both chroma planes are read with V's strides, so U must share them.
        if (vRowStride != image.getPlanes()[1].getRowStride()) {
            throw new AssertionError("Something wrong in convertToNV21");
        }
        if (vPixelStride != image.getPlanes()[1].getPixelStride()) {
            throw new AssertionError("Something wrong in convertToNV21");
        }

        // Writes 0 and then 255 into V[1] and reads U[0] back. The planes share memory only if
        // both values show up there. V[1] is restored on every path.
        if (vPixelStride == 2 && vRowStride == width && uBuffer.get(0) == vBuffer.get(1)) {
            // maybe V an U planes overlap as per NV21, which means vBuffer[1] is alias of uBuffer[0]
            byte savePixel = vBuffer.get(1);
            vBuffer.put(1, (byte)0);
            if (uBuffer.get(0) == 0) {
                vBuffer.put(1, (byte)255);
                if (uBuffer.get(0) == 255) {
                    vBuffer.put(1, savePixel);
                    vBuffer.get(buffer, ySize, uvSize);
                    return buffer; // shortcut
                }
            }

            // the check failed, so U and V are copied pixel by pixel
            vBuffer.put(1, savePixel);
        }

        // With odd widths or heights, integer division drops the last chroma column or row. With
        // pixel stride 2 and row stride 640, row 1, col 3 reads offset 3*2+640 = 646.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int vuPos = col * vPixelStride + row * vRowStride;
                // V comes before U in each pair, as NV21 requires.
                buffer[pos++] = vBuffer.get(vuPos);
                buffer[pos++] = uBuffer.get(vuPos);
            }
        }

        return buffer;
    }
}
