package com.dalveren.navigator;

import com.google.gson.k;
import com.google.gson.v;

public class JsonHolder {

  public static k gson = new k();
  public static v parser = new v();
  /**
   * Default payload used when an intent has no PUSH_DATA_KEY extra. It parses to an empty object.
   */
  public static String emptyJson = "{}";
}
