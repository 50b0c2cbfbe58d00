package com.dalveren.sz.sszplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalveren.sz.mediaplayer.viewrender.ViewRenderer;
import com.dalveren.videorecorder.videoengine.renderable.Renderable;
import com.dalveren.videorecorder.videoengine.renderable.RenderableGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BusinessVideoPlayerTest {

    @Test
    public void playersOfOneKeyShareTheExoPlayerViewAndItsSession() {
        Context context = RuntimeEnvironment.getApplication();
        SSZBusinessVideoPlayer first = new SSZBusinessVideoPlayer(context, "SSZ");
        SSZBusinessVideoPlayer second = new SSZBusinessVideoPlayer(context, "SSZ");

        assertSame(first.playerHandle, second.playerHandle);
        BaseAudioPlayer view = (BaseAudioPlayer) first.playerHandle.player;
        view.initPlayer();

        PlayerComponentFactory engine = (PlayerComponentFactory) view.mMediaPlayer;
        assertNotNull(engine.exoPlayer);
        assertTrue(engine.exoPlayer instanceof SourceProvider);
        // The session retries per the view's options.
        assertSame(view.mConfiguration, ((SourceProvider) engine.exoPlayer).retryPolicy.config);
        view.release();
    }

    @Test
    public void effectsWaitForThePreviewSizeAndGroupsAreFlattened() {
        ViewRenderer renderer = new ViewRenderer(RuntimeEnvironment.getApplication());
        Renderable sticker = new Renderable(1) { };
        Renderable video = new Renderable(11) { };
        renderer.addRenderable(new RenderableGroup(Arrays.asList(sticker, video)));

        assertEquals(2, renderer.pendingTasks.size());
        // Without sizes nothing is drawn and the tasks stay queued.
        assertEquals(0, renderer.renderFrame(null, 1, 0L));
        assertEquals(2, renderer.pendingTasks.size());
    }
}
