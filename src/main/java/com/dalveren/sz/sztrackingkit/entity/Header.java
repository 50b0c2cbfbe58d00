package com.dalveren.sz.sztrackingkit.entity;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * The common header of a tracking event: which event and scene, the user, device, app and network, and when.
 */
public final class Header extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer id;
    @ProtoField(tag = 2, type = Message.Datatype.INT32)
    public final Integer scene_id;
    @ProtoField(tag = 3, type = Message.Datatype.INT64)
    public final Long uid;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String device_id;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String device_model;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer os;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String os_version;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String client_version;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String client_ip;
    @ProtoField(tag = 10, type = Message.Datatype.INT32)
    public final Integer network;
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String country;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String ua;
    @ProtoField(tag = 13, type = Message.Datatype.STRING)
    public final String sdk_version;
    @ProtoField(tag = 14, type = Message.Datatype.INT64)
    public final Long timestamp;
    @ProtoField(tag = 15, type = Message.Datatype.INT64)
    public final Long adjust_timestamp;
    @ProtoField(tag = 16, type = Message.Datatype.STRING)
    public final String ab_test;
    @ProtoField(tag = 17, type = Message.Datatype.INT32)
    public final Integer sdk_type;
    @ProtoField(tag = 18, type = Message.Datatype.INT32)
    public final Integer biz;
    @ProtoField(tag = 19, type = Message.Datatype.STRING)
    public final String cpu_model;
    @ProtoField(tag = 20, type = Message.Datatype.INT32)
    public final Integer data_source_type;
    @ProtoField(tag = 21, type = Message.Datatype.INT32)
    public final Integer nat_type;

    private Header(Builder builder) {
        this.id = builder.id;
        this.scene_id = builder.scene_id;
        this.uid = builder.uid;
        this.device_id = builder.device_id;
        this.device_model = builder.device_model;
        this.os = builder.os;
        this.os_version = builder.os_version;
        this.client_version = builder.client_version;
        this.client_ip = builder.client_ip;
        this.network = builder.network;
        this.country = builder.country;
        this.ua = builder.ua;
        this.sdk_version = builder.sdk_version;
        this.timestamp = builder.timestamp;
        this.adjust_timestamp = builder.adjust_timestamp;
        this.ab_test = builder.ab_test;
        this.sdk_type = builder.sdk_type;
        this.biz = builder.biz;
        this.cpu_model = builder.cpu_model;
        this.data_source_type = builder.data_source_type;
        this.nat_type = builder.nat_type;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof Header)) {
            return false;
        }
        Header o = (Header) other;
        return equals(id, o.id)
                && equals(scene_id, o.scene_id)
                && equals(uid, o.uid)
                && equals(device_id, o.device_id)
                && equals(device_model, o.device_model)
                && equals(os, o.os)
                && equals(os_version, o.os_version)
                && equals(client_version, o.client_version)
                && equals(client_ip, o.client_ip)
                && equals(network, o.network)
                && equals(country, o.country)
                && equals(ua, o.ua)
                && equals(sdk_version, o.sdk_version)
                && equals(timestamp, o.timestamp)
                && equals(adjust_timestamp, o.adjust_timestamp)
                && equals(ab_test, o.ab_test)
                && equals(sdk_type, o.sdk_type)
                && equals(biz, o.biz)
                && equals(cpu_model, o.cpu_model)
                && equals(data_source_type, o.data_source_type)
                && equals(nat_type, o.nat_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (id != null ? id.hashCode() : 0);
            result = result * 37 + (scene_id != null ? scene_id.hashCode() : 0);
            result = result * 37 + (uid != null ? uid.hashCode() : 0);
            result = result * 37 + (device_id != null ? device_id.hashCode() : 0);
            result = result * 37 + (device_model != null ? device_model.hashCode() : 0);
            result = result * 37 + (os != null ? os.hashCode() : 0);
            result = result * 37 + (os_version != null ? os_version.hashCode() : 0);
            result = result * 37 + (client_version != null ? client_version.hashCode() : 0);
            result = result * 37 + (client_ip != null ? client_ip.hashCode() : 0);
            result = result * 37 + (network != null ? network.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (ua != null ? ua.hashCode() : 0);
            result = result * 37 + (sdk_version != null ? sdk_version.hashCode() : 0);
            result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
            result = result * 37 + (adjust_timestamp != null ? adjust_timestamp.hashCode() : 0);
            result = result * 37 + (ab_test != null ? ab_test.hashCode() : 0);
            result = result * 37 + (sdk_type != null ? sdk_type.hashCode() : 0);
            result = result * 37 + (biz != null ? biz.hashCode() : 0);
            result = result * 37 + (cpu_model != null ? cpu_model.hashCode() : 0);
            result = result * 37 + (data_source_type != null ? data_source_type.hashCode() : 0);
            result = result * 37 + (nat_type != null ? nat_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<Header> {
        public Integer id;
        public Integer scene_id;
        public Long uid;
        public String device_id;
        public String device_model;
        public Integer os;
        public String os_version;
        public String client_version;
        public String client_ip;
        public Integer network;
        public String country;
        public String ua;
        public String sdk_version;
        public Long timestamp;
        public Long adjust_timestamp;
        public String ab_test;
        public Integer sdk_type;
        public Integer biz;
        public String cpu_model;
        public Integer data_source_type;
        public Integer nat_type;

        public Builder() {
        }

        public Builder(Header message) {
            super(message);
            if (message == null) {
                return;
            }
            this.id = message.id;
            this.scene_id = message.scene_id;
            this.uid = message.uid;
            this.device_id = message.device_id;
            this.device_model = message.device_model;
            this.os = message.os;
            this.os_version = message.os_version;
            this.client_version = message.client_version;
            this.client_ip = message.client_ip;
            this.network = message.network;
            this.country = message.country;
            this.ua = message.ua;
            this.sdk_version = message.sdk_version;
            this.timestamp = message.timestamp;
            this.adjust_timestamp = message.adjust_timestamp;
            this.ab_test = message.ab_test;
            this.sdk_type = message.sdk_type;
            this.biz = message.biz;
            this.cpu_model = message.cpu_model;
            this.data_source_type = message.data_source_type;
            this.nat_type = message.nat_type;
        }

        public Builder id(Integer id) {
            this.id = id;
            return this;
        }

        public Builder scene_id(Integer scene_id) {
            this.scene_id = scene_id;
            return this;
        }

        public Builder uid(Long uid) {
            this.uid = uid;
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

        public Builder os(Integer os) {
            this.os = os;
            return this;
        }

        public Builder os_version(String os_version) {
            this.os_version = os_version;
            return this;
        }

        public Builder client_version(String client_version) {
            this.client_version = client_version;
            return this;
        }

        public Builder client_ip(String client_ip) {
            this.client_ip = client_ip;
            return this;
        }

        public Builder network(Integer network) {
            this.network = network;
            return this;
        }

        public Builder country(String country) {
            this.country = country;
            return this;
        }

        public Builder ua(String ua) {
            this.ua = ua;
            return this;
        }

        public Builder sdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        public Builder timestamp(Long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder adjust_timestamp(Long adjust_timestamp) {
            this.adjust_timestamp = adjust_timestamp;
            return this;
        }

        public Builder ab_test(String ab_test) {
            this.ab_test = ab_test;
            return this;
        }

        public Builder sdk_type(Integer sdk_type) {
            this.sdk_type = sdk_type;
            return this;
        }

        public Builder biz(Integer biz) {
            this.biz = biz;
            return this;
        }

        public Builder cpu_model(String cpu_model) {
            this.cpu_model = cpu_model;
            return this;
        }

        public Builder data_source_type(Integer data_source_type) {
            this.data_source_type = data_source_type;
            return this;
        }

        public Builder nat_type(Integer nat_type) {
            this.nat_type = nat_type;
            return this;
        }

        @Override
        public Header build() {
            return new Header(this);
        }
    }
}
