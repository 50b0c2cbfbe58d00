package com.dalveren.addon.filepicker

import android.app.Activity
import android.content.Intent
import com.dalveren.addon.filepicker.proto.FilePickerCallback

/**
 * Lets the user pick files of the given types; the host forwards activity results to it.
 */
interface FilePicker {
    fun launchPicker(activity: Activity, fileTypes: List<String>, allowMultiple: Boolean, callback: FilePickerCallback)

    fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?)
}
