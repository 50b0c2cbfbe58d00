/*
 * Registers the "Sargeras" name with FeatureRegistry once, checking membership while holding a
 * lock on RegistryState.class.
 */
package com.dalveren.sz.sargeras;

import com.dalveren.sz.sargeras.utils.FeatureRegistry;
import com.dalveren.sz.sargeras.utils.RegistryState;

public class SargerasInitializer {

    /**
     * Registers "Sargeras" unless it is already registered.
     */
    public static void register() {
        RegistryState state = FeatureRegistry.state;
        boolean contains;
        synchronized (RegistryState.class) {
            contains = FeatureRegistry.registered.contains("Sargeras");
        }
        if (!contains) {
            FeatureRegistry.register("Sargeras");
        }
    }
}
