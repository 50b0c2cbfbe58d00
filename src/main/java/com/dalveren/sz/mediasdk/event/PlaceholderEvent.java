/*
 * Has no fields, so only its type tells it apart from other events.
 */
package com.dalveren.sz.mediasdk.event;

public class PlaceholderEvent {
}
