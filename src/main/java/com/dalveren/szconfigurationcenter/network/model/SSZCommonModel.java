/*
 * Holds one Android extension string, read through its only accessor.
 */
package com.dalveren.szconfigurationcenter.network.model;

/**
 * @Description: 扩展
 */
public class SSZCommonModel {
    private String extend_android;

    public String getExtendAndroid() {
        return extend_android;
    }

}
