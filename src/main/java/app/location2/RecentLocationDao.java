/*
 * Writes RecentLocationEntry rows: insert, update by id and delete by id. Each is handed with the
 * caller's Continuation to CoroutinesRoom.execute as a Callable with inTransaction true. The three
 * adapters are built once in the constructor and kept in public fields, so InsertRecentCallable
 * and UpdateRecentCallable reach them and the database through their dao reference. No read method
 * is declared in this class.
 */
package app.location2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.model.Identifiable;
import app.model.RecentLocationEntry;

import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for `recent_locations`. Writes run between the database's beginTransaction() and
 * endTransaction() calls, with endTransaction() in finally so it also runs on failure.
 */
public final class RecentLocationDao extends TimestampDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<RecentLocationEntry> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<RecentLocationEntry> updateAdapter;

  public final SharedSQLiteStatement deleteAdapter;

  public RecentLocationDao(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<RecentLocationEntry>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, RecentLocationEntry entity) {
        // Both values are primitive longs and are always bound, in the order of the column list in
        // createQuery().
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLocationId());
      }

      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so when id is an INTEGER PRIMARY KEY SQLite
        // picks a new key. Any other id is written as given and, through OR REPLACE, overwrites an
        // existing row with that id. For example, id 0 adds a new row, while id 7 replaces row 7.
        return "INSERT OR REPLACE INTO `recent_locations` (`id`,`location_id`) VALUES (nullif(?, 0),?)";
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<RecentLocationEntry>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, RecentLocationEntry entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLocationId());
        // Parameter 3 is the WHERE key and, like parameter 1, comes from getId(), so an update can
        // change location_id but never the id. An id with no row updates nothing.
        statement.bindLong(3, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `recent_locations` SET `id` = ?,`location_id` = ? WHERE `id` = ?";
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // An id with no row deletes nothing and raises no error.
        return "DELETE FROM recent_locations WHERE id = ?";
      }
    };
    new AtomicBoolean(false);
  }

  /**
   * Resumes the continuation with the row id from InsertRecentCallable, boxed as a Long.
   */
  @Override
  public Object insert(final RecentLocationEntry entity, Continuation continuation) {
    final RecentLocationEntry recent = (RecentLocationEntry) entity;
    return CoroutinesRoom.execute(database, true, new InsertRecentCallable(this, recent), continuation);
  }

  /**
   * Resumes with the Unit that UpdateRecentCallable returns.
   */
  @Override
  public Object update(final RecentLocationEntry entity, Continuation continuation) {
    final RecentLocationEntry recent = (RecentLocationEntry) entity;
    return CoroutinesRoom.execute(database, true, new UpdateRecentCallable(this, recent), continuation);
  }

  /**
   * Resumes with Unit whether or not a row had this id, because the deleted count is not read.
   */
  @Override
  public Object deleteById(final long id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is bound before beginTransaction(), so only execution sits inside the
        // beginTransaction()/endTransaction() bracket.
        final SupportSQLiteStatement _stmt = deleteAdapter.acquire();
        _stmt.bindLong(1, id);
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          // Release the shared delete statement if it is the cached one
          deleteAdapter.release(_stmt);
        }
      }
    }, continuation);
  }
}
