package com.dalveren.app.network.http.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body of the activity list call, built like the TCP GetActivityList message: from
 * lastActivityId, at most limit activities, of the listed types (all types when null).
 */
public final class GetActivityListData {
    @SerializedName("requestid")
    public final String requestId;
    @SerializedName("last_activity_id")
    public final Integer lastActivityId;
    @SerializedName("limit")
    public final Integer limit;
    @SerializedName("activity_type_list")
    public final List<Integer> activityTypeList;

    private GetActivityListData(Builder builder) {
        this.requestId = builder.requestId;
        this.lastActivityId = builder.lastActivityId;
        this.limit = builder.limit;
        this.activityTypeList = builder.activityTypeList;
    }

    public static final class Builder {
        private String requestId;
        private Integer lastActivityId;
        private Integer limit;
        private List<Integer> activityTypeList;

        public Builder requestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder lastActivityId(Integer lastActivityId) {
            this.lastActivityId = lastActivityId;
            return this;
        }

        public Builder limit(Integer limit) {
            this.limit = limit;
            return this;
        }

        public Builder activityTypeList(List<Integer> activityTypeList) {
            this.activityTypeList = activityTypeList;
            return this;
        }

        public GetActivityListData build() {
            return new GetActivityListData(this);
        }
    }
}
