package com.dalveren.app.util.youtube

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle

/**
 * Plays the YouTube video its data names ("ytv://<videoId>"): hands the video to the YouTube app
 * or the browser and closes.
 */
class OpenYouTubePlayerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        YoutubePlayerController.onPlayerOpened(this)
        val videoId = intent?.data?.host
        if (!videoId.isNullOrEmpty()) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$videoId")))
            } catch (e: ActivityNotFoundException) {
            }
        }
        finish()
    }

    override fun onDestroy() {
        YoutubePlayerController.onPlayerClosed(this)
        super.onDestroy()
    }
}
