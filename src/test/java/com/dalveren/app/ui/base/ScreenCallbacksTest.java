package com.dalveren.app.ui.base;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.app.ui.base.legacydelegate.LegacyDialogHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * An app screen hands its lifecycle to the CommonActivityCallbacks that the start registers with
 * the service router: a LegacyDialogHost of its own, which holds the screen while it lives.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenCallbacksTest {

    @Test
    public void appScreenHandsItsLifecycleToItsDialogHost() {
        ActivityController<BaseActivity3> controller = Robolectric.buildActivity(BaseActivity3.class).setup();
        BaseActivity3 screen = controller.get();

        assertTrue(screen.getActivityCallbacks() instanceof LegacyDialogHost);
        LegacyDialogHost host = (LegacyDialogHost) screen.getActivityCallbacks();
        assertSame(screen, host.getActivity());

        controller.pause().stop().destroy();
        assertNull(host.getActivity());
    }
}
