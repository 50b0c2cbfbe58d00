package com.dalveren.app.react.flow

import java.util.concurrent.LinkedBlockingQueue

/** Hands results from the thread that gets them to the one waiting for them. */
class ResultQueue<T> {
    @JvmField
    val queue = LinkedBlockingQueue<T>()
}
