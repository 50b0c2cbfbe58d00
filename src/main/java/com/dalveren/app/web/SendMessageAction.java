/*
 * Kotlin one-argument function that passes the stored message string to the host's sendMsg.
 */
package com.dalveren.app.web;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SendMessageAction implements Function1<Activity, Unit> {
    public final WebBridgeHost host;
    public final String message;

    public SendMessageAction(WebBridgeHost host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public Unit invoke(Activity activity) {
        // The activity argument is unused, and only the host captured at construction gets the
        // message.
        this.host.sendMsg(this.message);
        return null;
    }
}
