package com.dalveren.app.web;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventBusMessage;
import com.dalveren.web.sdk.bridge.internal.BridgeMessage;

/**
 * The one Gson that the web bridges, web processors and React data bridges share to read and write
 * their JSON messages, and the channel through which the app tells its web and React pages that
 * something changed.
 */
public final class WebRegister {

    public static final Gson GSON = new Gson();

    // The names the callers use for the same Gson.
    public static final Gson gson = GSON;
    public static final Gson jsonParser = GSON;
    public static final Gson parser = GSON;
    public static final Gson serializer = GSON;
    public static final Gson SERIALIZER = GSON;
    public static final Gson helper = GSON;

    private WebRegister() {
    }

    /** The UI bus name under which the open web pages hear the app's events (a page event message). */
    public static final String PAGE_EVENT = "WEB_PAGE_EVENT";

    /**
     * Tells the pages that an app event happened (for example "didUpdateCurrentUser"): posts it on
     * the UI bus under its name, with its JSON data, and to the open web pages as an event of that
     * name.
     */
    public static void notifyEvent(String event, String data) {
        EventBus.post(event, new EventBusMessage(data), EventBus.BusType.UI_BUS);
        EventBus.post(PAGE_EVENT, new EventBusMessage(BridgeMessage.forEvent(event,
                JsonParser.parseString(data == null ? "" : data))), EventBus.BusType.UI_BUS);
    }
}
