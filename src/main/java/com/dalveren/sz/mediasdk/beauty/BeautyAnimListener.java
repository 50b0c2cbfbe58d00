/*
 * Callbacks for the beauty panel's show, hide, lock and reset states and for changes to tool
 * values.
 */
package com.dalveren.sz.mediasdk.beauty;

public interface BeautyAnimListener {
    void onHide();

    void onLock();

    void onReset();

    void onShowEnd();

    void onShowStart();

    void onToolValueChanged(int flag, float value);
}
