package androidx.sqlite.db;

public final class o0o00o0 {
    public static void o0o00o0(SupportSQLiteDatabase supportSQLiteDatabase, String s, Object[] bindArgs) {
        throw new UnsupportedOperationException();
    }

    public static boolean O00OOO0(SupportSQLiteDatabase supportSQLiteDatabase) {
        return false;
    }
}
