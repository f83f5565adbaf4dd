/*
 * Reads and writes favorite_locations rows through Room. The two adapters own the SQL and the
 * column binding, and the suspend methods run them through CoroutinesRoom. Writes happen inside an
 * explicit transaction that commits only once setTransactionSuccessful is reached, and getAll maps
 * each row back to a FavoriteLocationEntry by column position.
 */
package app.location2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.model.FavoriteLocationEntry;
import app.model.Identifiable;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for `favorite_locations`, built by WeatherRoomDatabase_Impl. Writes run inside a
 * transaction, like those of LocationDao and RecentLocationDao.
 */
public final class AllItemsDaoImpl extends AllItemsDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<FavoriteLocationEntry> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<FavoriteLocationEntry> updateAdapter;

  public AllItemsDaoImpl(final RoomDatabase database) {
    this.database = database;
    // Bind indexes 1 to 3 follow the column order id, location_id, sorting_order of the query
    // below.
    this.insertAdapter = new EntityInsertionAdapter<FavoriteLocationEntry>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, FavoriteLocationEntry entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLocationId());
        statement.bindLong(3, entity.getSortingOrder());
      }

      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL, so SQLite assigns a new one.
        return "INSERT OR REPLACE INTO `favorite_locations` (`id`,`location_id`,`sorting_order`) VALUES (nullif(?, 0),?,?)";
      }
    };
    // The entity's id is bound twice, into SET and into WHERE, so a row never changes id. An id
    // with no row updates nothing and raises no error, while a constraint conflict aborts the
    // statement.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<FavoriteLocationEntry>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, FavoriteLocationEntry entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getLocationId());
        statement.bindLong(3, entity.getSortingOrder());
        statement.bindLong(4, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `favorite_locations` SET `id` = ?,`location_id` = ?,`sorting_order` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object insert(final FavoriteLocationEntry entity, Continuation continuation) {
    // The true flag runs the block on Room's transaction executor. If the insert throws,
    // endTransaction runs without the success mark and the write rolls back. It returns the row
    // id: an entity with id 0 gets a fresh id from SQLite, while id 5 replaces any existing row 5
    // and returns 5.
    return CoroutinesRoom.execute(database, true, () -> {
      database.beginTransaction();
      try {
        long _result = insertAdapter.insertAndReturnId((FavoriteLocationEntry) entity);
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object update(final FavoriteLocationEntry entity, Continuation continuation) {
    return CoroutinesRoom.execute(database, true, () -> {
      database.beginTransaction();
      try {
        // The count of changed rows that handle returns is not passed on; callers get Unit.
        updateAdapter.handle((FavoriteLocationEntry) entity);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object getAll(Continuation<? super List<FavoriteLocationEntry>> continuation) {
    // There is no ORDER BY, so rows come back in SQLite's order; sorting_order is only returned as
    // a field.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT `id`,`location_id`,`sorting_order` FROM `favorite_locations`", 0);
    // The CancellationSignal lets a cancelled coroutine stop the running query, and the finally
    // closes the cursor and returns the pooled statement either way.
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        final List<FavoriteLocationEntry> _result = new ArrayList<FavoriteLocationEntry>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          _result.add(new FavoriteLocationEntry(_cursor.getLong(0), _cursor.getLong(1), _cursor.getInt(2)));
        }
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }
}
