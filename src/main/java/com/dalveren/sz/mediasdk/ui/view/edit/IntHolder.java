/*
 * Mutable box for one int that callers can read and overwrite.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
