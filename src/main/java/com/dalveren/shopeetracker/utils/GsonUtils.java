package com.dalveren.shopeetracker.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * The tracker's Gson instances; serializeNullsGson keeps null fields.
 */
public final class GsonUtils {
  public static final Gson gson = new Gson();
  public static final Gson serializeNullsGson = new GsonBuilder().serializeNulls().create();

  private GsonUtils() {
  }

  public static String toJson(Object obj, boolean serializeNulls) {
    return (serializeNulls ? serializeNullsGson : gson).toJson(obj);
  }

  /** The JSON object in the text, or null when the text is not one. */
  public static JsonObject fromString(String json) {
    try {
      JsonElement element = JsonParser.parseString(json);
      return element.isJsonObject() ? element.getAsJsonObject() : null;
    } catch (RuntimeException e) {
      return null;
    }
  }
}
