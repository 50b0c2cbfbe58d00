package com.dalveren.app.data.viewmodel.chat;

import java.util.List;

/**
 * The messages of one conversation matching a search keyword, in the order the server found them,
 * and where the next page of matches starts (nextOffset, while hasMore).
 */
public class ChatSearchInfo {
    private final String keyword;
    private List<Long> matchedMessageIds;
    private final int totalMatched;
    private String nextOffset;
    private boolean hasMore;

    public ChatSearchInfo(String keyword, List<Long> matchedMessageIds, int totalMatched, String nextOffset,
                          boolean hasMore) {
        this.keyword = keyword;
        this.matchedMessageIds = matchedMessageIds;
        this.totalMatched = totalMatched;
        this.nextOffset = nextOffset;
        this.hasMore = hasMore;
    }

    public String getKeyword() {
        return keyword;
    }

    public List<Long> getMatchedMessageIds() {
        return matchedMessageIds;
    }

    public void setMatchedMessageIds(List<Long> matchedMessageIds) {
        this.matchedMessageIds = matchedMessageIds;
    }

    public int getTotalMatched() {
        return totalMatched;
    }

    public String getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(String nextOffset) {
        this.nextOffset = nextOffset;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
