/*
 * Marker interface with no methods, also implemented by EndPointService.
 */
package com.dalveren.sz.mmsplayer.endpointservice;

public interface EndPointObserver {
}
