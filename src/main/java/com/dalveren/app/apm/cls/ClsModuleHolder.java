package com.dalveren.app.apm.cls;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.cls.ClsModuleApi;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class ClsModuleHolder {
    public final ClsModuleApi clsApi;

    /**
     * If bit 0 of defaults is clear, the passed api is kept as is, even when it is null.
     */
    public ClsModuleHolder(ClsModuleApi clsModuleApi, int defaults) {
        ClsModuleApi api = clsModuleApi;
        Object module = null;
        // Bit 0 set: the api was not passed, look it up from the registry
        if ((defaults & 1) != 0) {
            if (AppContextHolder.debug) {
                // Debug builds fail fast when the module is missing
                module = ModuleApiRegistry.getInstance(ClsModuleApi.class);
                if (module == null) {
                    throw new RuntimeException("get " + ClsModuleApi.class.getSimpleName() + " before init, " +
                            "please check your init logic, and ensure deploy by reflect in SpearCollector");
                }
            } else {
                try {
                    module = ModuleApiRegistry.getInstance(ClsModuleApi.class);
                } catch (Throwable ignored) {
                    // release builds fall back to no module
                }
            }
            // In release builds a failed or empty lookup leaves clsApi null, so users of this
            // holder must check it.
            api = (ClsModuleApi) module;
        }
        this.clsApi = api;
    }

    public ClsModuleHolder() {
        // Bit 0 set means the api is always taken from the registry.
        this(null, 1);
    }
}
