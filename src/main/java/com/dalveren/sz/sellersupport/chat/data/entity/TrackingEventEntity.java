/*
 * Serializable bean describing a tracking event by page type, operation, target type, page section
 * and page id. Every field starts as an empty string, and each getter turns a null field back into
 * "", so readers never receive null.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

import java.io.Serializable;

public class TrackingEventEntity implements Serializable {

    private String page_type = "";
    private String operation = "";
    private String target_type = "";
    private String page_section = "";
    private String page_id = "";

    public TrackingEventEntity() {
    }

    public String getOperation() {
        // Setters and the three-argument constructor accept null, which is why each getter checks
        // for it.
        if (operation == null) {
            return "";
        }
        return operation;
    }

    public String getPage_id() {
        if (page_id == null) {
            return "";
        }
        return page_id;
    }

    public String getPage_section() {
        if (page_section == null) {
            return "";
        }
        return page_section;
    }

    public String getPage_type() {
        if (page_type == null) {
            return "";
        }
        return page_type;
    }

    public String getTarget_type() {
        if (target_type == null) {
            return "";
        }
        return target_type;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public void setPage_section(String page_section) {
        this.page_section = page_section;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    /**
     * Sets only page type, operation and target type; page_section and page_id keep their ""
     * defaults.
     */
    public TrackingEventEntity(String pageType, String operation, String targetType) {
        this.page_type = pageType;
        this.operation = operation;
        this.target_type = targetType;
    }
}
