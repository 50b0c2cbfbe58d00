package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The other side of a parcel delivery chat; stored apart from the others.
 */
@DatabaseTable(tableName = "sp_spx_chat_participant")
public class DBSPXChatParticipant extends DBBizChatParticipant {

    public DBSPXChatParticipant() {
    }
}
