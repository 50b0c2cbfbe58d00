package com.dalveren.app.apm.lcp;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.lcp.LcpModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

/**
 * The LCP monitor's module api for the image load listener: the given one, or (bit 0 of defaults
 * set) the one the module registry holds, as ClsModuleHolder does for CLS.
 */
public final class LcpModuleWrapper {
    public final LcpModuleApi lcpApi;

    /**
     * If bit 0 of defaults is clear, the passed api is kept as is, even when it is null.
     */
    public LcpModuleWrapper(LcpModuleApi lcpModuleApi, int defaults) {
        LcpModuleApi api = lcpModuleApi;
        Object module = null;
        // Bit 0 set: the api was not passed, look it up from the registry
        if ((defaults & 1) != 0) {
            if (AppContextHolder.debug) {
                // Debug builds fail fast when the module is missing
                module = ModuleApiRegistry.getInstance(LcpModuleApi.class);
                if (module == null) {
                    throw new RuntimeException("get " + LcpModuleApi.class.getSimpleName() + " before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector");
                }
            } else {
                try {
                    module = ModuleApiRegistry.getInstance(LcpModuleApi.class);
                } catch (Throwable ignored) {
                    // release builds fall back to no module
                }
            }
            // In release builds a failed or empty lookup leaves lcpApi null, so users of this
            // holder must check it.
            api = (LcpModuleApi) module;
        }
        this.lcpApi = api;
    }

    public LcpModuleWrapper() {
        // Bit 0 set means the api is always taken from the registry.
        this(null, 1);
    }
}
