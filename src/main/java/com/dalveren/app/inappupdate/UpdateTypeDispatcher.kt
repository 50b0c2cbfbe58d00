/*
 * A Runnable that looks up the update type for the running app version in the checker's store and
 * passes it to a callback through the ThreadHelper handler.
 */
package com.dalveren.app.inappupdate

import com.ixtefen.android.appkit.thread.ThreadHelper
import com.dalveren.app.react.modules.app.appmanager.DialogUtils
import com.dalveren.feeds.mediapick.getInAppUpdateType
import com.dalveren.inappupdate.store.model.Version

class UpdateTypeDispatcher(
    private val checker: UpdateTypeChecker,
    private val callback: UpdateTypeChecker.UpdateTypeCallback
) : Runnable {
    /**
     * The lookup runs on whatever thread calls run; only the callback delivery is posted.
     */
    override fun run() {
        val updateType = checker.inAppUpdateStore.getInAppUpdateType(
            Version(DialogUtils.appVersion)
        )
        // Deliver the result on the main thread
        ThreadHelper.getInstance().handler.post {
            callback.onUpdateType(updateType)
        }
    }
}
