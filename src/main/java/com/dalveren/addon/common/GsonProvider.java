package com.dalveren.addon.common;

import com.google.gson.Gson;

/** The Gson that the add-ons read requests and write answers with. */
public final class GsonProvider {
  public static final Gson gson = new Gson();

  private GsonProvider() {}
}
