/*
 * Plays a numbered PNG sequence stored in a subfolder next to the given file, through a
 * FrameSequence built on the first load. The frame rate and frame count come from the constructor,
 * not from the files. Getters return 0 and bindTexture does nothing until load has run, and again
 * after release.
 */
package com.dalveren.sz.videoengine.decode;

import android.opengl.GLUtils;

import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.videorecorder.utils.FrameSequence;

import java.io.File;

public class ImageSequenceDecoder implements MediaDecoder {

    public FrameSequence frames;
    public String folder;
    public int frameRate;
    public int frameCount;

    public ImageSequenceDecoder(int frameRate, int frameCount, String folder) {
        this.frameRate = frameRate;
        this.frameCount = frameCount;
        this.folder = folder;
    }

    @Override
    public boolean load(String file) {
        if (frames == null) {
            // Keeps only the directory part of the path. A path with no separator gives an empty
            // directory.
            final int i = file.lastIndexOf(File.separator);
            String filePath = null;
            if (i != -1) {
                filePath = file.substring(0, i);
            } else {
                filePath = "";
            }
            String filePattern;
            // An empty file name gives an empty pattern and an empty base path.
            if (FeatureToggle2.isEmpty(file)) {
                filePattern = "";
            } else {
                // Example: file "/a/b/c.mp4" with folder "f" gives the pattern "/a/b/f/%03d.png".
                filePattern = filePath + "/" + folder + "/%03d.png";
            }

            String preFilePath;
            if (FeatureToggle2.isEmpty(file)) {
                preFilePath = "";
            } else {
                preFilePath = filePath;
            }
            // Returns true whenever the sequence is created. A second load returns false and keeps
            // the first sequence.
            frames = new FrameSequence(preFilePath, filePattern, frameRate, frameCount);
            return true;
        }
        return false;
    }

    @Override
    public void seekToFrame(int frame) {
        if (frames != null) {
            frames.seekToFrame(frame);
        }
    }

    @Override
    public int getFrameCount() {
        return frames != null ? frames.frameCount : 0;
    }

    @Override
    public void bindTexture(int textureTarget, int level) {
        if (frames != null && frames.bitmap != null) {
            // Uploads the sequence's current bitmap into the texture bound to textureTarget.
            // Nothing happens while no bitmap is loaded.
            GLUtils.texImage2D(textureTarget, level, frames.bitmap, 0);
        }
    }

    @Override
    public int getDuration() {
        return frames != null ? frames.getDuration() : 0;
    }

    @Override
    public int getHeight() {
        return frames != null ? frames.height : 0;
    }

    @Override
    public int getWidth() {
        return frames != null ? frames.width : 0;
    }

    @Override
    public void release() {
        if (frames != null) {
            frames.release();
            frames = null;
        }
    }
}
