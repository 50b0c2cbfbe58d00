package com.dalveren.app.data.viewmodel;

import com.dalveren.app.database.orm.bean.DBUserActivity;

import java.io.EOFException;

import okio.Buffer;
import okio.ByteString;

/**
 * One stored activity of the user's activity list (DBUserActivity): its id, type, time and its
 * content as the server sent it, an encoded message.
 */
public class ActivityItemInfo {

    private long activityId;
    private int activityType;
    private int ctime;
    private byte[] content;

    public ActivityItemInfo(DBUserActivity activity) {
        this.activityId = activity.getActivityId();
        this.activityType = activity.getActivityType();
        this.ctime = activity.getCtime();
        this.content = activity.getContent();
    }

    public long getActivityId() {
        return activityId;
    }

    public int getActivityType() {
        return activityType;
    }

    public int getCtime() {
        return ctime;
    }

    /**
     * The activity's message, as the folder's label shows it: the first text field of the stored
     * content, read field by field in the protobuf encoding the server uses; empty when the content
     * holds no text.
     */
    public String wrapMsg() {
        if (content == null) {
            return "";
        }
        Buffer buffer = new Buffer().write(content);
        try {
            while (!buffer.exhausted()) {
                int wireType = (int) (readVarint(buffer) & 7);
                if (wireType == 0) {
                    readVarint(buffer);
                } else if (wireType == 1) {
                    buffer.skip(8);
                } else if (wireType == 5) {
                    buffer.skip(4);
                } else if (wireType == 2) {
                    long length = readVarint(buffer);
                    if (length < 0 || length > buffer.size()) {
                        return "";
                    }
                    ByteString field = buffer.readByteString(length);
                    String text = field.utf8();
                    if (isText(field, text)) {
                        return text;
                    }
                } else {
                    return "";
                }
            }
        } catch (EOFException e) {
            return "";
        }
        return "";
    }

    private static long readVarint(Buffer buffer) throws EOFException {
        long value = 0;
        for (int shift = 0; shift < 64 && !buffer.exhausted(); shift += 7) {
            byte b = buffer.readByte();
            value |= (long) (b & 0x7f) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new EOFException("malformed varint");
    }

    /** A field is text when it is valid UTF-8 with no control characters (a nested message isn't). */
    private static boolean isText(ByteString field, String text) {
        if (text.isEmpty() || !ByteString.encodeUtf8(text).equals(field)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.isISOControl(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
