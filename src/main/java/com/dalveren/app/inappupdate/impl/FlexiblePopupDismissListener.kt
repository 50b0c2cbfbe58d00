/*
 * Forwards every dismissal of the downloaded-update snackbar to onCancel, whatever caused the
 * dismissal.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.dalveren.design.snackbar.SnackbarDismissListener

class FlexiblePopupDismissListener(
  private val onCancel: () -> Unit
) : SnackbarDismissListener {
  override fun onDismissed(bar: Snackbar) {
    onCancel()
  }
}
