package com.dalveren.app.ui.home.native_home.engine

import android.view.View
import com.dalveren.app.ui.home.native_home.cell.virtualview.VirtualViewCell
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.support.CellSupport

/**
 * Hands each cell's binding to the native cell registered for its type; cells of other types are
 * valid and need nothing.
 */
class NativeCellSupport : CellSupport() {

    private fun nativeCell(cell: BaseCell<*>): VirtualViewCell? = NativeHomeEngine2.cellRegistry[cell.stringType]

    override fun isValid(cell: BaseCell<*>): Boolean = nativeCell(cell)?.isValid(cell) ?: true

    override fun bindView(cell: BaseCell<*>, view: View) {
        nativeCell(cell)?.bindView(cell, view)
    }

    override fun postBindView(cell: BaseCell<*>, view: View) {
        nativeCell(cell)?.postBindView(cell, view)
    }

    override fun unBindView(cell: BaseCell<*>, view: View) {
        nativeCell(cell)?.unBindView(cell, view)
    }

    override fun onCellRemoved(cell: BaseCell<*>) {
        nativeCell(cell)?.onCellRemoved(cell)
    }

    override fun onBindViewException(cell: BaseCell<*>, view: View, e: Exception) {
        nativeCell(cell)?.onBindViewException(cell, view, e) ?: throw e
    }
}
