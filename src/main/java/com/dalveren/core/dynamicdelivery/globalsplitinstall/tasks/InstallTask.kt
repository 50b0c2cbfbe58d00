package com.dalveren.core.dynamicdelivery.globalsplitinstall.tasks

import com.dalveren.core.dynamicdelivery.globalsplitinstall.SplitInstallException

/**
 * The pending result of an install call; listeners hear its success or failure.
 */
interface InstallTask<T> {
    fun addOnSuccessListener(onSuccessListener: OnSuccessListener<T>): InstallTask<T>

    fun addOnFailureListener(onFailureListener: OnFailureListener): InstallTask<T>
}

fun interface OnSuccessListener<T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: SplitInstallException)
}
