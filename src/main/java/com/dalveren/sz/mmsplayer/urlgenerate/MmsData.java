package com.dalveren.sz.mmsplayer.urlgenerate;

import java.util.List;
import java.util.Map;

/**
 * The media data of a video as the feed sends it: its formats, the default one, and extra format
 * lists by kind.
 */
public class MmsData {
    public String vid;
    public long duration;
    public List<Format> formats;
    public Format default_format;
    public Map<String, List<Format>> extend_formats;

    public static class Format {
        public int format;
        public String defn;
        public String url;
        public String path;
        public String profile;
        public String codec;
        public int width;
        public int height;
        public int bitrate;
        public int abitrate;

        @Override
        public String toString() {
            return "Format{format=" + format + ", defn=" + defn + ", url=" + url + ", " + width + "x" + height
                    + ", bitrate=" + bitrate + '}';
        }
    }

    @Override
    public String toString() {
        return "MmsData{vid=" + vid + ", duration=" + duration + ", formats=" + formats + ", default_format="
                + default_format + ", extend_formats=" + extend_formats + '}';
    }
}
