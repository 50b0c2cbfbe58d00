package com.dalveren.filepreview.pdf

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.filepreview.PdfController
import java.io.File

/**
 * Shows a PDF file's pages one below the other, each rendered at the view's width when it scrolls
 * into sight. The renderer is closed on [onDestroy], or when [lifecycle] is destroyed.
 */
open class PdfPreviewView(
    context: Context,
    protected val controller: PdfController,
    lifecycle: Lifecycle?
) : FrameLayout(context) {

    private val pageList = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }
    private var descriptor: ParcelFileDescriptor? = null
    private var renderer: PdfRenderer? = null

    init {
        addView(pageList, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                this@PdfPreviewView.onDestroy()
            }
        })
    }

    /**
     * Opens [file], closing any file shown before. A file that is missing or not a PDF gives
     * onError(ERROR_OPEN, reason); otherwise the pages are listed and onLoadSuccess follows.
     */
    fun openFile(file: File) {
        onDestroy()
        try {
            val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            val pdf = try {
                PdfRenderer(fd)
            } catch (e: Exception) {
                fd.close()
                throw e
            }
            descriptor = fd
            renderer = pdf
            pageList.adapter = PageAdapter(pdf)
        } catch (e: Exception) {
            onError(ERROR_OPEN, e.message)
            return
        }
        onLoadSuccess()
    }

    /** Clears the pages; subclasses report the error on. */
    open fun onError(errorCode: Int, errorMessage: String?) {
        pageList.adapter = null
    }

    open fun onLoadSuccess() {
    }

    /** Closes the open file; the view shows nothing until the next openFile. */
    open fun onDestroy() {
        pageList.adapter = null
        renderer?.close()
        renderer = null
        descriptor?.close()
        descriptor = null
    }

    private class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    private inner class PageAdapter(private val pdf: PdfRenderer) : RecyclerView.Adapter<PageHolder>() {

        override fun getItemCount(): Int = pdf.pageCount

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val image = ImageView(parent.context).apply {
                adjustViewBounds = true
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            return PageHolder(image)
        }

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val width = pageList.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
            // The renderer opens one page at a time.
            val bitmap = synchronized(pdf) {
                val page = pdf.openPage(position)
                try {
                    val height = (width.toLong() * page.height / page.width.coerceAtLeast(1)).toInt().coerceAtLeast(1)
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also {
                        it.eraseColor(Color.WHITE)
                        page.render(it, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    }
                } finally {
                    page.close()
                }
            }
            holder.image.setImageBitmap(bitmap)
        }
    }

    companion object {
        const val ERROR_OPEN = 1
    }
}
