/*
 * Defines an immutable Wire protobuf message for one image file transfer report, with twelve
 * fields keyed by tags 1 to 12, six of them marked REQUIRED. Values are gathered in the mutable
 * nested Builder. Its build() checks the required fields and then hands itself to the private
 * constructor, which copies every field and passes the builder on to setBuilder. equals and
 * hashCode both cover the twelve declared fields in tag order, and hashCode caches its result in
 * the inherited hashCode field.
 */
package com.dalveren.sz.picuploadsdk.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSImgFileTransferEvent extends Message {
    private static final long serialVersionUID = 0;
    /**
     * Fields labelled REQUIRED (tags 1 to 5 and 9) must be non-null when build() runs. The others
     * may stay null, and a null field is left out when Wire encodes the message.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 1, type = Message.Datatype.UINT32)
    public final Integer action_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 2, type = Message.Datatype.STRING)
    public final String service_id;
    @ProtoField(label = Message.Label.REQUIRED, tag = 3, type = Message.Datatype.UINT32)
    public final Integer service_idx;
    @ProtoField(label = Message.Label.REQUIRED, tag = 4, type = Message.Datatype.STRING)
    public final String imgid;
    @ProtoField(label = Message.Label.REQUIRED, tag = 5, type = Message.Datatype.UINT32)
    public final Integer code;
    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public final String extend_id;
    @ProtoField(tag = 7, type = Message.Datatype.UINT32)
    public final Integer cost;
    @ProtoField(tag = 8, type = Message.Datatype.UINT32)
    public final Integer fsize;
    @ProtoField(label = Message.Label.REQUIRED, tag = 9, type = Message.Datatype.UINT32)
    public final Integer strategy_ver;
    @ProtoField(tag = 10, type = Message.Datatype.UINT32)
    public final Integer retry_count;
    @ProtoField(tag = 11, type = Message.Datatype.STRING)
    public final String protocol;
    @ProtoField(tag = 12, type = Message.Datatype.STRING)
    public final String upload_domain;

    /**
     * Private, so code outside this class gets instances only through Builder.build(), after the
     * required-field check. Values are read from the builder once, so later changes to that
     * builder never reach this instance.
     */
    private MMSImgFileTransferEvent(Builder builder) {
        this.action_id = builder.action_id;
        this.service_id = builder.service_id;
        this.service_idx = builder.service_idx;
        this.imgid = builder.imgid;
        this.code = builder.code;
        this.extend_id = builder.extend_id;
        this.cost = builder.cost;
        this.fsize = builder.fsize;
        this.strategy_ver = builder.strategy_ver;
        this.retry_count = builder.retry_count;
        this.protocol = builder.protocol;
        this.upload_domain = builder.upload_domain;
        // setBuilder runs after every field is assigned and carries over whatever unknown fields
        // the builder collected.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MMSImgFileTransferEvent)) {
            return false;
        }
        MMSImgFileTransferEvent other = (MMSImgFileTransferEvent) obj;
        // Uses Message's null-aware equals helper, so two nulls match. Only the twelve declared
        // fields are compared, and the chain stops at the first mismatch.
        if (equals(this.action_id, other.action_id) && equals(this.service_id, other.service_id) && equals(this.service_idx, other.service_idx) && equals(this.imgid, other.imgid) && equals(this.code, other.code) && equals(this.extend_id, other.extend_id) && equals(this.cost, other.cost) && equals(this.fsize, other.fsize) && equals(this.strategy_ver, other.strategy_ver) && equals(this.retry_count, other.retry_count) && equals(this.protocol, other.protocol) && equals(this.upload_domain, other.upload_domain)) {
            equal = true;
        }
        return equal;
    }

    @Override
    public int hashCode() {
        // A stored 0 means the hash has not been computed yet. An event whose hash really is 0
        // recomputes it on every call, and gets the same value each time.
        int cached = this.hashCode;
        if (cached != 0) {
            return cached;
        }
        Object actionId = this.action_id;
        int lastHash = 0;
        // In tag order, each field's hash is added and the running total is multiplied by 37
        // before the next field, with null counting as 0; int overflow simply wraps. Example with
        // every field null except retry_count = 2: (0+2)*37 = 74, then 74*37 = 2738 at protocol,
        // plus 0 for upload_domain, giving 2738.
        int hashCode = (actionId != null ? actionId.hashCode() : 0) * 37;
        String serviceId = this.service_id;
        hashCode = (hashCode + (serviceId != null ? serviceId.hashCode() : 0)) * 37;
        Object serviceIdx = this.service_idx;
        hashCode = (hashCode + (serviceIdx != null ? serviceIdx.hashCode() : 0)) * 37;
        String imgId = this.imgid;
        hashCode = (hashCode + (imgId != null ? imgId.hashCode() : 0)) * 37;
        Object codeValue = this.code;
        hashCode = (hashCode + (codeValue != null ? codeValue.hashCode() : 0)) * 37;
        String extendId = this.extend_id;
        hashCode = (hashCode + (extendId != null ? extendId.hashCode() : 0)) * 37;
        Object costValue = this.cost;
        hashCode = (hashCode + (costValue != null ? costValue.hashCode() : 0)) * 37;
        Object fileSize = this.fsize;
        hashCode = (hashCode + (fileSize != null ? fileSize.hashCode() : 0)) * 37;
        Object strategyVer = this.strategy_ver;
        hashCode = (hashCode + (strategyVer != null ? strategyVer.hashCode() : 0)) * 37;
        Object retryCount = this.retry_count;
        hashCode = (hashCode + (retryCount != null ? retryCount.hashCode() : 0)) * 37;
        String protocolValue = this.protocol;
        hashCode = (hashCode + (protocolValue != null ? protocolValue.hashCode() : 0)) * 37;
        String uploadDomain = this.upload_domain;
        // upload_domain, the last tag, is added without the trailing multiply by 37.
        if (uploadDomain != null) {
            lastHash = uploadDomain.hashCode();
        }
        lastHash = hashCode + lastHash;
        this.hashCode = lastHash;
        return lastHash;
    }

    /**
     * Setters store any value, null included, and return this for chaining. Nothing is validated
     * until build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<MMSImgFileTransferEvent> {
        public Integer action_id;
        public Integer code;
        public Integer cost;
        public String extend_id;
        public Integer fsize;
        public String imgid;
        public String protocol;
        public Integer retry_count;
        public String service_id;
        public Integer service_idx;
        public Integer strategy_ver;
        public String upload_domain;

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

        public Builder extend_id(String extend_id) {
            this.extend_id = extend_id;
            return this;
        }

        public Builder fsize(Integer fsize) {
            this.fsize = fsize;
            return this;
        }

        public Builder imgid(String imgid) {
            this.imgid = imgid;
            return this;
        }

        public Builder protocol(String protocol) {
            this.protocol = protocol;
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

        public Builder service_idx(Integer service_idx) {
            this.service_idx = service_idx;
            return this;
        }

        public Builder strategy_ver(Integer strategy_ver) {
            this.strategy_ver = strategy_ver;
            return this;
        }

        public Builder upload_domain(String upload_domain) {
            this.upload_domain = upload_domain;
            return this;
        }

        public Builder() {
        }

        /**
         * Copies every field of an existing event so it can be edited and rebuilt; a null event
         * leaves all fields null. The values are immutable Integer and String objects, so editing
         * this builder never changes the source event.
         */
        public Builder(MMSImgFileTransferEvent event) {
            super(event);
            if (event != null) {
                this.action_id = event.action_id;
                this.service_id = event.service_id;
                this.service_idx = event.service_idx;
                this.imgid = event.imgid;
                this.code = event.code;
                this.extend_id = event.extend_id;
                this.cost = event.cost;
                this.fsize = event.fsize;
                this.strategy_ver = event.strategy_ver;
                this.retry_count = event.retry_count;
                this.protocol = event.protocol;
                this.upload_domain = event.upload_domain;
            }
        }

        @Override // com.squareup.wire.Message.Builder
        public MMSImgFileTransferEvent build() {
            // Throws if any REQUIRED field (action_id, service_id, service_idx, imgid, code,
            // strategy_ver) is still null, so an event missing one is never constructed.
            checkRequiredFields();
            return new MMSImgFileTransferEvent(this);
        }
    }
}
