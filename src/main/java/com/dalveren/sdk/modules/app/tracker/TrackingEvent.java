package com.dalveren.sdk.modules.app.tracker;

import com.google.gson.JsonObject;

/**
 * A user-action event as the tracker sends it (serialised with Gson, field names as written).
 */
public final class TrackingEvent {
    public final String type;
    public final String source;
    public final long timestamp;
    public final TrackingInfo info;

    TrackingEvent(Builder builder) {
        this.type = builder.type;
        this.source = builder.source;
        this.timestamp = builder.timestamp;
        this.info = builder.info;
    }

    public static final class Builder {
        private String type;
        private String source;
        private long timestamp;
        private TrackingInfo info;

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder source(String source) {
            this.source = source;
            return this;
        }

        public Builder timestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder info(TrackingInfo info) {
            this.info = info;
            return this;
        }

        public TrackingEvent build() {
            return new TrackingEvent(this);
        }
    }

    public static final class TrackingInfo {
        public final String operation;
        public final String page_type;
        public final String page_section;
        public final String target_type;
        public final int usage_id;
        public final JsonObject data;

        TrackingInfo(Builder builder) {
            this.operation = builder.operation;
            this.page_type = builder.pageType;
            this.page_section = builder.pageSection;
            this.target_type = builder.targetType;
            this.usage_id = builder.usageId;
            this.data = builder.data;
        }

        public static final class Builder {
            private String operation;
            private String pageType;
            private String pageSection;
            private String targetType;
            private int usageId;
            private JsonObject data;

            public Builder operation(String operation) {
                this.operation = operation;
                return this;
            }

            public Builder pageType(String pageType) {
                this.pageType = pageType;
                return this;
            }

            public Builder pageSection(String pageSection) {
                this.pageSection = pageSection;
                return this;
            }

            public Builder targetType(String targetType) {
                this.targetType = targetType;
                return this;
            }

            public Builder usageId(int usageId) {
                this.usageId = usageId;
                return this;
            }

            public Builder data(JsonObject data) {
                this.data = data;
                return this;
            }

            public TrackingInfo build() {
                return new TrackingInfo(this);
            }
        }
    }
}
