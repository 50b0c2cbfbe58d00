package com.dalveren.sz.mediasdk.data;

import java.util.ArrayList;

/**
 * A page of the music library as the music panel shows it.
 */
public class SSZMusicResponse {

    /** Where a page of results stands in the whole list. */
    public static class Page {
        public int limit;
        public String pageContext;
        public boolean hasMore;
        public int total;

        @Override
        public String toString() {
            return "Page{limit=" + limit + ", pageContext='" + pageContext + "', hasMore=" + hasMore + ", total=" + total + "}";
        }
    }

    /** One loaded page of a music tab. */
    public static class MusicItem {
        public String tabId;
        public Page page;
        public ArrayList<MusicInfo> list = new ArrayList<>();

        @Override
        public String toString() {
            return "MusicItem{tabId='" + tabId + "', page=" + page + ", size=" + (list != null ? list.size() : 0) + "}";
        }
    }
}
