package com.dalveren.sdk.modules.ui.react;

/** A screen that hands out the object hosting its React pages. */
public interface ShopeeHostProvider {
    Object getShopeeHost();
}
