package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Request of api/v1/get_endpoint_list.
 */
public final class GetEndpointReq extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final ReqParams req_params;
    @ProtoField(tag = 2)
    public final ClientInfo client_info;

    private GetEndpointReq(Builder builder) {
        this.req_params = builder.req_params;
        this.client_info = builder.client_info;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetEndpointReq)) {
            return false;
        }
        GetEndpointReq o = (GetEndpointReq) other;
        return equals(req_params, o.req_params)
                && equals(client_info, o.client_info);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (req_params != null ? req_params.hashCode() : 0);
            result = result * 37 + (client_info != null ? client_info.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetEndpointReq> {
        public ReqParams req_params;
        public ClientInfo client_info;

        public Builder() {
        }

        public Builder(GetEndpointReq message) {
            super(message);
            if (message == null) {
                return;
            }
            this.req_params = message.req_params;
            this.client_info = message.client_info;
        }

        public Builder req_params(ReqParams req_params) {
            this.req_params = req_params;
            return this;
        }

        public Builder client_info(ClientInfo client_info) {
            this.client_info = client_info;
            return this;
        }

        @Override
        public GetEndpointReq build() {
            return new GetEndpointReq(this);
        }
    }
}
