package com.dalveren.app.ui.auth2.whatsapp.data.database;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One WhatsApp login token and the state its check left it in.
 */
@DatabaseTable(tableName = "sp_whatsapp_token_check")
public class TokenCheckRecord {
    @DatabaseField(columnName = "id", generatedId = true)
    public Long id;

    @DatabaseField(columnName = "token", index = true)
    public String token;

    @DatabaseField(columnName = "state")
    public int state;
}
