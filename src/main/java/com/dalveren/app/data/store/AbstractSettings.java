/*
 * Subclasses implement the five setters, and restore copies the matching AppStore preferences into
 * them in a fixed order: version, name, token, region, then enabled.
 */
package com.dalveren.app.data.store;

public abstract class AbstractSettings {
    public abstract void setEnabled(boolean z);

    public abstract void setName(String str);

    public abstract void setRegion(String str);

    public abstract void setToken(String str);

    public abstract void setVersion(int i);

    public void restore(AppStore appStore) {
        // The getOr arguments are the fallbacks: 0 for version, null for the three strings and
        // false for enabled.
        setVersion(((Integer) appStore.versionPref().getOr(0)).intValue());
        setName((String) appStore.namePref().getOr(null));
        setToken((String) appStore.tokenPref().getOr(null));
        setRegion((String) appStore.regionPref().getOr(null));
        setEnabled(((Boolean) appStore.enabledPref().getOr(false)).booleanValue());
    }
}
