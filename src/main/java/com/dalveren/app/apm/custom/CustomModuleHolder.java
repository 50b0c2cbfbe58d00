/*
 * Looks up the CustomModuleApi from the module registry on each getApi call. Debug builds throw
 * when it is not registered. Other builds swallow lookup errors and fall back to a new
 * CustomModuleApiImpl, so getApi does not return null.
 */
package com.dalveren.app.apm.custom;

import com.dalveren.android.spear.ModuleApiRegistry;
import com.dalveren.luban.api.custom.CustomModuleApi;
import com.dalveren.luban.api.custom.CustomModuleApiImpl;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public final class CustomModuleHolder {
    public final CustomModuleApi getApi() {
        Object module;
        if (AppContextHolder.debug) {
            // Debug builds fail fast when the module is missing
            module = ModuleApiRegistry.getInstance(CustomModuleApi.class);
            if (module == null) {
                throw new RuntimeException("get " + CustomModuleApi.class.getSimpleName() + " before init, " +
                        "please check your init logic, and ensure deploy by reflect in SpearCollector");
            }
        } else {
            // Set before the try, so a lookup that throws leaves null and the default
            // implementation is used.
            module = null;
            try {
                module = ModuleApiRegistry.getInstance(CustomModuleApi.class);
            } catch (Throwable ignored) {
                // release builds fall back to the default implementation
            }
        }
        CustomModuleApi customApi = (CustomModuleApi) module;
        // A non-debug lookup that returns null without throwing also ends here, and a fresh
        // default is created on each such call.
        return customApi == null ? new CustomModuleApiImpl() : customApi;
    }
}
