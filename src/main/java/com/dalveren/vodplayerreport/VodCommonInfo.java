package com.dalveren.vodplayerreport;

/** What the VOD player's reports say about the stream it plays. */
public class VodCommonInfo {
    public final String vid;
    public final String url;
    public final String defn;
    public final int fps;
    public final long duration;
    public final int vbitrate;
    public final int abitrate;
    public final String codec;
    public final String format;
    public final int urlIndex;
    public final String traceId;

    VodCommonInfo(Builder builder) {
        vid = builder.vid;
        url = builder.url;
        defn = builder.defn;
        fps = builder.fps;
        duration = builder.duration;
        vbitrate = builder.vbitrate;
        abitrate = builder.abitrate;
        codec = builder.codec;
        format = builder.format;
        urlIndex = builder.urlIndex;
        traceId = builder.traceId;
    }

    public static class Builder {
        String vid;
        String url;
        String defn;
        int fps;
        long duration;
        int vbitrate;
        int abitrate;
        String codec;
        String format;
        int urlIndex;
        String traceId;

        public Builder setVid(String vid) {
            this.vid = vid;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setDefn(String defn) {
            this.defn = defn;
            return this;
        }

        public Builder setFps(int fps) {
            this.fps = fps;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setVbitrate(int vbitrate) {
            this.vbitrate = vbitrate;
            return this;
        }

        public Builder setAbitrate(int abitrate) {
            this.abitrate = abitrate;
            return this;
        }

        public Builder setCodec(String codec) {
            this.codec = codec;
            return this;
        }

        public Builder setFormat(String format) {
            this.format = format;
            return this;
        }

        public Builder setUrl_index(int urlIndex) {
            this.urlIndex = urlIndex;
            return this;
        }

        public Builder setTrace_id(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public VodCommonInfo build() {
            return new VodCommonInfo(this);
        }
    }
}
