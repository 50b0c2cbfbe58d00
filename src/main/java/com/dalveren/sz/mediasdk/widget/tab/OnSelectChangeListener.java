/*
 * Callback for a newly selected tab, with flags telling how the selection happened.
 */
package com.dalveren.sz.mediasdk.widget.tab;

public interface OnSelectChangeListener {

    void onSelectChanged(int position, boolean userDrag, boolean fromClick);
}
