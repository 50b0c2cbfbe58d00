package com.ixtefen.reactpush.core

import com.ixtefen.reactpush.ReactPush
import com.ixtefen.reactpush.util.ProgressStatus

/** Records the steps of the bundle sync in the bundle updater's log. */
object Analytics {
    fun track(message: String, status: ProgressStatus) {
        ReactPush.logger.info("$status: $message")
    }

    fun info(message: String) {
        ReactPush.logger.info(message)
    }
}
