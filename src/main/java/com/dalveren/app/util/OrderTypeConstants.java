package com.dalveren.app.util;

/**
 * The order lists whose ids the order stores keep, one key per list and side: to pay (9), to ship
 * (2), shipping (3), completed (4) and cancelled (5), the list numbers OrderInfoFactory uses.
 */
public final class OrderTypeConstants {
    public static final int[] ORDER_TYPES = {9, 2, 3, 4, 5};

    private OrderTypeConstants() {
    }
}
