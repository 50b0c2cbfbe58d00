/*
 * Shared static Gson and JsonParser, plus the "{}" text used when a result carries no data.
 */
package com.dalveren.navigator;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

public class JsonHolder {

  public static Gson gson = new Gson();
  public static JsonParser parser = new JsonParser();
  public static String emptyJson = "{}";
}
