package com.dalveren.core.dynamicdelivery.globalsplitinstall

/**
 * Unchecked, so callers are never forced to catch it.
 */
class SplitInstallException : RuntimeException {
    // Create the exception with a message and a cause; the error code is not kept.
    constructor(errorCode: Int, message: String?, cause: Throwable?) : super(message, cause)

    // Create the exception from the cause's message, without keeping the cause itself.
    constructor(cause: Throwable) : super(cause.message, null)
}
