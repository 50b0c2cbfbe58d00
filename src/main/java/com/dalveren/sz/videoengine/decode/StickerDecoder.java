/*
 * Plays a zipped sticker animation. The archive is unpacked into a fresh cache folder, and a JSON
 * metadata file found inside names the animation's parts. The first part's size, frame rate and
 * frame count then drive a FrameSequence over that part's numbered PNG files. load builds the
 * sequence once and logs any failure. release frees the sequence and deletes the extracted folder.
 * Getters return 0 until a sequence is loaded.
 */
package com.dalveren.sz.videoengine.decode;

import android.opengl.GLUtils;

import com.dalveren.navigator.JsonHolder;
import com.dalveren.sz.mediasdk.MediaSdkUtils;
import com.dalveren.sz.mediasdk.mediautils.cache.CacheFileUtils;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.utils.ZipUtils;
import com.dalveren.sz.videoengine.decode.st.STData;
import com.dalveren.sz.videoengine.decode.st.STPart;
import com.dalveren.videorecorder.utils.FrameSequence;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class StickerDecoder implements MediaDecoder {

    public FrameSequence frames;

    /**
     * Counter shared by all instances in the process, giving each extraction a distinct folder
     * name such as st0 or st1.
     */
    private static final AtomicInteger EXTRACT_SEQ = new AtomicInteger();

    /**
     * Folder of this decoder's latest extraction, kept so that release can delete it.
     */
    private File extractDir;

    @Override
    public boolean load(String file) {
        if (frames == null) {
            try {
                // Any exception, such as a missing part or unreadable metadata, is logged, and
                // load returns false.
                frames = extractFrames(file);
                return true;
            } catch (Exception e) {
                FeatureToggle2.logError(e.getMessage());
            }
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
            GLUtils.texImage2D(textureTarget, level, frames.bitmap, 0);
        }
    }


    public final FrameSequence extractFrames(String sticker) throws IOException {
        // Every extraction gets its own folder inside the "stpng" cache folder and clears it first,
        // so extractions do not replace each other's files.
        File stPngRoot = new File(new File(MediaSdkUtils.appContext.getCacheDir(), "stpng"),
                "st" + EXTRACT_SEQ.getAndIncrement());
        extractDir = stPngRoot;
        // mkdirs also creates the stpng parent on first use. A folder of the same name left by an
        // earlier run of the process is emptied instead of created.
        if (!stPngRoot.exists()) {
            stPngRoot.mkdirs();
        } else {
            FeatureToggle2.clearDirectory(stPngRoot);
        }
        final String stPngPath = stPngRoot.getPath();
        // #. Unzip.
        File zipFile = new File(sticker);
        ZipUtils.unzip(zipFile.getPath(), stPngPath);
        // #. Proccess st folder.
        String guid = "", frameFile = "", metaFile = "", partName = null;
        File frames = new File(stPngPath);
        String[] list = frames.list();
        if (list != null) {
            // The metadata file is the first entry dir that contains dir/dir.json. When several
            // entries match, the order of the directory listing decides.
            for (final String dir : list) {
                String candidate = stPngPath + File.separator + dir + File.separator + dir + ".json";
                File candidateFile = new File(candidate);
                if (candidateFile.exists() && candidateFile.isFile()) {
                    guid = dir;
                    metaFile = candidate;
                    break;
                }
            }
        }

        String meta = CacheFileUtils.readTxt(metaFile);
        final STData stData = JsonHolder.gson.fromJson(meta, STData.class);
        final Map<String, STPart> parts = stData.parts;
        if (parts != null && parts.size() > 0) {
            // Takes the first key in the map's iteration order, so only one part is ever used.
            for (final String key : parts.keySet()) {
                partName = key;
                break;
            }
        }

        // If parts is null this get throws. If no part is found, reading its fields throws
        // instead. load catches either case.
        final STPart part = parts.get(partName);
        int width = part.width;
        int height = part.height;
        int fps = part.targetFPS;
        int numberOfFrames = part.frameCount;
        if (!FeatureToggle2.isEmpty(guid)) {
            // Example: guid "g" and part "p" give "<cache>/stpng/st0/g/p/p_%03d.png", so frame 4
            // is "p_004.png".
            frameFile = stPngPath + "/" + guid + "/" + partName + "/" + partName + "_%03d.png";
        }

        final String filePath;
        // Without a guid, both the base path and the frame pattern stay empty.
        if (FeatureToggle2.isEmpty(guid)) {
            filePath = "";
        } else {
            filePath = stPngPath + "/" + guid;
        }
        // Unlike ImageSequenceDecoder, the width and height here come from the metadata.
        return new FrameSequence(filePath, frameFile, fps, numberOfFrames, width, height);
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
        // A failed load also leaves its extracted files, so the folder goes either way.
        if (extractDir != null) {
            FeatureToggle2.deleteFile(extractDir);
            extractDir = null;
        }
    }
}
