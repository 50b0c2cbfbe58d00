/*
 * Fixed set of player vendor identifiers with no behaviour attached.
 */
package com.dalveren.sz.player.api;

public enum PlayerVendor {
    TX,
    SHOPEE,
    AGORA,
    MMCRTC,
    MMC,
}
