package com.ixtefen.reactpush.util

/** How a step of the bundle sync went, as the sync's analytics record it. */
enum class ProgressStatus {
    PROGRESS,
    SUCCESS,
    FAILED
}
