package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The media types whose endpoints are asked for (e.g. "vod").
 */
public final class ReqParams extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final java.util.List<String> media_type;

    private ReqParams(Builder builder) {
        this.media_type = immutableCopyOf(builder.media_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ReqParams)) {
            return false;
        }
        ReqParams o = (ReqParams) other;
        return equals(media_type, o.media_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (media_type != null ? media_type.hashCode() : 1);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ReqParams> {
        public java.util.List<String> media_type;

        public Builder() {
        }

        public Builder(ReqParams message) {
            super(message);
            if (message == null) {
                return;
            }
            this.media_type = copyOf(message.media_type);
        }

        public Builder media_type(java.util.List<String> media_type) {
            this.media_type = checkForNulls(media_type);
            return this;
        }

        @Override
        public ReqParams build() {
            return new ReqParams(this);
        }
    }
}
