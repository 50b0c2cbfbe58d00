package com.dalveren.sz.mmsplayer.urlgenerate;

/**
 * One playable URL of a video and the stream format it carries; parsed from the media SDK's
 * format list or built from a server URL.
 */
public class UrlResult {
    public String url;
    public int format;
    public String vid;
    public String codecName;
    public int width;
    public int height;
    public int bitrate;
    public int abitrate;
    public String defn;
    public String profile;
    public String path;

    public UrlResult() {
    }

    public UrlResult(String url, int format, String vid) {
        this.url = url;
        this.format = format;
        this.vid = vid;
    }

    /**
     * A result without a URL, for a video that has none.
     */
    public static UrlResult getEmptyResult() {
        return new UrlResult(null, 0, null);
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public String getFormatByString() {
        return String.valueOf(format);
    }

    @Override
    public String toString() {
        return "UrlResult{url=" + url + ", format=" + format + ", vid=" + vid + ", codec=" + codecName
                + ", " + width + "x" + height + ", bitrate=" + bitrate + ", defn=" + defn + '}';
    }
}
