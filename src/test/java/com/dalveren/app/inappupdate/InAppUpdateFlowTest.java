package com.dalveren.app.inappupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.inappupdate.store.InAppUpdateStore;
import com.dalveren.inappupdate.store.model.InAppUpdateConfig;
import com.dalveren.inappupdate.store.model.LatestVersionInfo;
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig;
import com.dalveren.inappupdate.store.model.Version;
import com.dalveren.inappupdate.model.InAppUpdateResult;
import com.dalveren.inappupdate.model.InAppUpdateType;
import com.dalveren.materialdialogs.DialogAction;
import com.dalveren.materialdialogs.MaterialDialog;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import kotlinx.coroutines.Dispatchers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's updater over the in-app update library, with the update store the app component
 * holds. Without the Play Store (as here) it takes the store-config path: an update is available
 * when the config's latest version is above the running one, a user who cancelled too often waits
 * out the long cooldown, and a confirmed update opens the store page.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateFlowTest {

    @Test
    public void storeConfigPathChecksVersionCooldownAndOpensTheStore() {
        ShopeeApplication app = ShopeeApplication.get();
        InAppUpdateStore store = app.component.getInAppUpdateStore();
        store.saveConfig(new InAppUpdateConfig(
                new UserAcceptanceConfig(24, 48, 1),
                new LatestVersionInfo(new Version("99.0.0"), 1),
                Collections.emptyList()));
        Activity activity = Robolectric.setupActivity(Activity.class);
        ShopeeInAppUpdate updater = new ShopeeInAppUpdate(activity, store, new Version("2.88.41"),
                false, app.component.getActivityTracker(), "setting_about_page");

        AtomicReference<Boolean> available = new AtomicReference<>();
        updater.checkUpdateAvailable(available::set, Dispatchers.getMain());
        assertTrue(await(available::get));

        // Two cancels, the last one now: above the threshold of 1, so 24 + 48 hours must pass.
        store.incrementCancelCount();
        store.incrementCancelCount();
        AtomicReference<InAppUpdateResult> result = new AtomicReference<>();
        updater.start(InAppUpdateType.FLEXIBLE, result::set, Dispatchers.getMain());
        assertEquals(InAppUpdateResult.InCooldown.INSTANCE, await(result::get));

        store.resetCancelCount();
        result.set(null);
        updater.start(InAppUpdateType.FLEXIBLE, result::set, Dispatchers.getMain());
        MaterialDialog dialog = (MaterialDialog) await(ShadowDialog::getLatestDialog);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(InAppUpdateResult.UpdateConfirmed.INSTANCE, await(result::get));
        Intent storePage = shadowOf(activity).getNextStartedActivity();
        assertNotNull(storePage);
        assertEquals(Intent.ACTION_VIEW, storePage.getAction());
        updater.cancel();
    }

    /** Runs the main looper until the flow, which works on background threads too, has answered. */
    private static <T> T await(Supplier<T> value) {
        long end = System.currentTimeMillis() + 10_000;
        while (value.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value.get();
    }
}
