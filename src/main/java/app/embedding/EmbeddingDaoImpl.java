/*
 * Stores float vectors keyed by a media-store id in the embeddings table and reads back a row
 * count or a page. Inserts join each vector into one comma-separated string via the adapter, and
 * getPage parses it back with the shared converter. Each public method wraps its work in a
 * Callable passed, with the caller's completion, to androidx.room.a_2.c for writes or b for reads,
 * and returns that call's result.
 */
package app.embedding;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import androidx.room.util.DBUtil;

import converters.FloatArrayConverter;

import kotlin.coroutines.Continuation;

import androidx.room.util.CursorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class EmbeddingDaoImpl implements EmbeddingDao {
    public final RoomDatabase database;

    public final EntityInsertionAdapter<Embedding> insertionAdapter;

    public final FloatArrayConverter converter = new FloatArrayConverter();

    public EmbeddingDaoImpl(RoomDatabase mDatabase) {
        this.database = mDatabase;
        // Binds each Embedding to the two placeholders of createQuery: parameter 1 gets the joined
        // vector, parameter 2 the media-store id.
        this.insertionAdapter = new EntityInsertionAdapter(mDatabase) {
            @Override
            public void bind(SupportSQLiteStatement statement, Object obj) {
                Embedding embedding = (Embedding) obj;
                // The vector is stored as comma-separated values.
                StringBuilder builder = new StringBuilder();
                // The counter puts commas only between values: a vector of 0.5f, 1.0f and 2.0f
                // binds the string 0.5,1.0,2.0.
                int count = 0;
                for (float value : embedding.vector) {
                    if (++count > 1) {
                        builder.append(",");
                    }
                    builder.append(String.valueOf(value));
                }
                statement.bindString(1, builder.toString());
                statement.bindLong(2, embedding.id);
            }

            @Override
            public String createQuery() {
                // OR REPLACE replaces a conflicting row instead of failing; which columns conflict
                // depends on the table's keys.
                return "INSERT OR REPLACE INTO `embeddings` (`embedding`,`media_store_id`) VALUES (?,?)";
            }
        };
    }

    @Override
    public Object insertAll(final List<Embedding> list, Continuation<? super Unit> completion) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Fixed order: a, then l, then the insert; q runs only if insertAll returns
                // normally, while m sits in finally and runs on success or failure.
                EmbeddingDaoImpl.this.database.assertNotMainThread();
                EmbeddingDaoImpl.this.database.beginTransaction();
                try {
                    EmbeddingDaoImpl.this.insertionAdapter.insert(list);
                    EmbeddingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EmbeddingDaoImpl.this.database.endTransaction();
                }
            }
        }, completion);
    }

    @Override
    public Object count(Continuation<? super Integer> completion) {
        // No placeholders, hence 0; it is released in finally, so each count call acquires its
        // own.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM embeddings", 0);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                Cursor cursor = DBUtil.query(EmbeddingDaoImpl.this.database, query, false, null);
                try {
                    Integer n = null;
                    // Null, not 0, when no row comes back or the value is NULL.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        n = Integer.valueOf(cursor.getInt(0));
                    }
                    return n;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, completion);
    }

    @Override
    public Object getPage(final int offset, final int limit, Continuation<? super List<Embedding>> completion) {
        // LIMIT precedes OFFSET in the SQL, so limit binds to 1 and offset to 2; offset 40 and
        // limit 20 skip 40 rows and return up to 20.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM embeddings LIMIT ? OFFSET ?", 2);
        query.bindLong(1, limit);
        query.bindLong(2, offset);
        return androidx.room.CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new Callable<List<Embedding>>() {
            @Override
            public List<Embedding> call() throws Exception {
                Cursor cursor = DBUtil.query(EmbeddingDaoImpl.this.database, query, false, null);
                try {
                    int embeddingColumn = CursorUtil.getColumnIndexOrThrow(cursor, "embedding");
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "media_store_id");
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // A NULL embedding column passes null to the converter, while the id is
                        // read with getLong as is.
                        arrayList.add(new Embedding(EmbeddingDaoImpl.this.converter.fromString(cursor.isNull(embeddingColumn) ? null : cursor.getString(embeddingColumn)), cursor.getLong(idColumn)));
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }, completion);
    }

    @Override
    public Object deleteByIds(final List<Long> list, Continuation<? super Unit> completion) {
        return androidx.room.CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // One placeholder per id, comma-separated: three ids give IN (?,?,?), so the SQL
                // is built inside the Callable from the list's size at that moment.
                StringBuilder builder = new StringBuilder("DELETE FROM embeddings WHERE media_store_id IN (");
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    builder.append("?");
                    if (i < size - 1) {
                        builder.append(",");
                    }
                }
                builder.append(")");
                SupportSQLiteStatement statement = EmbeddingDaoImpl.this.database.compileStatement(builder.toString());
                // Indices start at 1 and follow list order, matching the placeholders; a null
                // element binds SQL NULL, which IN never matches.
                int index = 1;
                for (Long l : list) {
                    if (l == null) {
                        statement.bindNull(index);
                    } else {
                        statement.bindLong(index, l);
                    }
                    index++;
                }
                // The statement is compiled with c before a and l run; as in insert, q follows
                // only a normal return and m always runs.
                EmbeddingDaoImpl.this.database.assertNotMainThread();
                EmbeddingDaoImpl.this.database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    EmbeddingDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    EmbeddingDaoImpl.this.database.endTransaction();
                }
            }
        }, completion);
    }
}
