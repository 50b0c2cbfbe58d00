package com.dalveren.app.react.config;

import com.dalveren.app.data.store.DebugPrefStore;
import com.dalveren.app.data.store.DeviceStore;
import com.dalveren.app.util.FeatureToggleManager;

/**
 * What the React bundle sync decides by: the device's store, the feature toggles (bundle patching
 * is one) and the debug preferences.
 */
public final class ReactBundleFilter {
    public final DeviceStore deviceStore;
    public final FeatureToggleManager featureToggles;
    public final DebugPrefStore debugPrefStore;

    public ReactBundleFilter(DeviceStore deviceStore, FeatureToggleManager featureToggles,
                             DebugPrefStore debugPrefStore) {
        this.deviceStore = deviceStore;
        this.featureToggles = featureToggles;
        this.debugPrefStore = debugPrefStore;
    }
}
