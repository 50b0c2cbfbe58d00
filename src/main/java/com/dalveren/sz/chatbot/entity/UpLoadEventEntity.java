package com.dalveren.sz.chatbot.entity;

/**
 * Tracking metadata of one event, read from the chatbot-events.json asset.
 */
public class UpLoadEventEntity {
    private String operation;
    private String page_section;
    private String page_type;
    private String target_type;

    public String getOperation() {
        return operation;
    }

    public String getPage_section() {
        return page_section;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getTarget_type() {
        return target_type;
    }
}
