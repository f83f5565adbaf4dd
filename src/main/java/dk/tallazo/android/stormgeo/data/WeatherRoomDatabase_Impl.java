/*
 * Implements the Room database over four tables: locations, surveys, and favorite_locations and
 * recent_locations, which each reference a location. createOpenHelper builds a delegate that
 * Room's open helper calls to create, drop, open, migrate and validate the schema, then passes it
 * to the configuration's SQLite factory. The four DAO getters build their objects lazily on first
 * use, and each DAO is bound to this database. clearAllTables empties every table in one
 * transaction. The invalidation tracker is given the same four table names so observers learn of
 * changes to them.
 */
package dk.tallazo.android.stormgeo.data;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.location2.AllItemsDao;
import app.location2.AllItemsDaoImpl;
import app.location2.LocationDao;
import app.location2.LocationsDao;
import app.location2.NameDao;
import app.location2.NameDaoImpl;
import app.location2.RecentLocationDao;
import app.location2.TimestampDao;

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

public final class WeatherRoomDatabase_Impl extends WeatherRoomDatabase {
    /**
     * Lazily created DAO caches. They are volatile so the unlocked first check in each getter sees
     * an instance that another thread published inside the lock.
     */
    public volatile AllItemsDao favoriteLocationDao;
    public volatile LocationsDao locationDao;
    public volatile TimestampDao recentLocationDao;
    public volatile NameDao surveyDao;

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean no shadow tables and no views; only the four listed tables
        // notify observers when they change.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "locations", "favorite_locations", "recent_locations", "surveys");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // Version 4 is the schema version. The two hash strings after the delegate are what Room
        // compares with room_master_table when an existing file is opened.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // IF NOT EXISTS keeps creation harmless when a table is already present. The
                // locations id is a plain INTEGER primary key without AUTOINCREMENT, so callers
                // supply it.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `locations` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `user_name` TEXT, `created` TEXT, `country_name` TEXT, `local_name` TEXT, `latitude` REAL, `longitude` REAL, `county` TEXT, `municipality` TEXT, `area` TEXT, `description` TEXT, PRIMARY KEY(`id`))");
                // Deleting a location, or changing its id, cascades to its favorite rows, but only
                // while foreign keys are on, which onOpen ensures.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `favorite_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, `sorting_order` INTEGER NOT NULL, FOREIGN KEY(`location_id`) REFERENCES `locations`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // The unique index allows at most one favorite row per location; a second row with
                // the same location_id violates the constraint.
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_locations_location_id` ON `favorite_locations` (`location_id`)");
                // recent_locations mirrors favorites without a sort column: it has the same
                // cascading reference and one row per location.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `recent_locations` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `location_id` INTEGER NOT NULL, FOREIGN KEY(`location_id`) REFERENCES `locations`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                supportSQLiteDatabase.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_locations_location_id` ON `recent_locations` (`location_id`)");
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `surveys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `was_action_performed` INTEGER NOT NULL)");
                // room_master_table records the schema identity hash, which Room reads back on
                // later opens to detect a schema that changed without a migration.
                supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                supportSQLiteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9d9e6a1c7f0f63a6df4d222a61432ff1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Only the four entity tables are dropped; room_master_table stays, and its row is
                // rewritten by the INSERT OR REPLACE in createAllTables.
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `locations`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `favorite_locations`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `recent_locations`");
                supportSQLiteDatabase.execSQL("DROP TABLE IF EXISTS `surveys`");
                List<? extends RoomDatabase.Callback> list = WeatherRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(WeatherRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase supportSQLiteDatabase) {
                List<? extends RoomDatabase.Callback> list = WeatherRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(WeatherRoomDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase supportSQLiteDatabase) {
                WeatherRoomDatabase_Impl.this.mDatabase = supportSQLiteDatabase;
                // SQLite keeps the foreign_keys setting per connection, so every open must set it,
                // or the cascades in the favorite and recent tables stop applying.
                supportSQLiteDatabase.execSQL("PRAGMA foreign_keys = ON");
                WeatherRoomDatabase_Impl.this.internalInitInvalidationTracker(supportSQLiteDatabase);
                List<? extends RoomDatabase.Callback> list = WeatherRoomDatabase_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        WeatherRoomDatabase_Impl.this.mCallbacks.get(i).onOpen(supportSQLiteDatabase);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Removes Room's FTS content-sync triggers before a migration runs; the schema
                // created above defines no FTS tables.
                DBUtil.dropFtsSyncTriggers(supportSQLiteDatabase);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase supportSQLiteDatabase) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase supportSQLiteDatabase) {
                // Builds the expected shape of each table and compares it with what TableInfo.read
                // finds in the file. The first mismatch returns a failure carrying both shapes;
                // only when all four tables match is the result valid.
                HashMap hashMap = new HashMap(12);
                // Column arguments are name, type affinity, not-null flag, primary-key position (1
                // for id, 0 elsewhere), default value and creation source. Any column change in
                // createAllTables must be mirrored here, or opening fails validation.
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap.put("name", new TableInfo.Column("name", "TEXT", true, 0, (String) null, 1));
                hashMap.put("user_name", new TableInfo.Column("user_name", "TEXT", false, 0, (String) null, 1));
                hashMap.put("created", new TableInfo.Column("created", "TEXT", false, 0, (String) null, 1));
                hashMap.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, (String) null, 1));
                hashMap.put("local_name", new TableInfo.Column("local_name", "TEXT", false, 0, (String) null, 1));
                hashMap.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, (String) null, 1));
                hashMap.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, (String) null, 1));
                hashMap.put("county", new TableInfo.Column("county", "TEXT", false, 0, (String) null, 1));
                hashMap.put("municipality", new TableInfo.Column("municipality", "TEXT", false, 0, (String) null, 1));
                hashMap.put("area", new TableInfo.Column("area", "TEXT", false, 0, (String) null, 1));
                hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, (String) null, 1));
                // locations expects no foreign keys and no indices, so adding either in SQL
                // without updating these sets makes validation fail.
                TableInfo tableInfo = new TableInfo("locations", hashMap, new HashSet(0), new HashSet(0));
                TableInfo read = TableInfo.read(supportSQLiteDatabase, "locations");
                if (!tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(false, "locations(dk.tallazo.android.stormgeo.data.entities.Location).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
                }
                HashMap hashMap2 = new HashMap(3);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap2.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, (String) null, 1));
                hashMap2.put("sorting_order", new TableInfo.Column("sorting_order", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet = new HashSet(1);
                // The expected foreign key has location_id referencing locations.id, with CASCADE
                // on both delete and update, as in the CREATE statement.
                hashSet.add(new TableInfo.ForeignKey("locations", "CASCADE", "CASCADE", Arrays.asList(new String[]{"location_id"}), Arrays.asList(new String[]{"id"})));
                HashSet hashSet2 = new HashSet(1);
                // The expected index is unique and ascending on location_id, under the same name
                // the CREATE INDEX statement uses.
                hashSet2.add(new TableInfo.Index("index_favorite_locations_location_id", true, Arrays.asList(new String[]{"location_id"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo tableInfo2 = new TableInfo("favorite_locations", hashMap2, hashSet, hashSet2);
                TableInfo read2 = TableInfo.read(supportSQLiteDatabase, "favorite_locations");
                if (!tableInfo2.equals(read2)) {
                    return new RoomOpenHelper.ValidationResult(false, "favorite_locations(dk.tallazo.android.stormgeo.data.entities.FavoriteLocationEntry).\n Expected:\n" + tableInfo2 + "\n Found:\n" + read2);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap3.put("location_id", new TableInfo.Column("location_id", "INTEGER", true, 0, (String) null, 1));
                HashSet hashSet3 = new HashSet(1);
                hashSet3.add(new TableInfo.ForeignKey("locations", "CASCADE", "CASCADE", Arrays.asList(new String[]{"location_id"}), Arrays.asList(new String[]{"id"})));
                HashSet hashSet4 = new HashSet(1);
                hashSet4.add(new TableInfo.Index("index_recent_locations_location_id", true, Arrays.asList(new String[]{"location_id"}), Arrays.asList(new String[]{"ASC"})));
                TableInfo tableInfo3 = new TableInfo("recent_locations", hashMap3, hashSet3, hashSet4);
                TableInfo read3 = TableInfo.read(supportSQLiteDatabase, "recent_locations");
                if (!tableInfo3.equals(read3)) {
                    return new RoomOpenHelper.ValidationResult(false, "recent_locations(dk.tallazo.android.stormgeo.data.entities.RecentLocationEntry).\n Expected:\n" + tableInfo3 + "\n Found:\n" + read3);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String) null, 1));
                hashMap4.put("url", new TableInfo.Column("url", "TEXT", true, 0, (String) null, 1));
                hashMap4.put("was_action_performed", new TableInfo.Column("was_action_performed", "INTEGER", true, 0, (String) null, 1));
                TableInfo tableInfo4 = new TableInfo("surveys", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo read4 = TableInfo.read(supportSQLiteDatabase, "surveys");
                if (!tableInfo4.equals(read4)) {
                    return new RoomOpenHelper.ValidationResult(false, "surveys(dk.tallazo.android.stormgeo.data.entities.SurveyEntry).\n Expected:\n" + tableInfo4 + "\n Found:\n" + read4);
                }
                return new RoomOpenHelper.ValidationResult(true, (String) null);
            }
        }, "9d9e6a1c7f0f63a6df4d222a61432ff1", "6f522b1e10ef10167fa30a40c5c853ce");
        // The SQLite helper configuration needs a context, so a null one is rejected before any
        // helper is built.
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The helper the factory builds drives roomOpenHelper, which calls the delegate above for
        // create, open, migration and validation.
        SupportSQLiteOpenHelper.Configuration configuration = new SupportSQLiteOpenHelper.Configuration(context, name, roomOpenHelper, false, false);
        return databaseConfiguration.sqliteOpenHelperFactory.create(configuration);
    }

    @Override
    public void clearAllTables() {
        // Foreign keys are off while the rows go, so the delete order does not matter.
        super.assertNotMainThread();
        // This must run off the main thread, because getting the writable database can open the
        // file and trigger the delegate's create or migrate steps.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys = FALSE");
        try {
            beginTransaction();
            for (String table : new String[]{"locations", "favorite_locations", "recent_locations", "surveys"}) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            // endTransaction runs even if a DELETE throws and rolls back unless
            // setTransactionSuccessful was reached; foreign keys are switched back on either way.
            endTransaction();
            db.execSQL("PRAGMA foreign_keys = TRUE");
        }
    }

    @Override
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // There are no auto-migrations, so the map of specs is not used.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty because no auto-migration needs a spec.
        return new HashSet();
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO type maps to an empty list, meaning none of them needs a type converter.
        HashMap hashMap = new HashMap();
        hashMap.put(LocationsDao.class, Collections.emptyList());
        hashMap.put(AllItemsDao.class, Collections.emptyList());
        hashMap.put(TimestampDao.class, Collections.emptyList());
        hashMap.put(NameDao.class, Collections.emptyList());
        return hashMap;
    }

    /**
     * Double-checked lazy creation: the fast path reads the volatile field without locking, and
     * the synchronized block checks again so two racing callers still share one AllItemsDaoImpl.
     */
    @Override
    public AllItemsDao getWeatherDao() {
        AllItemsDao allItemsDao;
        if (this.favoriteLocationDao != null) {
            return this.favoriteLocationDao;
        }
        synchronized (this) {
            if (this.favoriteLocationDao == null) {
                this.favoriteLocationDao = new AllItemsDaoImpl(this);
            }
            allItemsDao = this.favoriteLocationDao;
        }
        return allItemsDao;
    }

    /**
     * Same double-checked pattern, building a single LocationDao per database.
     */
    @Override
    public LocationsDao getLocationDao() {
        LocationsDao locationsDao;
        if (this.locationDao != null) {
            return this.locationDao;
        }
        synchronized (this) {
            if (this.locationDao == null) {
                this.locationDao = new LocationDao(this);
            }
            locationsDao = this.locationDao;
        }
        return locationsDao;
    }

    /**
     * Same double-checked pattern, building a single RecentLocationDao per database.
     */
    @Override
    public TimestampDao getWarningDao() {
        TimestampDao timestampDao;
        if (this.recentLocationDao != null) {
            return this.recentLocationDao;
        }
        synchronized (this) {
            if (this.recentLocationDao == null) {
                this.recentLocationDao = new RecentLocationDao(this);
            }
            timestampDao = this.recentLocationDao;
        }
        return timestampDao;
    }

    /**
     * Same double-checked pattern, building a single NameDaoImpl per database.
     */
    @Override
    public NameDao getSettingsDao() {
        NameDao nameDao;
        if (this.surveyDao != null) {
            return this.surveyDao;
        }
        synchronized (this) {
            if (this.surveyDao == null) {
                this.surveyDao = new NameDaoImpl(this);
            }
            nameDao = this.surveyDao;
        }
        return nameDao;
    }
}
