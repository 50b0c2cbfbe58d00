package com.dalveren.sz.mediaplayer.viewrender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalveren.videorecorder.offlinerender.OfflineRenderEngine;
import com.dalveren.videorecorder.videoengine.renderable.ImageRenderable;
import com.dalveren.videorecorder.videoengine.renderable.VideoRenderable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RenderInitTaskTest {

    static class CountingEngine implements OfflineRenderEngine {
        int released;

        @Override
        public int renderInAction(long timestampNs) {
            return 0;
        }

        @Override
        public void seekTo(long positionUs) {
        }

        @Override
        public void release() {
            released++;
        }
    }

    static OfflineRenderHolder holderWith(CountingEngine engine) {
        OfflineRenderHolder holder = new OfflineRenderHolder();
        holder.offlineRender = engine;
        holder.lastPosition = 500;
        holder.seekPosition = 800;
        holder.outputWidth = 720;
        holder.outputHeight = 1280;
        return holder;
    }

    @Test
    public void anotherKindKeepsTheRenderAndEveryRunResetsThePositions() {
        CountingEngine engine = new CountingEngine();
        OfflineRenderHolder holder = holderWith(engine);

        new RenderInitTask(holder, new ImageRenderable("/sdcard/a.png", false, null, null)).run();

        assertSame(engine, holder.offlineRender);
        assertEquals(0, engine.released);
        assertEquals(-1, holder.lastPosition);
        assertEquals(-1, holder.seekPosition);
    }

    @Test
    public void noRenderableOrAVideoWithoutPathReleasesTheRenderOnce() {
        CountingEngine engine = new CountingEngine();
        OfflineRenderHolder holder = holderWith(engine);
        new RenderInitTask(holder, null).run();
        new RenderInitTask(holder, null).run();
        assertNull(holder.offlineRender);
        assertEquals(1, engine.released);

        CountingEngine second = new CountingEngine();
        holder = holderWith(second);
        new RenderInitTask(holder, new VideoRenderable("", true, null, false, null)).run();
        assertNull(holder.offlineRender);
        assertEquals(1, second.released);
    }

    @Test
    public void aVideoThatCannotBeDecodedLeavesNoRender() {
        CountingEngine engine = new CountingEngine();
        OfflineRenderHolder holder = holderWith(engine);

        new RenderInitTask(holder, new VideoRenderable("/sdcard/missing.mp4", true, null, false, null)).run();

        // The old render goes first; neither decoder opens the file, so none takes its place.
        assertEquals(1, engine.released);
        assertNull(holder.offlineRender);
    }
}
