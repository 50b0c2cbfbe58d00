/*
 * Outcome of a translation retry; resultCode receives the retry type and requestId the message id.
 */
package com.dalveren.app.domain.interactor.chat

sealed class TranslationResult(
    val resultCode: Int,
    val requestId: Long
) {

    class Success(resultCode: Int, requestId: Long) : TranslationResult(resultCode, requestId)

    class Error(
        resultCode: Int,
        requestId: Long,
        errorMessage: String? = null
    ) : TranslationResult(resultCode, requestId)
}
