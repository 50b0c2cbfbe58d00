package com.dalveren.app.react.modules.ui.iccamera

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import com.facebook.react.bridge.BaseActivityEventListener
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import java.io.File
import java.io.FileOutputStream

/**
 * Takes a photo of an identity card with the device's camera; the promise gets the saved
 * picture's file path, or null when the user backs out.
 */
class ReactIcCamera3Module(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {

    private var pending: Promise? = null

    init {
        context.addActivityEventListener(object : BaseActivityEventListener() {
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
                if (requestCode != REQUEST_CODE) return
                val promise = pending ?: return
                pending = null
                val bitmap = data?.extras?.get("data") as? Bitmap
                if (resultCode != Activity.RESULT_OK || bitmap == null) {
                    promise.resolve(null)
                    return
                }
                val file = File(activity.cacheDir, "ic_" + System.currentTimeMillis() + ".jpg")
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                promise.resolve(file.absolutePath)
            }
        })
    }

    override fun getName(): String = "GAIcCamera3"

    @ReactMethod
    fun open(promise: Promise) {
        val activity = currentActivity
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (activity == null || intent.resolveActivity(activity.packageManager) == null) {
            promise.reject("NO_CAMERA", "no camera app to take the picture")
            return
        }
        pending = promise
        activity.startActivityForResult(intent, REQUEST_CODE)
    }

    companion object {
        const val REQUEST_CODE = 3103
    }
}
