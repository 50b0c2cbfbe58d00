/*
 * Holds the process-wide list of weakly referenced objects that LeakTask inspects. Each watch call
 * adds one entry unless the object's class name is already among the stored leaked class names.
 * The list is synchronized because lifecycle callbacks add to it, and LeakTask holds its lock
 * while iterating.
 */
package com.dalveren.luban.module.koom.business.leak

import com.dalveren.luban.base.logger.Logger2
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.module.koom.business.KoomStorageKeys
import java.lang.ref.WeakReference
import java.util.Collections

internal const val KOOM_LEAK_INSPECTOR = "KOOM_LeakInspector"

object ObjectWatcher {

    val watchedObjects: MutableList<WatchedObject> = Collections.synchronizedList(mutableListOf<WatchedObject>())

    fun watch(obj: Any, key: String) {

        // skip leak ref if already reported this cxt object
        val objClass = obj::class.java.name

        // Stored leaked class names are consulted only once AppContextHolder is initialized.
        // Before that nothing is skipped.
        val skipAddToWatchList = if (!AppContextHolder.initialized) {
            false
        } else {
            val leakClassNames = KoomStorageKeys.leakObjectClassNames
            Logger2.logDebugIfEnabled(KOOM_LEAK_INSPECTOR, "leakClassNameSet size = ${leakClassNames.size}")
            leakClassNames.contains(objClass)
        }

        if (skipAddToWatchList) {
            Logger2.logDebugIfEnabled(KOOM_LEAK_INSPECTOR, "duplicate obj, class name: ${obj::class.java.name}, skip")
            return
        }

        // Only a WeakReference is kept, so the entry does not keep the object reachable; the same
        // object watched twice gets two entries.
        watchedObjects.add(WatchedObject(key, WeakReference(obj), obj::class.java.name))
    }
}
