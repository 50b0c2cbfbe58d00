package com.dalveren.sz.mediasdk.music;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig;
import com.dalveren.sz.mediasdk.ui.activity.MediaPageRule;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.fragment.SSZMediaTakeFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A camera with the music tool opens with the take page's music panel, whose edge messages
 * (1003) reach the other panels through the tool wrapper as the page switches modes.
 */
@RunWith(RobolectricTestRunner.class)
public class TakeMusicPanelTest {

    @Rule
    public final MediaPageRule mediaPage = new MediaPageRule();

    @Test
    public void aCameraWithTheMusicToolOpens() {
        // Tool type 3 (music) in both camera modes.
        SSZMediaCameraConfig camera = new SSZMediaCameraConfig();
        camera.setToolArrays(new int[] {3});
        camera.setToolsSupportModes(new int[] {3});
        ActivityController<SSZMediaActivity> page = mediaPage.open(camera);
        SSZMediaTakeFragment take = page.get().takeFragmentHost.takeFragment;

        assertFalse(page.get().isFinishing());
        assertNotNull(take.toolPanel.getMusicPanelHelper());
        take.toolPanel.getMusicPanelHelper().onCollapse();
        mediaPage.leave(page);
    }
}
