package com.dalveren.react.sdk.util;

import com.google.gson.Gson;

/** The Gson that the React bridge modules read requests and write answers with. */
public final class GsonUtil {
  public static final Gson GSON = new Gson();
  public static final Gson gson = GSON;

  private GsonUtil() {}
}
