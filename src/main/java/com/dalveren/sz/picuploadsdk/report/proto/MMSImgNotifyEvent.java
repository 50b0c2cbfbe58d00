/*
 * Defines an immutable Wire protobuf message for an image notify report with seven fields, all
 * REQUIRED except retry_count. Fields are declared out of tag order, but the constructor, equals
 * and hashCode all walk them by tag from 1 to 7. A nested Builder gathers the values. Its build()
 * checks the required fields before the private constructor copies them and passes the builder to
 * setBuilder, and hashCode caches its result in the inherited field.
 */
package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSImgNotifyEvent extends Message {
    private static final long serialVersionUID = 0;
    /**
     * Declaration order does not matter; the tag in each annotation identifies the field when
     * encoded. equals and hashCode follow that tag order.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer action_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.UINT32)
    public final Integer code;
    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer cost;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.STRING)
    public final String imgid;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer retry_count;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String service_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.UINT32)
    public final Integer strategy_ver;

    /**
     * Private, so outside code must use Builder.build(). Field values are copied once, so later
     * edits to the builder do not affect this event.
     */
    private MMSImgNotifyEvent(Builder builder) {
        this.action_id = builder.action_id;
        this.service_id = builder.service_id;
        this.imgid = builder.imgid;
        this.code = builder.code;
        this.cost = builder.cost;
        this.strategy_ver = builder.strategy_ver;
        this.retry_count = builder.retry_count;
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MMSImgNotifyEvent)) {
            return false;
        }
        MMSImgNotifyEvent other = (MMSImgNotifyEvent) obj;
        // Compares the seven declared fields through the null-aware helper, so a null matches only
        // a null.
        if (equals(this.action_id, other.action_id) && equals(this.service_id, other.service_id) && equals(this.imgid, other.imgid) && equals(this.code, other.code) && equals(this.cost, other.cost) && equals(this.strategy_ver, other.strategy_ver) && equals(this.retry_count, other.retry_count)) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // 0 stands for "not computed", so a hash that works out to 0 is recomputed on each call
        // rather than cached.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        Object actionId = this.action_id;
        int lastHash = 0;
        // Each field in tag order is added and multiplied by 37, null counting as 0. Example with
        // only strategy_ver = 3 set: (0+3)*37 = 111, then retry_count adds 0, giving 111.
        int hashCode = (actionId != null ? actionId.hashCode() : 0) * 37;
        String serviceId = this.service_id;
        hashCode = (hashCode + (serviceId != null ? serviceId.hashCode() : 0)) * 37;
        String imgId = this.imgid;
        hashCode = (hashCode + (imgId != null ? imgId.hashCode() : 0)) * 37;
        Object codeValue = this.code;
        hashCode = (hashCode + (codeValue != null ? codeValue.hashCode() : 0)) * 37;
        Object costValue = this.cost;
        hashCode = (hashCode + (costValue != null ? costValue.hashCode() : 0)) * 37;
        Object strategyVer = this.strategy_ver;
        hashCode = (hashCode + (strategyVer != null ? strategyVer.hashCode() : 0)) * 37;
        Object retryCount = this.retry_count;
        // retry_count, tag 7, is added last without a multiply.
        if (retryCount != null) {
            lastHash = retryCount.hashCode();
        }
        int result = hashCode + lastHash;
        this.hashCode = result;
        return result;
    }

    /**
     * Mutable collector with chaining setters that accept null. Required fields are checked only
     * in build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<MMSImgNotifyEvent> {
        public Integer action_id;
        public Integer code;
        public Integer cost;
        public String imgid;
        public Integer retry_count;
        public String service_id;
        public Integer strategy_ver;

        public Builder action_id(Integer action_id) {
            this.action_id = action_id;
            return this;
        }

        public Builder code(Integer code) {
            this.code = code;
            return this;
        }

        public Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public Builder imgid(String imgid) {
            this.imgid = imgid;
            return this;
        }

        public Builder retry_count(Integer retry_count) {
            this.retry_count = retry_count;
            return this;
        }

        public Builder service_id(String service_id) {
            this.service_id = service_id;
            return this;
        }

        public Builder strategy_ver(Integer strategy_ver) {
            this.strategy_ver = strategy_ver;
            return this;
        }

        public Builder() {
        }

        /**
         * Starts from an existing event's values so one field can be changed and rebuilt. A null
         * event gives an empty builder.
         */
        public Builder(MMSImgNotifyEvent event) {
            super(event);
            if (event != null) {
                this.action_id = event.action_id;
                this.service_id = event.service_id;
                this.imgid = event.imgid;
                this.code = event.code;
                this.cost = event.cost;
                this.strategy_ver = event.strategy_ver;
                this.retry_count = event.retry_count;
            }
        }

        @Override // com.squareup.wire.Message.Builder
        public MMSImgNotifyEvent build() {
            // Throws if action_id, service_id, imgid, code, cost or strategy_ver is null;
            // retry_count may be left unset.
            checkRequiredFields();
            return new MMSImgNotifyEvent(this);
        }
    }
}
