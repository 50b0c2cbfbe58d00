package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The endpoints of one media type.
 */
public final class MediaEndpoints extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String media_type;
    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = EndpointInfo.class)
    public final java.util.List<EndpointInfo> addrs;

    private MediaEndpoints(Builder builder) {
        this.media_type = builder.media_type;
        this.addrs = immutableCopyOf(builder.addrs);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MediaEndpoints)) {
            return false;
        }
        MediaEndpoints o = (MediaEndpoints) other;
        return equals(media_type, o.media_type)
                && equals(addrs, o.addrs);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (media_type != null ? media_type.hashCode() : 0);
            result = result * 37 + (addrs != null ? addrs.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MediaEndpoints> {
        public String media_type;
        public java.util.List<EndpointInfo> addrs;

        public Builder() {
        }

        public Builder(MediaEndpoints message) {
            super(message);
            if (message == null) {
                return;
            }
            this.media_type = message.media_type;
            this.addrs = copyOf(message.addrs);
        }

        public Builder media_type(String media_type) {
            this.media_type = media_type;
            return this;
        }

        public Builder addrs(java.util.List<EndpointInfo> addrs) {
            this.addrs = checkForNulls(addrs);
            return this;
        }

        @Override
        public MediaEndpoints build() {
            return new MediaEndpoints(this);
        }
    }
}
