package com.dalveren.app.util

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.widget.ListView

/**
 * Shows which row of a list is being touched: the row under the finger is drawn pressed until the
 * finger lifts or leaves. The list's own touch handling goes on as before.
 */
@SuppressLint("ClickableViewAccessibility")
class ListTouchHandler(private val listView: ListView) : View.OnTouchListener {

    private var pressedRow: View? = null

    init {
        listView.setOnTouchListener(this)
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val position = listView.pointToPosition(event.x.toInt(), event.y.toInt())
                if (position != ListView.INVALID_POSITION) {
                    pressedRow = listView.getChildAt(position - listView.firstVisiblePosition)?.also { it.isPressed = true }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                pressedRow?.isPressed = false
                pressedRow = null
            }
        }
        return false
    }
}
