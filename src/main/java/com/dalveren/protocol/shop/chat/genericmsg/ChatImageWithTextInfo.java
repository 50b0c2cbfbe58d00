/*
 * Immutable Wire protobuf message pairing a text string with an image_url, a thumb_url and int32
 * thumb_width and thumb_height, tags 1 to 5. Values flow from a Builder through build() into the
 * private constructor, and Builder(ChatImageWithTextInfo) reloads a message so it can be edited
 * into a new one. No field is required, and nothing here checks that the sizes are positive or
 * that the URLs are well formed.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class ChatImageWithTextInfo extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String text;

    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String image_url;

    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String thumb_url;

    /**
     * Plain int32, so a negative width or height is accepted and encoded as is.
     */
    @ProtoField(tag = 4, type = Datatype.INT32)
    public final Integer thumb_width;

    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer thumb_height;

    /**
     * Every field is taken as given, null and empty strings included; there is no list to freeze
     * here.
     */
    private ChatImageWithTextInfo(Builder builder) {
        this.text = builder.text;
        this.image_url = builder.image_url;
        this.thumb_url = builder.thumb_url;
        this.thumb_width = builder.thumb_width;
        this.thumb_height = builder.thumb_height;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof ChatImageWithTextInfo)) return false;
        // Equal only when all five fields match, so an empty text and a null text count as
        // different values.
        ChatImageWithTextInfo o = (ChatImageWithTextInfo) other;
        return equals(text, o.text)
                && equals(image_url, o.image_url)
                && equals(thumb_url, o.thumb_url)
                && equals(thumb_width, o.thumb_width)
                && equals(thumb_height, o.thumb_height);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Fields fold in order with multiplier 37, null as 0; e.g. text "a" (hash 97) with the
            // rest null gives 97*37^4 = 181793617.
            result = text != null ? text.hashCode() : 0;
            result = result * 37 + (image_url != null ? image_url.hashCode() : 0);
            result = result * 37 + (thumb_url != null ? thumb_url.hashCode() : 0);
            result = result * 37 + (thumb_width != null ? thumb_width.hashCode() : 0);
            result = result * 37 + (thumb_height != null ? thumb_height.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatImageWithTextInfo> {

        public String text;

        public String image_url;

        public String thumb_url;

        public Integer thumb_width;

        public Integer thumb_height;

        public Builder() {
            super();
        }

        public Builder(ChatImageWithTextInfo message) {
            super(message);
            // A null source yields a builder with every field null.
            if (message == null) return;
            this.text = message.text;
            this.image_url = message.image_url;
            this.thumb_url = message.thumb_url;
            this.thumb_width = message.thumb_width;
            this.thumb_height = message.thumb_height;
        }

        /**
         * Setters are independent, so call order doesn't matter; each returns this for chaining.
         */
        public Builder image_url(String image_url) {
            this.image_url = image_url;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder thumb_height(Integer thumb_height) {
            this.thumb_height = thumb_height;
            return this;
        }

        public Builder thumb_url(String thumb_url) {
            this.thumb_url = thumb_url;
            return this;
        }

        public Builder thumb_width(Integer thumb_width) {
            this.thumb_width = thumb_width;
            return this;
        }

        @Override
        public ChatImageWithTextInfo build() {
            return new ChatImageWithTextInfo(this);
        }
    }

}
