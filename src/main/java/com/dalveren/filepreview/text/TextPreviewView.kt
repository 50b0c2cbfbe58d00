/*
 * Shows a text file as a scrolling list of lines, reading it on a background thread that the
 * constructor starts. The loader posts the lines to the main thread. If the view is attached, it
 * posts an AdapterSetter; otherwise an AttachWaiter waits for attachment before posting one. The
 * active flag is cleared when the given lifecycle reaches ON_DESTROY and is checked before each
 * hand-off, so a destroyed screen never gets an adapter.
 */
package com.dalveren.filepreview.text

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalveren.filepreview.databinding.TextPreviewBinding
import java.io.File

class TextPreviewView : FrameLayout {
    /**
     * Only the ON_DESTROY observer writes this, setting it to false; nothing sets it back to true.
     */
    var active = true

    constructor(context: Context, lifecycle: Lifecycle, file: File) : super(context) {
        val binding = TextPreviewBinding.inflate(LayoutInflater.from(context), this)
        lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                active = false
            }
        })
        binding.textList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        }
        binding.progressBar.visibility = View.VISIBLE
        // file.readLines loads the whole file into one list before anything is shown.
        Thread(TextLoader(file, binding)).start()
    }

    inner class TextLoader(private val file: File, val binding: TextPreviewBinding): Runnable{
        override fun run() {
            // On a read failure the progress bar is hidden on the main thread and the list
            // stays empty.
            try {
                val lines = file.readLines()
                if (active) {
                    Handler(Looper.getMainLooper()).post {
                        if (ViewCompat.isAttachedToWindow(this@TextPreviewView)) {
                            // Here this is the TextLoader, whose binding the setter later uses.
                            post(AdapterSetter(this, lines))
                        } else {
                            addOnAttachStateChangeListener(AttachWaiter(this@TextPreviewView, this, lines))
                        }
                    }
                }
            } catch (e: Exception) {
                // An unreadable file only hides the progress bar
                Handler(Looper.getMainLooper()).post {
                    if (active) {
                        binding.progressBar.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setAdapter(binding: TextPreviewBinding, lines: List<String>) {
        // The progress bar is hidden before the adapter is set, so it never overlaps the filled
        // list.
        binding.progressBar.visibility = View.GONE
        binding.textList.adapter =  TextLinesAdapter(lines)
    }

    inner class AttachWaiter(private val view: View,
                             private val loader: TextLoader,
                             private val lines: List<String>): View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View?) {
            // Only an attach of this view removes the waiter, so the setter is posted once.
            if (v === view) {
                view.removeOnAttachStateChangeListener(this)
                view.post(AdapterSetter(loader, lines))
            }
        }

        override fun onViewDetachedFromWindow(v: View?) {}
    }

    inner class AdapterSetter(private val loader: TextLoader, private val lines: List<String>) : Runnable {
        override fun run() {
            // Checked again on the main thread because ON_DESTROY can arrive after the loader's
            // check but before this runs.
            if (active){
                setAdapter(loader.binding, lines)
            }
        }
    }
}
