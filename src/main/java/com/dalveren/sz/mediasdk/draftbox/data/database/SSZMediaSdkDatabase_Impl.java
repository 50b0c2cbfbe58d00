package com.dalveren.sz.mediasdk.draftbox.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The Room database implementation that Room.databaseBuilder looks up for SSZMediaSdkDatabase
 * (what Room's annotation processor would generate): it creates the draft table, checks its schema
 * on open and hands out the draft DAO.
 */
public final class SSZMediaSdkDatabase_Impl extends SSZMediaSdkDatabase {

    private static final String IDENTITY_HASH = "5d2b6c0f8e1a4b7c9d3e2f1a0b9c8d7e";

    private volatile DraftBoxDao draftBoxDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL(SSZMediaDraft.CREATE_TABLE_SQL);
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + SSZMediaDraft.DRAFT_BOX_TABLE_NAME + "`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onPostMigrate(@NonNull SupportSQLiteDatabase db) {
            }

            @NonNull
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
                HashMap<String, TableInfo.Column> columns = new HashMap<>(11);
                columns.put(SSZMediaDraft.ID, new TableInfo.Column(SSZMediaDraft.ID, "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.USER_ID, new TableInfo.Column(SSZMediaDraft.USER_ID, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.BUSINESS_ID, new TableInfo.Column(SSZMediaDraft.BUSINESS_ID, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.JOB_ID, new TableInfo.Column(SSZMediaDraft.JOB_ID, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.SELECT_INDEX, new TableInfo.Column(SSZMediaDraft.SELECT_INDEX, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.DRAFT_DIRECTORY, new TableInfo.Column(SSZMediaDraft.DRAFT_DIRECTORY, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.MODEL_NAME, new TableInfo.Column(SSZMediaDraft.MODEL_NAME, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.VIDEO_ID, new TableInfo.Column(SSZMediaDraft.VIDEO_ID, "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.COVER_NAME, new TableInfo.Column(SSZMediaDraft.COVER_NAME, "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.CREATE_TIME, new TableInfo.Column(SSZMediaDraft.CREATE_TIME, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put(SSZMediaDraft.LAST_UPDATE_TIME, new TableInfo.Column(SSZMediaDraft.LAST_UPDATE_TIME, "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo(SSZMediaDraft.DRAFT_BOX_TABLE_NAME, columns,
                        new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo existing = TableInfo.read(db, SSZMediaDraft.DRAFT_BOX_TABLE_NAME);
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, SSZMediaDraft.DRAFT_BOX_TABLE_NAME
                            + "(SSZMediaDraft).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, java.util.Set<String>>(0),
                SSZMediaDraft.DRAFT_BOX_TABLE_NAME);
    }

    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `" + SSZMediaDraft.DRAFT_BOX_TABLE_NAME + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @NonNull
    @Override
    public DraftBoxDao getDraftBoxDao() {
        if (draftBoxDao != null) {
            return draftBoxDao;
        }
        synchronized (this) {
            if (draftBoxDao == null) {
                draftBoxDao = new DraftBoxDaoImpl(this);
            }
            return draftBoxDao;
        }
    }
}
