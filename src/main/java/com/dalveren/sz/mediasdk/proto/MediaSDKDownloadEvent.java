/*
 * Immutable Wire protobuf message describing one resource download: business and SDK identifiers,
 * resource type, state, result code, retry count, cost, size, and a nested detail message. It is
 * built through the public constructor or through Builder.build(), which passes every builder
 * field into that constructor. equals and hashCode compare and hash the same nine fields, and the
 * hash is cached in the inherited hashCode field.
 */
package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MediaSDKDownloadEvent extends Message {

    public static final String DEFAULT_BUSINESS_ID = "";
    public static final String DEFAULT_SDK_VERSION = "";
    /**
     * Default values per field: empty strings for text and zero for the numeric fields.
     */
    public static final Integer DEFAULT_RES_TYPE = 0;
    public static final String DEFAULT_STATE = "";
    public static final Integer DEFAULT_RESULT_CODE = 0;
    public static final Integer DEFAULT_RETRY_COUNT = 0;
    public static final Long DEFAULT_DOWNLOAD_COST = 0L;
    public static final Long DEFAULT_RES_SIZE = 0L;
    private static final long serialVersionUID = 0L;

    /**
     * Tag numbers identify fields in the encoded bytes; renumbering breaks compatibility with data
     * already encoded.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String business_id;
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String sdk_version;
    /**
     * UINT32 values live in a Java Integer, so anything above Integer.MAX_VALUE reads back as a
     * negative number.
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer res_type;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String state;
    @ProtoField(tag = 5, type = Datatype.UINT32)
    public final Integer result_code;
    @ProtoField(tag = 6, type = Datatype.UINT32)
    public final Integer retry_count;
    @ProtoField(tag = 7, type = Datatype.UINT64)
    public final Long download_cost;
    @ProtoField(tag = 8, type = Datatype.UINT64)
    public final Long res_size;
    /**
     * No datatype is given, so Wire encodes this field as an embedded message of the field's own
     * class.
     */
    @ProtoField(tag = 9)
    public final MediaSDKResDownloadDetail download_detail;

    /**
     * Stores every argument as given; null means the field is unset.
     */
    public MediaSDKDownloadEvent(String businessId, String sdkVersion, Integer resType,
            String state, Integer resultCode,
            Integer retryCount, Long downloadCost, Long resSize,
            MediaSDKResDownloadDetail downloadDetail) {
        this.business_id = businessId;
        this.sdk_version = sdkVersion;
        this.res_type = resType;
        this.state = state;
        this.result_code = resultCode;
        this.retry_count = retryCount;
        this.download_cost = downloadCost;
        this.res_size = resSize;
        this.download_detail = downloadDetail;
    }

    /**
     * Delegates to the public constructor first, then hands the builder to the Message base class
     * through setBuilder.
     */
    private MediaSDKDownloadEvent(Builder builder) {
        this(
                builder.business_id,
                builder.sdk_version,
                builder.res_type,
                builder.state,
                builder.result_code,
                builder.retry_count,
                builder.download_cost,
                builder.res_size,
                builder.download_detail
        );
        setBuilder(builder);
    }

    /**
     * Returns false at the first differing field; it must stay in step with hashCode if fields are
     * added.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaSDKDownloadEvent)) {
            return false;
        }
        MediaSDKDownloadEvent o = (MediaSDKDownloadEvent) obj;
        return equals(business_id, o.business_id)
                && equals(sdk_version, o.sdk_version)
                && equals(res_type, o.res_type)
                && equals(state, o.state)
                && equals(result_code, o.result_code)
                && equals(retry_count, o.retry_count)
                && equals(download_cost, o.download_cost)
                && equals(res_size, o.res_size)
                && equals(download_detail, o.download_detail);
    }

    @Override
    public int hashCode() {
        // Zero marks an uncomputed hash, so a message whose hash truly equals 0 is rehashed on
        // each call.
        int result = hashCode;
        if (result == 0) {
            // Null fields contribute 0; each step multiplies the running value by 37, so res_type
            // 3 following two null strings gives 0, 0, then 3.
            result = (business_id != null ? business_id.hashCode() : 0);
            result = (result * 37) + (sdk_version != null ? sdk_version.hashCode() : 0);
            result = (result * 37) + (res_type != null ? res_type.hashCode() : 0);
            result = (result * 37) + (state != null ? state.hashCode() : 0);
            result = (result * 37) + (result_code != null ? result_code.hashCode() : 0);
            result = (result * 37) + (retry_count != null ? retry_count.hashCode() : 0);
            result = (result * 37) + (download_cost != null ? download_cost.hashCode() : 0);
            result = (result * 37) + (res_size != null ? res_size.hashCode() : 0);
            result = (result * 37) + (download_detail != null ? download_detail.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    /**
     * Mutable builder whose setters return this for chaining; build() turns the current values
     * into an immutable message.
     */
    public static final class Builder extends Message.Builder<MediaSDKDownloadEvent> {

        public String business_id;
        public String sdk_version;
        public Integer res_type;
        public String state;
        public Integer result_code;
        public Integer retry_count;
        public Long download_cost;
        public Long res_size;
        public MediaSDKResDownloadDetail download_detail;

        public Builder() {
        }

        /**
         * Copies every field reference from the message; a null message leaves all fields null.
         */
        public Builder(MediaSDKDownloadEvent message) {
            super(message);
            if (message == null) {
                return;
            }
            this.business_id = message.business_id;
            this.sdk_version = message.sdk_version;
            this.res_type = message.res_type;
            this.state = message.state;
            this.result_code = message.result_code;
            this.retry_count = message.retry_count;
            this.download_cost = message.download_cost;
            this.res_size = message.res_size;
            this.download_detail = message.download_detail;
        }

        public Builder business_id(String business_id) {
            this.business_id = business_id;
            return this;
        }

        public Builder sdk_version(String sdk_version) {
            this.sdk_version = sdk_version;
            return this;
        }

        public Builder res_type(Integer res_type) {
            this.res_type = res_type;
            return this;
        }

        public Builder state(String state) {
            this.state = state;
            return this;
        }

        public Builder result_code(Integer result_code) {
            this.result_code = result_code;
            return this;
        }

        public Builder retry_count(Integer retry_count) {
            this.retry_count = retry_count;
            return this;
        }

        public Builder download_cost(Long download_cost) {
            this.download_cost = download_cost;
            return this;
        }

        public Builder res_size(Long res_size) {
            this.res_size = res_size;
            return this;
        }

        public Builder download_detail(MediaSDKResDownloadDetail download_detail) {
            this.download_detail = download_detail;
            return this;
        }

        @Override
        public MediaSDKDownloadEvent build() {
            return new MediaSDKDownloadEvent(this);
        }
    }

}
