/*
 * A CronetListener whose constructor creates a NetInfo and keeps no reference to it.
 */
package com.dalveren.app.network.cronet.event;

import com.dalveren.cronet.service.CronetListener;
import com.dalveren.luban.api.network.okhttp.data.NetInfo;

public final class CronetNetInfoListener implements CronetListener {
    public CronetNetInfoListener() {
        new NetInfo();
    }
}
