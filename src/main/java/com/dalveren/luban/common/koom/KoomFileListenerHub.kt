/*
 * Fans out upload start, fail and success events for a file key to every listener in listeners.
 * Its copy-on-write set allows adding or removing listeners while a dispatch is iterating.
 */
package com.dalveren.luban.common.koom

import java.util.concurrent.CopyOnWriteArraySet

object KoomFileListenerHub : KoomFileListener {

    val listeners: MutableSet<KoomFileListener> = CopyOnWriteArraySet()

    override fun onUploadStart(fileKey: String) {
        listeners.forEach {
            it.onUploadStart(fileKey)
        }
    }

    override fun onUploadFail(fileKey: String, code: Int) {
        listeners.forEach {
            it.onUploadFail(fileKey, code)
        }
    }

    override fun onUploadSuccess(fileKey: String) {
        listeners.forEach {
            it.onUploadSuccess(fileKey)
        }
    }

}
