/*
 * Reads and writes Location rows of the locations table and pairs them with favorite_locations and
 * recent_locations entries. Each of its six DAO calls wraps its work in a Callable and hands it,
 * with the caller's Continuation, to CoroutinesRoom.execute. Writes go through three adapters
 * built once in the constructor and kept in public fields, which InsertLocationCallable reads
 * through its dao reference. The two list queries walk the locations cursor twice. The first pass
 * collects every id into a LongSparseArray, loadFavorites or loadRecents fills it in batches of at
 * most 999 ids, and the second pass builds one pair per row.
 */
package app.location2;

import android.database.Cursor;
import android.os.CancellationSignal;

import java.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.db.migrations.IsoDateTimeParser;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import app.model.FavoriteAndLocationEntry;
import app.model.FavoriteLocationEntry;
import app.model.Identifiable;
import app.model.Location;
import app.model.RecentAndLocationEntry;
import app.model.RecentLocationEntry;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import androidx.collection.LongSparseArray;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Data access for the `locations` table. Every write and both list queries run their work between
 * the database's beginTransaction() and endTransaction() calls. setTransactionSuccessful() is
 * reached only after the work completes, and endTransaction() sits in a finally block so it also
 * runs on failure.
 */
public final class LocationDao extends LocationsDao {
  /**
   * Shared by every adapter and query in this class. It is public so that InsertLocationCallable
   * can open its own transaction on it through the dao reference.
   */
  public final RoomDatabase database;

  /**
   * Created once and reused for every insert. InsertLocationCallable calls insertAndReturnId on
   * it, which runs the statement from createQuery() and returns the row id SQLite reports for the
   * written row.
   */
  public final EntityInsertionAdapter<Location> insertAdapter;

  /**
   * Created once for updates by primary key. Its bind() fills 13 parameters, one more than the
   * insert, because the id is bound both in SET and in WHERE.
   */
  public final EntityDeletionOrUpdateAdapter<Location> updateAdapter;

  /**
   * Holds the single-parameter DELETE by id. deleteById acquires it on each call, binds the id and
   * releases it after the transaction ends.
   */
  public final SharedSQLiteStatement deleteAdapter;

