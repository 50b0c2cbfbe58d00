package com.dalveren.app.ui.base;

import com.dalveren.addon.permissions.PermissionProvider;
import com.dalveren.app.activity.ActivityComponent;
import com.dalveren.app.tracking.trackingv3.BiTrackerV3;
import com.dalveren.app.util.ComponentProvider;

/**
 * The root of the app's activities: what tracking reads of a page (its tracker, screen name,
 * page id, web address and the source it was opened from). Its base hands the screen's lifecycle
 * to the registered CommonActivityCallbacks.
 */
public class BaseActivity3 extends com.dalveren.commonbase.BaseActivity2 {

    /** Set by the screen's component; null until then. */
    public BiTrackerV3 biTracker;

    /** The web address a web page shows; null for native screens. */
    public String url;

    /** The class name, without the generated subclass's trailing underscore. */
    public String getScreenName() {
        String name = getClass().getSimpleName();
        return name.endsWith("_") ? name.substring(0, name.length() - 1) : name;
    }

    public String getUrl() {
        return url;
    }

    /** The page's tracking id: its page name. */
    public String getPageId() {
        return getPageName();
    }

    public String getPageName() {
        return getScreenName();
    }

    /** The part of the page that tracking reports; none for the whole page. */
    public String getPageSection() {
        return "";
    }

    /** The "source" extra the screen was opened with, or null. */
    public String getSource() {
        return getIntent() == null ? null : getIntent().getStringExtra("source");
    }

    /** The permission provider of the screen's component, through which the screen asks; else null. */
    private PermissionProvider componentPermissions() {
        Object component = this instanceof ComponentProvider ? ((ComponentProvider) this).getComponent() : null;
        return component instanceof ActivityComponent ? ((ActivityComponent) component).permissionProvider() : null;
    }

    /** Hands the device dialog's answer to the provider that asked. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionProvider provider = componentPermissions();
        if (provider != null) {
            provider.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        }
    }

    /** Back from the app's settings page, the provider reports the request it left pending there. */
    @Override
    protected void onResume() {
        super.onResume();
        PermissionProvider provider = componentPermissions();
        if (provider != null) {
            provider.onResume(this);
        }
    }
}
