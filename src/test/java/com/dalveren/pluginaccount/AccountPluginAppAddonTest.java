package com.dalveren.pluginaccount;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.util.AppUtilConstants;
import com.dalveren.pluginaccount.di.PluginComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start registers the app's add-on for the plug-ins (AppManagerModuleFactory), so the account
 * plug-in's component finds it and reads the app's HTTP base, on which it builds its profile API.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountPluginAppAddonTest {
    @Test
    public void accountPluginReadsTheAppsHttpBase() {
        PluginComponent plugin = (PluginComponent) AccountFeatureProvider.Companion.getInstance().getMainComponent();
        assertEquals(AppUtilConstants.BASE_URLS.get(0), plugin.addonApplication.get().getAppInfo().getBaseUrl());
    }
}
