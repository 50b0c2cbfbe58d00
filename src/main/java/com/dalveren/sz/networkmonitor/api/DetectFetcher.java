package com.dalveren.sz.networkmonitor.api;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;
import com.dalveren.sz.networkmonitor.mng.NetworkHttpConfig;

import java.util.UUID;

/**
 * Asks the speed-test service which video and image domains to probe. The query carries a nonce
 * (n), the time in seconds (t), the MD5 of nonce and time (s) and the API version (v, 1).
 */
public class DetectFetcher {
    /** Marker for the receiver of one fetch; DetectCallback casts it to DetectResultListener. */
    public interface DetectListener {
    }

    public void fetch(DetectListener listener) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        long time = System.currentTimeMillis() / 1000L;
        String sign = MmsPlayerUtils.md5Hex(nonce + time);
        MmsPlayerUtils.logNetworkMonitor("NetworkDetectGetter", "getDetectData start");
        NetworkHttpConfig.InstanceHolder.instance.create(SpeedTestApi.class)
                .getSpeedTestAddr(nonce, time, sign, 1)
                .enqueue(new DetectCallback(this, listener));
    }
}
