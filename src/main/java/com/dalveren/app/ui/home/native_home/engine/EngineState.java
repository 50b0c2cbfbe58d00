/*
 * Mutable holder for one engine load: its JSON data, component keys as a set and a list, errors
 * grouped by key, two indices and a done flag.
 */
package com.dalveren.app.ui.home.native_home.engine;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class EngineState {

    public JSONObject data;

    public final Set<String> keySet = new LinkedHashSet();

    public final List<String> keyList = new ArrayList();

    public final Map<String, Map<String, Throwable>> errorsByKey = new LinkedHashMap();

    /**
     * -1 means the index has not been set yet.
     */
    public int firstIndex = -1;

    public int secondIndex = -1;

    public boolean done;
}
