/*
 * Suspends until the in-app update flow started for the current activity reports back, then maps
 * that outcome to the module's ActivityResult. Impression tracking runs on the main dispatcher
 * before the wait, and result tracking runs there after it. A missing activity returns
 * UNKNOWN_ERROR without any tracking. Exceptions other than cancellation are printed and also
 * become UNKNOWN_ERROR.
 */
package com.dalveren.inappupdate

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.ActivityResult.RESULT_IN_APP_UPDATE_FAILED
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.gms.tasks.TaskExecutors
import com.dalveren.inappupdate.model.ActivityResult
import com.dalveren.inappupdate.model.InAppUpdateType
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

internal suspend fun BaseProcessor.awaitActivityResult(
    updateType: InAppUpdateType,
    appUpdateInfo: AppUpdateInfo
): ActivityResult {
    val activity = currentActivity() ?: return ActivityResult.UNKNOWN_ERROR
    withContext(Dispatchers.Main) {
        trackUpdateImpression(updateType)
    }
    return try {
        // The task listeners run on the main thread and are the only place this continuation is
        // resumed.
        val result = suspendCancellableCoroutine<ActivityResult> { continuation ->
            val appUpdateType =
                when (updateType) {
                    InAppUpdateType.FLEXIBLE -> AppUpdateType.FLEXIBLE
                    InAppUpdateType.IMMEDIATE -> AppUpdateType.IMMEDIATE
                }

            val appUpdateTask = appUpdateManager.startUpdateFlow(
                appUpdateInfo,
                activity,
                AppUpdateOptions.defaultOptions(appUpdateType)
            )
            // listen to update resut
            appUpdateTask.addOnFailureListener(TaskExecutors.MAIN_THREAD) { exception ->
                continuation.resume(ActivityResult.UNKNOWN_ERROR)
            }
            appUpdateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { resultCode ->
                when (resultCode) {
                    // RESULT_OK, RESULT_CANCELED and RESULT_IN_APP_UPDATE_FAILED map to SUCCESS,
                    // CANCELLED and UNKNOWN_ERROR.
                    Activity.RESULT_OK -> continuation.resume(ActivityResult.SUCCESS)
                    Activity.RESULT_CANCELED -> continuation.resume(ActivityResult.CANCELLED)
                    RESULT_IN_APP_UPDATE_FAILED ->
                        continuation.resume(
                            ActivityResult.UNKNOWN_ERROR
                        )
                }
            }
        }
        // Result tracking runs only after a listener has resumed the coroutine, so a failed or
        // cancelled flow is still tracked.
        withContext(Dispatchers.Main) {
            trackUpdateResult(updateType, result)
        }
        result
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.printStackTrace()
        ActivityResult.UNKNOWN_ERROR
    }
}
