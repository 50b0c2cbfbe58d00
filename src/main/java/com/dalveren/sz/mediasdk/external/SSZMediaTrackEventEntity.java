/*
 * Serializable holder for the five string fields of a tracked media event. Getters turn a null
 * field into an empty string, so callers can concatenate or compare without null checks. toString
 * reads the raw fields instead, so it prints null for any field that was never set.
 */
package com.dalveren.sz.mediasdk.external;

import java.io.Serializable;

public class SSZMediaTrackEventEntity implements Serializable {

    private String page_id;   //页面id
    private String page_type;   //页面类型
    private String operation;  //操作
    private String page_section;  //页面子标识
    private String target_type;  //目标对象类型

    public String getOperation() {
        return operation == null ? "" : operation;
    }

    public String getPage_id() {
        return page_id == null ? "" : page_id;
    }

    public String getPage_section() {
        return page_section == null ? "" : page_section;
    }

    public String getPage_type() {
        return page_type == null ? "" : page_type;
    }

    public String getTarget_type() {
        return target_type == null ? "" : target_type;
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

    @Override
    public String toString() {
        // Builds one "name : value" line per field, each ending in a newline; unlike the getters,
        // unset fields appear as null here.
        String s = "page_id : " + page_id + "\n"
                + "page_type : " + page_type + "\n"
                + "operation : " + operation + "\n" //操作
                + "page_section : " + page_section + "\n"
                + "target_type : " + target_type + "\n";
        return s;
    }
}
