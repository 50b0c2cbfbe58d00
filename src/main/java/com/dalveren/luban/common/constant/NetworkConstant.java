package com.dalveren.luban.common.constant;

/**
 * The device's network, in the order the reports number it (none 0, data 1, wifi 2, vpn 3,
 * unknown 4, then the cellular generations).
 */
public enum NetworkConstant {
    NETWORK_STATUS_NONE,
    NETWORK_STATUS_DATA,
    NETWORK_STATUS_WIFI,
    NETWORK_STATUS_VPN,
    NETWORK_STATUS_UNKNOWN,
    NETWORK_STATUS_2G,
    NETWORK_STATUS_3G,
    NETWORK_STATUS_4G,
    NETWORK_STATUS_5G
}
