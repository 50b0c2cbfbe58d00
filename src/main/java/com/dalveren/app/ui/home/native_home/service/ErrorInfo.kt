/*
 * Carries a home loading failure: whether a single API failed, the component involved if any, and
 * the errors in a map keyed by string.
 */
package com.dalveren.app.ui.home.native_home.service

data class ErrorInfo(
    val isSingleApiError: Boolean,
    val componentId: String?,
    val error: Map<String, Throwable>
)
