/*
 * Immutable Wire protobuf message carrying one upload report event: an action id, a video id, a
 * cost, a result code and the id and index of the service used. Instances are made only through
 * the nested Builder, whose public fields the private constructor copies into the final fields.
 * Field tags follow the wire schema, not declaration order, so changing a tag changes the
 * encoding. Equality and the hash cover all six fields.
 */
package com.dalveren.video.feedvideolibrary.report.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MMSReportUploadEvent extends Message {
    private static final long serialVersionUID = 0;
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer action_id;
    /**
     * Tags run 1 to 6 across the fields: action_id 1, vid 2, cost 3, code 4, service_id 5,
     * service_index 6.
     */
    @ProtoField(tag = 4, type = Message.Datatype.INT32)
    public final Integer code;
    /**
     * cost is unsigned 64-bit on the wire but held in a signed Long, so values above
     * Long.MAX_VALUE read back negative.
     */
    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long cost;
    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public final String service_id;
    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer service_index;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public final String vid;

    private MMSReportUploadEvent(Builder builder) {
        this.action_id = builder.action_id;
        this.vid = builder.vid;
        this.cost = builder.cost;
        this.code = builder.code;
        this.service_id = builder.service_id;
        this.service_index = builder.service_index;
        // Passes the builder to the Wire base class so it can take the state the base keeps there.
        setBuilder(builder);
    }

    @Override // com.squareup.wire.Message
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MMSReportUploadEvent)) {
            return false;
        }
        MMSReportUploadEvent mMSReportUploadEvent = (MMSReportUploadEvent) obj;
        if (!equals(this.action_id, mMSReportUploadEvent.action_id) || !equals(this.vid, mMSReportUploadEvent.vid) || !equals(this.cost, mMSReportUploadEvent.cost) || !equals(this.code, mMSReportUploadEvent.code) || !equals(this.service_id, mMSReportUploadEvent.service_id) || !equals(this.service_index, mMSReportUploadEvent.service_index)) {
            return false;
        }
        return true;
    }

    @Override // com.squareup.wire.Message
    public int hashCode() {
        // The hash is cached in the base-class field, and 0 means not yet computed, so a message
        // whose hash really is 0 recomputes it on every call.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds action_id, vid, cost, code, service_id and service_index in that order,
        // multiplying by 37 between steps and using 0 for null; with only action_id = 1 set, the
        // result is 1 × 37^5 = 69343957.
        int hashCode = ((((((((((this.action_id != null ? this.action_id.hashCode() : 0) * 37) + (this.vid != null ? this.vid.hashCode() : 0)) * 37) + (this.cost != null ? this.cost.hashCode() : 0)) * 37) + (this.code != null ? this.code.hashCode() : 0)) * 37) + (this.service_id != null ? this.service_id.hashCode() : 0)) * 37) + (this.service_index != null ? this.service_index.hashCode() : 0);
        this.hashCode = hashCode;
        return hashCode;
    }

    /**
     * Fields may be set directly or through the chaining setters, and build() takes them as they
     * are, so unset fields stay null.
     */
    public static final class Builder extends Message.Builder<MMSReportUploadEvent> {
        public Integer action_id;
        public Integer code;
        public Long cost;
        public String service_id;
        public Integer service_index;
        public String vid;

        public Builder() {
        }

        /**
         * Copies every field from an existing message so it can be changed and rebuilt; a null
         * message leaves all fields null.
         */
        public Builder(MMSReportUploadEvent mMSReportUploadEvent) {
            super(mMSReportUploadEvent);
            if (mMSReportUploadEvent != null) {
                this.action_id = mMSReportUploadEvent.action_id;
                this.vid = mMSReportUploadEvent.vid;
                this.cost = mMSReportUploadEvent.cost;
                this.code = mMSReportUploadEvent.code;
                this.service_id = mMSReportUploadEvent.service_id;
                this.service_index = mMSReportUploadEvent.service_index;
            }
        }

        public Builder action_id(Integer num) {
            this.action_id = num;
            return this;
        }

        public Builder code(Integer num) {
            this.code = num;
            return this;
        }

        public Builder cost(Long l) {
            this.cost = l;
            return this;
        }

        public Builder service_id(String str) {
            this.service_id = str;
            return this;
        }

        public Builder service_index(Integer num) {
            this.service_index = num;
            return this;
        }

        public Builder vid(String str) {
            this.vid = str;
            return this;
        }

        @Override // com.squareup.wire.Message.Builder
        public MMSReportUploadEvent build() {
            return new MMSReportUploadEvent(this);
        }
    }
}
