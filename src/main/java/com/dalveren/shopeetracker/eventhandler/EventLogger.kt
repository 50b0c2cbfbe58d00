/*
 * Checks user actions and tracking models and hands their JSON strings, tagged with an integer
 * type, to CacheManager and then EventDispatch. The public log methods queue their work on
 * ExecutorsManager.dataService, while the syncLogAction overloads run the same checks on the
 * caller's thread. Each path first checks that the type's strategy is enabled or that the model is
 * well formed, rejects payloads of 204800 bytes or more, and only then caches and dispatches.
 * Version-3 actions are rebuilt by V3Formatter into a TrackingEvent2, which is logged again
 * through the model path.
 */
package com.dalveren.shopeetracker.eventhandler

import android.text.TextUtils
import com.dalveren.monitor.network.model.TrackingEventAction
import com.dalveren.realtime.RealtimeEvent
import com.dalveren.shopeetracker.interfaces.TaskRunnable
import com.dalveren.shopeetracker.manager.ExecutorsManager
import com.dalveren.shopeetracker.model.UserAction
import com.dalveren.shopeetracker.strategy.EventTypeStrategy
import com.dalveren.shopeetracker.strategy.EventTypeStrategyManager
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.ubt.model.TrackingEvent2

object EventLogger {
    private const val TAG = "EventLogger"

    /**
     * logs user action
     */
    fun logAction(userAction: UserAction) {
        // Runs off the calling thread, so any check that fails later is not reported back to the
        // caller.
        ExecutorsManager.dataService.execute(TaskRunnable(Runnable {
            logActionInternal(userAction)
        }))
    }

    /**
     * logs user action
     */
    private fun logActionInternal(userAction: UserAction) {
        // A type with no entry in EventTypeStrategyManager.dic counts as disabled, so its action
        // is dropped before the payload is looked at.
        if (!validateStrategy(userAction.type)) {
            return
        }

        if (TextUtils.isEmpty(userAction.actionData)
        ) {
            Logger.debug(TAG, "userAction or action data null,will not log action")
            return
        }

        // Type 2 actions never reach handleJSONStringAndType under their own type. When the
        // payload's "type" field is "v3" the action is re-logged as a model under type 6;
        // otherwise it is dropped without a log line.
        if (EventUtils.isV3Event(userAction)) {
            val jsonObject = GsonUtils.fromString(userAction.actionData)
            val type = jsonObject["type"]
            if (type != null && type.asString == "v3") {
                // Schedules a second task on dataService, so the cache write comes after this task
                // returns, not inside it.
                logUserBehaviorModel(V3Formatter.handle(jsonObject))
            }
            return
        }
        handleJSONStringAndType(type =userAction.type, jsonString = userAction.actionData)
    }

    /**
     * logs user action v3
     */
    fun logUserBehaviorModel(model: TrackingEvent2) {
        ExecutorsManager.dataService.execute(TaskRunnable(Runnable {
            logUserBehaviorModelInternal(model)
        }))
    }

    /**
     * logs user action v3
     */
    internal fun logUserBehaviorModelInternal(model: TrackingEvent2) {
        // A blank operation, or a target property value outside the allowed base types, ends the
        // call before anything is serialized.
        if (!validateModel(model.operation, model.targetProperty))
            return

        val actionData = GsonUtils.toJson(model, false)

        // Models are cached under type 6. Read validation is dispatched only after the cache and
        // strategy steps.
        handleJSONStringAndType(6, actionData)

        EventDispatch.dispatchReadValidate(model)
    }

    private fun validateModel(operation: String, targetProperty: Map<String, Any?>?): Boolean {
        return operation.isNotEmpty() && validateTargetProperty(targetProperty)
    }

    /**
     * logs user action
     */
    fun logRealtimeUserBehaviorModel(model: RealtimeEvent) {
        ExecutorsManager.dataService.execute(TaskRunnable(Runnable {
            logRealtimeUserBehaviorModelInternal(model)
        }))
    }

    /**
     * logs user action
     */
    internal fun logRealtimeUserBehaviorModelInternal(model: RealtimeEvent) {
        if (!validateModel(model.getOperation(), model.getTargetProperty()))
            return

        val actionData = GsonUtils.toJson(model, false)

        // Realtime models share the model checks but are cached under type 7, with no
        // read-validate dispatch.
        handleJSONStringAndType(7, actionData)
    }

    fun syncLogAction(userAction: UserAction) {
        logActionInternal(userAction)
    }

    fun syncLogAction(userActions: List<TrackingEventAction>) {
        logActionInternal(userActions)
    }

    /**
     * The size is the UTF-8 byte count and the test is inclusive, so a 204800-byte string is
     * already rejected. The warning joins the type and byte count with no separator.
     */
    private fun handleJSONStringAndType(type: Int, jsonString: String) {
        if (EventUtils.isOverSize(jsonString, 204800)) {
            Logger.warn("filter oversize $type${jsonString.toByteArray().size}")
            return
        }
        CacheManager.add(type, jsonString)
        EventDispatch.dispatchStrategy(type)
    }

    /**
     * 批量打点 performance
     */
    private fun logActionInternal(userActions: List<TrackingEventAction>) {
        if (!validateStrategy(3)) {
            return
        }
        if (userActions.isEmpty()) {
            Logger.debug(TAG, "userActions is empty log action")
            return
        }
        val actionDataList = mutableListOf<String>()
        for (action in userActions) {
            // One oversize entry ends the whole call, so none of the batch is cached or
            // dispatched, not even entries before it.
            if (EventUtils.isOverSize(action.eventJson, 204800)) {
                return
            } else {
                actionDataList.add(action.eventJson)
            }
        }
        // The whole batch goes under type 3 in one call, and dispatch receives only the count of
        // entries.
        CacheManager.batchAdd(3, actionDataList)
        EventDispatch.dispatchBatchPerformance(actionDataList.size)
    }

    private fun validateStrategy(type: Int): Boolean {
        val strategy =
            EventTypeStrategyManager.dic[type] as EventTypeStrategy?
        return strategy?.enable ?: false
    }

    /**
     * A null map passes. List values are checked one level deep, so {"ids": [1, "a", null]}
     * passes, while a nested list or map as a value or list element fails.
     */
    private fun validateTargetProperty(targetProperty: Map<String, Any?>?):Boolean {
        if (targetProperty == null) return true
        targetProperty.entries.forEach {
            val extraParam = it.value
            if (extraParam is List<*>) {
                for (extraParamValue in extraParam) {
                    if (!validateBaseType(extraParamValue)) {
                        Logger.warn("targetProperty error $targetProperty")
                        return false
                    }
                }
            } else {
                if (!validateBaseType(extraParam)) {
                    Logger.warn("targetProperty error $targetProperty")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Null counts as valid, so a key with no value never causes rejection.
     */
    internal fun validateBaseType(param: Any?): Boolean {
        return (
            param is Number ||
                param is String ||
                param is Char ||
                param is Boolean ||
                param == null
            )
    }
}
