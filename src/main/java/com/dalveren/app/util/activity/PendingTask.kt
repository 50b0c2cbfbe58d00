package com.dalveren.app.util.activity

/** A task that PendingActivityTasks holds until it posts it to the main thread. */
typealias PendingTask = Runnable
