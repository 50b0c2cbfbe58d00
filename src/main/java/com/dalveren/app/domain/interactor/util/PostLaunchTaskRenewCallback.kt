package com.dalveren.app.domain.interactor.util

import com.dalveren.social.instagram.api.ApiListener
import com.ixtefen.android.appkit.logging.AppLogger

/**
 * Hears how the post-launch renewal of the linked Instagram account's token went; the renewed token
 * is already stored, and a failure is logged (the old token stays until it runs out).
 */
class PostLaunchTaskRenewCallback(
    private val interactor: PostLaunchTasksInteractor
) : ApiListener<String> {
    override fun onSuccess(response: String) {
        AppLogger.info("%s: Instagram token renewed", interactor.getName())
    }

    override fun onError(code: Int, errorMessage: String) {
        AppLogger.info("%s: Instagram token renewal failed, code %d, %s", interactor.getName(), code, errorMessage)
    }
}
