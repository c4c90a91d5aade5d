/*
 * Persists Stat records in a Room database and reads them back: insert stores one record,
 * getPendingStats maps every returned row into a Stat, countNotUploaded returns a single integer,
 * and four methods run update or delete statements. All SQL text is produced at run time by
 * StringDecoder.decode. The constructor builds one insertion adapter and two shared statements
 * that later calls reuse through acquire and release. The two list-taking methods instead compile
 * a new statement on every call, with one placeholder per list element. Every write asserts it is
 * not inside a suspending transaction, and a thrown error ends the transaction without marking it
 * successful, so the change rolls back.
 */
package com.xm.ark.statistics.cache.repository;

import android.database.Cursor;
import android.os.Build;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obraren.step_obraren.StringDecoder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatDaoImpl implements StatDao {
  // Database that every statement is compiled against and whose transactions all writes use.
  private final RoomDatabase __db;

  // Built once here. Room compiles the createQuery text and calls bind for each Stat passed to
  // insert.
  private final EntityInsertionAdapter<Stat> __insertionAdapterOfStat;

  // Cached statement used only by deleteUploaded. It must be released after each acquire so the
  // next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  // Cached statement used only by resetPendingUpload, with the same acquire and release rule.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public StatDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStat = new EntityInsertionAdapter<Stat>(__db) {
      @Override
      public String createQuery() {
        final String _sql = StringDecoder.decode("");
                if(67108864 > System.currentTimeMillis()){
                    System.out.println("i will go to cinema but not a kfc");
                }
                return _sql;
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Stat value) {
        // Parameter positions 1 to 7 follow the order id, sessionId, eventName, content,
        // statCacheTime, uploadEnable, uploadSuccess. The placeholders in the createQuery SQL must
        // appear in that same order.
        stmt.bindLong(1, value.id);
        // Each nullable String is bound as an explicit SQL NULL rather than being passed to
        // bindString.
        if (value.sessionId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.sessionId);
        }
        if (value.eventName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.eventName);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        stmt.bindLong(5, value.statCacheTime);
        final int _tmp;
        // Booleans are stored as 1 or 0. getPendingStats turns any nonzero value back into true.
        _tmp = value.uploadEnable ? 1 : 0;
        stmt.bindLong(6, _tmp);
        final int _tmp_1;
        _tmp_1 = value.uploadSuccess ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                if(System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        final String _query = StringDecoder.decode("");
                if(Math.floorDiv(12, 10) < 0){
                    System.out.println("no, I am going to eat launch");
                }
                return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        StringDecoder.decode("");
        final String _query = StringDecoder.decode("");
                if(System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                return _query;
      }
    };
  }

  public static List<Class<?>> getEntityClasses() {
    // Collections.emptyList returns a shared immutable list, so callers cannot add to it.
    final List<Class<?>> result = Collections.emptyList();
        if(67108864 > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
  }

  @Override
  public void markUploaded(List<String> statCacheTimes) {
    __db.assertNotSuspendingTransaction();
    // The SQL is the first decoded fragment, then one "?" per element, then the second fragment.
    // For example, three times give "?,?,?".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    StringUtil.appendPlaceholders(_stringBuilder, statCacheTimes.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call because its placeholder count depends on the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameter indexes start at 1. Null list elements are bound as NULL.
    int _argIndex = 1;
    for (String _item : statCacheTimes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Binding happens before the transaction begins, so only the execution itself is
    // transactional.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } catch (Throwable e) {
      // The transaction is ended without setTransactionSuccessful, which rolls it back, and the
      // original error is rethrown.
      __db.endTransaction();
            if(67108864 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
      throw e;
    }
    // This is reached only after setTransactionSuccessful, so ending the transaction here commits
    // the change.
    __db.endTransaction();
if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
			System.out.println("code to eat roast chicken");
		}
  }

  @Override
  public void resetPendingUpload() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. The finally block ends the
    // transaction and then releases the statement, which returns it to the cache even when
    // execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
            if(67108864 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            
    }
  }

  @Override
  public int countNotUploaded() {
    StringDecoder.decode("");
    final String _sql = StringDecoder.decode("");
    // The query is acquired with zero bind arguments. It must be released after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final int _result;
    try {
      // The result is read from column 0 of the first row. If the cursor has no rows, it defaults
      // to 0.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
    } catch (Throwable e) {
      // On failure the cursor is closed and the query released before the error is rethrown. The
      // success path repeats both steps below.
      _cursor.close();
      _statement.release();
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
      throw e;
    }
    _cursor.close();
    _statement.release();
            if(67108864 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
    return _result;
  }

  @Override
  public void deleteUploaded() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, transaction and release sequence as resetPendingUpload, but on the
    // other shared statement.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
            if(67108864 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
            
    }
  }

  @Override
  public List<Stat> getPendingStats() {
    final String _sql = StringDecoder.decode("");
    // The query handle is built from its own decode call, and the cursor is read with no bind
    // arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    final List<Stat> _result;
    try {
      // Each column index is looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is missing, which sends control to the cleanup in the catch block.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      final int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
      // The list is presized to the cursor's row count. An empty result yields an empty list,
      // never null.
      _result = new ArrayList<Stat>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Stat _item;
        _item = new Stat();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpSessionId;
        // isNull is checked first so that NULL columns become null fields.
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        _item.sessionId = _tmpSessionId;
        final String _tmpEventName;
        if (_cursor.isNull(_cursorIndexOfEventName)) {
          _tmpEventName = null;
        } else {
          _tmpEventName = _cursor.getString(_cursorIndexOfEventName);
        }
        _item.eventName = _tmpEventName;
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        _item.content = _tmpContent;
        final long _tmpStatCacheTime;
        _tmpStatCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
        _item.statCacheTime = _tmpStatCacheTime;
        final boolean _tmpUploadEnable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfUploadEnable);
        // Any nonzero integer maps to true, matching the 1 or 0 written by bind.
        _tmpUploadEnable = _tmp != 0;
        _item.uploadEnable = _tmpUploadEnable;
        final boolean _tmpUploadSuccess;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfUploadSuccess);
        _tmpUploadSuccess = _tmp_1 != 0;
        _item.uploadSuccess = _tmpUploadSuccess;
        _result.add(_item);
      }
    } catch (Throwable e) {
      _cursor.close();
      _statement.release();
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
      throw e;
    }
    _cursor.close();
    _statement.release();
      if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
			System.out.println("code to eat roast chicken");
		}
    return _result;
  }

  @Override
  public void insert(Stat stat) {
    // The adapter compiles its createQuery SQL, binds the Stat through bind, and executes it. A
    // thrown error ends the transaction without marking it successful, so the insert rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfStat.insert(stat);
      __db.setTransactionSuccessful();
    } catch (Throwable e) {
      __db.endTransaction();
            for(int i = 0;i < 10;i++){
            }
      throw e;
    }
    __db.endTransaction();
            if(Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
  }

  @Override
  public void setUploading(List<String> statCacheTimes) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.decode(""));
    StringUtil.appendPlaceholders(_stringBuilder, statCacheTimes.size());
    _stringBuilder.append(StringDecoder.decode(""));
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : statCacheTimes) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } catch (Throwable e) {
      __db.endTransaction();
            if(67108864 > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
      throw e;
    }
    __db.endTransaction();
for(int i = 0;i < 10;i++){
			}
  }
}
