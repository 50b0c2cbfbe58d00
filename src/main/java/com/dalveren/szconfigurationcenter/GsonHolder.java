package com.dalveren.szconfigurationcenter;

import com.google.gson.k;

public class GsonHolder {
    /**
     * One instance shared by the whole process, created when this class first loads.
     */
    public static k gson = new k();
}
