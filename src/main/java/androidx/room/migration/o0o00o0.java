package androidx.room.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class o0o00o0 {
    public static void o0o00o0(AutoMigrationSpec autoMigrationSpec, SupportSQLiteDatabase db) {

    }
}
