/*
 * Checks a media browser request, turns its items into SDK media data and opens the image browser
 * activity, whose outcome returns later through onActivityResult. open stores the callback in a
 * field that sendError and onActivityResult both read, so open must run before any result is
 * reported, and each new open replaces the previous callback. The media list reaches the browser
 * through the static ImageBrowserView.sharedMediaList rather than the intent, while the start
 * index and mute flag travel as extras. Request code 81 ties the launch to its result.
 */
package com.dalveren.app.util.mediabrowser

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.mediabrowser.MediaBrowserHandler
import com.dalveren.addon.mediabrowser.proto.MediaBrowserCallback
import com.dalveren.addon.mediabrowser.proto.MediaBrowserRequest
import com.dalveren.addon.mediabrowser.proto.MediaBrowserResponse
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.ImageBrowserView
import com.dalveren.react.sdk.bridge.protocol.MediaData

class MediaBrowserLauncher : MediaBrowserHandler {

    /**
     * Set on each open call; while null, results and errors are dropped by the safe calls.
     */
    var callback: MediaBrowserCallback? = null

    override fun open(activity: Activity, data: MediaBrowserRequest, callback: MediaBrowserCallback?) {
        this.callback = callback

        // The checks run in order, so a missing list reports error 0 before the type is checked,
        // and either failure returns before any activity starts.
        if (!data.hasMediaList) {
            sendError(0)
            return
        }

        if (!data.hasValidMediaType) {
            sendError(1)
            return
        }

        val mediaDataList: MutableList<MediaData> = arrayListOf()
        data.mediaList!!.forEach { media ->
            if (media.isVideo) {
                // A video keeps its image URL, thumbnail, duration and extra as text, which is
                // empty when extra is null; an image keeps only its URL.
                mediaDataList.add(MediaData.newVideoData(media.imageUrl, media.thumbnailUrl, 0, media.duration, media.extra?.toString() ?: ""))
            } else {
                mediaDataList.add(MediaData.newImageData(media.imageUrl))
            }
        }
        // Converted into the app's own MediaData type, which differs from the SDK type built
        // above, and stored in a static field for the browser to read.
        ImageBrowserView.sharedMediaList = com.dalveren.app.ui.image.MediaData.newListFromSdkMediaDataList(mediaDataList)
        val intent = Intent(activity, ImageBrowserActivity_::class.java)
        intent.putExtra("currentIndex", data.currentIndex)
        intent.putExtra("isMuted", data.isMuted)
        // Request code 81 must match the check in onActivityResult, or the result is never
        // reported.
        activity.startActivityForResult(intent, 81, null)
    }

    // 0: empty media list, 1: unsupported media type, 2: closed without a result; any other code
    // reports nothing
    fun sendError(errorType: Int) {
        // All cases send code 1, so the callback can tell them apart only by msg.
        when (errorType) {
            0 -> {
                callback?.onResult(
                        MediaBrowserResponse(
                                currentIndex = null,
                                isPlaying = null,
                                curTime = null,
                                isMuted = null,
                                code = 1,
                                msg = "mediaList is empty"
                        )
                )
            }
            1 -> {
                callback?.onResult(
                        MediaBrowserResponse(
                                currentIndex = null,
                                isPlaying = null,
                                curTime = null,
                                isMuted = null,
                                code = 1,
                                msg = "Please using correct type(0 is for images, 1 is for videos)"
                        )
                )
            }
            2 -> {
                callback?.onResult(
                        MediaBrowserResponse(
                                currentIndex = null,
                                isPlaying = null,
                                curTime = null,
                                isMuted = null,
                                code = 1,
                                msg = "Media browser closed without a result"
                        )
                )
            }
        }
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with any other request code is ignored, so no callback fires for it.
        if (requestCode == 81) {
            if (resultCode == Activity.RESULT_OK) {
                // An OK result must carry an intent; missing extras fall back to index 0, not
                // playing, time 0 and muted.
                val index = data!!.getIntExtra("index", 0)
                val isPlaying = data.getBooleanExtra("isPlaying", false)
                val curTime = data.getIntExtra("curTime", 0)
                val isMuted = data.getBooleanExtra("isMuted", true)

                // Code 0 with an empty msg marks success, unlike the code 1 that sendError sends.
                val result = MediaBrowserResponse(
                        currentIndex = index,
                        isPlaying = isPlaying,
                        curTime =  curTime,
                        isMuted = isMuted,
                        code = 0,
                        msg = ""
                )
                callback?.onResult(result)
            } else {
                // A browser closed without OK, e.g. by a tap, reports that it gave no result.
                sendError(2)
            }
        }
    }
}
