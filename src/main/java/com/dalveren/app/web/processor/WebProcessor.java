/*
 * Base type for notification handlers; each subclass parses its own JSON payload in handle.
 */
package com.dalveren.app.web.processor;

import com.google.gson.JsonElement;

public abstract class WebProcessor {

    public abstract void handle(JsonElement json);
}
