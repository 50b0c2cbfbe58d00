package com.dalveren.shopeetracker.eventhandler

import com.dalveren.shopeetracker.interfaces.TaskRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.ubt.model.TrackingEvent2
import com.dalveren.validate.ValidateCallback
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Decides when cached events go out: once a type holds its strategy's threshold, its upload runs
 * on the network executor. Behaviour events are also handed to the validate callbacks.
 */
object EventDispatch {
    val validateCallbacks = CopyOnWriteArrayList<ValidateCallback>()

    fun dispatchStrategy(type: Int) {
        val strategy = EventTypeStrategyManager.dic[type] ?: return
        if (CacheManager.count(type) >= strategy.threshold) {
            sendAsync(type)
        }
    }

    fun dispatchBatchPerformance(size: Int) {
        if (size > 0) dispatchStrategy(3)
    }

    fun dispatchReadValidate(model: TrackingEvent2) {
        validateCallbacks.forEach { it.onValidated(model) }
    }

    fun sendAsync(type: Int) {
        ExecutorsManager.networkService.execute(TaskRunnable(Runnable { EventSender.send(type) }))
    }
}
