/*
 * Implements FacebookDao on a Room database, mapping FBContact objects to rows of the fb_contact
 * table (user_id, username, is_mask, portrait, is_seller). Writes use a reusable insertion
 * adapter, a shared delete statement or a per-call compiled delete, each inside a transaction that
 * commits only once setTransactionSuccessful is reached. Reads bind a RoomSQLiteQuery, walk the
 * cursor and turn nullable integer columns back into Boolean. Id-list methods expand the SQL to
 * one placeholder per element. Every method asserts it is not inside a suspending transaction, and
 * each read closes its cursor and releases its query in finally.
 */
package com.dalveren.friends.fbcontact.db.dao;

import android.database.Cursor;

import androidx.room.util.CursorUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.dalveren.friends.fbcontact.db.bean.FBContact;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class FacebookDao_Impl implements FacebookDao {
    /**
     * The database that every statement runs against and that owns the transactions.
     */
    private final RoomDatabase __db;

    /**
     * Built once in the constructor and reused for both single and batch inserts, so the INSERT
     * text and the binding logic live in one place.
     */
    private final EntityInsertionAdapter<FBContact> __insertionAdapterOfFBContact;

    /**
     * Shared DELETE statement; each acquire must be paired with a release so later calls can reuse
     * the compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfClearFBContacts;

    public FacebookDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFBContact = new EntityInsertionAdapter<FBContact>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE turns a conflicting insert into an overwrite, which is why both
                // addOrUpdateFBContact overloads also act as updates. The five placeholders follow
                // the order of the column list.
                return "INSERT OR REPLACE INTO `fb_contact` (`user_id`,`username`,`is_mask`,`portrait`,`is_seller`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, FBContact value) {
                // Bind positions are 1-based and must match the column order in createQuery.
                // user_id is bound without a null check, while every other field may be bound as
                // NULL.
                stmt.bindLong(1, value.getUserId());
                if (value.getUserName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUserName());
                }
                // Booleans are stored as 0/1, null stays null
                final Integer _tmp_1;
                if (value.isMask() == null) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = value.isMask() ? 1 : 0;
                }
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp_1);
                }
                // Portrait follows the same pattern as username: null becomes SQL NULL, otherwise
                // the text is bound.
                if (value.getPortrait() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPortrait());
                }
                // is_seller uses the same conversion as is_mask, so both flags keep a separate
                // null state that the read methods restore.
                final Integer _tmp_2;
                if (value.isSeller() == null) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = value.isSeller() ? 1 : 0;
                }
                if (_tmp_2 == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp_2);
                }
            }
        };
        this.__preparedStmtOfClearFBContacts = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row in fb_contact is removed.
                final String _query = "DELETE FROM fb_contact";
                return _query;
            }
        };
    }

    @Override
    public void addOrUpdateFBContact(final FBContact contact) {
        // Room throws here if this blocking call is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
            // write back.
            __insertionAdapterOfFBContact.insert(contact);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void clearFBContacts() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction and released only after endTransaction,
        // inside finally, so it is returned even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClearFBContacts.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClearFBContacts.release(_stmt);
        }
    }

    @Override
    public void deleteFBContact(final List<Integer> contactUid) {
        __db.assertNotSuspendingTransaction();
        StringBuilder _stringBuilder = new StringBuilder();
        // With contactUid = [3, 8, 11] the text becomes "DELETE FROM fb_contact WHERE USER_ID
        // IN(?,?,?)". An empty list leaves "IN()" with no placeholders, and a null list fails at
        // size().
        _stringBuilder.append("DELETE FROM fb_contact WHERE USER_ID IN(");
        final int _inputSize = contactUid.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _query = _stringBuilder.toString();
        // Compiled on every call rather than shared, because the number of placeholders changes
        // with the length of the list.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_query);
        int _argIndex = 1;
        for (Integer _item : contactUid) {
            // A null id binds SQL NULL, which matches no row under IN, so it deletes nothing.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public FBContact getFBContact(final long contactUserId) {
        // Columns are resolved by name below rather than by position, so SELECT * tolerates column
        // reordering, but a missing column makes getColumnIndexOrThrow throw.
        final String _sql = "SELECT * FROM fb_contact WHERE user_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, contactUserId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfIsMask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mask");
            final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
            final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
            final FBContact _result;
            // Only the first row is read; when nothing matches, the method returns null, so
            // callers must handle a null contact.
            if (_cursor.moveToFirst()) {
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final Boolean _tmpIsMask;
                final Integer _tmp;
                // The isNull check comes first because getInt alone cannot tell NULL from 0. For
                // example, a stored 1 gives TRUE, 0 gives FALSE and NULL gives null.
                if (_cursor.isNull(_cursorIndexOfIsMask)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsMask);
                }
                if (_tmp == null) {
                    _tmpIsMask = null;
                } else {
                    // Any nonzero value reads as true, so a stored 2 would also become TRUE.
                    _tmpIsMask = _tmp != 0;
                }
                final String _tmpPortrait;
                _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                final Boolean _tmpIsSeller;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSeller)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeller);
                }
                if (_tmp_1 == null) {
                    _tmpIsSeller = null;
                } else {
                    _tmpIsSeller = _tmp_1 != 0;
                }
                _result = new FBContact(_tmpUserId,_tmpUserName,_tmpIsMask,_tmpPortrait,_tmpIsSeller);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs on both return and exception, so on every path the cursor is closed and the
            // pooled query is released.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Integer> getFBContactIds() {
        // Only one column is selected, so it is read by index 0 rather than by name.
        final String _sql = "SELECT user_id FROM fb_contact";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // The list is pre-sized to the row count. The loop keeps NULL ids as null entries, so
            // the returned list can contain nulls.
            final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Integer _item;
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getInt(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FBContact> getFBContactList() {
        // The query sets no ORDER BY, so rows come back in whatever order SQLite returns them.
        final String _sql = "SELECT * FROM fb_contact";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfIsMask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mask");
            final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
            final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
            // An empty table yields an empty list, never null.
            final List<FBContact> _result = new ArrayList<FBContact>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final FBContact _item;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final Boolean _tmpIsMask;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsMask)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsMask);
                }
                if (_tmp == null) {
                    _tmpIsMask = null;
                } else {
                    _tmpIsMask = _tmp != 0;
                }
                final String _tmpPortrait;
                _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                final Boolean _tmpIsSeller;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSeller)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeller);
                }
                if (_tmp_1 == null) {
                    _tmpIsSeller = null;
                } else {
                    _tmpIsSeller = _tmp_1 != 0;
                }
                _item = new FBContact(_tmpUserId,_tmpUserName,_tmpIsMask,_tmpPortrait,_tmpIsSeller);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<FBContact> getFBContactListByUid(final List<Integer> contactUid) {
        StringBuilder _stringBuilder = new StringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM fb_contact WHERE USER_ID IN(");
        final int _inputSize = contactUid.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // One bound argument per list element. With [7, null] the SQL ends "IN(?,?)", 7 and NULL
        // are bound, and only a row with user_id 7 can come back.
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        // Duplicates in contactUid add placeholders but not rows, because IN matches each stored
        // row at most once.
        for (Integer _item : contactUid) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfIsMask = CursorUtil.getColumnIndexOrThrow(_cursor, "is_mask");
            final int _cursorIndexOfPortrait = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait");
            final int _cursorIndexOfIsSeller = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seller");
            final List<FBContact> _result = new ArrayList<FBContact>(_cursor.getCount());
            // Uses the same row-to-FBContact conversion as getFBContactList, including the
            // null-preserving Boolean handling.
            while(_cursor.moveToNext()) {
                final FBContact _item_1;
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpUserName;
                _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                final Boolean _tmpIsMask;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsMask)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsMask);
                }
                if (_tmp == null) {
                    _tmpIsMask = null;
                } else {
                    _tmpIsMask = _tmp != 0;
                }
                final String _tmpPortrait;
                _tmpPortrait = _cursor.getString(_cursorIndexOfPortrait);
                final Boolean _tmpIsSeller;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfIsSeller)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfIsSeller);
                }
                if (_tmp_1 == null) {
                    _tmpIsSeller = null;
                } else {
                    _tmpIsSeller = _tmp_1 != 0;
                }
                _item_1 = new FBContact(_tmpUserId,_tmpUserName,_tmpIsMask, _tmpPortrait, _tmpIsSeller);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void addOrUpdateFBContact(final List<FBContact> contact) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole list is inserted inside one transaction, so a failure on any element also
            // rolls back the elements before it and leaves the table as it was.
            __insertionAdapterOfFBContact.insert(contact);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}
