/*
 * Stores and reads SSZMediaDraft rows in the sszme_draft_tbl table using Room's runtime helpers.
 * Writes go through one of three paths: a reusable insertion adapter, a shared update statement,
 * or delete statements built on each call, whose IN lists get one placeholder per list element.
 * Each write runs in its own transaction, which is marked successful only after the statement
 * finishes. Reads bind parameters to a pooled RoomSQLiteQuery, turn each cursor row into a new
 * draft by looking up column indexes by name, and release the cursor and query in finally blocks.
 * Every public method calls Room's assertNotSuspendingTransaction before running its SQL.
 */
package com.dalveren.sz.mediasdk.draftbox.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every method runs synchronously on the calling thread. The only state kept between calls is the
 * three final fields set in the constructor.
 */
public final class DraftBoxDaoImpl implements DraftBoxDao {

  /**
   * Shared by every method for compiling statements, running queries and opening transactions. It
   * is also passed to the adapter and the shared statement so they can compile against the same
   * database.
   */
  public final RoomDatabase database;

  /**
   * Compiles its INSERT once and reuses it across calls. bind must fill all eleven placeholders,
   * in the same order as the column list in createQuery.
   */
  public final EntityInsertionAdapter<SSZMediaDraft> insertionAdapter;

  /**
   * Holds one compiled UPDATE that updateDraft borrows with acquire and must hand back with
   * release. Otherwise the shared statement stays marked as in use.
   */
  public final SharedSQLiteStatement updateStatement;

