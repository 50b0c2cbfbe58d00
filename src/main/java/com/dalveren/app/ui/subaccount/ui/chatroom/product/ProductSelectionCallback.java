/*
 * Callback that asks a product selection screen to refresh.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.product;

public interface ProductSelectionCallback {
    void onRefresh();
}
