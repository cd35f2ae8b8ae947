/*
 * Builds the database implementation for the MediaStoreImage and embeddings tables. e wires an
 * open callback that creates the tables and a master-table row, drops them, validates their live
 * shape and stores the opened database. It hands that callback to config.c to build the helper. d,
 * f, i and j report table names, no migrations, no auto-migration specs and the classes registered
 * with empty lists. getPickDao lazily creates one shared EmbeddingDaoImpl over this database.
 */
package com.dranelin.picklight.database;

import androidx.room.util.DBUtil;

import converters.FloatArrayConverter;
import app.embedding.EmbeddingDao;
import app.embedding.EmbeddingDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so the unlocked read in getPickDao sees an instance fully built by another thread.
   */
  public volatile EmbeddingDao embeddingDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both shadow-table and view maps are empty, so only the two named tables are passed to h_2.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MediaStoreImage", "embeddings");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Rows get their own autoincrement id, and media_store_id carries no uniqueness, so one
        // media store id can appear in several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MediaStoreImage` (`display_name` TEXT NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `content_uri` TEXT NOT NULL, `media_store_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // media_store_id is the primary key here, so each media store id holds at most one
        // embedding, kept as TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `embeddings` (`embedding` TEXT NOT NULL, `media_store_id` INTEGER NOT NULL, PRIMARY KEY(`media_store_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written under id 42 is the same string given as the first hash argument to m_2
        // below, so both must change together whenever the schema does.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97c369e8cd186cac08d24a242cf7cc1e')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only drops the tables; this method itself recreates nothing.
        _db.execSQL("DROP TABLE IF EXISTS `MediaStoreImage`");
        _db.execSQL("DROP TABLE IF EXISTS `embeddings`");
        // The registered callbacks are only checked for null.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored in field a and passed to n before the callback list is walked, so
        // both run before the null checks.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
          }
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // In each column entry, the boolean follows NOT NULL in the create statement and the
        // integer is 1 only for the primary-key column: id is false and 1 because "id INTEGER
        // PRIMARY KEY" lacks NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsMediaStoreImage = new HashMap<String, TableInfo.Column>(6);
        _columnsMediaStoreImage.put("display_name", new TableInfo.Column("display_name", "TEXT", true, 0, null, 1));
        _columnsMediaStoreImage.put("date_added", new TableInfo.Column("date_added", "INTEGER", true, 0, null, 1));
        _columnsMediaStoreImage.put("date_modified", new TableInfo.Column("date_modified", "INTEGER", true, 0, null, 1));
        _columnsMediaStoreImage.put("content_uri", new TableInfo.Column("content_uri", "TEXT", true, 0, null, 1));
        _columnsMediaStoreImage.put("media_store_id", new TableInfo.Column("media_store_id", "INTEGER", true, 0, null, 1));
        _columnsMediaStoreImage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMediaStoreImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMediaStoreImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaStoreImage = new TableInfo("MediaStoreImage", _columnsMediaStoreImage, _foreignKeysMediaStoreImage, _indicesMediaStoreImage);
        final TableInfo _existingMediaStoreImage = TableInfo.read(_db, "MediaStoreImage");
        // Returns on the first mismatch, so when MediaStoreImage differs, embeddings is never
        // compared and the message names only the first table.
        if (!_infoMediaStoreImage.equals(_existingMediaStoreImage)) {
          return new RoomOpenHelper.ValidationResult(false, "MediaStoreImage(com.dranelin.picklight.media.MediaStoreImage).\n"
                  + " Expected:\n" + _infoMediaStoreImage + "\n"
                  + " Found:\n" + _existingMediaStoreImage);
        }
        final HashMap<String, TableInfo.Column> _columnsEmbeddings = new HashMap<String, TableInfo.Column>(2);
        _columnsEmbeddings.put("embedding", new TableInfo.Column("embedding", "TEXT", true, 0, null, 1));
        // Marked 1 to match PRIMARY KEY(`media_store_id`); any change to the key in the create
        // statement must be mirrored here, or validation fails.
        _columnsEmbeddings.put("media_store_id", new TableInfo.Column("media_store_id", "INTEGER", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEmbeddings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEmbeddings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEmbeddings = new TableInfo("embeddings", _columnsEmbeddings, _foreignKeysEmbeddings, _indicesEmbeddings);
        final TableInfo _existingEmbeddings = TableInfo.read(_db, "embeddings");
        if (!_infoEmbeddings.equals(_existingEmbeddings)) {
          return new RoomOpenHelper.ValidationResult(false, "embeddings(com.dranelin.picklight.database.Embedding).\n"
                  + " Expected:\n" + _infoEmbeddings + "\n"
                  + " Found:\n" + _existingEmbeddings);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "97c369e8cd186cac08d24a242cf7cc1e", "82ec29f36b32f471cdb33f2874f67942");
    // The builder takes config.a, then config.b and the open callback; config.c.d turns the built
    // description into the helper that e returns.
    final SupportSQLiteOpenHelper.Configuration.Builder _builder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _builder.name(config.name);
    _builder.callback(_openCallback);
    return config.sqliteOpenHelperFactory.create(_builder.build());
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Returns an empty list, so no automatic migrations exist between schema versions.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both classes map to empty lists, so neither is declared to need other classes.
    _typeConvertersMap.put(FloatArrayConverter.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EmbeddingDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `MediaStoreImage`");
      _db.execSQL("DELETE FROM `embeddings`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public  EmbeddingDao getPickDao() {
    // The double-checked read avoids locking once embeddingDao is set; the second check inside the
    // lock stops two threads from each creating an EmbeddingDaoImpl.
    if (embeddingDao != null) {
      return embeddingDao;
    } else {
      synchronized(this) {
        if(embeddingDao == null) {
          embeddingDao = new EmbeddingDaoImpl(this);
        }
        return embeddingDao;
      }
    }
  }
}
