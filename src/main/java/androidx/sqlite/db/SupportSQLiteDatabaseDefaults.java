/*
 * Static per-connection SQL defaults: running SQL always throws UnsupportedOperationException, and
 * the support check always answers false.
 */
package androidx.sqlite.db;

public final class SupportSQLiteDatabaseDefaults {
    public static void execPerConnectionSQL(SupportSQLiteDatabase supportSQLiteDatabase, String sql, Object[] bindArgs) {
        throw new UnsupportedOperationException();
    }

    public static boolean isExecPerConnectionSQLSupported(SupportSQLiteDatabase supportSQLiteDatabase) {
        return false;
    }
}
