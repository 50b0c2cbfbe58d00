package com.dalveren.app.ui.subaccount.data.store

/** Deletes the stored buyer conversation infos of these conversations, so they are fetched anew. */
class ConvInfoDeleteTaskBuyer(private val store: ConvInfoStore, private val convIds: List<Long>) : Runnable {
    override fun run() {
        store.deleteConvInfos(convIds)
    }
}
