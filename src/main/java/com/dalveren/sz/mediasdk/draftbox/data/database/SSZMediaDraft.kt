package com.dalveren.sz.mediasdk.draftbox.data.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only videoId is nullable, matching the VIDEO_ID column that lacks NOT NULL in both DDL strings.
 * With autoGenerate, inserting id 0 lets SQLite assign the next id.
 */
@Entity(tableName = SSZMediaDraft.DRAFT_BOX_TABLE_NAME)
data class SSZMediaDraft(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = ID) val id: Int,
    /* 用户ID */
    @ColumnInfo(name = USER_ID) val userId: String,
    /* 业务ID */
    @ColumnInfo(name = BUSINESS_ID) val businessId: String,
    /* 任务ID */
    @ColumnInfo(name = JOB_ID) val jobId: String,
    @ColumnInfo(name = SELECT_INDEX) val selectIndex: Int,
    /* 草稿文件目录 */
    @ColumnInfo(name = DRAFT_DIRECTORY) val draftDirectory: String,
    @ColumnInfo(name = MODEL_NAME) val modelName: String,
    /* 视频ID */
    @ColumnInfo(name = VIDEO_ID) val videoId: String?,
    /* 封面文件名 */
    @ColumnInfo(name = COVER_NAME) val coverName: String,
    /* 草稿创建时间 */
    @ColumnInfo(name = CREATE_TIME) val createTime: Long,
    /* 草稿编辑时间 */
    @ColumnInfo(name = LAST_UPDATE_TIME) val lastUpdateTime: Long
) {
    /**
     * Quotes every string field, so a null videoId prints as videoId='null' and an empty string
     * prints as ''.
     */
    override fun toString(): String {
        return "SSZMediaDraft(id=$id, userId='$userId', businessId='$businessId', jobId='$jobId', " +
            "selectIndex=$selectIndex, draftDirectory='$draftDirectory', modelName='$modelName', " +
            "videoId='$videoId', coverName='$coverName', createTime=$createTime, lastUpdateTime=$lastUpdateTime)"
    }

    companion object {
        const val DRAFT_BOX_TABLE_NAME = "sszme_draft_tbl"
        /**
         * Name of the scratch table that holds rows while the real table is dropped and rebuilt
         * during migration.
         */
        const val DRAFT_BOX_TEMP_TABLE_NAME = "sszme_draft_tbl_backup"

        const val ID = "id"
        const val USER_ID = "userId"
        const val BUSINESS_ID = "businessId"
        const val JOB_ID = "jobId"
        const val SELECT_INDEX = "selectIndex"
        const val DRAFT_DIRECTORY = "draftDirectory"
        const val MODEL_NAME = "modelName"
        const val COVER_NAME = "coverName"
        const val CREATE_TIME = "createTime"
        const val LAST_UPDATE_TIME = "lastUpdateTime"
        /**
         * Although listed last here, this column sits between MODEL_NAME and COVER_NAME in both
         * DDL strings, following the entity's field order.
         */
        const val VIDEO_ID = "videoId"

        /**
         * IF NOT EXISTS makes this a no-op when the table already exists. The column order here
         * fixes what SELECT * returns, and it must line up with the temp table.
         */
        const val CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " +
            "`${DRAFT_BOX_TABLE_NAME}` " +
            "(" +
            "`$ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "`$USER_ID` TEXT NOT NULL," +
            "`$BUSINESS_ID` TEXT NOT NULL," +
            "`$JOB_ID` TEXT NOT NULL," +
            "`$SELECT_INDEX` INTEGER NOT NULL," +
            "`$DRAFT_DIRECTORY` TEXT NOT NULL," +
            "`$MODEL_NAME` TEXT NOT NULL," +
            "`$VIDEO_ID` TEXT," +
            "`$COVER_NAME` TEXT NOT NULL," +
            "`$CREATE_TIME` INTEGER NOT NULL," +
            "`$LAST_UPDATE_TIME` INTEGER NOT NULL" +
            ")"

        /**
         * Same columns as CREATE_TABLE_SQL. A TEMPORARY table lasts only for the connection.
         * Without IF NOT EXISTS, running this while the backup table exists raises an error.
         */
        const val CREATE_TEMP_TABLE_SQL = "CREATE TEMPORARY TABLE " +
            "`${DRAFT_BOX_TEMP_TABLE_NAME}` " +
            "(" +
            "`$ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "`$USER_ID` TEXT NOT NULL," +
            "`$BUSINESS_ID` TEXT NOT NULL," +
            "`$JOB_ID` TEXT NOT NULL," +
            "`$SELECT_INDEX` INTEGER NOT NULL," +
            "`$DRAFT_DIRECTORY` TEXT NOT NULL," +
            "`$MODEL_NAME` TEXT NOT NULL," +
            "`$VIDEO_ID` TEXT," +
            "`$COVER_NAME` TEXT NOT NULL," +
            "`$CREATE_TIME` INTEGER NOT NULL," +
            "`$LAST_UPDATE_TIME` INTEGER NOT NULL" +
            ")"
    }
}
