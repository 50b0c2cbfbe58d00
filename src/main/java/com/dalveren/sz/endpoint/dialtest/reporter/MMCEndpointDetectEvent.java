package com.dalveren.sz.endpoint.dialtest.reporter;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Body of tracking event 80011: one endpoint dial test (domain, operation, loop, server address, DNS and ping cost, MTR routers, costs and loss rates).
 */
public final class MMCEndpointDetectEvent extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String domain;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String oper;
    @ProtoField(tag = 3, type = Message.Datatype.INT32)
    public final Integer loop;
    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String server_ip;
    @ProtoField(tag = 5, type = Message.Datatype.INT32)
    public final Integer dns_cost;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer ping_cost;
    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public final String mtr_routers;
    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public final String mtr_costs;
    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public final String mtr_lost_rate;

    private MMCEndpointDetectEvent(Builder builder) {
        this.domain = builder.domain;
        this.oper = builder.oper;
        this.loop = builder.loop;
        this.server_ip = builder.server_ip;
        this.dns_cost = builder.dns_cost;
        this.ping_cost = builder.ping_cost;
        this.mtr_routers = builder.mtr_routers;
        this.mtr_costs = builder.mtr_costs;
        this.mtr_lost_rate = builder.mtr_lost_rate;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof MMCEndpointDetectEvent)) {
            return false;
        }
        MMCEndpointDetectEvent o = (MMCEndpointDetectEvent) other;
        return equals(domain, o.domain)
                && equals(oper, o.oper)
                && equals(loop, o.loop)
                && equals(server_ip, o.server_ip)
                && equals(dns_cost, o.dns_cost)
                && equals(ping_cost, o.ping_cost)
                && equals(mtr_routers, o.mtr_routers)
                && equals(mtr_costs, o.mtr_costs)
                && equals(mtr_lost_rate, o.mtr_lost_rate);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (domain != null ? domain.hashCode() : 0);
            result = result * 37 + (oper != null ? oper.hashCode() : 0);
            result = result * 37 + (loop != null ? loop.hashCode() : 0);
            result = result * 37 + (server_ip != null ? server_ip.hashCode() : 0);
            result = result * 37 + (dns_cost != null ? dns_cost.hashCode() : 0);
            result = result * 37 + (ping_cost != null ? ping_cost.hashCode() : 0);
            result = result * 37 + (mtr_routers != null ? mtr_routers.hashCode() : 0);
            result = result * 37 + (mtr_costs != null ? mtr_costs.hashCode() : 0);
            result = result * 37 + (mtr_lost_rate != null ? mtr_lost_rate.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MMCEndpointDetectEvent> {
        public String domain;
        public String oper;
        public Integer loop;
        public String server_ip;
        public Integer dns_cost;
        public Integer ping_cost;
        public String mtr_routers;
        public String mtr_costs;
        public String mtr_lost_rate;

        public Builder() {
        }

        public Builder(MMCEndpointDetectEvent message) {
            super(message);
            if (message == null) {
                return;
            }
            this.domain = message.domain;
            this.oper = message.oper;
            this.loop = message.loop;
            this.server_ip = message.server_ip;
            this.dns_cost = message.dns_cost;
            this.ping_cost = message.ping_cost;
            this.mtr_routers = message.mtr_routers;
            this.mtr_costs = message.mtr_costs;
            this.mtr_lost_rate = message.mtr_lost_rate;
        }

        public Builder domain(String domain) {
            this.domain = domain;
            return this;
        }

        public Builder oper(String oper) {
            this.oper = oper;
            return this;
        }

        public Builder loop(Integer loop) {
            this.loop = loop;
            return this;
        }

        public Builder server_ip(String server_ip) {
            this.server_ip = server_ip;
            return this;
        }

        public Builder dns_cost(Integer dns_cost) {
            this.dns_cost = dns_cost;
            return this;
        }

        public Builder ping_cost(Integer ping_cost) {
            this.ping_cost = ping_cost;
            return this;
        }

        public Builder mtr_routers(String mtr_routers) {
            this.mtr_routers = mtr_routers;
            return this;
        }

        public Builder mtr_costs(String mtr_costs) {
            this.mtr_costs = mtr_costs;
            return this;
        }

        public Builder mtr_lost_rate(String mtr_lost_rate) {
            this.mtr_lost_rate = mtr_lost_rate;
            return this;
        }

        @Override
        public MMCEndpointDetectEvent build() {
            return new MMCEndpointDetectEvent(this);
        }
    }
}
