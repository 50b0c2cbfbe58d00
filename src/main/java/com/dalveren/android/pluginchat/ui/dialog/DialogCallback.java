/*
 * Callback for a dialog's positive and negative buttons that does not depend on any dialog type.
 */
package com.dalveren.android.pluginchat.ui.dialog;

public interface DialogCallback {
    void onPositive();

    void onNegative();
}
