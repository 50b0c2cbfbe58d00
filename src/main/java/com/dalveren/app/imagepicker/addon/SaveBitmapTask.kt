/*
 * Writes a bitmap as a JPEG into the image directory, names the file by the current time in
 * milliseconds, and returns that File.
 */
package com.dalveren.app.imagepicker.addon

import android.graphics.Bitmap
import com.dalveren.app.manager.FileStorage
import java.io.File
import java.io.FileOutputStream

class SaveBitmapTask(private val bitmap: Bitmap, private val quality: Int) {
    fun save() =
        File(FileStorage.INSTANCE.getImageDirPath() + System.currentTimeMillis() + ".jpg").let {
            val out = FileOutputStream(it)
            // Quality goes straight to Bitmap.compress, which expects 0 to 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)
            out.close()
            it
        }
}
