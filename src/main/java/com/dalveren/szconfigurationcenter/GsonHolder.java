/*
 * Holds one shared Gson instance in a mutable static field.
 */
package com.dalveren.szconfigurationcenter;

import com.google.gson.Gson;

public class GsonHolder {
    public static Gson gson = new Gson();
}
