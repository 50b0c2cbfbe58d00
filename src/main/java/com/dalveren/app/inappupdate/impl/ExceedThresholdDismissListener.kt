/*
 * Forwards every dismissal of the snackbar it is attached to straight to the onCancel callback.
 */
package com.dalveren.app.inappupdate.impl

import com.google.android.material.snackbar.Snackbar
import com.dalveren.design.snackbar.SnackbarDismissListener

class ExceedThresholdDismissListener(
  val onCancel: () -> Unit
) : SnackbarDismissListener {

  override fun onDismissed(bar: Snackbar) {
    onCancel()
  }
}
