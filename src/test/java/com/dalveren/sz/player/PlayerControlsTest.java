package com.dalveren.sz.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalveren.sz.player.component.PlayButtonView;
import com.dalveren.sz.player.controller.Player;
import com.dalveren.sz.player.controller.PlayerComponentContainer;
import com.dalveren.sz.player.controller.PlayerWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    /** A player that only keeps its play flag and position. */
    static final class FakePlayer implements Player {
        boolean playing;
        long position = 1200L;

        @Override public boolean isPlaying() { return playing; }
        @Override public long getCurrentPosition() { return position; }
        @Override public void seekTo(long position) { this.position = position; }
        @Override public void pause() { playing = false; }
        @Override public void start() { playing = true; }
        @Override public Bitmap captureFrame() { return null; }
        @Override public void setBufferDuration(long bufferDuration) { }
    }

    @Test
    public void playButtonInContainerTogglesPlaybackAndFollowsState() {
        Context context = RuntimeEnvironment.getApplication();
        FakePlayer player = new FakePlayer();
        PlayerComponentContainer container = new PlayerComponentContainer(context);
        container.controller = new PlayerWrapper(player);
        container.setPlayState(3);

        PlayButtonView button = new PlayButtonView(context);
        container.addComponent(button);

        // Added late, the button still gets the controller, the view slot and the current state.
        assertSame(container, button.getParent());
        assertSame(container.controller, button.controller);
        assertTrue(button.isSelected());

        button.performClick();
        assertTrue(player.playing);
        button.performClick();
        assertFalse(player.playing);

        Bundle paused = new Bundle();
        paused.putBoolean("KEY_HANDLE_PAUSE_STATE", true);
        button.onPlayEvent(3910, paused);
        assertFalse(button.isSelected());
    }

    @Test
    public void listenerThatHandlesTheClickStopsTheToggleButHearsThePosition() {
        Context context = RuntimeEnvironment.getApplication();
        FakePlayer player = new FakePlayer();
        PlayButtonView button = new PlayButtonView(context);
        button.attachController(new PlayerWrapper(player));
        final long[] clickedAt = {-2L};
        button.setControlEventListener(new PlayButtonView.ControlEventListener() {
            @Override
            public boolean handleClick() {
                return true;
            }

            @Override
            public void onClickAt(PlayButtonView view, long currentPosition) {
                clickedAt[0] = currentPosition;
            }
        });

        button.performClick();

        assertFalse(player.playing);
        assertEquals(1200L, clickedAt[0]);
    }
}
