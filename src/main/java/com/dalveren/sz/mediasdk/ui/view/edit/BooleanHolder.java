/*
 * Mutable box for one boolean that callers can read and overwrite.
 */
package com.dalveren.sz.mediasdk.ui.view.edit;

public class BooleanHolder {
    public boolean value;

    public BooleanHolder(boolean value) {
        this.value = value;
    }
}
