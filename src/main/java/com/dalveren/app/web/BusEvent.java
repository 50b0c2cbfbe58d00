/*
 * Event-bus message that carries one string key and value pair.
 */
package com.dalveren.app.web;

import com.ixtefen.android.appkit.eventbus.EventBusMessage;

public class BusEvent extends EventBusMessage {
   public String key;
   public String value;
}
