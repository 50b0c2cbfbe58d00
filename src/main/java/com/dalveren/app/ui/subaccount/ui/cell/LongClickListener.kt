package com.dalveren.app.ui.subaccount.ui.cell

import android.view.View

/**
 * Hands a long press on a cell's text (which takes long presses itself) on to the bubble container
 * around the cell, whose long-press listener opens the message's actions.
 */
class LongClickListener(private val cell: View) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean = (cell.parent as? View)?.performLongClick() ?: false
}
