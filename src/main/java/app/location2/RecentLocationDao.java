package app.location2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.defaults.Unit;

import ln.Continuation;

import app.model.Identifiable;
import app.model.RecentLocationEntry;

import app.storage.f0_2;
import app.storage.o_2;
import app.storage.y_2;

import v4.SupportSQLiteStatement;

/**
 * Data access for `recent_locations`. Writes run between the database's i() and j() calls, with
 * j() in finally so it also runs on failure.
 */
public final class RecentLocationDao extends TimestampDao {
  public final y_2 database;

  public final o_2 insertAdapter;

  public final o_2 updateAdapter;

  public final f0_2 deleteAdapter;

  public RecentLocationDao(final y_2 database) {
    this.database = database;
    this.insertAdapter = new o_2(database) {
      @Override
      public void e(SupportSQLiteStatement statement, Object item) {
        final RecentLocationEntry entity = (RecentLocationEntry) item;
        // Both values are primitive longs and are always bound, in the order of the column list in
        // c().
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.locationId);
      }

      @Override
      public String c() {
        // nullif binds an id of 0 as NULL instead of storing 0. Any other id is used as given, and
        // OR REPLACE overwrites a row that already has it.
        return "INSERT OR REPLACE INTO `recent_locations` (`id`,`location_id`) VALUES (nullif(?, 0),?)";
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new o_2(database) {
      @Override
      public void e(SupportSQLiteStatement statement, Object item) {
        final RecentLocationEntry entity = (RecentLocationEntry) item;
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.locationId);
        // Parameter 3 is the WHERE id. SET rewrites id with the same value, so the key does not
        // change.
        statement.bindLong(3, entity.id);
      }

      @Override
      public String c() {
        return "UPDATE OR ABORT `recent_locations` SET `id` = ?,`location_id` = ? WHERE `id` = ?";
      }
    };
    this.deleteAdapter = new f0_2(database) {
      @Override
      public String c() {
        return "DELETE FROM recent_locations WHERE id = ?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public Object insert(final Identifiable entity, Continuation continuation) {
    final RecentLocationEntry recent = (RecentLocationEntry) entity;
    return kb.i_2.c(database, true, new InsertRecentCallable(this, recent), continuation);
  }

  @Override
  public Object update(final Identifiable entity, Continuation continuation) {
    final RecentLocationEntry recent = (RecentLocationEntry) entity;
    return kb.i_2.c(database, true, new UpdateRecentCallable(this, recent), continuation);
  }

  @Override
  public Object deleteById(final long id, Continuation<? super Unit> continuation) {
    return kb.i_2.c(database, true, new Callable<Object>() {
      @Override
      public Object call() {
        // The statement is bound before i(), so only execution sits inside the i()/j() bracket.
        final SupportSQLiteStatement _stmt = deleteAdapter.a();
        _stmt.bindLong(1, id);
        database.a();
        database.i();
        try {
          _stmt.W();
          database.n();
          return Unit.INSTANCE;
        } finally {
          database.j();
          // Release the shared delete statement if it is the cached one
          final f0_2 _delete = deleteAdapter;
          if (_stmt == _delete.c) {
            _delete.a_5.set(false);
          }
        }
      }
    }, continuation);
  }
}