  /**
   * Only builds the two reusable statement holders. Their SQL is compiled later, when the first
   * insert or update asks for it.
   */
  public DraftBoxDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<SSZMediaDraft>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row hitting a uniqueness conflict is replaced rather than making
        // the insert fail. nullif(?, 0) turns an id of 0 into NULL, so a draft built with id 0
        // does not write a literal 0 key.
        return "INSERT OR REPLACE INTO `sszme_draft_tbl` (`id`,`userId`,`businessId`,`jobId`,`selectIndex`,`draftDirectory`,`modelName`,`videoId`,`coverName`,`createTime`,`lastUpdateTime`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SSZMediaDraft entity) {
        // Positions follow the column list: id is 1 and lastUpdateTime is 11. Each nullable string
        // gets an explicit bindNull, so a slot is never left holding a value from a previous
        // insert.
        stmt.bindLong(1, (long) entity.getId());
        if (entity.getUserId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, entity.getUserId());
        }
        if (entity.getBusinessId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.getBusinessId());
        }
        if (entity.getJobId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, entity.getJobId());
        }
        // selectIndex, createTime and lastUpdateTime are primitives and are always bound as
        // numbers, with no null branch.
        stmt.bindLong(5, (long) entity.getSelectIndex());
        if (entity.getDraftDirectory() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, entity.getDraftDirectory());
        }
        if (entity.getModelName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, entity.getModelName());
        }
        if (entity.getVideoId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, entity.getVideoId());
        }
        if (entity.getCoverName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getCoverName());
        }
        stmt.bindLong(10, entity.getCreateTime());
        stmt.bindLong(11, entity.getLastUpdateTime());
      }
    };
    this.updateStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Nine placeholders in total. Positions 1 to 6 are the new values, in SET order, and
        // positions 7 to 9 are the userId, businessId and jobId that pick the rows. updateDraft
        // binds them in exactly that order.
        StringBuilder builder = new StringBuilder();
        builder.append("UPDATE ");
        builder.append("sszme_draft_tbl SET selectIndex = ?, ");
        builder.append("draftDirectory = ?, ");
        builder.append("modelName = ?, ");
        builder.append("videoId = ?, ");
        builder.append("coverName = ?, ");
        builder.append("lastUpdateTime = ? ");
        // The row is matched with plain = comparisons. Under SQL rules NULL = NULL is not true, so
        // binding null for any of the three keys matches no rows.
        builder.append("WHERE userId = ? ");
        builder.append("AND businessId = ? ");
        builder.append("AND jobId = ?");
        return builder.toString();
      }
    };
  }

  /**
   * endTransaction in the finally block commits only if setTransactionSuccessful was reached. If
   * insert throws, the insert is rolled back and the exception still reaches the caller.
   */
  @Override
  public void addDraft(SSZMediaDraft draft) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
      this.insertionAdapter.insert(draft);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes rows whose userId, businessId and jobId each appear somewhere in the matching list.
   * The lists are tested independently, not as pairs: userIds [a, b] with jobIds [x, y] also
   * deletes a row with userId a and jobId y. Returns the number of rows removed.
   */
  @Override
  public int deleteDrafts(List<String> userIds, List<String> businessIds, List<String> jobIds) {
    this.database.assertNotSuspendingTransaction();
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE");
    builder.append(" FROM sszme_draft_tbl WHERE userId IN(");
    int userIdCount = userIds.size();
    // appendPlaceholders writes count comma-separated question marks. With 2 userIds, 1 businessId
    // and 3 jobIds, the SQL reads userId IN(?,?) AND businessId IN(?) AND jobId IN(?,?,?).
    androidx.room.util.StringUtil.appendPlaceholders(builder, userIdCount);
    builder.append(")");
    builder.append(" AND businessId IN(");
    int businessIdCount = businessIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(builder, businessIdCount);
    builder.append(")");
    builder.append(" AND jobId IN(");
    int jobIdCount = jobIds.size();
    androidx.room.util.StringUtil.appendPlaceholders(builder, jobIdCount);
    builder.append(")");
    // The SQL text depends on the list sizes, so it is compiled fresh on every call instead of
    // being cached like the update statement.
    SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
    int userIdPosition = 1;
    for (String userId : userIds) {
      if (userId == null) {
        statement.bindNull(userIdPosition);
      } else {
        statement.bindString(userIdPosition, userId);
      }
      userIdPosition++;
    }
    // Bind positions continue across the three lists. In the 2/1/3 example, userIds take 1 and 2,
    // the businessId takes 3, and jobIds take 4 to 6.
    int businessIdStart = userIdCount + 1;
    Iterator<String> it = businessIds.iterator();
    int businessIdPosition = businessIdStart;
    while (it.hasNext()) {
      String businessId = it.next();
      if (businessId == null) {
        statement.bindNull(businessIdPosition);
      } else {
        statement.bindString(businessIdPosition, businessId);
      }
      businessIdPosition++;
    }
    // The start is computed from the sizes rather than from businessIdPosition. This keeps the
    // jobId positions correct even if the businessId loop changes.
    int jobIdPosition = businessIdStart + businessIdCount;
    for (String jobId : jobIds) {
      if (jobId == null) {
        statement.bindNull(jobIdPosition);
      } else {
        statement.bindString(jobIdPosition, jobId);
      }
      jobIdPosition++;
    }
    // Binding happens before the transaction opens. Only the delete itself runs inside it, and the
    // row count is returned after the commit is marked.
    this.database.beginTransaction();
    try {
      int rows = statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return rows;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Deletes every row whose modelName equals any element of the list and returns how many rows
   * went. A null element is bound as NULL, and IN never matches NULL, so that element deletes
   * nothing.
   */
  @Override
  public int deleteDraftsById(List<String> modelNames) {
    this.database.assertNotSuspendingTransaction();
    StringBuilder builder = new StringBuilder();
    builder.append("DELETE");
    builder.append(" FROM sszme_draft_tbl WHERE modelName IN(");
    // One placeholder per list element, so bind positions run from 1 to the list size in iteration
    // order.
    androidx.room.util.StringUtil.appendPlaceholders(builder, modelNames.size());
    builder.append(")");
    SupportSQLiteStatement statement = this.database.compileStatement(builder.toString());
    int position = 1;
    for (String modelName : modelNames) {
      if (modelName == null) {
        statement.bindNull(position);
      } else {
        statement.bindString(position, modelName);
      }
      position++;
    }
    this.database.beginTransaction();
    try {
      int rows = statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return rows;
    } finally {
      this.database.endTransaction();
    }
  }

  /**
   * Returns one page of the given user's drafts for the given businessId, newest lastUpdateTime
   * first. For example, offset 20 and limit 10 yield the 21st to 30th matching rows.
   */
  @Override
  public List<SSZMediaDraft> queryDrafts(String userId, String businessId, int offset, int limit) {
    // SQLite reads LIMIT ?,? as offset then count, which is why offset is bound at 3 and limit at
    // 4. In SQLite a negative count means no upper limit.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sszme_draft_tbl WHERE userId = ? AND businessId = ? ORDER BY lastUpdateTime DESC LIMIT ?,?", 4);
    if (userId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, userId);
    }
    if (businessId == null) {
      query.bindNull(2);
    } else {
      query.bindString(2, businessId);
    }
    query.bindLong(3, (long) offset);
    query.bindLong(4, (long) limit);
    this.database.assertNotSuspendingTransaction();
    // Passing false returns the database cursor directly, without first copying its rows. The null
    // argument supplies no cancellation signal.
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      // Indexes are looked up by name, so the column order of SELECT * does not matter. A missing
      // column throws before any row is read.
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      int businessIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "businessId");
      int jobIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
      int selectIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selectIndex");
      int draftDirectoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "draftDirectory");
      int modelNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
      int videoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
      int coverNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverName");
      int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
      int lastUpdateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
      // Sized from getCount, so filling the list does not trigger a resize. A query with no
      // matches returns an empty list, not null.
      ArrayList drafts = new ArrayList(cursor.getCount());
      // The constructor arguments follow the table's column order, from id through lastUpdateTime.
      // A change to that constructor's parameter order must be mirrored in every query method
      // here.
      while (cursor.moveToNext()) {
        drafts.add(
            new SSZMediaDraft(cursor.getInt(idIndex), cursor.getString(userIdIndex), cursor.getString(businessIdIndex), cursor.getString(jobIdIndex),
                                 cursor.getInt(selectIndexIndex), cursor.getString(draftDirectoryIndex), cursor.getString(modelNameIndex), cursor.getString(videoIdIndex), cursor.getString(coverNameIndex),
                                 cursor.getLong(createTimeIndex), cursor.getLong(lastUpdateTimeIndex)));
      }
      return drafts;
    } finally {
      // The cursor is closed before the query is released back to Room's pool, and this also
      // happens when mapping throws. The query object must not be used after release.
      cursor.close();
      query.release();
    }
  }

  /**
   * Same paging and newest-first order as queryDrafts(userId, businessId, offset, limit), but it
   * filters on businessId alone, across all users.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsByBusinessId(String businessId, int offset, int limit) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sszme_draft_tbl WHERE businessId = ? ORDER BY lastUpdateTime DESC LIMIT ?,?", 3);
    if (businessId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, businessId);
    }
    query.bindLong(2, (long) offset);
    query.bindLong(3, (long) limit);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      int businessIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "businessId");
      int jobIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
      int selectIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selectIndex");
      int draftDirectoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "draftDirectory");
      int modelNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
      int videoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
      int coverNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverName");
      int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
      int lastUpdateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
      ArrayList drafts = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        drafts.add(new SSZMediaDraft(cursor.getInt(idIndex), cursor.getString(userIdIndex), cursor.getString(businessIdIndex), cursor.getString(jobIdIndex), cursor.getInt(selectIndexIndex), cursor.getString(draftDirectoryIndex), cursor.getString(modelNameIndex), cursor.getString(videoIdIndex), cursor.getString(coverNameIndex), cursor.getLong(createTimeIndex), cursor.getLong(lastUpdateTimeIndex)));
      }
      return drafts;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Returns every row whose modelName appears in the list, with no ORDER BY, so the result order
   * is whatever SQLite produces. Duplicate names in the list do not duplicate rows.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsById(List<String> modelNames) {
    StringBuilder builder = new StringBuilder();
    builder.append("SELECT ");
    builder.append("*");
    builder.append(" FROM sszme_draft_tbl WHERE modelName IN(");
    int size = modelNames.size();
    androidx.room.util.StringUtil.appendPlaceholders(builder, size);
    builder.append(")");
    // The argument count passed to acquire must equal the number of placeholders, here the list
    // size, so that the pooled query has a slot for each binding.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), size + 0);
    int position = 1;
    for (String modelName : modelNames) {
      if (modelName == null) {
        query.bindNull(position);
      } else {
        query.bindString(position, modelName);
      }
      position++;
    }
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      int businessIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "businessId");
      int jobIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
      int selectIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selectIndex");
      int draftDirectoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "draftDirectory");
      int modelNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
      int videoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
      int coverNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverName");
      int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
      int lastUpdateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
      ArrayList drafts = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        drafts.add(new SSZMediaDraft(cursor.getInt(idIndex), cursor.getString(userIdIndex), cursor.getString(businessIdIndex), cursor.getString(jobIdIndex), cursor.getInt(selectIndexIndex), cursor.getString(draftDirectoryIndex), cursor.getString(modelNameIndex), cursor.getString(videoIdIndex), cursor.getString(coverNameIndex), cursor.getLong(createTimeIndex), cursor.getLong(lastUpdateTimeIndex)));
      }
      return drafts;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Same paging and newest-first order as the other paged queries, filtered on userId only.
   */
  @Override
  public List<SSZMediaDraft> queryDraftsByUserId(String userId, int offset, int limit) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sszme_draft_tbl WHERE userId = ? ORDER BY lastUpdateTime DESC LIMIT ?,?", 3);
    if (userId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, userId);
    }
    query.bindLong(2, (long) offset);
    query.bindLong(3, (long) limit);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      int businessIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "businessId");
      int jobIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
      int selectIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selectIndex");
      int draftDirectoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "draftDirectory");
      int modelNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
      int videoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
      int coverNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverName");
      int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
      int lastUpdateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
      ArrayList drafts = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        drafts.add(new SSZMediaDraft(cursor.getInt(idIndex), cursor.getString(userIdIndex), cursor.getString(businessIdIndex), cursor.getString(jobIdIndex), cursor.getInt(selectIndexIndex), cursor.getString(draftDirectoryIndex), cursor.getString(modelNameIndex), cursor.getString(videoIdIndex), cursor.getString(coverNameIndex), cursor.getLong(createTimeIndex), cursor.getLong(lastUpdateTimeIndex)));
      }
      return drafts;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Counts rows for one user and businessId pair. Both values go through bindString, with no
   * bindNull branch.
   */
  @Override
  public int queryDraftsCount(String userId, String businessId) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sszme_draft_tbl WHERE userId = ? AND businessId = ?", 2);
    query.bindString(1, userId);
    query.bindString(2, businessId);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      // COUNT(*) always produces a single row. The 0 fallback only covers a cursor that
      // unexpectedly comes back empty.
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Rewrites the content fields and lastUpdateTime of the rows matching the three keys, and
   * returns how many rows changed. id and createTime are never touched. A return of 0 means no row
   * had that key combination.
   */
  @Override
  public int updateDraft(String userId, String businessId, String jobId, int selectIndex, String draftDirectory, String modelName, String videoId, String coverName, long lastUpdateTime) {
    this.database.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled UPDATE, or a new one if it is already in use. The
    // matching release in finally returns it.
    SupportSQLiteStatement statement = this.updateStatement.acquire();
    statement.bindLong(1, (long) selectIndex);
    if (draftDirectory == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, draftDirectory);
    }
    if (modelName == null) {
      statement.bindNull(3);
    } else {
      statement.bindString(3, modelName);
    }
    if (videoId == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, videoId);
    }
    if (coverName == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, coverName);
    }
    // lastUpdateTime is the caller's value, bound as is. The paged queries sort on it, so it
    // controls where the draft appears in their results.
    statement.bindLong(6, lastUpdateTime);
    if (userId == null) {
      statement.bindNull(7);
    } else {
      statement.bindString(7, userId);
    }
    if (businessId == null) {
      statement.bindNull(8);
    } else {
      statement.bindString(8, businessId);
    }
    if (jobId == null) {
      statement.bindNull(9);
    } else {
      statement.bindString(9, jobId);
    }
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the update back.
    this.database.beginTransaction();
    try {
      int rows = statement.executeUpdateDelete();
      this.database.setTransactionSuccessful();
      return rows;
    } finally {
      this.database.endTransaction();
      // Released only after the transaction ends, so the statement stays owned by this call until
      // the commit or rollback finishes.
      this.updateStatement.release(statement);
    }
  }

  /**
   * Counts rows matching all three keys and a selectIndex. For example, a result of 1 shows that
   * exact combination is already stored.
   */
  @Override
  public int queryDraftsCount(String userId, String businessId, String jobId, int selectIndex) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM sszme_draft_tbl WHERE userId = ? AND businessId = ? AND jobId = ? AND selectIndex = ?", 4);
    query.bindString(1, userId);
    query.bindString(2, businessId);
    query.bindString(3, jobId);
    query.bindLong(4, (long) selectIndex);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      // As with the two-argument count, the single COUNT(*) row makes the 0 branch a guard, not a
      // normal result.
      return cursor.moveToFirst() ? cursor.getInt(0) : 0;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Pages across the whole table with no filter, newest lastUpdateTime first. Offset is bound at 1
   * and the row count at 2, following SQLite's LIMIT offset, count form.
   */
  @Override
  public List<SSZMediaDraft> queryDrafts(int offset, int limit) {
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sszme_draft_tbl ORDER BY lastUpdateTime DESC LIMIT ?,?", 2);
    query.bindLong(1, (long) offset);
    query.bindLong(2, (long) limit);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      int businessIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "businessId");
      int jobIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
      int selectIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selectIndex");
      int draftDirectoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "draftDirectory");
      int modelNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
      int videoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
      int coverNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverName");
      int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
      int lastUpdateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
      ArrayList drafts = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        drafts.add(new SSZMediaDraft(cursor.getInt(idIndex), cursor.getString(userIdIndex), cursor.getString(businessIdIndex), cursor.getString(jobIdIndex), cursor.getInt(selectIndexIndex), cursor.getString(draftDirectoryIndex), cursor.getString(modelNameIndex), cursor.getString(videoIdIndex), cursor.getString(coverNameIndex), cursor.getLong(createTimeIndex), cursor.getLong(lastUpdateTimeIndex)));
      }
      return drafts;
    } finally {
      cursor.close();
      query.release();
    }
  }

  /**
   * Loads every draft in the table, newest lastUpdateTime first, with no paging. The list size
   * grows with the table.
   */
  @Override
  public List<SSZMediaDraft> queryDrafts() {
    // The argument count is 0 because the SQL has no placeholders.
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sszme_draft_tbl ORDER BY lastUpdateTime DESC", 0);
    this.database.assertNotSuspendingTransaction();
    Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
    try {
      int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
      int userIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "userId");
      int businessIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "businessId");
      int jobIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "jobId");
      int selectIndexIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "selectIndex");
      int draftDirectoryIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "draftDirectory");
      int modelNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "modelName");
      int videoIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "videoId");
      int coverNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "coverName");
      int createTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "createTime");
      int lastUpdateTimeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "lastUpdateTime");
      ArrayList drafts = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        drafts.add(new SSZMediaDraft(cursor.getInt(idIndex), cursor.getString(userIdIndex), cursor.getString(businessIdIndex), cursor.getString(jobIdIndex), cursor.getInt(selectIndexIndex), cursor.getString(draftDirectoryIndex), cursor.getString(modelNameIndex), cursor.getString(videoIdIndex), cursor.getString(coverNameIndex), cursor.getLong(createTimeIndex), cursor.getLong(lastUpdateTimeIndex)));
      }
      return drafts;
    } finally {
      cursor.close();
      query.release();
    }
  }

}
