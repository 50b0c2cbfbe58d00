package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The client that asks for the endpoint list: SDK and platform, device, app and user, and the request's nonce, time and signature.
 */
public final class ClientInfo extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer sdk_version;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String n;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long t;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String s;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer platform;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer os;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String os_version;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String app_version;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String device_id;
    @ProtoField(tag = 10, type = Message.Datatype.STRING)
    public final String device_model;
    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer network;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String uid;

    private ClientInfo(Builder builder) {
        this.sdk_version = builder.sdk_version;
        this.n = builder.n;
        this.t = builder.t;
        this.s = builder.s;
        this.platform = builder.platform;
        this.os = builder.os;
        this.os_version = builder.os_version;
        this.app_version = builder.app_version;
        this.device_id = builder.device_id;
        this.device_model = builder.device_model;
        this.network = builder.network;
        this.uid = builder.uid;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof ClientInfo)) {
            return false;
        }
        ClientInfo o = (ClientInfo) other;
        return equals(sdk_version, o.sdk_version)
                && equals(n, o.n)
                && equals(t, o.t)
                && equals(s, o.s)
                && equals(platform, o.platform)
                && equals(os, o.os)
                && equals(os_version, o.os_version)
                && equals(app_version, o.app_version)
                && equals(device_id, o.device_id)
                && equals(device_model, o.device_model)
                && equals(network, o.network)
                && equals(uid, o.uid);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
            result = result * 37 + (n != null ? n.hashCode() : 0);
            result = result * 37 + (t != null ? t.hashCode() : 0);
            result = result * 37 + (s != null ? s.hashCode() : 0);
            result = result * 37 + (platform != null ? platform.hashCode() : 0);
            result = result * 37 + (os != null ? os.hashCode() : 0);
            result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
            result = result * 37 + (app_version != null ? app_version.hashCode() : 0);
            result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
            result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
            result = result * 37 + (network != null ? network.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ClientInfo> {
        public Integer sdk_version;
        public String n;
        public Long t;
        public String s;
        public Integer platform;
        public Integer os;
        public String os_version;
        public String app_version;
        public String device_id;
        public String device_model;
        public Integer network;
        public String uid;

        public Builder() {
        }

        public Builder(ClientInfo message) {
            super(message);
            if (message == null) {
                return;
            }
            this.sdk_version = message.sdk_version;
            this.n = message.n;
            this.t = message.t;
            this.s = message.s;
            this.platform = message.platform;
            this.os = message.os;
            this.os_version = message.os_version;
            this.app_version = message.app_version;
            this.device_id = message.device_id;
            this.device_model = message.device_model;
            this.network = message.network;
            this.uid = message.uid;
        }

        public Builder sdk_version(Integer sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        public Builder n(String n) {
            this.n = n;
            return this;
        }

        public Builder t(Long t) {
            this.t = t;
            return this;
        }

        public Builder s(String s) {
            this.s = s;
            return this;
        }

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder os(Integer os) {
            this.os = os;
            return this;
        }

        public Builder os_version(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public Builder app_version(String app_version) {
            this.app_version = app_version;
            return this;
        }

        public Builder device_id(String device_id) {
            this.device_id = device_id;
            return this;
        }

        public Builder device_model(String device_model) {
            this.device_model = device_model;
            return this;
        }

        public Builder network(Integer network) {
            this.network = network;
            return this;
        }

        public Builder uid(String uid) {
            this.uid = uid;
            return this;
        }

        @Override
        public ClientInfo build() {
            return new ClientInfo(this);
        }
    }
}
