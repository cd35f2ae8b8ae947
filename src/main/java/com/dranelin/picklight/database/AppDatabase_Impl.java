/*
 * Builds the database implementation for the MediaStoreImage and embeddings tables. e wires an
 * open callback that creates the tables and a master-table row, drops them, validates their live
 * shape and stores the opened database. It hands that callback to config.c to build the helper. d,
 * f, i and j report table names, no migrations, no auto-migration specs and the classes registered
 * with empty lists. getPickDao lazily creates one shared EmbeddingDaoImpl over this database.
 */
package com.dranelin.picklight.database;

import com.google.android.gms.internal.mlkit_translate.cb;

import embedding.EmbeddingConverter;
import app.embedding.EmbeddingDao;
import app.embedding.EmbeddingDaoImpl;

import h1.h_2;
import h1.m_2;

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
  public h_2 d() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Both shadow-table and view maps are empty, so only the two named tables are passed to h_2.
    return new h_2(this, _shadowTablesMap, _viewTables, "MediaStoreImage", "embeddings");
  }

  @Override
  public l1.c_2 e(h1.b_2 config) {
    final m_2 _openCallback = new m_2(config, new m_2.a_2(1) {
      @Override
      public void a(l1.b_2 _db) {
        // Rows get their own autoincrement id, and media_store_id carries no uniqueness, so one
        // media store id can appear in several rows.
        _db.z("CREATE TABLE IF NOT EXISTS `MediaStoreImage` (`display_name` TEXT NOT NULL, `date_added` INTEGER NOT NULL, `date_modified` INTEGER NOT NULL, `content_uri` TEXT NOT NULL, `media_store_id` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // media_store_id is the primary key here, so each media store id holds at most one
        // embedding, kept as TEXT.
        _db.z("CREATE TABLE IF NOT EXISTS `embeddings` (`embedding` TEXT NOT NULL, `media_store_id` INTEGER NOT NULL, PRIMARY KEY(`media_store_id`))");
        _db.z("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The hash written under id 42 is the same string given as the first hash argument to m_2
        // below, so both must change together whenever the schema does.
        _db.z("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '97c369e8cd186cac08d24a242cf7cc1e')");
      }

      @Override
      public void b(l1.b_2 _db) {
        // Only drops the tables; this method itself recreates nothing.
        _db.z("DROP TABLE IF EXISTS `MediaStoreImage`");
        _db.z("DROP TABLE IF EXISTS `embeddings`");
        // The registered callbacks are only checked for null.
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void c(l1.b_2 _db) {
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void d(l1.b_2 _db) {
        // The database is stored in field a and passed to n before the callback list is walked, so
        // both run before the null checks.
        AppDatabase_Impl.this.a = _db;
        AppDatabase_Impl.this.n(_db);
        if (AppDatabase_Impl.this.g != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.g.size(); _i < _size; _i++) {
            Objects.requireNonNull(AppDatabase_Impl.this.g.get(_i));
          }
        }
      }

      @Override
      public void e(l1.b_2 _db) {
      }

      @Override
      public void f(l1.b_2 _db) {
        cb.h(_db);
      }

      @Override
      public m_2.b_2 g(l1.b_2 _db) {
        // In each column entry, the boolean follows NOT NULL in the create statement and the
        // integer is 1 only for the primary-key column: id is false and 1 because "id INTEGER
        // PRIMARY KEY" lacks NOT NULL.
        final HashMap<String, j1.a_2.a_3> _columnsMediaStoreImage = new HashMap<String, j1.a_2.a_3>(6);
        _columnsMediaStoreImage.put("display_name", new j1.a_2.a_3("display_name", "TEXT", true, 0, null, 1));
        _columnsMediaStoreImage.put("date_added", new j1.a_2.a_3("date_added", "INTEGER", true, 0, null, 1));
        _columnsMediaStoreImage.put("date_modified", new j1.a_2.a_3("date_modified", "INTEGER", true, 0, null, 1));
        _columnsMediaStoreImage.put("content_uri", new j1.a_2.a_3("content_uri", "TEXT", true, 0, null, 1));
        _columnsMediaStoreImage.put("media_store_id", new j1.a_2.a_3("media_store_id", "INTEGER", true, 0, null, 1));
        _columnsMediaStoreImage.put("id", new j1.a_2.a_3("id", "INTEGER", false, 1, null, 1));
        final HashSet<j1.a_2.b_2> _foreignKeysMediaStoreImage = new HashSet<j1.a_2.b_2>(0);
        final HashSet<j1.a_2.d_2> _indicesMediaStoreImage = new HashSet<j1.a_2.d_2>(0);
        final j1.a_2 _infoMediaStoreImage = new j1.a_2("MediaStoreImage", _columnsMediaStoreImage, _foreignKeysMediaStoreImage, _indicesMediaStoreImage);
        final j1.a_2 _existingMediaStoreImage = j1.a_2.a(_db, "MediaStoreImage");
        // Returns on the first mismatch, so when MediaStoreImage differs, embeddings is never
        // compared and the message names only the first table.
        if (!_infoMediaStoreImage.equals(_existingMediaStoreImage)) {
          return new m_2.b_2(false, "MediaStoreImage(com.dranelin.picklight.media.MediaStoreImage).\n"
                  + " Expected:\n" + _infoMediaStoreImage + "\n"
                  + " Found:\n" + _existingMediaStoreImage);
        }
        final HashMap<String, j1.a_2.a_3> _columnsEmbeddings = new HashMap<String, j1.a_2.a_3>(2);
        _columnsEmbeddings.put("embedding", new j1.a_2.a_3("embedding", "TEXT", true, 0, null, 1));
        // Marked 1 to match PRIMARY KEY(`media_store_id`); any change to the key in the create
        // statement must be mirrored here, or validation fails.
        _columnsEmbeddings.put("media_store_id", new j1.a_2.a_3("media_store_id", "INTEGER", true, 1, null, 1));
        final HashSet<j1.a_2.b_2> _foreignKeysEmbeddings = new HashSet<j1.a_2.b_2>(0);
        final HashSet<j1.a_2.d_2> _indicesEmbeddings = new HashSet<j1.a_2.d_2>(0);
        final j1.a_2 _infoEmbeddings = new j1.a_2("embeddings", _columnsEmbeddings, _foreignKeysEmbeddings, _indicesEmbeddings);
        final j1.a_2 _existingEmbeddings = j1.a_2.a(_db, "embeddings");
        if (!_infoEmbeddings.equals(_existingEmbeddings)) {
          return new m_2.b_2(false, "embeddings(com.dranelin.picklight.database.Embedding).\n"
                  + " Expected:\n" + _infoEmbeddings + "\n"
                  + " Found:\n" + _existingEmbeddings);
        }
        return new m_2.b_2(true, null);
      }
    }, "97c369e8cd186cac08d24a242cf7cc1e", "82ec29f36b32f471cdb33f2874f67942");
    // The builder takes config.a, then config.b and the open callback; config.c.d turns the built
    // description into the helper that e returns.
    final l1.c_2.b_2.a_2 _builder = l1.c_2.b_2.a(config.a);
    _builder.b = config.b;
    _builder.c = _openCallback;
    return config.c.d(_builder.a());
  }

  @Override
  public List<i1.a_2> f(Map<Class<Object>, Object> autoMigrationSpecs) {
    // Returns an empty list, so no automatic migrations exist between schema versions.
    return Arrays.asList();
  }

  @Override
  public Set<Class<Object>> i() {
    return new HashSet<Class<Object>>();
  }

  @Override
  public Map<Class<?>, List<Class<?>>> j() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Both classes map to empty lists, so neither is declared to need other classes.
    _typeConvertersMap.put(EmbeddingConverter.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(EmbeddingDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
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
