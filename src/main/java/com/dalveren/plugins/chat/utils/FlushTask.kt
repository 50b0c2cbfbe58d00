/*
 * Runnable that hands one captured batch to the dispatcher's listener.
 */
package com.dalveren.plugins.chat.utils

class FlushTask<T> (private val items: ArrayList<T>,
                                  private val dispatcher: BatchDispatcher<T>
) : Runnable {
    override fun run() {
        dispatcher.listener(items)
    }
}
