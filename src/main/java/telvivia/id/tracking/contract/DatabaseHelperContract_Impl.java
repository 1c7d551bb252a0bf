/*
 * Stores tracking events as rows of the SQLite table `events` through Room and reads them back.
 * insertEvent writes one EventTrack, getListEvent reads a batch of rows back into EventTrack
 * objects, countEvent reports how many rows exist, and deleteEvents removes rows by id. Each
 * method wraps its database work in a Callable and hands it to CoroutinesRoom.execute together
 * with the caller's Continuation, so callers use them as Kotlin suspend functions. The flag passed
 * there is true for the two writing methods and false for the two reads. All methods share the one
 * RoomDatabase handle and the insertion adapter built in the constructor.
 */
package telvivia.id.tracking.contract;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import telvivia.id.tracking.model.room.EventTrack;

@SuppressWarnings("unchecked")
public final class DatabaseHelperContract_Impl implements DatabaseHelperContract {
  /**
   * Database handle that every query, compiled statement and transaction in this class goes
   * through.
   */
  private final RoomDatabase __db;

  /**
   * Turns one EventTrack into one execution of the insert statement by binding its 17 fields to
   * the placeholders of createQuery.
   */
  private final EntityInsertionAdapter<EventTrack> __insertionAdapterOfEventTrack;

