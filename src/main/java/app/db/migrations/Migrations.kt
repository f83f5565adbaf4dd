/*
 * Defines Room migrations that step the schema from version 1 to 4. Two of them add nullable text
 * columns to locations, and one creates the surveys table. Each object covers one version step, so
 * a database at version 1 needs all three.
 */
package app.db.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object Migrations {

    val MIGRATION_1_2 = object : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE locations ADD COLUMN user_name TEXT")
        }
    }

    val MIGRATION_2_3 = object : Migration(2, 3) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE locations ADD COLUMN description TEXT")
        }
    }

    val MIGRATION_3_4 = object : Migration(3, 4) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // IF NOT EXISTS stops this statement from failing when the surveys table is already
            // present.
            database.execSQL("CREATE TABLE IF NOT EXISTS `surveys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `was_action_performed` INTEGER NOT NULL)")
        }
    }

}
