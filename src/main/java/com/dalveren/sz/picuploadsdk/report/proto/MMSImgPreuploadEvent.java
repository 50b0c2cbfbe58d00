/*
 * Defines an immutable Wire protobuf message for a pre-upload report with seven fields, of which
 * only action_id and strategy_ver are REQUIRED. The nested Builder collects values, and build()
 * verifies those two before the private constructor copies all seven and passes the builder to
 * setBuilder. equals and hashCode visit the fields in tag order 1 to 7 rather than declaration
 * order, and the hash is cached in the inherited field.
 */
package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSImgPreuploadEvent extends Message {
    private static final long serialVersionUID = 0;
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer action_id;
    /**
     * Only tags 1 and 6 are REQUIRED here. An event built with just action_id and strategy_ver
     * passes build(), with the other five fields left null.
     */
    @ProtoField(tag = 5, type = Message.Datatype.UINT32)
    public final Integer cost;
    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public final String first_service_id;
    @ProtoField(tag = 4, type = Message.Datatype.UINT32)
    public final Integer img_ids_len;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer retry_count;
    @ProtoField(tag = 2, type = Message.Datatype.UINT32)
    public final Integer service_len;
    @ProtoField(label = Message.Label.REQUIRED, tag = 6, type = Message.Datatype.UINT32)
    public final Integer strategy_ver;

    /**
     * Private; instances come from Builder.build(). Values are read once here, and setBuilder runs
     * last to carry over the builder's unknown fields.
     */
    private MMSImgPreuploadEvent(Builder builder) {
        this.action_id = builder.action_id;
        this.service_len = builder.service_len;
        this.first_service_id = builder.first_service_id;
        this.img_ids_len = builder.img_ids_len;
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
        if (!(obj instanceof MMSImgPreuploadEvent)) {
            return false;
        }
        MMSImgPreuploadEvent other = (MMSImgPreuploadEvent) obj;
        // Null-aware comparison of the seven declared fields in tag order. It returns false at the
        // first field that differs.
        if (equals(this.action_id, other.action_id) && equals(this.service_len, other.service_len) && equals(this.first_service_id, other.first_service_id) && equals(this.img_ids_len, other.img_ids_len) && equals(this.cost, other.cost) && equals(this.strategy_ver, other.strategy_ver) && equals(this.retry_count, other.retry_count)) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // A cached value of 0 is treated as "not computed", so a true hash of 0 is recomputed each
        // time, with the same result.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        Object actionId = this.action_id;
        int lastHash = 0;
        // Running total: add each field's hash (0 for null), then multiply by 37, moving through
        // tags 1 to 6; overflow wraps. Example with only strategy_ver = 3 set: (0+3)*37 = 111,
        // then retry_count adds 0, so the result is 111.
        int hashCode = (actionId != null ? actionId.hashCode() : 0) * 37;
        Object serviceLen = this.service_len;
        hashCode = (hashCode + (serviceLen != null ? serviceLen.hashCode() : 0)) * 37;
        String firstServiceId = this.first_service_id;
        hashCode = (hashCode + (firstServiceId != null ? firstServiceId.hashCode() : 0)) * 37;
        Object imgIdsLen = this.img_ids_len;
        hashCode = (hashCode + (imgIdsLen != null ? imgIdsLen.hashCode() : 0)) * 37;
        Object costValue = this.cost;
        hashCode = (hashCode + (costValue != null ? costValue.hashCode() : 0)) * 37;
        Object strategyVer = this.strategy_ver;
        hashCode = (hashCode + (strategyVer != null ? strategyVer.hashCode() : 0)) * 37;
        Object retryCount = this.retry_count;
        // retry_count is the final tag, so it is added without the multiply.
        if (retryCount != null) {
            lastHash = retryCount.hashCode();
        }
        int result = hashCode + lastHash;
        this.hashCode = result;
        return result;
    }

    /**
     * Setters take any value, including null, and return this. Missing required fields surface
     * only when build() is called.
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<MMSImgPreuploadEvent> {
        public Integer action_id;
        public Integer cost;
        public String first_service_id;
        public Integer img_ids_len;
        public Integer retry_count;
        public Integer service_len;
        public Integer strategy_ver;

        public Builder action_id(Integer action_id) {
            this.action_id = action_id;
            return this;
        }

        public Builder cost(Integer cost) {
            this.cost = cost;
            return this;
        }

        public Builder first_service_id(String first_service_id) {
            this.first_service_id = first_service_id;
            return this;
        }

        public Builder img_ids_len(Integer img_ids_len) {
            this.img_ids_len = img_ids_len;
            return this;
        }

        public Builder retry_count(Integer retry_count) {
            this.retry_count = retry_count;
            return this;
        }

        public Builder service_len(Integer service_len) {
            this.service_len = service_len;
            return this;
        }

        public Builder strategy_ver(Integer strategy_ver) {
            this.strategy_ver = strategy_ver;
            return this;
        }

        public Builder() {
        }

        /**
         * Copies all seven fields from an existing event for editing. A null event leaves every
         * field null, which would then fail build() until action_id and strategy_ver are set.
         */
        public Builder(MMSImgPreuploadEvent event) {
            super(event);
            if (event != null) {
                this.action_id = event.action_id;
                this.service_len = event.service_len;
                this.first_service_id = event.first_service_id;
                this.img_ids_len = event.img_ids_len;
                this.cost = event.cost;
                this.strategy_ver = event.strategy_ver;
                this.retry_count = event.retry_count;
            }
        }

        @Override // com.squareup.wire.Message.Builder
        public MMSImgPreuploadEvent build() {
            // Throws if action_id or strategy_ver is still null. The other five fields may stay
            // unset.
            checkRequiredFields();
            return new MMSImgPreuploadEvent(this);
        }
    }
}
