package com.dalveren.app.ui.home.native_home.cell.virtualview

import android.view.View
import com.dalveren.leego.structure.BaseCell

/**
 * The native side of a cell drawn by a VirtualView template: told when the cell's view is bound
 * (before and after the template gets its data), unbound, removed, and when binding failed. A
 * cell whose template does all its work is valid and does nothing at these points.
 */
interface VirtualViewCell {
    fun isValid(cell: BaseCell<*>): Boolean = true

    fun bindView(cell: BaseCell<*>, view: View) {}

    fun postBindView(cell: BaseCell<*>, view: View) {}

    fun unBindView(cell: BaseCell<*>, view: View) {}

    fun onCellRemoved(cell: BaseCell<*>) {}

    fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {}
}
