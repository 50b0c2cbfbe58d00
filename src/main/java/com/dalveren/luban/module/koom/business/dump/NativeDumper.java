/*
 * Base class for native heap dumpers. Each constructor loads the koom-java native library unless
 * an earlier instance already has, and records the outcome in soLoaded for subclasses and callers.
 */
package com.dalveren.luban.module.koom.business.dump;

import com.ixtefen.cropimage.library.LibraryLoader;
import com.dalveren.luban.base.logger.Logger2;
import com.dalveren.luban.common.utils.context.AppContextHolder;

public abstract class NativeDumper {
    private boolean soLoaded;

    public NativeDumper() {
        if (!SoLoadState.loaded) {
            try {
                LibraryLoader.getInstance().loadLibrary(AppContextHolder.appContext, "koom-java", null, null);
                // The shared flag is set only on success, so after a failure each new instance
                // tries loading again.
                SoLoadState.loaded = true;
                soLoaded = true;
            } catch (Throwable throwable) {
                Logger2.logInfo("KOOM_NativeHandler", "load so error: " + throwable);
                soLoaded = false;
            }
        } else {
            soLoaded = true;
        }
    }

    public abstract boolean dump(String path);

    /**
     * strip or not.
     */
    public abstract boolean isStrip();

    public final boolean getSoLoaded() {
        return soLoaded;
    }

    public final void setSoLoaded(boolean soLoaded) {
        this.soLoaded = soLoaded;
    }
}
