/*
 * Gson-mapped description of an endpoint detection job: the SerializedName annotations bind each
 * field to its JSON key, so timegap lands in gap, taskid in taskId and oper in operation. Numeric
 * fields default to -1 and references to null, which is what remains when a key is absent from the
 * parsed JSON. Both classes are Serializable so instances can go through Java serialization.
 */
package com.dalveren.sz.endpoint.dialtest.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MMCEndpointDetect implements Serializable {
    @SerializedName("delay")
    public int delay = -1;

    @SerializedName("loop")
    public int loop = -1;

    @SerializedName("enable")
    public int enable = -1;

    @SerializedName("timegap")
    public int gap = -1;

    @SerializedName("taskid")
    public String taskId = null;

    @SerializedName("tasks")
    public List<MMCDialTaskModel> tasks = null;

    @Override
    public String toString() {
        StringBuilder builder =
                new StringBuilder()
                        .append("MMCEndpointDetect {delay = ")
                        .append(delay)
                        .append(",loop = ")
                        .append(loop)
                        .append(",gap= ")
                        .append(gap)
                        .append(", enable= ")
                        .append(enable)
                        .append(",taskId = ")
                        .append(taskId)
                        .append(",tasks = ");
        // Null tasks print as the word null instead of throwing on toString.
        if (tasks == null) {
            builder.append("null");
        } else {
            builder.append(tasks.toString());
        }
        builder.append("}");

        return builder.toString();
    }

    /**
     * Static nested class, so instances need no enclosing MMCEndpointDetect.
     */
    public static class MMCDialTaskModel implements Serializable {
        @SerializedName("domain")
        public String domain = null;

        @SerializedName("url")
        public String url = null;

        @SerializedName("oper")
        public String operation = null;

        /**
         * -1 marks an absent mtr_count value.
         */
        @SerializedName("mtr_count")
        public int mtrCount = -1;

        @Override
        public String toString() {
            // Prints url under the label src, so log lines show src rather than url.
            return "MMCDialTaskModel {"
                    + "domain = "
                    + domain
                    + ", src = "
                    + url
                    + ", operation = "
                    + operation
                    + ", mtrCount = "
                    + mtrCount
                    + '}';
        }
    }
}
