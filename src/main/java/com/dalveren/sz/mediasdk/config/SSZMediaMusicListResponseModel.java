/*
 * Holds one page of a music list result: the tab it belongs to, a page context string, the total
 * count, the requested page size and whether more pages exist. It is a plain Serializable bean
 * with no validation.
 */
package com.dalveren.sz.mediasdk.config;

import java.io.Serializable;
import java.util.List;

public class SSZMediaMusicListResponseModel implements Serializable {

    /**
     * tabId
     */
    private String tabId;

    /**
     * page_context
     */
    private String pageContext;

    /**
     * 音乐总数
     */
    private int total;

    /**
     * 列表请求条数
     */
    private int limit;

    /**
     * 是否有更多
     */
    private boolean hasMore;

    /**
     * 歌曲列表
     */
    private List<SSZMediaMusicModel> musicList;

    public String getPageContext() {
        return pageContext;
    }

    public void setPageContext(String pageContext) {
        this.pageContext = pageContext;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns the stored list itself, so callers share it. It is null until set, with no
     * empty-list default.
     */
    public List<SSZMediaMusicModel> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<SSZMediaMusicModel> musicList) {
        this.musicList = musicList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
