package com.dalveren.filepreview.unsupported

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.dalveren.es.R
import com.dalveren.filepreview.PdfController
import java.io.File

/**
 * For a file the app can't render: shows the file's name and, when [showOpenButton] is set, a
 * button that opens it in another app through [controller].
 */
open class UnsupportedPreviewView(
    context: Context,
    protected val controller: PdfController,
    lifecycle: Lifecycle?,
    showOpenButton: Boolean
) : LinearLayout(context) {

    private val nameView = TextView(context)
    private val openButton = Button(context)
    private var file: File? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(nameView)
        openButton.setText(R.string.sp_file_preview_open)
        openButton.setOnClickListener { file?.let { controller.openExternally(context, it) } }
        openButton.isEnabled = false
        if (showOpenButton) {
            addView(openButton)
        }
    }

    fun showFile(filePath: String) {
        val shown = File(filePath)
        file = shown
        nameView.text = shown.name
        openButton.isEnabled = true
    }
}
