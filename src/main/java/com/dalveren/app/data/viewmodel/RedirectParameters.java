package com.dalveren.app.data.viewmodel;

import android.text.TextUtils;

/**
 * The comma separated redirect parameters of a push message, read by position:
 * type, noti code, task id, action id, action box category, offer status, RN update flag, sns.
 * Missing or malformed fields read as zero or empty.
 */
public class RedirectParameters {

    private final String[] parts;

    public int type;
    public int notiCode;
    public long taskId;
    public long actionId;
    public int actionBoxCategory;
    public int offerStatus;
    public boolean rnUpdate;
    public String sns;

    public RedirectParameters(String[] parts) {
        this.parts = parts == null ? new String[0] : parts;
        type = (int) longAt(0);
        notiCode = (int) longAt(1);
        taskId = longAt(2);
        actionId = longAt(3);
        actionBoxCategory = (int) longAt(4);
        offerStatus = (int) longAt(5);
        rnUpdate = longAt(6) == 1;
        sns = stringAt(7);
    }

    private String stringAt(int index) {
        if (index < parts.length && !TextUtils.isEmpty(parts[index])) {
            return parts[index].trim();
        }
        return "";
    }

    private long longAt(int index) {
        String value = stringAt(index);
        if (value.isEmpty()) {
            return 0L;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public String get(int index) {
        return stringAt(index);
    }

    public int getType() {
        return type;
    }

    public int getNotiCode() {
        return notiCode;
    }

    public long getTaskId() {
        return taskId;
    }

    public long getActionId() {
        return actionId;
    }

    public int getActionBoxCategory() {
        return actionBoxCategory;
    }

    public int getOfferStatus() {
        return offerStatus;
    }

    public String getSns() {
        return sns;
    }

    public boolean needsRNUpdate() {
        return rnUpdate;
    }
}
