package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The other side of a business chat (a driver, for instance): who it is and how to reach them.
 */
@DatabaseTable(tableName = "sp_biz_chat_participant")
public class DBBizChatParticipant {
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;
    @DatabaseField(columnName = "biz_id", index = true)
    private int bizId;
    /** The conversation the participant takes part in. */
    @DatabaseField(columnName = "conv_id", index = true)
    private long conversationId;
    @DatabaseField(columnName = "participant_id", index = true)
    private long participantId;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "avatar")
    private String avatar;
    @DatabaseField(columnName = "phone")
    private String phone;

    public DBBizChatParticipant() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getBizId() {
        return bizId;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public long getParticipantId() {
        return participantId;
    }

    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }
}
