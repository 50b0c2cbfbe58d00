/*
 * Detects screenshots by watching MediaStore's external images collection and filtering changed
 * rows by path and file name. Listeners are kept per activity, under the name the supplied
 * function returns at call time. One content observer is attached when the first listener arrives
 * and detached when the last one leaves. Change callbacks arrive on the observer's own thread, and
 * the query, a half-second wait and the notification then run on a background executor. Map access
 * is guarded by the detector's monitor.
 */
package com.dalveren.addon.screenshot.impl

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.addon.screenshot.ScreenshotDetector
import com.dalveren.addon.screenshot.ScreenshotEvent
import com.dalveren.addon.screenshot.ScreenshotListener

/**
 * Screenshot provider based on MediaStore ContentObserver
 */
class MediaStoreScreenshotDetector(context: Context,
                                   private val getCurrentActivityName: () -> String) : ScreenshotDetector {

    /**
     * Keyed by activity name, so each activity holds at most one listener and a repeated register
     * replaces it.
     */
    private var listeners: HashMap<String, ScreenshotListener> = HashMap()
    private val contentObserver =
        ScreenshotContentObserver(context)

    private fun currentActivityName() = getCurrentActivityName.invoke()

    @Synchronized
    override fun register(listener: ScreenshotListener): Boolean {
        var result = true
        // Only the first listener attaches the observer. While the map is non-empty the observer
        // is treated as attached, so after suspend it comes back through reregister, not register.
        if (listeners.isEmpty()) {
            result = contentObserver.register()
        }

        // If attaching fails the listener is not stored, so the map stays empty and the next
        // register tries again.
        if(result){
            listeners[currentActivityName()] = listener
            AppLogger.debug("[Screenshot] Registered for ${currentActivityName()}")
        }

        return result
    }

    @Synchronized
    override fun unregister(): Boolean {
        var result = false
        listeners.remove(currentActivityName())

        // The observer is detached only when no activity remains, and an exception while detaching
        // is reported as false.
        if(listeners.isEmpty()){
            result = try {
                contentObserver.context.contentResolver.unregisterContentObserver(contentObserver)
                true
            } catch (e: Exception) {
                false
            }
        }else{
            result = true
        }
        return result
    }

    /**
     * Detaches the observer but keeps the listener map, so reregister can restore detection for
     * the same activities; exceptions are ignored.
     */
    override fun suspend() {
        AppLogger.debug("[Screenshot] unregistering")
        try{
            contentObserver.context.contentResolver.unregisterContentObserver(contentObserver)
        }catch (e: Exception){
        }
    }

    @Synchronized
    override fun reregister() {
        if(!listeners.isEmpty()){
            AppLogger.debug("[Screenshot] Registering again")
            contentObserver.register()
        }
    }

    /**
     * Content observer that observes the storage for screenshot
     */
    private inner class ScreenshotContentObserver(val context: Context) :
        ContentObserver(
            Handler(
                HandlerThread("ScreenshotProvider").run {
                    /**
                     * A dedicated HandlerThread delivers change callbacks off the main thread, and
                     * its looper backs the observer's Handler.
                     */
                    start()
                    looper
                }
            )
        ) {


        fun register(): Boolean {
            var result = false
            try {
                // From Android Q the external volume URI is built explicitly, while older releases
                // use the fixed constant. notifyForDescendants is true, so changes to individual
                // image rows under the collection are reported too.
                context.contentResolver.registerContentObserver(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL
                    ) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, this
                )
                result = true
            } catch (e: Exception) {
                result = false
            }
            return result
        }

        override fun onChange(selfChange: Boolean, changedUri: Uri?) {
            super.onChange(selfChange, changedUri)
            AppLogger.debug("[Screenshot] Inside onchange")

            // This cheap check runs on the handler thread and drops changes that arrive while the
            // foreground activity has no listener, before any background work starts.
            if(!(synchronized(this@MediaStoreScreenshotDetector) { listeners.containsKey(currentActivityName()) })){
                return
            }

            org.androidannotations.api.BackgroundExecutor.execute(Runnable {
                val contentResolver: ContentResolver = context.contentResolver
                // The listener is read again inside the task because the map may change after the
                // pre-check. A null result turns the notify calls into no-ops.
                val listener = synchronized(this@MediaStoreScreenshotDetector) { listeners[currentActivityName()] }
                val activityName = getCurrentActivityName
                // Without read permission the row cannot be inspected, so the change is reported
                // to the current listener as a screenshot straight away.
                if(ContextCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                    AppLogger.debug("[Screenshot] Permission not granted for screenshot")
                    listener?.onScreenshotEvent(ScreenshotEvent(0,"Success"))
                }else{
                    if (changedUri != null) {
                        val currentActivity = activityName()
                        try {
                            // Get last row from content observer
                            contentResolver.query(changedUri, ScreenshotUtils.PROJECTION, null, null, null)
                                ?.use { cursor ->
                                    if (cursor.moveToLast()) {
                                        // The match ignores case, so a row whose DATA path is
                                        // /storage/emulated/0/Pictures/Screenshots/a.png passes on
                                        // its path alone.
                                        val fileName =
                                            cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                                        val data =
                                            cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                                        // Check both the file path and the file name
                                        if (data.contains(
                                                "screenshots/",
                                                true
                                            ) || ScreenshotUtils.screenshotNames.any {
                                                // Matches a path containing "screenshots/" or a
                                                // file name starting with any known screenshot
                                                // prefix, ignoring case for both.
                                                fileName.startsWith(it, true)
                                            }
                                        ) {
                                            // Sleep for 0.5 seconds to check if the activity changes in last 0.5 seconds, if it does we dont notify
                                            Thread.sleep(500)

                                            // If the activity changed during the wait, the event
                                            // is dropped instead of being credited to the new
                                            // activity.
                                            if (currentActivity == activityName()) {

                                                listener?.onScreenshotEvent(ScreenshotEvent(0,"Success"))
                                                AppLogger.debug("[Screenshot] Event captured")
                                            }
                                        }
                                    }
                                }
                        } catch (e: Exception) {
                            // Query and cursor errors are logged and swallowed, so later changes
                            // are still handled.
                            AppLogger.error("[Screenshot] Exception while detecting screenshot : $e")
                        }
                    }
                }
            }, 0L)
        }


    }

}
