/*
 * Maps an Android TelephonyManager network type code to a mobile generation number and logs the
 * chosen generation through MmsPlayerUtils.
 */
package com.dalveren.sz.networkmonitor.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class NetworkTypeUtil {
    /**
     * Static slot for a shared instance; getNetworkType does not read it.
     */
    public static NetworkTypeUtil instance;
    public Context context;

    public NetworkTypeUtil(Context context) {
        this.context = context;
    }

    /**
     * Static and independent of any instance or context. Returns 2, 3, 4 or 5 for the listed radio
     * types and -1 for everything else; for example, NETWORK_TYPE_HSPAP gives 3 and
     * NETWORK_TYPE_LTE gives 4.
     */
    public static int getNetworkType(int networkType) {
        int generation;
        // NR is checked before the switch and is the only type that gives 5.
        if (networkType != TelephonyManager.NETWORK_TYPE_NR) {
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    MmsPlayerUtils.logNetworkDebug("2g");
                    generation = 2;
                    break;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    MmsPlayerUtils.logNetworkDebug("3g");
                    generation = 3;
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    MmsPlayerUtils.logNetworkDebug("4g");
                    generation = 4;
                    break;
                // Any code not listed falls here, including NETWORK_TYPE_UNKNOWN, GSM, TD_SCDMA
                // and IWLAN, so callers must handle -1.
                default:
                    MmsPlayerUtils.logNetworkDebug("getDataNetworkType type err ");
                    generation = -1;
                    break;
            }
        } else {
            MmsPlayerUtils.logNetworkDebug("5g");
            generation = 5;
        }
        return generation;
    }
}