  public DatabaseHelperContract_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEventTrack = new EntityInsertionAdapter<EventTrack>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an id of 0 as NULL and keeps any other id as given, so 0 gives the
        // id column no value of its own while 42 is stored as 42. INSERT OR ABORT makes a
        // constraint conflict, such as a duplicate id, abort the statement and throw instead of
        // replacing the existing row.
        return "INSERT OR ABORT INTO `events` (`id`,`session_id`,`cookies_id`,`app_version`,`is_logged`,`client_os`,`client_ua`,`client_device`,`client_os_version`,`device_id`,`client_timestamp`,`connection_type`,`member_id`,`event_version`,`context`,`event_type`,`timezone`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EventTrack value) {
        // Placeholder numbers 1 to 17 follow the column list in createQuery, so adding or
        // reordering a column means changing both together. id and eventVersion are bound as plain
        // numbers, while each String field is bound as NULL when it is absent.
        stmt.bindLong(1, value.getId());
        if (value.getSessionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSessionId());
        }
        if (value.getCookiesId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCookiesId());
        }
        if (value.getAppVersion() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAppVersion());
        }
        // The boolean is stored as an integer, 1 for true and 0 for false; getListEvent reads any
        // nonzero value back as true.
        final int _tmp;
        _tmp = value.isLogged() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.getClientOS() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getClientOS());
        }
        if (value.getClientUA() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getClientUA());
        }
        if (value.getClientDevice() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getClientDevice());
        }
        if (value.getClientOSVersion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getClientOSVersion());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getDeviceId());
        }
        if (value.getClientTimestamp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getClientTimestamp());
        }
        if (value.getConnectionType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getConnectionType());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMemberId());
        }
        stmt.bindLong(14, value.getEventVersion());
        if (value.getContext() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getContext());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getEventType());
        }
        if (value.getTimezone() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTimezone());
        }
      }
    };
  }

  /**
   * Runs the single insert inside a transaction. If the insert throws, setTransactionSuccessful is
   * never reached, so endTransaction in the finally block rolls the write back instead of
   * committing it.
   */
  @Override
  public Object insertEvent(final EventTrack eventTrack, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfEventTrack.insert(eventTrack);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  @Override
  public Object getListEvent(final int maxDataRequest,
      final Continuation<? super List<EventTrack>> p1) {
    // With no ORDER BY, the batch is whichever rows SQLite returns first, not a fixed order.
    final String _sql = "SELECT * FROM events LIMIT ?";
    // The query object takes one argument and must be released after use, which the finally block
    // below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // maxDataRequest caps the row count: 999 returns at most 999 rows, and 0 returns an empty
    // list.
    _statement.bindLong(_argIndex, maxDataRequest);
    return CoroutinesRoom.execute(__db, false, new Callable<List<EventTrack>>() {
      @Override
      public List<EventTrack> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once, before the loop, so the column order of SELECT * does
          // not matter; a missing column throws here instead of reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
          final int _cursorIndexOfCookiesId = CursorUtil.getColumnIndexOrThrow(_cursor, "cookies_id");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "app_version");
          final int _cursorIndexOfIsLogged = CursorUtil.getColumnIndexOrThrow(_cursor, "is_logged");
          final int _cursorIndexOfClientOS = CursorUtil.getColumnIndexOrThrow(_cursor, "client_os");
          final int _cursorIndexOfClientUA = CursorUtil.getColumnIndexOrThrow(_cursor, "client_ua");
          final int _cursorIndexOfClientDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device");
          final int _cursorIndexOfClientOSVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "client_os_version");
          final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "device_id");
          final int _cursorIndexOfClientTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "client_timestamp");
          final int _cursorIndexOfConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_type");
          final int _cursorIndexOfMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "member_id");
          final int _cursorIndexOfEventVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "event_version");
          final int _cursorIndexOfContext = CursorUtil.getColumnIndexOrThrow(_cursor, "context");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
          // The list is sized up front from the cursor's row count, which is the number of items
          // the loop adds.
          final List<EventTrack> _result = new ArrayList<EventTrack>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final EventTrack _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpSessionId;
            _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
            final String _tmpCookiesId;
            _tmpCookiesId = _cursor.getString(_cursorIndexOfCookiesId);
            final String _tmpAppVersion;
            _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            final boolean _tmpIsLogged;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsLogged);
            // Any nonzero stored value counts as logged in, matching the 1/0 written by the insert
            // adapter.
            _tmpIsLogged = _tmp != 0;
            final String _tmpClientOS;
            _tmpClientOS = _cursor.getString(_cursorIndexOfClientOS);
            final String _tmpClientUA;
            _tmpClientUA = _cursor.getString(_cursorIndexOfClientUA);
            final String _tmpClientDevice;
            _tmpClientDevice = _cursor.getString(_cursorIndexOfClientDevice);
            final String _tmpClientOSVersion;
            _tmpClientOSVersion = _cursor.getString(_cursorIndexOfClientOSVersion);
            final String _tmpDeviceId;
            _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
            final String _tmpClientTimestamp;
            _tmpClientTimestamp = _cursor.getString(_cursorIndexOfClientTimestamp);
            final String _tmpConnectionType;
            _tmpConnectionType = _cursor.getString(_cursorIndexOfConnectionType);
            final String _tmpMemberId;
            _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
            final int _tmpEventVersion;
            _tmpEventVersion = _cursor.getInt(_cursorIndexOfEventVersion);
            final String _tmpContext;
            _tmpContext = _cursor.getString(_cursorIndexOfContext);
            final String _tmpEventType;
            _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            final String _tmpTimezone;
            _tmpTimezone = _cursor.getString(_cursorIndexOfTimezone);
            // Arguments must stay in the order of EventTrack's constructor parameters, which is
            // also the column order of the insert.
            _item = new EventTrack(_tmpId,_tmpSessionId,_tmpCookiesId,_tmpAppVersion,_tmpIsLogged,_tmpClientOS,_tmpClientUA,_tmpClientDevice,_tmpClientOSVersion,_tmpDeviceId,_tmpClientTimestamp,_tmpConnectionType,_tmpMemberId,_tmpEventVersion,_tmpContext,_tmpEventType,_tmpTimezone);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query object happen even when reading a row
          // throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  @Override
  public Object countEvent(final Continuation<? super Long> p0) {
    // count(id) counts only rows whose id is not NULL, so an empty table yields 0.
    final String _sql = "SELECT count(id) FROM events";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // The single result column is read from the first row; with no row or a NULL value the
          // method returns null.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  @Override
  public Object deleteEvents(final List<Long> listId, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Builds the SQL with one placeholder per list element, so ids [3, 7, 9] give "id IN
        // (?,?,?)" with 3, 7 and 9 bound to placeholders 1 to 3.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM events WHERE id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, listId.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : listId) {
          // A null element is bound as NULL, which matches no row because a comparison with NULL
          // is never true.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The statement is compiled outside the transaction but runs inside it, so the listed rows
        // are deleted together, or none are if the update throws.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }
}
