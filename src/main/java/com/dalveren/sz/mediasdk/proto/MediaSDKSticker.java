package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;

/**
 * Wire message for one entry of a media job's detail event; the event carries a repeated list of these.
 */
public final class MediaSDKSticker extends Message {
    private static final long serialVersionUID = 0L;

    public MediaSDKSticker() {
    }

    private MediaSDKSticker(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaSDKSticker)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<MediaSDKSticker> {

        public Builder() {
        }

        public Builder(MediaSDKSticker message) {
            super(message);
        }

        @Override
        public MediaSDKSticker build() {
            return new MediaSDKSticker(this);
        }
    }
}
