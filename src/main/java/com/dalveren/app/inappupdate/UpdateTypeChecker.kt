/*
 * Holds the InAppUpdateStore that update-type lookups read, and declares the callback that
 * receives a computed UpdateType.
 */
package com.dalveren.app.inappupdate

import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.inappupdate.store.model.UpdateType

class UpdateTypeChecker(
    val inAppUpdateStore: InAppUpdateStore
) {
    fun interface UpdateTypeCallback {
        fun onUpdateType(updateType: UpdateType)
    }
}
