package com.dalveren.app.data.store.setting;

/**
 * The setting config's DTS settings, one per kind of order: order, pre-order and their cross-border
 * forms. Read and written by DTSConfig$TypeAdapter; each is null until set.
 */
public class DTSConfig {
  public DTSData order;
  public DTSData pre_order;
  public DTSData cb_order;
  public DTSData cb_pre_order;

  /** One kind of order's settings, read and written by Gson's own adapter. */
  public static class DTSData {
  }
}
