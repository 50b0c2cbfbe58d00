package com.dalveren.inappupdate.model

/** The user's answer to an update dialog; FAILED when no dialog could be shown. */
enum class ConfirmationDialogResult {
    SUCCESS,
    CANCELLED,
    FAILED,
}
