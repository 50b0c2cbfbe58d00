package com.dalveren.leego.eventbus;

import java.util.HashMap;
import java.util.Map;

/**
 * An event on the engine's bus: its type, the id of what sent it and its string arguments.
 */
public class Event {
    public String type;
    public String sourceId;
    public final Map<String, String> args = new HashMap<>();
}
