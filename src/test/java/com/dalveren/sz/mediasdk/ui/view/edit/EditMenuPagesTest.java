package com.dalveren.sz.mediasdk.ui.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.view.View;

import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectsActivity;
import com.dalveren.sz.mediasdk.magic.SSZMagicEffectEditActivity;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

/** The edit page's menus open their pages for the edited video, and the pages come up. */
@RunWith(RobolectricTestRunner.class)
public class EditMenuPagesTest {

    /** Opens the edit page on one video with the given video menus and clicks the menu of the type. */
    private Intent clickMenu(int menuType) throws Exception {
        tapMenu(menuType, false);
        Intent started = shadowOf(edit).getNextStartedActivity();
        assertNotNull(started);
        return started;
    }

    private void tapMenu(int menuType, boolean visible) throws Exception {
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[16]);
        }
        DataSource source = DataSource.toDataSource(clip.getPath());
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getEditConfig().setVideoMenus(new int[]{menuType});
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, clip.getPath(), "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");
        ActivityController<SSZMediaEditActivity> page = Robolectric.buildActivity(SSZMediaEditActivity.class,
                shadowOf(album).getNextStartedActivity()).create().start().resume();
        edit = (visible ? page.visible() : page).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MediaPickEditBottomBarView.BottomBarMenuItem menu = null;
        for (MediaPickEditBottomBarView.BottomBarMenuItem item : edit.mediaEditView.bottomBar.getMenuList()) {
            if (((EditMenuItem) item).getMenuType() == menuType && item.menuView.getVisibility() == View.VISIBLE) {
                menu = item;
            }
        }
        assertNotNull(menu);
        menu.menuView.performClick();
    }

    private SSZMediaEditActivity edit;

    @Test
    public void trimMenuOpensTheTrimmerOnTheVideo() throws Exception {
        Intent started = clickMenu(2);
        assertEquals(SSZMediaTrimmerActivity.class.getName(), started.getComponent().getClassName());

        SSZMediaTrimmerActivity trimmer = Robolectric.buildActivity(SSZMediaTrimmerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(trimmer.isFinishing());
        assertEquals(12000L, trimmer.videoParams.getChooseRightTime());

        // Done keeps the chosen range on the edited video's entity.
        trimmer.trimView.getMediaTrimTopView().ivDone.performClick();
        assertEquals(trimmer.videoPath, trimmer.bottomBarEntity.getTrimmerEntity().getTrimVideoParams().getVideoPath());
        assertTrue(trimmer.bottomBarEntity.getTrimmerEntity().isLibraryTrimmered());
    }

    @Test
    public void magicMenuOpensTheMagicEditPage() throws Exception {
        Intent started = clickMenu(3);
        assertEquals(SSZMagicEffectEditActivity.class.getName(), started.getComponent().getClassName());

        SSZMagicEffectEditActivity magic = Robolectric.buildActivity(SSZMagicEffectEditActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(magic.isFinishing());

        // A picked magic, confirmed, comes back to the edited video.
        SSZMediaMagicEffectEntity picked = new SSZMediaMagicEffectEntity();
        picked.setUuid("magic-1");
        magic.magicSelectView.applyMagic(picked, true);
        magic.mediaTopView.ivDone.performClick();
        assertTrue(magic.isFinishing());
        ShadowActivity.IntentForResult forResult = shadowOf(edit).getNextStartedActivityForResult();
        shadowOf(edit).receiveResult(forResult.intent, shadowOf(magic).getResultCode(), shadowOf(magic).getResultIntent());
        assertEquals("magic-1", edit.mediaEditView.getCurrentEntity().getMagicEffectEntity().getUuid());
    }

    @Test
    public void voiceEffectMenuShowsTheVoiceEffectPanel() throws Exception {
        tapMenu(10, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View panel = edit.mediaEditView.pickController.getCurrentEditLayer().voiceEffectView.voiceEffectView;
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void transitionMenuOpensTheEffectsPage() throws Exception {
        Intent started = clickMenu(9);
        assertEquals(SSZTransitionEffectsActivity.class.getName(), started.getComponent().getClassName());

        SSZTransitionEffectsActivity effects = Robolectric.buildActivity(SSZTransitionEffectsActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(effects.isFinishing());
        assertEquals(12000L, effects.getRightTimeMillis());
    }
}
