/*
 * Wraps a Play Services Task as the app's InstallTask, so callers register listeners without
 * touching Play types. Success results go through resultMapper before reaching the app's listener,
 * and failures are converted into the app's SplitInstallException. Both kinds of listener are
 * attached to the underlying task and run on the main thread executor.
 */
package com.dalveren.core.df.googleimpl

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallException
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.InstallTask
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.OnFailureListener
import com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks.OnSuccessListener
import com.google.android.play.core.splitinstall.SplitInstallException as PlaySplitInstallException
import com.google.android.gms.tasks.OnFailureListener as PlayOnFailureListener
import com.google.android.gms.tasks.OnSuccessListener as PlayOnSuccessListener

/**
 * Callers that omit resultMapper get GoogleMapper; the cast is unchecked, so a wrong type would
 * surface only when map runs.
 */
internal class GoogleTaskAdapter<TGooglePlayResult, TGlobalSplitResult>(
    private val task: Task<TGooglePlayResult>,
    @Suppress("UNCHECKED_CAST")
    private val resultMapper: Mapper<TGooglePlayResult, TGlobalSplitResult> = GoogleMapper() as Mapper<TGooglePlayResult, TGlobalSplitResult>
) :
    InstallTask<TGlobalSplitResult> {
    override fun addOnFailureListener(onFailureListener: OnFailureListener): InstallTask<TGlobalSplitResult> {
        // Each call adds another listener to the same Play task and returns this, allowing chained
        // registration.
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureListenerAdapter(onFailureListener))
        return this
    }

    override fun addOnSuccessListener(onSuccessListener: OnSuccessListener<TGlobalSplitResult>): InstallTask<TGlobalSplitResult> {
        task.addOnSuccessListener(
            TaskExecutors.MAIN_THREAD,
            object : PlayOnSuccessListener<TGooglePlayResult> {
                override fun onSuccess(data: TGooglePlayResult) {
                    // Mapping happens inside each callback, so two success listeners each map the
                    // result on their own.
                    onSuccessListener.onSuccess(resultMapper.map(data))
                }
            }
        )
        return this
    }

    // Keeps the Play Core error code when wrapping its install failures.
    private class FailureListenerAdapter(private val listener: OnFailureListener) : PlayOnFailureListener {
        override fun onFailure(e: Exception) {
            (
                if (e is PlaySplitInstallException) {
                    // Play's error code and message are copied, and the original exception is kept
                    // as the cause.
                    SplitInstallException(
                        e.errorCode,
                        e.message,
                        e
                    )
                } else {
                    // Any other exception is wrapped whole, without a Play error code.
                    e?.let { SplitInstallException(it) }
                }
                )?.let { listener.onFailure(it) }
        }
    }
}
