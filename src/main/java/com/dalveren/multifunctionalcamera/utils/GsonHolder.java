package com.dalveren.multifunctionalcamera.utils;

import com.google.gson.k;

public class GsonHolder {

  /**
   * Shared instance for this module, created once at class load.
   */
  public static k gson = new k();

}
