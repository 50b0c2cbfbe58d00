package com.dalveren.sdk.modules.chat;

/** What a reply shows of the message it answers: a text and, when there is one, an image. */
public final class ReplyPreview {

    public final String text;
    public final String imageUrl;

    public ReplyPreview(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }
}
