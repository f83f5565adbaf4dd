/*
 * Builds a new Room database instance for the file weather_database on each get(), with the three
 * migrations from Migrations registered. Room applies them in sequence from the stored schema
 * version up to the current one. Only kind 0 is accepted.
 */
package providers;

import android.content.Context;

import androidx.room.Room;
import app.db.migrations.Migrations;
import dagger.internal.Factory;
import dk.tallazo.android.stormgeo.data.WeatherRoomDatabase;

import javax.inject.Provider;

/** Dagger factory for the Room database with the app's migrations (kind 0). */
public final class DatabaseFactory implements Factory {
    /**
     * The file name on disk; a different value makes Room open a separate, empty database.
     */
    public static final String DATABASE_NAME = "weather_database";

    public final Provider<Context> contextProvider;

    public final int kind;

    public DatabaseFactory(Provider<Context> contextProvider, int kind) {
        this.contextProvider = contextProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Any other kind throws AssertionError before anything is built.
        if (kind != 0) {
            throw new AssertionError(kind);
        }
        return Room.databaseBuilder(contextProvider.get(), WeatherRoomDatabase.class, DATABASE_NAME)
                .addMigrations(Migrations.INSTANCE.getMIGRATION_1_2(), Migrations.INSTANCE.getMIGRATION_2_3(),
                        Migrations.INSTANCE.getMIGRATION_3_4())
                .build();
    }
}
