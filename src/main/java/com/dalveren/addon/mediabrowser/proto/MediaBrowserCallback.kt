package com.dalveren.addon.mediabrowser.proto

/** Told once when the browser closes or fails to open. */
interface MediaBrowserCallback {
    fun onResult(response: MediaBrowserResponse)
}
