package com.dalveren.app.inappupdate.addon;

import com.dalveren.app.inappupdate.impl.ShopeeInAppUpdate;
import com.dalveren.inappupdate.store.InAppUpdateStore;

/** A screen's in-app update add-on: the screen's updater and the update store it reads. */
public class InAppUpdateAddon2 {
    public final ShopeeInAppUpdate inAppUpdate;
    public final InAppUpdateStore inAppUpdateStore;

    public InAppUpdateAddon2(ShopeeInAppUpdate inAppUpdate, InAppUpdateStore inAppUpdateStore) {
        this.inAppUpdate = inAppUpdate;
        this.inAppUpdateStore = inAppUpdateStore;
    }
}
