/*
 * On the dialog's neutral button, requests the storage permission. If the first result is granted,
 * it opens the file picker and previews the first chosen file in FilePreviewActivity_. The
 * callbacks are nested in order: permission result, then picker success or error. Only the picker
 * callbacks post their work to the UI thread.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.filepicker.proto.FileInfo
import com.dalveren.addon.filepicker.proto.FilePickerCallback
import com.dalveren.addon.permissions.PermissionProvider
import com.dalveren.addon.permissions.proto.PermissionRequest
import com.dalveren.addon.permissions.proto.PopupTapAction
import com.dalveren.app.ui.filepreview.FilePreviewActivity_
import com.dalveren.materialdialogs.MaterialDialog

internal class StoragePermissionDialogCallback(private val presenter: ForbiddenZoneView) : MaterialDialog.ButtonCallback() {
    /**
     * Both the permission request and the picker cast the view's context to Activity, so the view
     * must sit in an Activity or the cast throws.
     */
    override fun onNeutral(dialog: MaterialDialog) {
        presenter.permissionProvider.requestPermissions(presenter.context as Activity, PermissionRequest(listOf("storage")), object : PermissionProvider.PermissionCallback {
            override fun onResult(grantResults: List<Boolean>?, permissionState: List<Int>?, popupTapAction: PopupTapAction) {
                // A null result or a denied first entry ends the flow with no message.
                if (grantResults != null && grantResults[0]) {
                    presenter.filePickerAddon.filePicker.launchPicker(presenter.context as Activity, listOf(""), false, object : FilePickerCallback {
                        override fun onSuccess(files: List<FileInfo>) {
                            UiThreadUtil.runOnUiThread {
                                val context: Context = presenter.context
                                val intent = Intent(context, FilePreviewActivity_::class.java)
                                // Only the first chosen file is previewed. Its uri goes into the
                                // "uri" extra, the same as in FilePreviewCallback.
                                intent.putExtra("uri", files[0].uri)
                                if (context is Activity) {
                                    // This is the same launch as FilePreviewCallback: request code
                                    // -1 asks for no result from a non-negative code.
                                    context.startActivityForResult(intent, -1, null)
                                } else {
                                    context.startActivity(intent, null)
                                }
                            }

                        }

                        // A picker error shows only its message as a short toast; the error code
                        // is not shown.
                        override fun onError(code: Int, message: String) {
                            UiThreadUtil.runOnUiThread {
                                Toast.makeText(presenter.context, message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
            }
        })
    }
}
