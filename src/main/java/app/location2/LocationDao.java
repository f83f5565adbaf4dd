package app.location2;

import android.database.Cursor;
import android.os.CancellationSignal;

import j$.time.OffsetDateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import app.db.migrations.IsoDateTimeParser;

import app.defaults.Unit;

import ln.Continuation;

import app.model.FavoriteAndLocationEntry;
import app.model.FavoriteLocationEntry;
import app.model.Identifiable;
import app.model.Location2;
import app.model.RecentAndLocationEntry;
import app.model.RecentLocationEntry;

import app.storage.d0_2;
import app.storage.f0_2;
import app.storage.o_2;
import app.storage.y_2;

import u4.CursorUtil;
import u4.DBUtil;

import v4.SupportSQLiteStatement;

/**
 * Data access for the `locations` table. Every write and both list queries run their work between
 * the database's i() and j() calls. n() is reached only after the work completes, and j() sits in
 * a finally block so it also runs on failure.
 */
public final class LocationDao extends LocationsDao {
  public final y_2 database;

  public final o_2 insertAdapter;

  public final o_2 updateAdapter;

  public final f0_2 deleteAdapter;

  public LocationDao(final y_2 database) {
    this.database = database;
    // Binds one Location2 to the 12 placeholders of the statement returned by c(). Parameter
    // numbers 1 to 12 follow that column list, so adding, removing or reordering a column means
    // changing both places together.
    this.insertAdapter = new o_2(database) {
      @Override
      public void e(SupportSQLiteStatement statement, Object item) {
        final Location2 entity = (Location2) item;
        // id is a primitive long and is always bound. Every other field is nullable and is bound
        // as SQL NULL when null.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.userName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.userName);
        }
        // created is stored as text written with IsoDateTimeParser.FORMATTER and read back by
        // IsoDateTimeParser.parseOffsetDateTime, so the two must stay compatible or stored rows
        // stop parsing. A null timestamp is stored as NULL, not as an empty string.
        final OffsetDateTime _created = entity.created;
        final String _tmp;
        if (_created == null) {
          _tmp = null;
        } else {
          _tmp = _created.format(IsoDateTimeParser.FORMATTER);
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.countryName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.countryName);
        }
        if (entity.localName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.localName);
        }
        // latitude and longitude are boxed Doubles that are unboxed only in the else branch, so a
        // missing coordinate becomes NULL instead of throwing.
        if (entity.latitude == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.latitude);
        }
        if (entity.longitude == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.longitude);
        }
        if (entity.county == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.county);
        }
        if (entity.municipality == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.municipality);
        }
        if (entity.area == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.area);
        }
        if (entity.description == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.description);
        }
      }

      @Override
      public String c() {
        // With OR REPLACE, a row whose id already exists is replaced by this one and the insert
        // does not fail.
        return "INSERT OR REPLACE INTO `locations` (`id`,`name`,`user_name`,`created`,`country_name`,`local_name`,`latitude`,`longitude`,`county`,`municipality`,`area`,`description`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    new AtomicBoolean(false);
    // Binds the same parameters 1 to 12 as the insert adapter, then binds the id again as
    // parameter 13 for the WHERE clause.
    this.updateAdapter = new o_2(database) {
      @Override
      public void e(SupportSQLiteStatement statement, Object item) {
        final Location2 entity = (Location2) item;
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.userName == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.userName);
        }
        final OffsetDateTime _created = entity.created;
        final String _tmp;
        if (_created == null) {
          _tmp = null;
        } else {
          _tmp = _created.format(IsoDateTimeParser.FORMATTER);
        }
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.countryName == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.countryName);
        }
        if (entity.localName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.localName);
        }
        if (entity.latitude == null) {
          statement.bindNull(7);
        } else {
          statement.bindDouble(7, entity.latitude);
        }
        if (entity.longitude == null) {
          statement.bindNull(8);
        } else {
          statement.bindDouble(8, entity.longitude);
        }
        if (entity.county == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.county);
        }
        if (entity.municipality == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.municipality);
        }
        if (entity.area == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.area);
        }
        if (entity.description == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.description);
        }
        // Parameter 13 is the WHERE id. SET also writes id from parameter 1 with the same value,
        // so the row keeps its key.
        statement.bindLong(13, entity.id);
      }

      @Override
      public String c() {
        // With OR ABORT, a constraint violation aborts this statement and no rows are replaced or
        // ignored.
        return "UPDATE OR ABORT `locations` SET `id` = ?,`name` = ?,`user_name` = ?,`created` = ?,`country_name` = ?,`local_name` = ?,`latitude` = ?,`longitude` = ?,`county` = ?,`municipality` = ?,`area` = ?,`description` = ? WHERE `id` = ?";
      }
    };
    this.deleteAdapter = new f0_2(database) {
      @Override
      public String c() {
        // Takes one parameter, the id of the row to remove. An id with no row affects nothing and
        // is not an error in SQL.
        return "DELETE FROM locations WHERE id = ?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public Object insert(final Identifiable entity, Continuation continuation) {
    // The cast throws ClassCastException if anything other than a Location2 comes in through the
    // Identifiable signature.
    final Location2 location = (Location2) entity;
    return kb.i_2.c(database, true, new InsertLocationCallable(this, location), continuation);
  }

  @Override
  public Object update(final Identifiable entity, Continuation continuation) {
    final Location2 location = (Location2) entity;
    return kb.i_2.c(database, true, new UpdateLocationCallable(this, location), continuation);
  }

  @Override
  public Object deleteById(final long id, Continuation<? super Unit> continuation) {
    return kb.i_2.c(database, true, new Callable<Object>() {
      @Override
      public Object call() {
        // The statement is taken and its id bound before i(), so only the execution step sits
        // inside the i()/j() bracket.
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

  @Override
  public Object findById(final long id, Continuation<? super Location2> continuation) {
    final String _sql = "SELECT * FROM locations WHERE id = ?";
    // The 1 is the number of ? placeholders in _sql and must match the single parameter bound
    // below.
    final d0_2 _statement = d0_2.b(_sql, 1);
    int _argIndex = 1;
    _statement.n(_argIndex, id);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    // Passes false where the list queries pass true. Unlike them, this callable makes no i()/j()
    // calls of its own.
    return kb.i_2.b(database, false, _cancellationSignal, new Callable<Location2>() {
      @Override
      public Location2 call() {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.b(_cursor, "name");
          final int _cursorIndexOfUserName = CursorUtil.b(_cursor, "user_name");
          final int _cursorIndexOfCreated = CursorUtil.b(_cursor, "created");
          final int _cursorIndexOfCountryName = CursorUtil.b(_cursor, "country_name");
          final int _cursorIndexOfLocalName = CursorUtil.b(_cursor, "local_name");
          final int _cursorIndexOfLatitude = CursorUtil.b(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.b(_cursor, "longitude");
          final int _cursorIndexOfCounty = CursorUtil.b(_cursor, "county");
          final int _cursorIndexOfMunicipality = CursorUtil.b(_cursor, "municipality");
          final int _cursorIndexOfArea = CursorUtil.b(_cursor, "area");
          final int _cursorIndexOfDescription = CursorUtil.b(_cursor, "description");
          final Location2 _result;
          // Only the first row is used. When no row matches the id the result is null, not an
          // exception, so callers must handle a missing location.
          if(_cursor.moveToFirst()) {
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
            _tmpCreated = IsoDateTimeParser.parseOffsetDateTime(_tmp);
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
            _result = new Location2(_tmpId,_tmpName,_tmpUserName,_tmpCreated,_tmpCountryName,_tmpLocalName,_tmpLatitude,_tmpLongitude,_tmpCounty,_tmpMunicipality,_tmpArea,_tmpDescription);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before _statement.f() on every exit path, including an exception
          // thrown while building the row.
          _cursor.close();
          _statement.f();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryFavoriteLocations(Continuation<? super List<FavoriteAndLocationEntry>> continuation) {
    // Reads every row of locations with no filter and no ORDER BY, so the list follows whatever
    // order the query returns.
    final String _sql = "SELECT * FROM locations";
    final d0_2 _statement = d0_2.b(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return kb.i_2.b(database, true, _cancellationSignal, new Callable<List<FavoriteAndLocationEntry>>() {
      @Override
      public List<FavoriteAndLocationEntry> call() {
        // The locations query and all batched favorite_locations queries run inside this one
        // i()/j() bracket. n() is reached only after the full list is built.
        database.a();
        database.i();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.b(_cursor, "name");
            final int _cursorIndexOfUserName = CursorUtil.b(_cursor, "user_name");
            final int _cursorIndexOfCreated = CursorUtil.b(_cursor, "created");
            final int _cursorIndexOfCountryName = CursorUtil.b(_cursor, "country_name");
            final int _cursorIndexOfLocalName = CursorUtil.b(_cursor, "local_name");
            final int _cursorIndexOfLatitude = CursorUtil.b(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.b(_cursor, "longitude");
            final int _cursorIndexOfCounty = CursorUtil.b(_cursor, "county");
            final int _cursorIndexOfMunicipality = CursorUtil.b(_cursor, "municipality");
            final int _cursorIndexOfArea = CursorUtil.b(_cursor, "area");
            final int _cursorIndexOfDescription = CursorUtil.b(_cursor, "description");
            final s.d_2<FavoriteLocationEntry> _collectionFavorite = new s.d_2<FavoriteLocationEntry>(10);
            // First pass: gathers every location id so that loadFavorites can fetch favorites for
            // all rows in batched IN queries, not one query per location.
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionFavorite.k(_tmpKey, null);
            }
            // Rewinds to before the first row. Without this, the second loop's moveToNext() would
            // start past the end and the result would be empty.
            _cursor.moveToPosition(-1);
            loadFavorites(_collectionFavorite);
            // Sized from the row count because exactly one entry is added per cursor row.
            final List<FavoriteAndLocationEntry> _result = new ArrayList<FavoriteAndLocationEntry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Location2 _tmpLocation;
              // A Location2 is built unless every column is NULL. In that case the entry carries a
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
                _tmpCreated = IsoDateTimeParser.parseOffsetDateTime(_tmp);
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
                _tmpLocation = new Location2(_tmpId,_tmpName,_tmpUserName,_tmpCreated,_tmpCountryName,_tmpLocalName,_tmpLatitude,_tmpLongitude,_tmpCounty,_tmpMunicipality,_tmpArea,_tmpDescription);
              }
              final FavoriteLocationEntry _tmpFavorite;
              final long _tmpKey_1;
              // The id is read again as the lookup key so it matches the keys gathered in the
              // first pass.
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpFavorite = _collectionFavorite.h(_tmpKey_1);
              _result.add(new FavoriteAndLocationEntry(_tmpLocation,_tmpFavorite));
            }
            database.n();
            return _result;
          } finally {
            _cursor.close();
            _statement.f();
          }
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  @Override
  public Object queryRecentLocations(Continuation<? super List<RecentAndLocationEntry>> continuation) {
    // This is the same full-table read as queryFavoriteLocations. The two methods differ only in
    // the related table loaded and the entry type built.
    final String _sql = "SELECT * FROM locations";
    final d0_2 _statement = d0_2.b(_sql, 0);
    final CancellationSignal _cancellationSignal = new CancellationSignal();
    return kb.i_2.b(database, true, _cancellationSignal, new Callable<List<RecentAndLocationEntry>>() {
      @Override
      public List<RecentAndLocationEntry> call() {
        database.a();
        database.i();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.b(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.b(_cursor, "name");
            final int _cursorIndexOfUserName = CursorUtil.b(_cursor, "user_name");
            final int _cursorIndexOfCreated = CursorUtil.b(_cursor, "created");
            final int _cursorIndexOfCountryName = CursorUtil.b(_cursor, "country_name");
            final int _cursorIndexOfLocalName = CursorUtil.b(_cursor, "local_name");
            final int _cursorIndexOfLatitude = CursorUtil.b(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.b(_cursor, "longitude");
            final int _cursorIndexOfCounty = CursorUtil.b(_cursor, "county");
            final int _cursorIndexOfMunicipality = CursorUtil.b(_cursor, "municipality");
            final int _cursorIndexOfArea = CursorUtil.b(_cursor, "area");
            final int _cursorIndexOfDescription = CursorUtil.b(_cursor, "description");
            final s.d_2<RecentLocationEntry> _collectionRecent = new s.d_2<RecentLocationEntry>(10);
            while (_cursor.moveToNext()) {
              final long _tmpKey;
              _tmpKey = _cursor.getLong(_cursorIndexOfId);
              _collectionRecent.k(_tmpKey, null);
            }
            // Rewinds so the second pass sees every row again. Without it the result would be
            // empty.
            _cursor.moveToPosition(-1);
            loadRecents(_collectionRecent);
            final List<RecentAndLocationEntry> _result = new ArrayList<RecentAndLocationEntry>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Location2 _tmpLocation;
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
                _tmpCreated = IsoDateTimeParser.parseOffsetDateTime(_tmp);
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
                _tmpLocation = new Location2(_tmpId,_tmpName,_tmpUserName,_tmpCreated,_tmpCountryName,_tmpLocalName,_tmpLatitude,_tmpLongitude,_tmpCounty,_tmpMunicipality,_tmpArea,_tmpDescription);
              }
              final RecentLocationEntry _tmpRecent;
              final long _tmpKey_1;
              _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              _tmpRecent = _collectionRecent.h(_tmpKey_1);
              _result.add(new RecentAndLocationEntry(_tmpLocation,_tmpRecent));
            }
            database.n();
            return _result;
          } finally {
            _cursor.close();
            _statement.f();
          }
        } finally {
          database.j();
        }
      }
    }, continuation);
  }

  /**
   * Queries favorite_locations for rows whose location_id is among the keys of _map, and passes
   * each match to _map.k keyed by that location_id.
   */
  public final void loadFavorites(final s.d_2<FavoriteLocationEntry> _map) {
    // An empty key set returns before any SQL is built, so a query with an empty IN () list is
    // never run.
    if (_map.m() == 0) {
      return;
    }
    // Split large key sets into batches of 999
    if (_map.m() > 999) {
      // Each key takes one bound parameter. Groups of at most 999 keep every IN list within
      // SQLite's long-standing default limit of 999 host parameters. Example: 2,500 keys run as
      // three queries of 999, 999 and 502.
      s.d_2<FavoriteLocationEntry> _tmpInnerMap = new s.d_2<FavoriteLocationEntry>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.m();
      while (_mapIndex < _limit) {
        _tmpInnerMap.k(_map.j(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          // A batch is sent when its counter reaches exactly 999. That is not above the split
          // threshold, so this recursive call runs a single query.
          loadFavorites(_tmpInnerMap);
          // _map.l() is called before _tmpInnerMap is replaced, because the old batch object is no
          // longer referenced after the reassignment.
          _map.l(_tmpInnerMap);
          _tmpInnerMap = new s.d_2<FavoriteLocationEntry>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last, partial batch. It is skipped when the key count is an exact multiple of
      // 999.
      if(_tmpIndex > 0) {
        loadFavorites(_tmpInnerMap);
        _map.l(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    _stringBuilder.append("SELECT `id`,`location_id`,`sorting_order` FROM `favorite_locations` WHERE `location_id` IN (");
    final int _inputSize = _map.m();
    f.c_2.c(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One parameter per key and no others. This count must equal the number of placeholders in the
    // IN list.
    final int _argCount = 0 + _inputSize;
    final d0_2 _stmt = d0_2.b(_sql, _argCount);
    // SQLite parameters are numbered from 1.
    int _argIndex = 1;
    for (int _i = 0; _i < _map.m(); _i++) {
      long _item = _map.j(_i);
      _stmt.n(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // If the result has no location_id column, the method returns without passing anything to
      // _map.
      final int _itemKeyIndex = CursorUtil.a(_cursor, "location_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions match the SELECT order `id`,`location_id`,`sorting_order`.
      // Reordering that column list requires changing them.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocationId = 1;
      final int _cursorIndexOfSortingOrder = 2;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.e(_tmpKey)) {
          final FavoriteLocationEntry _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpLocationId;
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
          final int _tmpSortingOrder;
          _tmpSortingOrder = _cursor.getInt(_cursorIndexOfSortingOrder);
          _item_1 = new FavoriteLocationEntry(_tmpId,_tmpLocationId,_tmpSortingOrder);
          _map.k(_tmpKey, _item_1);
        }
      }
    } finally {
      // Runs in finally, so the cursor is closed on the early return when location_id is missing
      // as well.
      _cursor.close();
    }
  }

  /**
   * Uses the same batching and lookup as loadFavorites, against recent_locations and with only id
   * and location_id.
   */
  public final void loadRecents(final s.d_2<RecentLocationEntry> _map) {
    if (_map.m() == 0) {
      return;
    }
    // Split large key sets into batches of 999
    if (_map.m() > 999) {
      s.d_2<RecentLocationEntry> _tmpInnerMap = new s.d_2<RecentLocationEntry>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.m();
      while (_mapIndex < _limit) {
        _tmpInnerMap.k(_map.j(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          loadRecents(_tmpInnerMap);
          _map.l(_tmpInnerMap);
          _tmpInnerMap = new s.d_2<RecentLocationEntry>(999);
          _tmpIndex = 0;
        }
      }
      if(_tmpIndex > 0) {
        loadRecents(_tmpInnerMap);
        _map.l(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = new StringBuilder();
    // Selects only two columns, since RecentLocationEntry is built from id and location_id.
    _stringBuilder.append("SELECT `id`,`location_id` FROM `recent_locations` WHERE `location_id` IN (");
    final int _inputSize = _map.m();
    f.c_2.c(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final d0_2 _stmt = d0_2.b(_sql, _argCount);
    int _argIndex = 1;
    for (int _i = 0; _i < _map.m(); _i++) {
      long _item = _map.j(_i);
      _stmt.n(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.a(_cursor, "location_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These positions match the SELECT order `id`,`location_id`.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfLocationId = 1;
      while(_cursor.moveToNext()) {
        final long _tmpKey;
        _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.e(_tmpKey)) {
          final RecentLocationEntry _item_1;
          final long _tmpId;
          _tmpId = _cursor.getLong(_cursorIndexOfId);
          final long _tmpLocationId;
          _tmpLocationId = _cursor.getLong(_cursorIndexOfLocationId);
          _item_1 = new RecentLocationEntry(_tmpId,_tmpLocationId);
          _map.k(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
