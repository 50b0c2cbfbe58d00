/*
 * Rebuilds the offline render engine of an OfflineRenderHolder for one renderable. A null
 * renderable just frees the engine. For type 1 with a non-empty source path, the old engine is
 * released and a PictureVideoRender is built over the file. If its init fails, a VideoFfmpegRender
 * is tried instead, but only when FfmpegLibrary reports it is available. Both attempts clip from 0
 * to Long.MAX_VALUE, copy the renderable's loop flag and initialise with an AVC EncodeConfig sized
 * from the holder's rounded output size.
 */
package com.dalveren.sz.mediaplayer.viewrender;

import android.media.MediaFormat;
import android.text.TextUtils;

import com.dalveren.sz.ffmpeg.FfmpegLibrary;
import com.dalveren.sz.graphics.Color2;
import com.dalveren.videorecorder.videoengine.render.FrameRender;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.VideoRenderable;
import com.dalveren.videorecorder.videoprocessor.config.EncodeConfig;
import com.dalveren.videorecorder.videoprocessor.picturevideo.PictureVideoRender;
import com.dalveren.videorecorder.videoprocessor.picturevideo.VideoFfmpegRender;

public class RenderInitTask implements Runnable {

    public final OfflineRenderHolder renderer;
    public final Renderable renderable;

    public RenderInitTask(OfflineRenderHolder renderer, Renderable renderable) {
        this.renderer = renderer;
        this.renderable = renderable;
    }

    @Override
    public void run() {
        OfflineRenderHolder renderer = this.renderer;
        Renderable renderable = this.renderable;
        // Both positions go back to -1 on every run, even when no new engine results.
        renderer.seekPosition = -1;
        renderer.lastPosition = -1;
        if (renderable == null) {
            renderer.releaseOfflineRender();
            return;
        }
        boolean initSuccess = false;
        // Renderables of any other type leave the current engine in place.
        if (renderable.type == 1) {
            VideoRenderable image = (VideoRenderable) renderable;
            if (!TextUtils.isEmpty(image.sourcePath)) {
                // release the previous render before creating a new one
                renderer.releaseOfflineRender();

                String filePath = image.sourcePath;
                boolean loopMode = image.loop;

                FrameRender currentRender = new FrameRender(0, Long.MAX_VALUE, true, null, 0);
                PictureVideoRender offlineRender = new PictureVideoRender(null);
                offlineRender.currentRender = currentRender;
                offlineRender.filePath = filePath;
                offlineRender.startClipTimeMicros = 0;
                offlineRender.endClipTimeMicros = Long.MAX_VALUE;
                offlineRender.startDesTimeMicros = 0;
                offlineRender.isLoopMode = loopMode;

                Color2 color2 = Color2.DEFAULT;
                // Rounds the output width up to a multiple of 16 and the height up to a multiple
                // of 8. For example, 1080 x 1920 becomes (1095 / 16) * 16 = 1088 by (1927 / 8) * 8
                // = 1920.
                int videoWidth = (renderer.outputWidth + 15) / 16 * 16;
                int videoHeight = (renderer.outputHeight + 7) / 8 * 8;

                EncodeConfig config = new EncodeConfig(
                        null, true, false, null,
                        0,
                        Long.MAX_VALUE,
                        MediaFormat.MIMETYPE_VIDEO_AVC,
                        null,
                        null,
                        null,
                        1048576,
                        15, 10,
                        videoWidth, videoHeight,
                        true, false, 0, false, color2, false
                );

                // initData runs first, and a false result skips initSurface. Either failure
                // releases the new engine; since the old one was already released, the holder is
                // left with no engine.
                if (!offlineRender.initData() || !offlineRender.initSurface(config)) {
                    offlineRender.release();
                } else {
                    renderer.offlineRender = offlineRender;
                    initSuccess = true;
                }

                // fall back to ffmpeg if init failed
                if (!initSuccess) {
                    // When the library reports it is unavailable, the task ends with the holder
                    // holding no engine.
                    if (FfmpegLibrary.isAvailable()) {
                        FrameRender currentRender2 = new FrameRender(0, Long.MAX_VALUE, true, null, 0);
                        VideoFfmpegRender offlineRender2 = new VideoFfmpegRender(null);
                        offlineRender2.afterRenderList = null;
                        offlineRender2.beforeRenderList = null;
                        offlineRender2.currrentRender = currentRender2;
                        offlineRender2.filePath = filePath;
                        offlineRender2.startClipTimeMicros = 0;
                        offlineRender2.endClipTimeMicros = Long.MAX_VALUE;
                        offlineRender2.startDesTimeMicros = 0;
                        offlineRender2.isLoopMode = loopMode;

                        Color2 color = Color2.DEFAULT;
                        // Same rounding as in the first attempt, so both engines get an identical
                        // config.
                        int widthRound = (renderer.outputWidth + 15) / 16 * 16;
                        int heightRound = (renderer.outputHeight + 7) / 8 * 8;

                        EncodeConfig config2 = new EncodeConfig(
                                null, true, false, null,
                                0,
                                Long.MAX_VALUE,
                                MediaFormat.MIMETYPE_VIDEO_AVC,
                                null,
                                null,
                                null,
                                1048576,
                                15, 10,
                                widthRound, heightRound,
                                true, false, 0, false, color, false
                        );

                        // The fallback engine is stored only if both init steps succeed; otherwise
                        // it is released.
                        if (!offlineRender2.initData() || !offlineRender2.initSurface(config2)) {
                            offlineRender2.release();
                        } else {
                            renderer.offlineRender = offlineRender2;
                        }
                    }
                }
            } else {
                // An empty or null source path only frees the current engine.
                renderer.releaseOfflineRender();
            }
        }
    }
}
