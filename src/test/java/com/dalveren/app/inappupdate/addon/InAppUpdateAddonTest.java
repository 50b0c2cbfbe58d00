package com.dalveren.app.inappupdate.addon;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalveren.addon.inappupdate.impl.InAppUpdateAddonImpl;
import com.dalveren.app.ui.auth.password.CheckPasswordActivity_;
import com.dalveren.app.ui.auth.password.PasswordComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A screen's in-app update add-on hands out that screen's updater, and its own elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class InAppUpdateAddonTest {

    @Test
    public void screenGivesItsUpdaterOtherContextsTheAddonsOwn() {
        CheckPasswordActivity_ page = Robolectric.buildActivity(CheckPasswordActivity_.class).setup().get();
        PasswordComponent component = (PasswordComponent) page.getComponent();
        InAppUpdateAddon addon = component.getInAppUpdateAddon();

        assertSame(component.inAppUpdateProvider(), addon.createProvider(page));
        assertTrue(addon.createProvider(page.getApplicationContext()) instanceof InAppUpdateAddonImpl);
    }
}
