package com.dalveren.app.ui.filepreview

import android.net.Uri
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.Toast
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.react.dagger2.ReactAppComponent
import com.dalveren.es.R
import com.dalveren.filepreview.FileDownloader
import com.dalveren.filepreview.PdfController
import com.dalveren.filepreview.pdf.PdfPreviewView
import com.dalveren.filepreview.text.TextPreviewView
import com.dalveren.filepreview.unsupported.UnsupportedPreviewView
import java.io.File
import java.net.URLConnection

/**
 * The file preview (the debug zone opens it with the `uri` extra): a file path or file:// uri, a
 * content:// uri (copied to the cache first) or a web address (downloaded first through the app's
 * file interactor). A PDF shows its pages, a text file its lines, any other file its name with a
 * button that opens it in another app.
 */
class FilePreviewActivity_ : FilePreviewActivity() {
    lateinit var previewFrame: FrameLayout
    private val controller = PdfController("com.dalveren.es.fileprovider")

    override fun initContentView(savedInstanceState: Bundle?) {
        previewFrame = FrameLayout(this)
        setContentLayout(previewFrame)
        val uri = Uri.parse(intent.getStringExtra("uri") ?: "")
        when (uri.scheme) {
            "http", "https" -> {
                val downloader = AppFileDownloader((ShopeeApplication.get().component as ReactAppComponent).fileInteractor())
                downloader.download(uri.toString(), object : FileDownloader.DownloadCallback {
                    override fun onSuccess(filePath: String) = runOnUiThread { show(File(filePath), uri.lastPathSegment) }

                    override fun onError() = runOnUiThread { failed() }
                })
            }
            "content" -> try {
                val copy = File(cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "preview")
                contentResolver.openInputStream(uri)!!.use { input -> copy.outputStream().use { input.copyTo(it) } }
                show(copy, copy.name)
            } catch (e: Exception) {
                failed()
            }
            else -> {
                val file = File(uri.path ?: "")
                if (file.isFile) show(file, file.name) else failed()
            }
        }
    }

    /** The file's kind is told by its name (the downloaded copy's name says nothing). */
    private fun show(file: File, name: String?) {
        val fileName = name ?: file.name
        val view = when {
            fileName.endsWith(".pdf", true) -> PdfPreviewView(this, controller, lifecycle).also { it.openFile(file) }
            URLConnection.guessContentTypeFromName(fileName)?.startsWith("text/") == true -> TextPreviewView(this, lifecycle, file)
            else -> UnsupportedPreviewView(this, controller, lifecycle, true).also { it.showFile(file.path) }
        }
        previewFrame.removeAllViews()
        previewFrame.addView(view)
    }

    private fun failed() {
        Toast.makeText(this, R.string.sp_file_preview_failed, Toast.LENGTH_SHORT).show()
        finish()
    }
}
