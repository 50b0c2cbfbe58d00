package com.dalveren.app.data.store;

public abstract class AbstractSettings {
    public abstract void setEnabled(boolean z);

    public abstract void setName(String str);

    public abstract void setRegion(String str);

    public abstract void setToken(String str);

    public abstract void setVersion(int i);

    /**
     * Absent preferences fall back to version 0, a null name, token and region, and enabled false.
     */
    public void restore(AppStore appStore) {
        setVersion(((Integer) appStore.versionPref().get(0)).intValue());
        setName((String) appStore.namePref().get(null));
        setToken((String) appStore.tokenPref().get(null));
        setRegion((String) appStore.regionPref().get(null));
        setEnabled(((Boolean) appStore.enabledPref().get(Boolean.valueOf(false))).booleanValue());
    }
}
