package com.dalveren.app.data.store.setting;

/**
 * Written: the four order configs that DTSConfig$TypeAdapter reads and writes, by the keys it
 * names; each sub-config's own fields are left to Gson's adapter, and no file reads one.
 */
public class DTSConfig {
    public DTSData order;
    public DTSData pre_order;
    public DTSData cb_order;
    public DTSData cb_pre_order;

    public static class DTSData {
    }
}
