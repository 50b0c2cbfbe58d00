package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;

/**
 * Wire message for one entry of a media job's detail event; the event carries a repeated list of these.
 */
public final class MediaSDKMagic extends Message {
    private static final long serialVersionUID = 0L;

    public MediaSDKMagic() {
    }

    private MediaSDKMagic(Builder builder) {
        this();
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaSDKMagic)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public static final class Builder extends Message.Builder<MediaSDKMagic> {

        public Builder() {
        }

        public Builder(MediaSDKMagic message) {
            super(message);
        }

        @Override
        public MediaSDKMagic build() {
            return new MediaSDKMagic(this);
        }
    }
}
