/*
 * Default post-migration hook that does nothing with the spec or the database.
 */
package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AutoMigrationSpecDefaults {
    public static void onPostMigrate(AutoMigrationSpec autoMigrationSpec, SupportSQLiteDatabase db) {

    }
}
