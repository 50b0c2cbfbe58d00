package com.dalveren.sz.videoengine.decode;

/**
 * A frame source that uploads its current frame into a GL texture: a GIF, an image sequence or a
 * sticker package. load opens the file, seekToFrame picks the frame that bindTexture uploads.
 */
public interface MediaDecoder {

    /** Opens the file; false when it can't be read or is already open. */
    boolean load(String file);

    void seekToFrame(int frame);

    int getFrameCount();

    /** Uploads the current frame into the texture bound to textureTarget. */
    void bindTexture(int textureTarget, int level);

    /** Duration in milliseconds. */
    int getDuration();

    int getHeight();

    int getWidth();

    void release();
}
