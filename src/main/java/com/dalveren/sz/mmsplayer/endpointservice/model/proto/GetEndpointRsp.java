package com.dalveren.sz.mmsplayer.endpointservice.model.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Reply of api/v1/get_endpoint_list: error code and message (0 is success) and the data.
 */
public final class GetEndpointRsp extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer err_code;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String err_msg;
    @ProtoField(tag = 3)
    public final Data data;

    private GetEndpointRsp(Builder builder) {
        this.err_code = builder.err_code;
        this.err_msg = builder.err_msg;
        this.data = builder.data;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GetEndpointRsp)) {
            return false;
        }
        GetEndpointRsp o = (GetEndpointRsp) other;
        return equals(err_code, o.err_code)
                && equals(err_msg, o.err_msg)
                && equals(data, o.data);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = result * 37 + (err_code != null ? err_code.hashCode() : 0);
            result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
            result = result * 37 + (data != null ? data.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<GetEndpointRsp> {
        public Integer err_code;
        public String err_msg;
        public Data data;

        public Builder() {
        }

        public Builder(GetEndpointRsp message) {
            super(message);
            if (message == null) {
                return;
            }
            this.err_code = message.err_code;
            this.err_msg = message.err_msg;
            this.data = message.data;
        }

        public Builder err_code(Integer err_code) {
            this.err_code = err_code;
            return this;
        }

        public Builder err_msg(String err_msg) {
            this.err_msg = err_msg;
            return this;
        }

        public Builder data(Data data) {
            this.data = data;
            return this;
        }

        @Override
        public GetEndpointRsp build() {
            return new GetEndpointRsp(this);
        }
    }
}
