/*
 * Carries a single text string, set by the constructor and still changeable.
 */
package com.dalveren.sz.mediasdk.event;

public class TextEvent {
    public String text;

    public TextEvent(String text) {
        this.text = text;
    }
}
