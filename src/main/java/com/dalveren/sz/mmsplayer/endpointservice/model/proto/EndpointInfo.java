package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * One endpoint address (a host or an IP).
 */
public final class EndpointInfo extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String addr;

    private EndpointInfo(Builder builder) {
        this.addr = builder.addr;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof EndpointInfo)) {
            return false;
        }
        EndpointInfo o = (EndpointInfo) other;
        return equals(addr, o.addr);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (addr != null ? addr.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<EndpointInfo> {
        public String addr;

        public Builder() {
        }

        public Builder(EndpointInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.addr = message.addr;
        }

        public Builder addr(String addr) {
            this.addr = addr;
            return this;
        }

        @Override
        public EndpointInfo build() {
            return new EndpointInfo(this);
        }
    }
}
