/*
 * Carries a title. Its empty default is always overwritten by the constructor, so passing null
 * leaves it null.
 */
package com.dalveren.sz.mediasdk.event;

public class TitleEvent {
    public String title = "";

    public TitleEvent(String title) {
        this.title = title;
    }
}
