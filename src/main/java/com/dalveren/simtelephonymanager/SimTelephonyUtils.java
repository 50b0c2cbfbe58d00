package com.dalveren.simtelephonymanager;

import android.os.Build;
import android.telephony.SubscriptionManager;

public final class SimTelephonyUtils {
    private SimTelephonyUtils() {
    }

    /**
     * The SIM slot of a subscription, or SubscriptionManager.INVALID_SIM_SLOT_INDEX; API 29 and later.
     */
    public static int getSlotIndex(int subId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return SubscriptionManager.INVALID_SIM_SLOT_INDEX;
        }
        return SubscriptionManager.getSlotIndex(subId);
    }
}
