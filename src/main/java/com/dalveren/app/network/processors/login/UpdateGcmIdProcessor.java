/*
 * Handles responses for command id 158 by completing a callback stored in NetworkRequestManager's
 * jobs under a fixed key. The callback is removed as it is taken, so it fires at most once, and it
 * gets onSuccess whatever the response's error code is.
 */
package com.dalveren.app.network.processors.login;

import com.dalveren.app.manager.NetworkRequestManager;
import com.dalveren.app.network.NetworkCodec;
import com.dalveren.app.network.processors.BaseProcessor;
import com.dalveren.app.util.jobs.ResponseCallback;
import com.dalveren.protocol.action.ResponseCommon;

import java.io.IOException;

public class UpdateGcmIdProcessor extends BaseProcessor {
    @Override
    public void onPacket(byte[] data, int dataLength) throws IOException {
        ResponseCommon response = NetworkCodec.wire.parseFrom(data, 0, dataLength, ResponseCommon.class);
        cancelRequest(response.requestid);
        // remove both fetches and clears the entry, so a second response finds no callback and
        // takes the else branch.
        ResponseCallback cb = NetworkRequestManager.getInstance().jobs.remove("UpdateGcmIDRegisterDeviceCallback");
        if (cb != null) {
            cb.onSuccess();
        } else {
            if (response.errcode != 0) {
                // a non-zero error code is read but not reported further
                response.errcode.intValue();
            }
        }
    }

    @Override
    public int cmdId() {
        return 158;
    }

    /**
     * Does nothing, so any callback stored in jobs is left in place.
     */
    @Override
    public void onMessage(String requestId) {
    }
}
