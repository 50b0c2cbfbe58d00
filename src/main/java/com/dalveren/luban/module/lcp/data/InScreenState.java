/*
 * Three degrees of on-screen visibility: all, half or none.
 */
package com.dalveren.luban.module.lcp.data;

public enum InScreenState {
    IN_SCREEN_STATE_ALL,
    IN_SCREEN_STATE_HALF,
    IN_SCREEN_STATE_NONE;
}
