package com.dalveren.app.ui.actionbox2.view;

/**
 * The tabs of the notification tab, in their order: the buyer's notifications (the buyer box, 4)
 * and the seller's (the seller box, 24).
 */
public enum NotificationTabType {
    MyNotification(4),
    SellerNotification(24);

    public final int boxType;

    NotificationTabType(int boxType) {
        this.boxType = boxType;
    }
}
