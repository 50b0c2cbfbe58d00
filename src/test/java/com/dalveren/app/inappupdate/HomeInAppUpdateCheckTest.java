package com.dalveren.app.inappupdate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.dalveren.app.network.http.data.FeatureToggle;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.inappupdate.store.model.InAppUpdateConfig;
import com.dalveren.inappupdate.store.model.LatestVersionInfo;
import com.dalveren.inappupdate.store.model.UpdateType;
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig;
import com.dalveren.inappupdate.store.model.Version;
import com.dalveren.inappupdate.store.model.VersionRange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import kotlin.Pair;

/**
 * The home page's update check (on resume, with the in-app update toggle on): the stored config's
 * rule for the running version decides; a forced update opens the home screen's updater, which,
 * with no Play Store here, asks through its own update dialog; a version no rule covers shows none.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeInAppUpdateCheckTest {

    @Test
    public void forcedVersionOpensTheUpdateDialog() throws Exception {
        assertNotNull(resumeHomeWithRule(new VersionRange(new Version("0.0.1"), new Version("99.0.0"))));
    }

    @Test
    public void versionNoRuleCoversShowsNothing() throws Exception {
        assertNull(resumeHomeWithRule(new VersionRange(new Version("99.0.0"), new Version("99.9.0"))));
    }

    private static Dialog resumeHomeWithRule(VersionRange forced) throws Exception {
        // The home screen is built over the component the React host holds.
        FeatureToggle toggle = new FeatureToggle();
        toggle.name = "ab5e654f040523cff24efdbce7fbd34efb490bac9e1377fe70a44db3a661a154";
        toggle.toggle = true;
        ReactApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.singletonList(toggle));
        ReactApplication.get().component.getInAppUpdateStore().saveConfig(new InAppUpdateConfig(
                new UserAcceptanceConfig(0, 0, 0),
                new LatestVersionInfo(new Version("99.0.0"), 1),
                Collections.singletonList(new Pair<>(forced, UpdateType.FORCE))));

        try {
            ActivityController<HomeActivity_> controller = Robolectric.buildActivity(HomeActivity_.class).setup();
            Dialog dialog = null;
            for (int i = 0; i < 30 && dialog == null; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
                dialog = ShadowDialog.getLatestDialog();
            }
            if (dialog != null) {
                assertTrue(dialog.isShowing());
            }
            controller.pause().stop().destroy();
            return dialog;
        } finally {
            // The React host's component outlives this test: the toggle goes off again.
            ReactApplication.get().component.getFeatureToggleManager().setFeatureToggles(Collections.emptyList());
        }
    }
}
