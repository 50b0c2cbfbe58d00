package com.dalveren.sz.networkmonitor.util;

import android.content.Context;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class NetworkTypeUtil {
    public static NetworkTypeUtil instance;
    public Context context;

    public NetworkTypeUtil(Context context) {
        this.context = context;
    }

    /**
     * Maps a radio network-type code to a generation: 2, 3, 4 or 5. Any code not listed, including
     * 0 and negatives, returns -1 after logging an error.
     */
    public static int getNetworkType(int i) {
        int i2;
        // Code 20 is checked before the switch and is the only code that gives 5.
        if (i != 20) {
            switch (i) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    MmsPlayerUtils.logNetworkDebug("2g");
                    i2 = 2;
                    break;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    MmsPlayerUtils.logNetworkDebug("3g");
                    i2 = 3;
                    break;
                case 13:
                    MmsPlayerUtils.logNetworkDebug("4g");
                    i2 = 4;
                    break;
                default:
                    MmsPlayerUtils.logNetworkDebug("getDataNetworkType type err ");
                    i2 = -1;
                    break;
            }
        } else {
            MmsPlayerUtils.logNetworkDebug("5g");
            i2 = 5;
        }
        return i2;
    }
}
