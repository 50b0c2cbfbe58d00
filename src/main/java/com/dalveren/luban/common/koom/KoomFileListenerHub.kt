package com.dalveren.luban.common.koom

import java.util.concurrent.CopyOnWriteArraySet

object KoomFileListenerHub : KoomFileListener {

    /**
     * Copy-on-write: changes during dispatch are allowed and adding a listener twice has no
     * effect.
     */
    val listeners: MutableSet<KoomFileListener> = CopyOnWriteArraySet()

    override fun onFileStart(fileKey: String) {
        listeners.forEach {
            it.onFileStart(fileKey)
        }
    }

    override fun onFileFailed(fileKey: String, code: Int) {
        listeners.forEach {
            it.onFileFailed(fileKey, code)
        }
    }

    override fun onFileSuccess(fileKey: String) {
        listeners.forEach {
            it.onFileSuccess(fileKey)
        }
    }

}
