package com.dalveren.sdk.modules.chat;

/** A message's link as the chat shares it: the message's text and the address it points at. */
public final class LinkInfo {

    public final String text;
    public final String url;

    public LinkInfo(String text, String url) {
        this.text = text;
        this.url = url;
    }
}
