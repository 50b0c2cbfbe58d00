package com.dalveren.diskusagemanager

/**
 * Decides whether a cleanup run is due from the time of the last one.
 */
class CleanUpPolicy {
    /**
     * Due when no run was recorded, when the clock went back past the last run, or once the wait
     * has passed: [minInterval], capped at [maxInterval].
     */
    fun shouldCleanUp(lastCleanupTime: Long, minInterval: Long, maxInterval: Long): Boolean {
        val now = System.currentTimeMillis()
        if (lastCleanupTime <= 0L || now < lastCleanupTime) {
            return true
        }
        return now - lastCleanupTime >= minOf(minInterval, maxInterval)
    }
}
