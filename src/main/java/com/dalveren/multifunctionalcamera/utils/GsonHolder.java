/*
 * Holds one default-configured Gson instance in a static field.
 */
package com.dalveren.multifunctionalcamera.utils;

import com.google.gson.Gson;

public class GsonHolder {

  public static Gson gson = new Gson();

}
