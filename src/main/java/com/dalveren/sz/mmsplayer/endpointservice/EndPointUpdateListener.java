/*
 * Marker implementation whose constructor ignores the manager; EndPointService.start installs one
 * as MmsPlayerUtils.listener.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

import com.dalveren.sz.mmsplayer.MmsPlayerUtils;

public class EndPointUpdateListener implements MmsPlayerUtils.Marker {

    public EndPointUpdateListener(EndPointServiceManager manager) {
    }

}
