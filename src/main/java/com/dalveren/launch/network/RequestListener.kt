package com.dalveren.launch.network

/** Told when a launch network request is done (completed or timed out). */
interface RequestListener {
    fun onRequestCancelled(request: LaunchNetworkRequest)
}
