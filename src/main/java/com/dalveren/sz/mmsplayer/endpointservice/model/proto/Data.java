package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The endpoint list and how often to refresh it (ms); also what the end-node file holds.
 */
public final class Data extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, label = Message.Label.REPEATED, messageType = MediaEndpoints.class)
    public final java.util.List<MediaEndpoints> endpoints;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer refresh_interval;

    private Data(Builder builder) {
        this.endpoints = immutableCopyOf(builder.endpoints);
        this.refresh_interval = builder.refresh_interval;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Data)) {
            return false;
        }
        Data o = (Data) other;
        return equals(endpoints, o.endpoints)
                && equals(refresh_interval, o.refresh_interval);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (endpoints != null ? endpoints.hashCode() : 1);
            result = result * 37 + (refresh_interval != null ? refresh_interval.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Data> {
        public java.util.List<MediaEndpoints> endpoints;
        public Integer refresh_interval;

        public Builder() {
        }

        public Builder(Data message) {
            super(message);
            if (message == null) {
                return;
            }
            this.endpoints = copyOf(message.endpoints);
            this.refresh_interval = message.refresh_interval;
        }

        public Builder endpoints(java.util.List<MediaEndpoints> endpoints) {
            this.endpoints = checkForNulls(endpoints);
            return this;
        }

        public Builder refresh_interval(Integer refresh_interval) {
            this.refresh_interval = refresh_interval;
            return this;
        }

        @Override
        public Data build() {
            return new Data(this);
        }
    }
}
