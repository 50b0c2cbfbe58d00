/*
 * Gson model of a video lookup reply: a code and a message, plus a list of DispatcherInfo. Each
 * DispatcherInfo holds a video's metadata and its VideoFormat entries, with the default format
 * kept in a separate field. Field names map to JSON keys through @SerializedName, and every class
 * is Serializable. The toString methods render the whole nested tree for logging.
 */
package com.dalveren.sz.mmsplayer.endpointservice.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class EndPointVid implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public List<DispatcherInfo> data;

    /**
     * Requires data to be non-null, because data.toString() is called on it directly.
     */
    @Override
    public String toString() {
        return "EndPointVid{" +
            "code=" + code +
            ", msg=" + msg +
            ", data=" + data.toString() +
            '}';
    }

    /**
     * One entry per video. As a non-static inner class, each instance is tied to an enclosing
     * EndPointVid.
     */
    public class DispatcherInfo implements Serializable {
        @SerializedName("vid")
        public String vid;

        @SerializedName("duration")
        public int duration;

        @SerializedName("create_time")
        public int create_time;

        /**
         * The JSON key is "serviceID" in mixed case, unlike the snake_case keys around it;
         * toString prints it as serviceId.
         */
        @SerializedName("serviceID")
        public int serviceID;

        @SerializedName("formats")
        public List<VideoFormat> formats;

        @SerializedName("default_format")
        public VideoFormat default_format;

        /**
         * Requires formats and default_format to be non-null, since both are dereferenced.
         */
        @Override
        public String toString() {
            return "DispatcherInfo{" +
                "vid=" + vid +
                ", duration=" + duration +
                ", create_time=" + create_time +
                ", serviceId=" + serviceID +
                ", formats=" + formats.toString() +
                ", default_format=" + default_format.toString() +
                '}';
        }
    }

    /**
     * One rendition of a video: a format code, defn and profile strings, a path and url, and a
     * pixel size.
     */
    public class VideoFormat implements Serializable {
        @SerializedName("format")
        public int format;

        @SerializedName("defn")
        public String defn;

        @SerializedName("profile")
        public String profile;

        @SerializedName("path")
        public String path;

        @SerializedName("url")
        public String url;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        /**
         * Uses only string concatenation, so null strings print as "null" and do not throw.
         */
        @Override
        public String toString() {
            return "VideoFormat{" +
                "format=" + format +
                ", defn=" + defn +
                ", profile=" + profile +
                ", path=" + path +
                ", url=" + url +
                ", width=" + width +
                ", height=" + height +
                '}';
        }
    }
}
