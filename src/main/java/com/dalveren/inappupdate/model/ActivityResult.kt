package com.dalveren.inappupdate.model

/** How the store's update screen ended. */
enum class ActivityResult {
    SUCCESS,
    CANCELLED,
    UNKNOWN_ERROR,
}
