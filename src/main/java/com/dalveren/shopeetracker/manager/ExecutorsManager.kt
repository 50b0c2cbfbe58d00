/*
 * Holds three shared executors, each with a single thread, so tasks sent to any one of them run
 * one after another.
 */
package com.dalveren.shopeetracker.manager

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsManager {
    val dataService: ExecutorService = Executors.newSingleThreadExecutor()
    val repositoryService: ExecutorService = Executors.newSingleThreadExecutor()
    val networkService: ScheduledExecutorService = Executors.newScheduledThreadPool(1)
}
