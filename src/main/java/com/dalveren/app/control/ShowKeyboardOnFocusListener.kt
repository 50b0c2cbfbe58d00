package com.dalveren.app.control

import android.view.View
import android.view.ViewTreeObserver
import com.dalveren.android.pluginchat.util.ShowKeyboardTask

/**
 * Brings the keyboard up for the view once its window gains focus, then stops listening.
 */
class ShowKeyboardOnFocusListener(private val view: View) : ViewTreeObserver.OnWindowFocusChangeListener {

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            view.post(ShowKeyboardTask(view))
            view.viewTreeObserver.removeOnWindowFocusChangeListener(this)
        }
    }
}
