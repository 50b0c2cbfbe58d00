package com.dalveren.addon.imagepicker

/** What an image pick gives: its value, or an error with an optional message. */
sealed class ImagePickerResult<out T> {
    data class Success<T>(val data: T) : ImagePickerResult<T>()

    data class Error(val message: String?) : ImagePickerResult<Nothing>()
}
