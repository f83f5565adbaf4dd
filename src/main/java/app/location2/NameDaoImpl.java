/*
 * Stores survey rows in the surveys table through Room. The adapters own the SQL and the binding,
 * and writes run in an explicit transaction that rolls back unless setTransactionSuccessful is
 * reached. existsByName asks SQLite whether any row has the given url.
 */
package app.location2;

import android.database.Cursor;
import android.os.CancellationSignal;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import app.model.Identifiable;
import app.model.SurveyEntry;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for `surveys`, built by WeatherRoomDatabase_Impl. A survey is named by its url.
 */
public final class NameDaoImpl extends NameDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<SurveyEntry> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<SurveyEntry> updateAdapter;

  public NameDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<SurveyEntry>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, SurveyEntry entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        statement.bindLong(3, entity.getWasActionPerformed() ? 1 : 0);
      }

      @Override
      public String createQuery() {
        // nullif turns a zero id into NULL, so SQLite assigns a new id; a non-zero id that already
        // exists replaces that row.
        return "INSERT OR REPLACE INTO `surveys` (`id`,`url`,`was_action_performed`) VALUES (nullif(?, 0),?,?)";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<SurveyEntry>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, SurveyEntry entity) {
        // Index 4 is the WHERE id and holds the same value as the SET id, so an update never moves
        // a row to another id, and an id with no row changes nothing.
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getUrl());
        statement.bindLong(3, entity.getWasActionPerformed() ? 1 : 0);
        statement.bindLong(4, entity.getId());
      }

      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `surveys` SET `id` = ?,`url` = ?,`was_action_performed` = ? WHERE `id` = ?";
      }
    };
  }

  @Override
  public Object insert(final SurveyEntry entity, Continuation continuation) {
    return CoroutinesRoom.execute(database, true, () -> {
      database.beginTransaction();
      try {
        // Returns the inserted row's id; for example, an entity with id 0 gets back the id SQLite
        // just assigned.
        long _result = insertAdapter.insertAndReturnId((SurveyEntry) entity);
        database.setTransactionSuccessful();
        return _result;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object update(final SurveyEntry entity, Continuation continuation) {
    return CoroutinesRoom.execute(database, true, () -> {
      database.beginTransaction();
      try {
        // An exception from the adapter skips setTransactionSuccessful, so endTransaction rolls
        // the update back and the exception reaches the caller.
        updateAdapter.handle((SurveyEntry) entity);
        database.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        database.endTransaction();
      }
    }, continuation);
  }

  @Override
  public Object existsByName(final String name, Continuation<? super Boolean> continuation) {
    // The url is bound before the block runs. EXISTS always yields one row holding 0 or 1, so a
    // stored url gives true and an unknown one false; the moveToFirst check only guards an empty
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT 1 FROM surveys WHERE url = ?)", 1);
    _statement.bindString(1, name);
    return CoroutinesRoom.execute(database, false, new CancellationSignal(), () -> {
      final Cursor _cursor = DBUtil.query(database, _statement, false, null);
      try {
        return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
      } finally {
        _cursor.close();
        _statement.release();
      }
    }, continuation);
  }
}
