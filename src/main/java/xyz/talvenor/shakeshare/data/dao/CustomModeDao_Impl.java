/*
 * Implements CustomModeDao against a RoomDatabase by turning each call into SQLite statements on
 * custom_mode and custom_mode_item. The constructor builds the write adapters once. Each write
 * call then runs inside its own transaction, so a statement that throws rolls back the whole call.
 * loadAllWithItems returns a LiveData that re-runs its query whenever either table is invalidated.
 * It reads the modes first, then has __fillItemsByMode load each mode's items in batched IN
 * queries into lists it shares with the caller. Every synchronous method first asserts it is not
 * inside a suspending transaction.
 */
package xyz.talvenor.shakeshare.data.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import xyz.talvenor.shakeshare.data.entity.CustomMode;
import xyz.talvenor.shakeshare.data.entity.CustomModeItem;
import xyz.talvenor.shakeshare.entity.CustomModeWithItems;

@SuppressWarnings("unchecked")
public final class CustomModeDao_Impl implements CustomModeDao {
  /**
   * Database that every adapter, statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CustomMode> __insertionAdapterOfCustomMode;

  /**
   * Matches rows by primary key only, so only the id of the passed mode affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<CustomMode> __deletionAdapterOfCustomMode;

  /**
   * Rewrites every column of the row whose id matches the passed mode.
   */
  private final EntityDeletionOrUpdateAdapter<CustomMode> __updateAdapterOfCustomMode;

