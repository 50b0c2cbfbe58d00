package com.dalveren.app.database.orm.bean.bizchat;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One parcel delivery chat conversation; stored apart from the others.
 */
@DatabaseTable(tableName = "sp_spx_chat")
public class DBSPXChat extends DBBizChat {

    public DBSPXChat() {
    }
}
