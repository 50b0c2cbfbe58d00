/*
 * Immutable Wire protobuf message for the file-transfer event body, built only through its nested
 * Builder. At build time the builder's values are copied into final fields, and the builder is
 * then handed to the Wire base class. equals and hashCode cover all nine fields. Every field is an
 * optional wrapper, so any field the builder never set is null.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * * <pre>
 * *** FileTransfer ***
 * </pre>
 */
public final class MMSFileTransferEvent extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * <code>optional int32 action_id = 1;</code>
     */
    @ProtoField(tag = 1, type = Datatype.INT32)
    public final Integer action_id;

    /**
     * * <pre>
     * *** FileTransfer ***
     * </pre>
     * <p>
     * <code>optional string service_id = 2;</code>
     */
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String service_id;

    /**
     * <code>optional int32 service_index = 3;</code>
     */
    @ProtoField(tag = 3, type = Datatype.INT32)
    public final Integer service_index;

    /**
     * <code>optional string vid = 4;</code>
     */
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String vid;

    /**
     * <code>optional int32 code = 5;</code>
     */
    @ProtoField(tag = 5, type = Datatype.INT32)
    public final Integer code;

    /**
     * <code>optional int32 sdk_code = 6;</code>
     */
    @ProtoField(tag = 6, type = Datatype.INT32)
    public final Integer sdk_code;

    /**
     * <code>optional string extend_id = 7;</code>
     */
    @ProtoField(tag = 7, type = Datatype.STRING)
    public final String extend_id;

    /**
     * <code>optional uint64 cost = 8;</code>
     */
    @ProtoField(tag = 8, type = Datatype.UINT64)
    public final Long cost;

    /**
     * <code>optional uint64 fsize = 9;</code>
     */
    @ProtoField(tag = 9, type = Datatype.UINT64)
    public final Long fsize;

    /**
     * Private, so Builder.build is the only way in; the fields are copied, so later changes to the
     * builder do not alter this message.
     */
    private MMSFileTransferEvent(MMSFileTransferEvent.Builder builder) {
        this.action_id = builder.action_id;
        this.service_id = builder.service_id;
        this.service_index = builder.service_index;
        this.vid = builder.vid;
        this.code = builder.code;
        this.sdk_code = builder.sdk_code;
        this.extend_id = builder.extend_id;
        this.cost = builder.cost;
        this.fsize = builder.fsize;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        // The class is final, so instanceof here is an exact type check.
        if (o == this) return true;
        if (!(o instanceof MMSFileTransferEvent)) return false;
        MMSFileTransferEvent other = (MMSFileTransferEvent) o;
        // Fields are compared in declaration order, and the check stops at the first mismatch.
        return equals(action_id, other.action_id)
                && equals(service_id, other.service_id)
                && equals(service_index, other.service_index)
                && equals(vid, other.vid)
                && equals(code, other.code)
                && equals(sdk_code, other.sdk_code)
                && equals(extend_id, other.extend_id)
                && equals(cost, other.cost)
                && equals(fsize, other.fsize);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field is a cache in which 0 means not yet computed, so a message
        // whose hash works out to 0, such as one with every field null, recomputes it on each
        // call.
        int result = hashCode;
        if (result == 0) {
            result = action_id != null ? action_id.hashCode() : 0;
            // Each step multiplies by 37 and adds the next field's hash, or 0 for null; with only
            // action_id = 1 set the exact value is 37^8 = 3512479453921, which overflows and wraps
            // in int.
            result = result * 37 + (service_id != null ? service_id.hashCode() : 0);
            result = result * 37 + (service_index != null ? service_index.hashCode() : 0);
            result = result * 37 + (vid != null ? vid.hashCode() : 0);
            result = result * 37 + (code != null ? code.hashCode() : 0);
            result = result * 37 + (sdk_code != null ? sdk_code.hashCode() : 0);
            result = result * 37 + (extend_id != null ? extend_id.hashCode() : 0);
            result = result * 37 + (cost != null ? cost.hashCode() : 0);
            result = result * 37 + (fsize != null ? fsize.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable, chainable builder whose fields are also public, so they can be set directly before
     * build.
     */
    public static final class Builder extends Message.Builder<MMSFileTransferEvent> {

        public Integer action_id;
        public String service_id;
        public Integer service_index;
        public String vid;
        public Integer code;
        public Integer sdk_code;
        public String extend_id;
        public Long cost;
        public Long fsize;

        public Builder() {
        }

        /**
         * Copies a message's fields for editing; a null message leaves the builder empty after the
         * super call.
         */
        public Builder(MMSFileTransferEvent message) {
            super(message);
            if (message == null) return;
            this.action_id = message.action_id;
            this.service_id = message.service_id;
            this.service_index = message.service_index;
            this.vid = message.vid;
            this.code = message.code;
            this.sdk_code = message.sdk_code;
            this.extend_id = message.extend_id;
            this.cost = message.cost;
            this.fsize = message.fsize;
        }

        /**
         * <code>optional int32 action_id = 1;</code>
         */
        public Builder action_id(Integer action_id) {
            this.action_id = action_id;
            return this;
        }

        /**
         * * <pre>
         * *** FileTransfer ***
         * </pre>
         * <p>
         * <code>optional string service_id = 2;</code>
         */
        public Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        /**
         * <code>optional int32 service_index = 3;</code>
         */
        public Builder service_index(Integer service_index) {
            this.service_index = service_index;
            return this;
        }

        /**
         * <code>optional string vid = 4;</code>
         */
        public Builder vid(String vid) {
            this.vid = vid;
            return this;
        }

        /**
         * <code>optional int32 code = 5;</code>
         */
        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        /**
         * <code>optional int32 sdk_code = 6;</code>
         */
        public Builder sdk_code(Integer sdk_code) {
            this.sdk_code = sdk_code;
            return this;
        }

        /**
         * <code>optional string extend_id = 7;</code>
         */
        public Builder extend_id(String extend_id) {
            this.extend_id = extend_id;
            return this;
        }

        /**
         * <code>optional uint64 cost = 8;</code>
         */
        public Builder cost(Long cost) {
            // cost and fsize are uint64 on the wire but held in a signed Long, so values of 2^63
            // and above appear negative in Java.
            this.cost = cost;
            return this;
        }

        /**
         * <code>optional uint64 fsize = 9;</code>
         */
        public Builder fsize(Long fsize) {
            this.fsize = fsize;
            return this;
        }

        @Override
        public MMSFileTransferEvent build() {
            // No field is checked, since all nine are optional.
            return new MMSFileTransferEvent(this);
        }
    }
}
