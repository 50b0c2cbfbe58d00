package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A business chat message of the parcel delivery service; stored apart from the others.
 */
@DatabaseTable(tableName = "sp_spx_chat_message")
public class DBSPXChatMessage extends DBBizChatMessage {

    public DBSPXChatMessage() {
    }
}
