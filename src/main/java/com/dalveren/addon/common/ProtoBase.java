package com.dalveren.addon.common;

/** An add-on's request or answer message, read from and written to JSON. */
public class ProtoBase {

  /** Reads a message from JSON; null when the JSON is null or empty. */
  public static <T> T parse(String json, Class<T> type) {
    return GsonProvider.gson.fromJson(json, type);
  }

  public String toJson() {
    return GsonProvider.gson.toJson(this);
  }
}
