package com.dalveren.sz.mediasdk.ui.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.es.R;
import com.dalveren.sz.exoplayer.BasePlayerFactory;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaStickerDurationActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.duration.SSZMediaStickerDurationView;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** A text sticker's "set duration" item opens the duration page on the edited video. */
@RunWith(RobolectricTestRunner.class)
public class StickerDurationPageTest {

    @Test
    public void aTextStickersDurationItemOpensTheDurationPage() throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getEditConfig().setVideoMenus(new int[]{6});
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, clip.getPath(), "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, shadowOf(album).getNextStartedActivity())
                .create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The text menu opens the text editor; its text becomes a sticker.
        for (MediaPickEditBottomBarView.BottomBarMenuItem item : edit.mediaEditView.bottomBar.getMenuList()) {
            if (((EditMenuItem) item).getMenuType() == 6 && item.menuView.getVisibility() == View.VISIBLE) {
                item.menuView.performClick();
            }
        }
        EditLayer layer = edit.mediaEditView.pickController.getCurrentEditLayer();
        layer.getTevEdit().editText.setText("Hello");
        layer.getTevEdit().finishEdit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, layer.getStickerCount());
        // The sticker's menu, as a tap on its hint shows it.
        layer.showStickerTooltip(layer, layer.getStickerInstance().getStickers().get(0), layer.adaptRegion);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(layer.stickerTooltipController.isShowing());

        // Its first item (set duration) opens the duration page for request 107.
        RecyclerView menu = layer.stickerTooltipController.menuView.rootView.findViewById(R.id.rv_menu_tooltip);
        menu.measure(1080, 200);
        menu.layout(0, 0, 1080, 200);
        menu.getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(SSZMediaStickerDurationActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(107, started.requestCode);

        SSZMediaStickerDurationActivity duration = Robolectric.buildActivity(SSZMediaStickerDurationActivity.class, started.intent)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(duration.isFinishing());
        // The sticker, with no range of its own yet, spans the whole video.
        assertEquals(0L, duration.stickerTrimParams.getChooseLeftTime());
        assertEquals(12000L, duration.stickerTrimParams.getChooseRightTime());
    }

    @Test
    public void pinchingAnotherStickerWhilePlayingPausesWithThatStickerSelected() throws Exception {
        // A playable clip: 12 s of silent 8 kHz 8-bit mono WAV.
        File clip = File.createTempFile("clip", ".mp4");
        int size = 8000 * 12;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(clip))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + size));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 8));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(size));
            out.write(new byte[size]);
        }
        DataSource source = DataSource.toDataSource(clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getEditConfig().setVideoMenus(new int[]{6});
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, clip.getPath(), "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, shadowOf(album).getNextStartedActivity())
                .create().start().resume().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // Two text stickers.
        EditLayer layer = edit.mediaEditView.pickController.getCurrentEditLayer();
        for (String text : new String[]{"Hello", "World"}) {
            for (MediaPickEditBottomBarView.BottomBarMenuItem item : edit.mediaEditView.bottomBar.getMenuList()) {
                if (((EditMenuItem) item).getMenuType() == 6 && item.menuView.getVisibility() == View.VISIBLE) {
                    item.menuView.performClick();
                }
            }
            layer.getTevEdit().editText.setText(text);
            layer.getTevEdit().finishEdit();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(2, layer.getStickerCount());
        // The first sticker's duration page.
        layer.showStickerTooltip(layer, layer.getStickerInstance().getStickers().get(0), layer.adaptRegion);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = layer.stickerTooltipController.menuView.rootView.findViewById(R.id.rv_menu_tooltip);
        menu.measure(1080, 200);
        menu.layout(0, 0, 1080, 200);
        menu.getChildAt(0).performClick();
        SSZMediaStickerDurationActivity duration = Robolectric.buildActivity(SSZMediaStickerDurationActivity.class,
                shadowOf(edit).getNextStartedActivityForResult().intent).setup().get();
        SSZMediaStickerDurationView view = duration.durationView;
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(100);
        }
        View other = view.stickerTrimParams.get(1).getStickerVm().getStickerView();
        assertNotSame(view.currentStickerVm.getStickerView(), other);

        // Play until playback has looped back to the range start and plays on; the loop's seek
        // is then under 80 ms old, so the player holds back the next seek. The clock moves 1 ms a
        // step, and each step waits until the player's own thread has done the work that is due,
        // so a slow machine can't let the window pass before playback starts again. A pinch on
        // the video now selects the topmost sticker, the other one.
        view.trimFrameView.getLytBrMenu().performClick();
        Looper playback = ((BasePlayerFactory) view.player.playerHandle.player.mMediaPlayer).player.getPlaybackLooper();
        for (int i = 0; i < 3000 && !(view.player.isPlaying() && view.player.seekThrottle.busy); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            shadowOf(playback).idle();
            Thread.sleep(10);
        }
        assertTrue(view.player.isPlaying());
        assertTrue(view.player.seekThrottle.busy);
        MotionEvent.PointerProperties[] fingers = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            fingers[i] = new MotionEvent.PointerProperties();
            fingers[i].id = i;
            fingers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = 100 + 100 * i;
            points[i].y = 10;
        }
        long now = SystemClock.uptimeMillis();
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP};
        int[] counts = {1, 2, 2, 1};
        for (int i = 0; i < actions.length; i++) {
            view.sourceView.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], counts[i], fingers, points, 0, 0, 1f, 1f, 0, 0, 0, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // Playback is paused and the picked sticker shows as selected, with its frame.
        assertTrue(view.player.paused);
        assertFalse(view.player.isPlaying());
        assertSame(other, view.currentStickerVm.getStickerView());
        assertTrue(other.isSelected());
        assertEquals(View.VISIBLE, view.tooltipView.getVisibility());
    }
}
