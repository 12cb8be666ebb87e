/*
 * Opens and checks the SQLite file behind AppDatabase for the two tables custom_mode and
 * custom_mode_item. createOpenHelper wraps a RoomOpenHelper delegate, which creates the tables on
 * first open, drops them on a destructive migration, validates them after open or migration, and
 * records the identity hash in room_master_table. onOpen stores the database and starts the
 * invalidation tracker, which watches both tables. clearAllTables empties both tables in one
 * transaction. The DAO getters build each DAO lazily, once per database object.
 */
package xyz.talvenor.shakeshare.data;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import xyz.talvenor.shakeshare.data.dao.CustomModeDao;
import xyz.talvenor.shakeshare.data.dao.CustomModeDao_Impl;
import xyz.talvenor.shakeshare.data.dao.CustomModeItemDao;
import xyz.talvenor.shakeshare.data.dao.CustomModeItemDao_Impl;

/**
 * Room finds this class by name (AppDatabase + "_Impl"). It creates the version 2 schema of the
 * two entities, checks an opened or migrated file against it, and hands out the DAOs.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // volatile so the unlocked first check in customModeDao sees a DAO that another thread has fully
  // built.
  private volatile CustomModeDao _customModeDao;

  private volatile CustomModeItemDao _customModeItemDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(2) sets the schema version to 2. The same hash is passed twice after the delegate
    // and must equal the value written into room_master_table below, since Room compares them on
    // open to catch a schema change made without a version change.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Column order follows the DAO insert statements: (id, name, sortNo) and
        // (id, modeId, duration, interval, sortNo).
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_mode` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `sortNo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT here means ids of deleted items are not handed out again; custom_mode's id
        // has no AUTOINCREMENT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `custom_mode_item` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modeId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `sortNo` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps this step from failing when the row already exists, for example
        // when createAllTables runs again after dropAllTables, which leaves room_master_table in
        // place.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4e84996da0182c9cb82628ca1a8e00d0')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Runs when Room falls back to a destructive migration; the data in both tables is lost,
        // and each registered callback is told only after both drops.
        db.execSQL("DROP TABLE IF EXISTS `custom_mode`");
        db.execSQL("DROP TABLE IF EXISTS `custom_mode_item`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned first because internalInitInvalidationTracker works on the open
        // database; user callbacks run last so they see it fully set up.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // This schema declares no FTS tables, so any sync triggers cleared here are not rebuilt
        // afterwards.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Compares each table with what the entities expect: column names, affinity, NOT NULL and
       * primary key position. Column order and the text of the CREATE statement do not matter.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column takes name, type affinity, notNull, primary key position (1 for the
        // first key column, 0 for none) and default value. Here id is the sole key column, so its
        // position is 1.
        final HashMap<String, TableInfo.Column> _columnsCustomMode = new HashMap<String, TableInfo.Column>(3);
        _columnsCustomMode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomMode.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomMode.put("sortNo", new TableInfo.Column("sortNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomMode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomMode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomMode = new TableInfo("custom_mode", _columnsCustomMode, _foreignKeysCustomMode, _indicesCustomMode);
        // A table missing from the file reads back with no columns, so equals fails and the open
        // is rejected rather than crashing later in a query.
        final TableInfo _existingCustomMode = TableInfo.read(db, "custom_mode");
        if (!_infoCustomMode.equals(_existingCustomMode)) {
          // Room raises an exception with this message, so a migration that leaves any column
          // wrong stops the database from opening; the Expected and Found parts show what differs.
          return new RoomOpenHelper.ValidationResult(false, "custom_mode(xyz.talvenor.shakeshare.data.entity.CustomMode).\n"
                  + " Expected:\n" + _infoCustomMode + "\n"
                  + " Found:\n" + _existingCustomMode);
        }
        // custom_mode_item is checked only after custom_mode passes, so just the first mismatching
        // table is reported.
        final HashMap<String, TableInfo.Column> _columnsCustomModeItem = new HashMap<String, TableInfo.Column>(5);
        _columnsCustomModeItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomModeItem.put("modeId", new TableInfo.Column("modeId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomModeItem.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomModeItem.put("interval", new TableInfo.Column("interval", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCustomModeItem.put("sortNo", new TableInfo.Column("sortNo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCustomModeItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCustomModeItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCustomModeItem = new TableInfo("custom_mode_item", _columnsCustomModeItem, _foreignKeysCustomModeItem, _indicesCustomModeItem);
        final TableInfo _existingCustomModeItem = TableInfo.read(db, "custom_mode_item");
        if (!_infoCustomModeItem.equals(_existingCustomModeItem)) {
          return new RoomOpenHelper.ValidationResult(false, "custom_mode_item(xyz.talvenor.shakeshare.data.entity.CustomModeItem).\n"
                  + " Expected:\n" + _infoCustomModeItem + "\n"
                  + " Found:\n" + _existingCustomModeItem);
        }
        // Both tables match what the entities expect, and the open can go on.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "4e84996da0182c9cb82628ca1a8e00d0", "4e84996da0182c9cb82628ca1a8e00d0");
    // The file name and factory come from the DatabaseConfiguration built by Room's builder; the
    // callback created above drives creation, migration and validation.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS tables or views. The tracker watches the
    // two tables, so observers of queries on them are told when they change.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "custom_mode","custom_mode_item");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the deletes and the VACUUM below do blocking
    // disk work.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure between them leaves neither table
      // cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `custom_mode`");
      _db.execSQL("DELETE FROM `custom_mode_item`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, even when a delete failed. VACUUM cannot run
      // inside a transaction, so it is skipped when an outer transaction of the caller is still
      // open after endTransaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation needs, so Room can check
    // that they were supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CustomModeDao.class, CustomModeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CustomModeItemDao.class, CustomModeItemDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty: no auto migration needs a spec class.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Empty: no migrations are generated here, so any move from another version to version 2
    // depends on migrations given to the builder.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CustomModeDao customModeDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock, and the
    // second null check under the lock stops two threads from each creating a DAO.
    if (_customModeDao != null) {
      return _customModeDao;
    } else {
      synchronized(this) {
        if(_customModeDao == null) {
          _customModeDao = new CustomModeDao_Impl(this);
        }
        return _customModeDao;
      }
    }
  }

  @Override
  public CustomModeItemDao customModeItemDao() {
    // Same double-checked pattern as customModeDao, guarded by the same lock on this database
    // object.
    if (_customModeItemDao != null) {
      return _customModeItemDao;
    } else {
      synchronized(this) {
        if(_customModeItemDao == null) {
          _customModeItemDao = new CustomModeItemDao_Impl(this);
        }
        return _customModeItemDao;
      }
    }
  }
}