  /**
   * Reused across deleteAll calls; each use must release it so the next call can acquire it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CustomModeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCustomMode = new EntityInsertionAdapter<CustomMode>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes an insert whose id already exists throw instead of replacing the stored
        // row.
        return "INSERT OR ABORT INTO `custom_mode` (`id`,`name`,`sortNo`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomMode value) {
        stmt.bindLong(1, value.getId());
        // Null names go through bindNull; bindString is used only for non-null text.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSortNo());
      }
    };
    this.__deletionAdapterOfCustomMode = new EntityDeletionOrUpdateAdapter<CustomMode>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `custom_mode` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomMode value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCustomMode = new EntityDeletionOrUpdateAdapter<CustomMode>(__db) {
      @Override
      public String createQuery() {
        // The id is bound both as the new value (1) and as the WHERE key (4), so the row keeps its
        // id; a mode whose id matches no row changes nothing.
        return "UPDATE OR ABORT `custom_mode` SET `id` = ?,`name` = ?,`sortNo` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CustomMode value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getSortNo());
        stmt.bindLong(4, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from custom_mode";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CustomMode mode) {
    // Each write follows the same order: begin, run, mark successful, end. If the adapter throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCustomMode.insert(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final CustomMode mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A mode whose id has no matching row deletes nothing and does not fail.
      __deletionAdapterOfCustomMode.handle(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final CustomMode mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCustomMode.handle(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final List<CustomMode> mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is deleted in one transaction, so a failure part way leaves every row of
      // the list in place.
      __deletionAdapterOfCustomMode.handleMultiple(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<CustomMode> mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the list; an exception on any mode also undoes the updates already
      // applied to earlier ones.
      __updateAdapterOfCustomMode.handleMultiple(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CustomModeWithItems>> loadAllWithItems() {
    final String _sql = "select * from custom_mode order by sortNo asc";
    // Acquired once per LiveData and released only when the callable is finalized, because the
    // same statement runs again on each invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Listing both tables makes item edits refresh the list too; true runs the callable inside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"custom_mode_item","custom_mode"}, true, new Callable<List<CustomModeWithItems>>() {

      @Override
      protected void finalize() {
        _statement.release();
      }

      @Override
      public List<CustomModeWithItems> call() throws Exception {
        // Kept open across both cursor passes and __fillItemsByMode, so modes and their items come
        // from one consistent read.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSortNo = CursorUtil.getColumnIndexOrThrow(_cursor, "sortNo");
            final LongSparseArray<ArrayList<CustomModeItem>> _collectionItems = new LongSparseArray<ArrayList<CustomModeItem>>();
            // First pass: each distinct non-null mode id becomes a key with an empty list, which
            // tells __fillItemsByMode which ids to query; a repeated id reuses its existing list.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _key = _cursor.getLong(_cursorIndexOfId);
                ArrayList<CustomModeItem> _tmpItemsCollection = _collectionItems.get(_key);
                if (_tmpItemsCollection == null) {
                  _tmpItemsCollection = new ArrayList<CustomModeItem>();
                  _collectionItems.put(_key, _tmpItemsCollection);
                }
              }
            }
            // Rewinds to before the first row so the second pass visits every row again.
            _cursor.moveToPosition(-1);
            __fillItemsByMode(_collectionItems);
            final List<CustomModeWithItems> _result = new ArrayList<CustomModeWithItems>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final CustomModeWithItems _item;
              final CustomMode _tmpMode;
              // A CustomMode is built unless all three columns are NULL; in that case the pair
              // holds a null mode.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSortNo))) {
                _tmpMode = new CustomMode();
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _tmpMode.setId(_tmpId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                _tmpMode.setName(_tmpName);
                final int _tmpSortNo;
                _tmpSortNo = _cursor.getInt(_cursorIndexOfSortNo);
                _tmpMode.setSortNo(_tmpSortNo);
              }  else  {
                _tmpMode = null;
              }
              // A mode with no items gets the empty list made in the first pass, and a row with a
              // NULL id gets a fresh empty list, so no pair ends up with null items.
              ArrayList<CustomModeItem> _tmpItemsCollection_1 = null;
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final long _key_1 = _cursor.getLong(_cursorIndexOfId);
                _tmpItemsCollection_1 = _collectionItems.get(_key_1);
              }
              if (_tmpItemsCollection_1 == null) {
                _tmpItemsCollection_1 = new ArrayList<CustomModeItem>();
              }
              _item = new CustomModeWithItems();
              _item.setMode(_tmpMode);
              _item.setItems(_tmpItemsCollection_1);
              _result.add(_item);
            }
            // Marked successful only after every row has been mapped; an exception ends the
            // transaction without commit.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the statement is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int getMaxSortNo() {
    final String _sql = "select sortNo from custom_mode order by sortNo desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // A single read, so no transaction is opened.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // With no rows the method returns 0. For sortNo values 3, 7 and 5, the descending order puts
      // 7 first, and 7 is returned.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Adds custom_mode_item rows into the list that the map holds for each matching modeId, in
   * place; the lists belong to the caller's map, so nothing is returned. An empty map returns at
   * once without a query.
   */
  private void __fillItemsByMode(final LongSparseArray<ArrayList<CustomModeItem>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Larger maps are split into chunks of at most MAX_BIND_PARAMETER_CNT keys, each handled by a
    // recursive call. Chunks hold the same list objects, so the rows land in the caller's map.
    // With a limit L and 2L+5 keys, the calls get L, L and 5 keys.
    if(_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<CustomModeItem>> _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fillItemsByMode(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Sends the last partial chunk; when the key count is an exact multiple of the limit, the
      // loop has already sent everything.
      if(_tmpIndex > 0) {
        __fillItemsByMode(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query has no ORDER BY, so items within each list follow the order SQLite returns the
    // rows, not their sortNo.
    _stringBuilder.append("SELECT `id`,`modeId`,`duration`,`interval`,`sortNo` FROM `custom_mode_item` WHERE `modeId` IN (");
    final int _inputSize = _map.size();
    // One placeholder per key, so the IN list and the bound arguments line up.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in map order from index 1, filling the placeholders left to right.
    for (int i = 0; i < _map.size(); i++) {
        long _item = _map.keyAt(i);
        _stmt.bindLong(_argIndex, _item);
        _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "modeId");
      // Without a modeId column the rows cannot be matched to lists, so every list stays as it
      // was.
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions follow the column order written in the SELECT above.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfModeId = 1;
      final int _cursorIndexOfDuration = 2;
      final int _cursorIndexOfInterval = 3;
      final int _cursorIndexOfSortNo = 4;
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _key = _cursor.getLong(_itemKeyIndex);
          // Rows whose modeId is not a key of this map are skipped.
          ArrayList<CustomModeItem> _tmpRelation = _map.get(_key);
          if (_tmpRelation != null) {
            final CustomModeItem _item_1;
            _item_1 = new CustomModeItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final int _tmpModeId;
            _tmpModeId = _cursor.getInt(_cursorIndexOfModeId);
            _item_1.setModeId(_tmpModeId);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            _item_1.setDuration(_tmpDuration);
            final long _tmpInterval;
            _tmpInterval = _cursor.getLong(_cursorIndexOfInterval);
            _item_1.setInterval(_tmpInterval);
            final int _tmpSortNo;
            _tmpSortNo = _cursor.getInt(_cursorIndexOfSortNo);
            _item_1.setSortNo(_tmpSortNo);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
