/*
 * Job lifecycle on top of SSZMediaManager: finishing a job clears shared effect caches, marks the
 * job finished and removes it only when it permits removal.
 */
package com.dalveren.sz.mediasdk;

import com.dalveren.sz.mediasdk.effects.TransitionEffectMemoryCache;
import com.dalveren.sz.mediasdk.magic.MagicEffectMemoryCache;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;

public class MediaManagerImpl extends SSZMediaManager {
    public static MediaManagerImpl getManager() {
        // The shared instance must actually be a MediaManagerImpl, or this cast throws
        // ClassCastException.
        return (MediaManagerImpl) SSZMediaManager.getInstance();
    }

    public void finishJob(String jobId) {
        // The caches are released even when jobId matches no job, so any call clears state shared
        // by all jobs.
        MagicEffectMemoryCache.getInstance().releaseAllCache();
        SSZMediaCacheManager.getInstance();
        TransitionEffectMemoryCache.getInstance().clear();
        SSZMediaJob job = getJob(jobId);
        if (job != null) {
            job.markFinish();
            removeJobIfRequired(jobId);
        }
    }

    public void removeJobIfRequired(String jobId) {
        SSZMediaJob job = getJob(jobId);
        // A finished job stays registered unless requireRemoveLock() returns true.
        if (job != null && job.requireRemoveLock()) {
            removeJob(jobId);
        }
    }
}
