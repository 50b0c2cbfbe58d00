package com.dalveren.sz.sargeras.utils;

import java.util.Locale;
import java.util.Set;

/**
 * Loads the native library of an editor feature once and remembers it. A feature whose library
 * fails to load stays unregistered, and the Java objects that need it stay inert.
 */
public class FeatureRegistry {
    public static final RegistryState state = new RegistryState();
    public static final Set<String> registered = state.registered;

    private FeatureRegistry() {
    }

    public static boolean register(String name) {
        synchronized (RegistryState.class) {
            if (registered.contains(name)) {
                return true;
            }
            try {
                System.loadLibrary(name.toLowerCase(Locale.ROOT));
                registered.add(name);
                return true;
            } catch (Throwable e) {
                SSPEditorLogger.e("FeatureRegistry", "load library failed: " + name, e);
                return false;
            }
        }
    }

    public static boolean isRegistered(String name) {
        synchronized (RegistryState.class) {
            return registered.contains(name);
        }
    }
}
