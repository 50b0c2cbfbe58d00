package com.dalveren.sz.mediasdk.ui.view.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;


import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.event.VoiceoverListEvent;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaEditActivity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaPickEditBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.edit.menu.EditMenuHost;
import com.dalveren.sz.mediasdk.voiceover.SSZMediaVoiceOverActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class EditVoiceOverMenuTest {

    @Test
    public void editPageVoiceOverMenuOpensTheVoiceOverPage() {
        SSZMediaGlobalConfig config = new SSZMediaGlobalConfig();
        config.getEditConfig().setVideoMenus(new int[]{8});
        config.setJobId(SSZMediaManager.getInstance().createMediaJob(config));
        ArrayList<SSZLocalMedia> picked = new ArrayList<>();
        picked.add(new SSZLocalMedia(1L, "/sdcard/clip.mp4", "video/mp4", 12000L, 720, 1280));
        Activity album = Robolectric.setupActivity(Activity.class);
        SSZMediaEditActivity.start(album, picked, config, null, null, "album");

        Intent editIntent = shadowOf(album).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SSZMediaEditActivity edit = Robolectric.buildActivity(SSZMediaEditActivity.class, editIntent).create().start().resume().get();
        MediaPickEditBottomBarView.BottomBarMenuItem voiceOver = null;
        for (MediaPickEditBottomBarView.BottomBarMenuItem item : edit.mediaEditView.bottomBar.getMenuList()) {
            if (item instanceof EditMenuHost && item.menuView.getVisibility() == android.view.View.VISIBLE) {
                voiceOver = item;
            }
        }
        assertNotNull(voiceOver);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        voiceOver.menuView.performClick();

        Intent started = shadowOf(edit).getNextStartedActivity();
        assertEquals(SSZMediaVoiceOverActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(started.getParcelableExtra("voiceover_entity"));

        // The page's save hands the kept clips back to the edited video.
        ArrayList<SSZMediaVoiceoverData> clips = new ArrayList<>();
        clips.add(new SSZMediaVoiceoverData("/sdcard/voice.m4a", 1000L, 3000L));
        EventBus.getDefault().post(new VoiceoverListEvent(clips, false));
        assertEquals(1, edit.mediaEditView.getCurrentEntity().getVoiceoverList().size());
    }
}
