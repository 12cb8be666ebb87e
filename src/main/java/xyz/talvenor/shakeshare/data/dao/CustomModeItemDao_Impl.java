/*
 * Implements CustomModeItemDao against a RoomDatabase. The constructor builds an insertion adapter
 * and a shared delete statement once. Reads bind the modeId into a fresh query and map each row to
 * a CustomModeItem. Each write runs in its own transaction, and every method first asserts it is
 * not inside a suspending transaction.
 */
package xyz.talvenor.shakeshare.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import xyz.talvenor.shakeshare.data.entity.CustomModeItem;

@SuppressWarnings("unchecked")
public final class CustomModeItemDao_Impl implements CustomModeItemDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomModeItem> __insertionAdapterOfCustomModeItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteItemsByModeId;

  public CustomModeItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomModeItem = new EntityInsertionAdapter<CustomModeItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an item with id 0 is inserted with a NULL id
        // while any other id is stored as given. OR ABORT throws when a row with that key already
        // exists.
        return "INSERT OR ABORT INTO `custom_mode_item` (`id`,`modeId`,`duration`,`interval`,`sortNo`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomModeItem value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getModeId());
        stmt.bindLong(3, value.getDuration());
        stmt.bindLong(4, value.getInterval());
        stmt.bindLong(5, value.getSortNo());
      }
    };
    this.__preparedStmtOfDeleteItemsByModeId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from custom_mode_item where modeId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<CustomModeItem> items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The list is inserted in one transaction, so if any item aborts, the items before it are
      // rolled back as well. An empty list inserts nothing.
      __insertionAdapterOfCustomModeItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CustomModeItem> loadItemsByModeId(final int modeId) {
    final String _sql = "select * from custom_mode_item where modeId = ? order by sortNo asc";
    // One bind argument, the modeId; the statement is released together with the cursor in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, modeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfModeId = CursorUtil.getColumnIndexOrThrow(_cursor, "modeId");
      final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
      final int _cursorIndexOfInterval = CursorUtil.getColumnIndexOrThrow(_cursor, "interval");
      final int _cursorIndexOfSortNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNo");
      // Rows arrive in the query's sortNo order. A mode with no items yields an empty list, never
      // null.
      final List<CustomModeItem> _result = new ArrayList<CustomModeItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CustomModeItem _item;
        _item = new CustomModeItem();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpModeId;
        _tmpModeId = _cursor.getInt(_cursorIndexOfModeId);
        _item.setModeId(_tmpModeId);
        final long _tmpDuration;
        _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
        _item.setDuration(_tmpDuration);
        final long _tmpInterval;
        _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
        _item.setInterval(_tmpInterval);
        final int _tmpSortNo;
        _tmpSortNo = _cursor.getInt(_cursorIndexOfSortNo);
        _item.setSortNo(_tmpSortNo);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteItemsByModeId(final int modeId) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction and released after it ends, even when the delete throws, so
    // later calls can acquire it again.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteItemsByModeId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, modeId);
    __db.beginTransaction();
    try {
      // Removes every item of the mode; a modeId with no items deletes nothing and does not fail.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteItemsByModeId.release(_stmt);
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
