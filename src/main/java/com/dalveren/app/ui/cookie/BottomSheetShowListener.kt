/*
 * When the dialog shows, this finds the sheet container by its design_bottom_sheet id. It forces
 * that container's behavior fully expanded and not hideable, so the sheet cannot be swiped down or
 * away.
 */
package com.dalveren.app.ui.cookie

import android.content.DialogInterface
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dalveren.es.R

class BottomSheetShowListener(val dialog: BottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        val bottomSheet =
            dialog.findViewById<View?>(R.id.design_bottom_sheet)

        // If the container is missing, the sheet keeps its default behavior.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).apply {
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = false
            }
        }
    }

}
