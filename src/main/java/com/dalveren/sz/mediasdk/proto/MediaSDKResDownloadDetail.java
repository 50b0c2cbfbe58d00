package com.dalveren.sz.mediasdk.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire message with the details of one finished resource download: resource id, CDN vendor, URL, md5 and file type.
 */
public final class MediaSDKResDownloadDetail extends Message {
    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String res_id;
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer cdn_vendor;
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String download_url;
    @ProtoField(tag = 4, type = Datatype.STRING)
    public final String res_md5;
    @ProtoField(tag = 5, type = Datatype.STRING)
    public final String file_type;

    public MediaSDKResDownloadDetail(String res_id, Integer cdn_vendor, String download_url, String res_md5, String file_type) {
        this.res_id = res_id;
        this.cdn_vendor = cdn_vendor;
        this.download_url = download_url;
        this.res_md5 = res_md5;
        this.file_type = file_type;
    }

    private MediaSDKResDownloadDetail(Builder builder) {
        this(builder.res_id, builder.cdn_vendor, builder.download_url, builder.res_md5, builder.file_type);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MediaSDKResDownloadDetail)) {
            return false;
        }
        MediaSDKResDownloadDetail o = (MediaSDKResDownloadDetail) obj;
        return equals(res_id, o.res_id)
                && equals(cdn_vendor, o.cdn_vendor)
                && equals(download_url, o.download_url)
                && equals(res_md5, o.res_md5)
                && equals(file_type, o.file_type);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            result = (res_id != null ? res_id.hashCode() : 0);
            result = (result * 37) + (cdn_vendor != null ? cdn_vendor.hashCode() : 0);
            result = (result * 37) + (download_url != null ? download_url.hashCode() : 0);
            result = (result * 37) + (res_md5 != null ? res_md5.hashCode() : 0);
            result = (result * 37) + (file_type != null ? file_type.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MediaSDKResDownloadDetail> {

        public String res_id;
        public Integer cdn_vendor;
        public String download_url;
        public String res_md5;
        public String file_type;

        public Builder() {
        }

        public Builder(MediaSDKResDownloadDetail message) {
            super(message);
            if (message == null) {
                return;
            }
            this.res_id = message.res_id;
            this.cdn_vendor = message.cdn_vendor;
            this.download_url = message.download_url;
            this.res_md5 = message.res_md5;
            this.file_type = message.file_type;
        }

        public Builder res_id(String res_id) {
            this.res_id = res_id;
            return this;
        }

        public Builder cdn_vendor(Integer cdn_vendor) {
            this.cdn_vendor = cdn_vendor;
            return this;
        }

        public Builder download_url(String download_url) {
            this.download_url = download_url;
            return this;
        }

        public Builder res_md5(String res_md5) {
            this.res_md5 = res_md5;
            return this;
        }

        public Builder file_type(String file_type) {
            this.file_type = file_type;
            return this;
        }

        @Override
        public MediaSDKResDownloadDetail build() {
            return new MediaSDKResDownloadDetail(this);
        }
    }
}