  /**
   * Stores the database and creates the three adapter objects. No SQL is run here, so constructing
   * a dao touches no table.
   */
  public LocationDao(final RoomDatabase database) {
    this.database = database;
    // Binds one Location to the 12 placeholders of the statement returned by createQuery().
    // Parameter numbers 1 to 12 follow that column list, so adding, removing or reordering a column
    // means changing both places together.
    this.insertAdapter = new EntityInsertionAdapter<Location>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Location entity) {
        // The id is a primitive long and is always bound as given, so a Location with id 0 is
        // stored with id 0 rather than getting a key from SQLite. RecentLocationDao's insert
        // instead wraps its id in nullif(?, 0).
        statement.bindLong(1, entity.getId());
        // Every nullable text column follows this pattern. A null getter result is bound as SQL
        // NULL, never as an empty string, and the read paths below turn NULL back into null.
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserName());
        }
        // created is stored as text written with IsoDateTimeParser.INSTANCE.getISO_FORMATTER() and
        // read back by IsoDateTimeParser.INSTANCE.parseOffsetDateTime, so the two must stay
        // compatible or stored rows stop parsing. A null timestamp is stored as NULL, not as an
        // empty string.
        final OffsetDateTime _created = entity.getCreated();
        final String _tmp;
        if (_created == null) {
          _tmp = null;
        } else {
          _tmp = _created.format(IsoDateTimeParser.INSTANCE.getISO_FORMATTER());
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getCountryName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryName());
        }
        if (entity.getLocalName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLocalName());
        }
        // Latitude and longitude are boxed Doubles. A null is bound as NULL rather than 0.0, and
        // the value is unboxed for bindDouble only on the non-null branch, which keeps a missing
        // coordinate from throwing NullPointerException.
        if (entity.getLatitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getLongitude());
        }
        if (entity.getCounty() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCounty());
        }
        if (entity.getMunicipality() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMunicipality());
        }
        if (entity.getArea() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getArea());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDescription());
        }
      }

      @Override
      public String createQuery() {
        // OR REPLACE resolves a uniqueness conflict by removing the conflicting row and inserting
        // this one. If id is the key, inserting id 5 twice leaves a single row 5 with the second
        // call's values instead of raising an exception.
        return "INSERT OR REPLACE INTO `locations` (`id`,`name`,`user_name`,`created`,`country_name`,`local_name`,`latitude`,`longitude`,`county`,`municipality`,`area`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    // Binds parameters 1 to 12 in the same order and with the same null handling as insertAdapter,
    // so any column change has to be made in both bind() methods and both SQL strings.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Location>(database) {
      @Override
      public void bind(SupportSQLiteStatement statement, Location entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getUserName() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getUserName());
        }
        final OffsetDateTime _created = entity.getCreated();
        final String _tmp;
        if (_created == null) {
          _tmp = null;
        } else {
          _tmp = _created.format(IsoDateTimeParser.INSTANCE.getISO_FORMATTER());
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getCountryName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getCountryName());
        }
        if (entity.getLocalName() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getLocalName());
        }
        if (entity.getLatitude() == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.getLatitude());
        }
        if (entity.getLongitude() == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.getLongitude());
        }
        if (entity.getCounty() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getCounty());
        }
        if (entity.getMunicipality() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getMunicipality());
        }
        if (entity.getArea() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getArea());
        }
        if (entity.getDescription() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getDescription());
        }
        // Parameter 13 is the WHERE key. It and parameter 1 both come from getId(), so this update
        // rewrites the other columns but cannot move a row to another id. A Location whose id has
        // no row changes nothing.
        statement.bindLong(13, entity.getId());
      }

      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement with an exception instead of
        // replacing or skipping rows.
        return "UPDATE OR ABORT `locations` SET `id` = ?,`name` = ?,`user_name` = ?,`created` = ?,`country_name` = ?,`local_name` = ?,`latitude` = ?,`longitude` = ?,`county` = ?,`municipality` = ?,`area` = ?,`description` = ? WHERE `id` = ?";
      }
    };
    this.deleteAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // One bound id. An id with no row deletes nothing and raises no error.
        return "DELETE FROM locations WHERE id = ?";
      }
    };
    new AtomicBoolean(false);
  }

  /**
   * Passes true for inTransaction and an InsertLocationCallable that carries this dao and the
   * entity. The continuation resumes with that callable's result, the row id boxed as a Long.
   */
  @Override
  public Object insert(final Location entity, Continuation continuation) {
    // The cast throws ClassCastException if anything other than a Location comes in through the
    // Identifiable signature.
    final Location location = (Location) entity;
    return CoroutinesRoom.execute(database, true, new InsertLocationCallable(this, location), continuation);
  }

  /**
   * Same shape as insert, with UpdateLocationCallable doing the work. The continuation resumes
   * with whatever that callable returns.
   */
  @Override
  public Object update(final Location entity, Continuation continuation) {
    final Location location = (Location) entity;
    return CoroutinesRoom.execute(database, true, new UpdateLocationCallable(this, location), continuation);
  }

  /**
   * Resumes with Unit whether or not a row had this id, because the count returned by
   * executeUpdateDelete() is discarded.
   */
  @Override
  public Object deleteById(final long id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is taken and its id bound before beginTransaction(), so only the execution
        // step sits inside the beginTransaction()/endTransaction() bracket.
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

  /**
   * Resumes with the matching Location, or null when no row has this id. The pooled query is
   * acquired and bound here, before execute() runs the callable, and released in the callable's
   * finally.
   */
  @Override
  public Object findById(final long id, Continuation<? super Location> continuation) {
    final String _sql = "SELECT * FROM locations WHERE id = ?";
    // The 1 is the number of bind arguments the pooled RoomSQLiteQuery must hold, and it has to
    // match the single ? in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passes false where the list queries pass true. Unlike them, this callable makes no
    // beginTransaction()/endTransaction() calls of its own.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<Location>() {
      @Override
      public Location call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Columns are found by name, so their order in the table does not matter.
          // getColumnIndexOrThrow throws IllegalArgumentException if any of these twelve names is
          // missing from the result.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
          final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
          final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_name");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
          final int _cursorIndexOfMunicipality = CursorUtil.getColumnIndexOrThrow(_cursor, "municipality");
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final Location _result;
          // Only the first row is read and any further rows are ignored. An empty cursor leads to
          // the null result below rather than an exception.
          if(_cursor.moveToFirst()) {
            // The id goes straight into a primitive long with no isNull check, unlike every other
            // column here.
            final long _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpUserName;
            if (_cursor.isNull(_cursorIndexOfUserName)) {
              _tmpUserName = null;
            } else {
              _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
            }
            final OffsetDateTime _tmpCreated;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfCreated);
            }
            // The text, or null for a NULL column, is handed to parseOffsetDateTime unchanged, so
            // that parser decides what a NULL or unparsable created value becomes.
            _tmpCreated = IsoDateTimeParser.INSTANCE.parseOffsetDateTime(_tmp);
            final String _tmpCountryName;
            if (_cursor.isNull(_cursorIndexOfCountryName)) {
              _tmpCountryName = null;
            } else {
              _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
            }
            final String _tmpLocalName;
            if (_cursor.isNull(_cursorIndexOfLocalName)) {
              _tmpLocalName = null;
            } else {
              _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
            }
            // Boxed Double, so that a NULL coordinate stays null instead of reading as 0.0, which
            // is itself a valid coordinate value.
            final Double _tmpLatitude;
            if (_cursor.isNull(_cursorIndexOfLatitude)) {
              _tmpLatitude = null;
            } else {
              _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            }
            final Double _tmpLongitude;
            if (_cursor.isNull(_cursorIndexOfLongitude)) {
              _tmpLongitude = null;
            } else {
              _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            }
            final String _tmpCounty;
            if (_cursor.isNull(_cursorIndexOfCounty)) {
              _tmpCounty = null;
            } else {
              _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
            }
            final String _tmpMunicipality;
            if (_cursor.isNull(_cursorIndexOfMunicipality)) {
              _tmpMunicipality = null;
            } else {
              _tmpMunicipality = _cursor.getString(_cursorIndexOfMunicipality);
            }
            final String _tmpArea;
            if (_cursor.isNull(_cursorIndexOfArea)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getString(_cursorIndexOfArea);
            }
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            // Arguments follow the twelve columns in order. Several are Strings, so swapping two
            // of them, such as county and municipality, would still compile and would silently put
            // values into the wrong fields.
            _result = new Location(_tmpId,_tmpName,_tmpUserName,_tmpCreated,_tmpCountryName,_tmpLocalName,_tmpLatitude,_tmpLongitude,_tmpCounty,_tmpMunicipality,_tmpArea,_tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before _statement.release() on every exit path, including an
          // exception thrown while building the row.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Resumes with one FavoriteAndLocationEntry per locations row, in cursor order, whether or not
   * that location has a favorite. A location with no favorite_locations row is paired with a null
   * favorite. An empty table yields an empty list, because loadFavorites returns at once for an
   * empty map.
   */
  @Override
  public Object queryFavoriteLocations(Continuation<? super List<FavoriteAndLocationEntry>> continuation) {
    final String _sql = "SELECT * FROM locations";
    // Zero bind arguments, since this SQL has no placeholders. The same pooled query is released
    // in the inner finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<FavoriteAndLocationEntry>>() {
      @Override
      public List<FavoriteAndLocationEntry> call() {
        // The locations query and all batched favorite_locations queries run inside this one
        // beginTransaction()/endTransaction() bracket. setTransactionSuccessful() is reached only
        // after the full list is built.
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
            final int _cursorIndexOfMunicipality = CursorUtil.getColumnIndexOrThrow(_cursor, "municipality");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // Keys are location ids and every value starts as null. loadFavorites swaps in a
            // FavoriteLocationEntry for each id that has one. The 10 is only an initial capacity,
            // and the array grows as ids are added.
            final LongSparseArray<FavoriteLocationEntry> _collectionFavorite = new LongSparseArray<FavoriteLocationEntry>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              // Putting an id that is already present keeps a single key, so each distinct id is
              // looked up once even if it appeared on several rows.
              _collectionFavorite.put(_tmpKey, null);
            }
            // Rewinds to before the first row so the second moveToNext() loop starts again at row
            // 0. Without it, that loop would find the cursor already past the end and return an
            // empty list.
            _cursor.moveToPosition(-1);
            // Must run between the two passes. It needs the complete set of ids, and its values
            // must be in place before the pairing loop reads them back with get().
            loadFavorites(_collectionFavorite);
            // Sized to the row count because exactly one entry is added per row, including rows
            // whose Location is null.
            final List<FavoriteAndLocationEntry> _result = new ArrayList<FavoriteAndLocationEntry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Location _tmpLocation;
              // A Location is built unless every column is NULL. In that case the entry carries a
              // null location.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfLocalName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCounty) && _cursor.isNull(_cursorIndexOfMunicipality) && _cursor.isNull(_cursorIndexOfArea) && _cursor.isNull(_cursorIndexOfDescription)) {
                _tmpLocation = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final OffsetDateTime _tmpCreated;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfCreated);
                }
                _tmpCreated = IsoDateTimeParser.INSTANCE.parseOffsetDateTime(_tmp);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                  _tmpCountryName = null;
                } else {
                  _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                final String _tmpLocalName;
                if (_cursor.isNull(_cursorIndexOfLocalName)) {
                  _tmpLocalName = null;
                } else {
                  _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpCounty;
                if (_cursor.isNull(_cursorIndexOfCounty)) {
                  _tmpCounty = null;
                } else {
                  _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                }
                final String _tmpMunicipality;
                if (_cursor.isNull(_cursorIndexOfMunicipality)) {
                  _tmpMunicipality = null;
                } else {
                  _tmpMunicipality = _cursor.getString(_cursorIndexOfMunicipality);
                }
                final String _tmpArea;
                if (_cursor.isNull(_cursorIndexOfArea)) {
                  _tmpArea = null;
                } else {
                  _tmpArea = _cursor.getString(_cursorIndexOfArea);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpLocation = new Location(_tmpId,_tmpName,_tmpUserName,_tmpCreated,_tmpCountryName,_tmpLocalName,_tmpLatitude,_tmpLongitude,_tmpCounty,_tmpMunicipality,_tmpArea,_tmpDescription);
              }
              final FavoriteLocationEntry _tmpFavorite;
              final long _tmpKey_1;
              // The id is read again for the lookup even when the Location above was null. An id
              // with no favorite still holds the null placed in the first pass, so get() returns
              // null and the pair carries no favorite.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpFavorite = _collectionFavorite.get(_tmpKey_1);
              _result.add(new FavoriteAndLocationEntry(_tmpLocation,_tmpFavorite));
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The inner finally closes the cursor and releases the pooled query before the outer
            // finally calls endTransaction(), on success and on failure alike.
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Follows queryFavoriteLocations step for step but pairs each locations row with its
   * recent_locations entry, filled by loadRecents. A location with no recent row is paired with
   * null, and an empty table gives an empty list.
   */
  @Override
  public Object queryRecentLocations(Continuation<? super List<RecentAndLocationEntry>> continuation) {
    final String _sql = "SELECT * FROM locations";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return CoroutinesRoom.execute(database, true, _cancellationSignal, new Callable<List<RecentAndLocationEntry>>() {
      @Override
      public List<RecentAndLocationEntry> call() {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfUserName = CursorUtil.getColumnIndexOrThrow(_cursor, "user_name");
            final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
            final int _cursorIndexOfCountryName = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
            final int _cursorIndexOfLocalName = CursorUtil.getColumnIndexOrThrow(_cursor, "local_name");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfCounty = CursorUtil.getColumnIndexOrThrow(_cursor, "county");
            final int _cursorIndexOfMunicipality = CursorUtil.getColumnIndexOrThrow(_cursor, "municipality");
            final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            // Same two-pass scheme as the favorites query. Ids go in here with null values,
            // loadRecents fills what it finds, and the rewound cursor is then read again to build
            // the pairs.
            final LongSparseArray<RecentLocationEntry> _collectionRecent = new LongSparseArray<RecentLocationEntry>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionRecent.put(_tmpKey, null);
            }
            // Without this rewind the pairing loop below would start past the last row and add
            // nothing.
            _cursor.moveToPosition(-1);
            loadRecents(_collectionRecent);
            final List<RecentAndLocationEntry> _result = new ArrayList<RecentAndLocationEntry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Location _tmpLocation;
              // When every column is NULL the entry carries a null Location, yet the id is still
              // read below for the recent lookup.
              if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUserName) && _cursor.isNull(_cursorIndexOfCreated) && _cursor.isNull(_cursorIndexOfCountryName) && _cursor.isNull(_cursorIndexOfLocalName) && _cursor.isNull(_cursorIndexOfLatitude) && _cursor.isNull(_cursorIndexOfLongitude) && _cursor.isNull(_cursorIndexOfCounty) && _cursor.isNull(_cursorIndexOfMunicipality) && _cursor.isNull(_cursorIndexOfArea) && _cursor.isNull(_cursorIndexOfDescription)) {
                _tmpLocation = null;
              } else {
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpName = null;
                } else {
                  _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpUserName;
                if (_cursor.isNull(_cursorIndexOfUserName)) {
                  _tmpUserName = null;
                } else {
                  _tmpUserName = _cursor.getString(_cursorIndexOfUserName);
                }
                final OffsetDateTime _tmpCreated;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfCreated)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getString(_cursorIndexOfCreated);
                }
                _tmpCreated = IsoDateTimeParser.INSTANCE.parseOffsetDateTime(_tmp);
                final String _tmpCountryName;
                if (_cursor.isNull(_cursorIndexOfCountryName)) {
                  _tmpCountryName = null;
                } else {
                  _tmpCountryName = _cursor.getString(_cursorIndexOfCountryName);
                }
                final String _tmpLocalName;
                if (_cursor.isNull(_cursorIndexOfLocalName)) {
                  _tmpLocalName = null;
                } else {
                  _tmpLocalName = _cursor.getString(_cursorIndexOfLocalName);
                }
                final Double _tmpLatitude;
                if (_cursor.isNull(_cursorIndexOfLatitude)) {
                  _tmpLatitude = null;
                } else {
                  _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
                }
                final Double _tmpLongitude;
                if (_cursor.isNull(_cursorIndexOfLongitude)) {
                  _tmpLongitude = null;
                } else {
                  _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
                }
                final String _tmpCounty;
                if (_cursor.isNull(_cursorIndexOfCounty)) {
                  _tmpCounty = null;
                } else {
                  _tmpCounty = _cursor.getString(_cursorIndexOfCounty);
                }
                final String _tmpMunicipality;
                if (_cursor.isNull(_cursorIndexOfMunicipality)) {
                  _tmpMunicipality = null;
                } else {
                  _tmpMunicipality = _cursor.getString(_cursorIndexOfMunicipality);
                }
                final String _tmpArea;
                if (_cursor.isNull(_cursorIndexOfArea)) {
                  _tmpArea = null;
                } else {
                  _tmpArea = _cursor.getString(_cursorIndexOfArea);
                }
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                  _tmpDescription = null;
                } else {
                  _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _tmpLocation = new Location(_tmpId,_tmpName,_tmpUserName,_tmpCreated,_tmpCountryName,_tmpLocalName,_tmpLatitude,_tmpLongitude,_tmpCounty,_tmpMunicipality,_tmpArea,_tmpDescription);
              }
              final RecentLocationEntry _tmpRecent;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              // An id without a recent_locations row still maps to the null from the first pass,
              // so the pair carries a null recent entry.
              _tmpRecent = _collectionRecent.get(_tmpKey_1);
              _result.add(new RecentAndLocationEntry(_tmpLocation,_tmpRecent));
            }
            database.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
            _statement.release();
          }
        } finally {
          database.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Fills _map in place. Each key is a location id, and after the call its value is the
   * FavoriteLocationEntry from favorite_locations with that location_id, or still null when there
   * is none. It opens no transaction of its own.
   */
  public final void loadFavorites(final LongSparseArray<FavoriteLocationEntry> _map) {
    // An empty key set means there is nothing to look up, so no statement is built or run.
    if (_map.size() == 0) {
      return;
    }
    // Split large key sets into batches of 999
    if (_map.size() > 999) {
      // Keeps each IN list at 999 bound parameters or fewer. For 2500 keys the loop sends batches
      // of 999, 999 and 502. Each batch is small enough that the recursive call takes the
      // single-query path and never splits again.
      LongSparseArray<FavoriteLocationEntry> _tmpInnerMap = new LongSparseArray<FavoriteLocationEntry>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Keys are copied in the map's index order with null values. The recursive call fills the
        // batch's values, and putAll then copies them back over the nulls in _map.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadFavorites(_tmpInnerMap);
          // _map.putAll() is called before _tmpInnerMap is replaced, because the old batch object
          // is no longer referenced after the reassignment.
          _map.putAll(_tmpInnerMap);
          // A fresh array is used for the next batch so keys from the batch just sent are not
          // queried a second time.
          _tmpInnerMap = new LongSparseArray<FavoriteLocationEntry>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the keys left after the last full batch, 502 in the 2500-key example. When the size
      // is an exact multiple of 999, such as 1998, _tmpIndex is 0 here and nothing more is sent.
      if(_tmpIndex > 0) {
        loadFavorites(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      // Returns so the oversized map is never put into one statement.
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`location_id`,`sorting_order` FROM `favorite_locations` WHERE `location_id` IN (");
    final int _inputSize = _map.size();
    // Appends one ? per key, separated by commas. For three keys the SQL ends in IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Equals the key count because the IN list holds the only parameters in this query.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in index order to parameters 1 to n. For keys 4 and 9, parameter 1 gets 4 and
    // parameter 2 gets 9.
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Uses getColumnIndex, which returns -1 for a missing column instead of throwing, so a
      // result without location_id makes the method return with every value left as null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "location_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions taken from the SELECT list id, location_id, sorting_order. Reordering that
      // list means changing these numbers too.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocationId = 1;
      final int _cursorIndexOfSortingOrder = 2;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        // If one location has several favorite rows, each put overwrites the previous one, so the
        // row read last wins. With no ORDER BY, that order is up to SQLite.
        if (_map.containsKey(_tmpKey)) {
          final FavoriteLocationEntry _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpLocationId;
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
          final int _tmpSortingOrder;
          _tmpSortingOrder = _cursor.getInt(_cursorIndexOfSortingOrder);
          _item_1 = new FavoriteLocationEntry(_tmpId,_tmpLocationId,_tmpSortingOrder);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      // Also runs on the early return taken when location_id is absent.
      _cursor.close();
    }
  }

  /**
   * Same batching and in-place filling as loadFavorites, here from recent_locations into
   * RecentLocationEntry values built from id and location_id. Ids with no recent row keep their
   * null value.
   */
  public final void loadRecents(final LongSparseArray<RecentLocationEntry> _map) {
    if (_map.size() == 0) {
      return;
    }
    // Split large key sets into batches of 999
    if (_map.size() > 999) {
      LongSparseArray<RecentLocationEntry> _tmpInnerMap = new LongSparseArray<RecentLocationEntry>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        // Batches work as in loadFavorites: 1500 keys become one batch of 999 sent here and 501
        // sent after the loop.
        if (_tmpIndex == 999) {
          loadRecents(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<RecentLocationEntry>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        loadRecents(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Only id and location_id are selected, so the fixed indexes below are 0 and 1 and must follow
    // this list.
    _stringBuilder.append("SELECT `id`,`location_id` FROM `recent_locations` WHERE `location_id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.size(); _i++) {
      long _item = _map.keyAt(_i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "location_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocationId = 1;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final RecentLocationEntry _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpLocationId;
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
          // As with favorites, a location with several recent rows ends up with the one read last.
          _item_1 = new RecentLocationEntry(_tmpId,_tmpLocationId);
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
