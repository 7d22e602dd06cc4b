/*
 * Maps StorableOrder objects to rows of the orders table through Room, exposing each write as an
 * RxJava Completable and each read as an Observable. The constructor builds one statement adapter
 * per kind of write. Each write method runs its adapter inside a database transaction when
 * subscribed, so a failure rolls back every row of that batch. The order object is turned into
 * text by one shared OrderableTypeConverter on write and parsed back on read, while id and
 * statusId map to integer columns. Reads watch the orders table, so Room re-runs them after writes
 * to it.
 */
package io.weltenia.provider.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.weltenia.provider.database.converters.OrderableTypeConverter;
import io.weltenia.provider.database.entities.StorableOrder;
import io.weltenia.provider.model.entities.Orderable;
import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class OrderDao_Impl extends OrderDao {
  private final RoomDatabase db;

  private final EntityInsertionAdapter insertionAdapter;

  private final EntityInsertionAdapter ignoringInsertionAdapter;

  private final EntityDeletionOrUpdateAdapter deletionAdapter;

  private final EntityDeletionOrUpdateAdapter updateAdapter;

  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * One converter instance serves all four adapters and both queries; its string form is what the
   * orderObject column holds.
   */
  private final OrderableTypeConverter orderableTypeConverter = new OrderableTypeConverter();

  public OrderDao_Impl(RoomDatabase db) {
    this.db = db;
    this.insertionAdapter = new EntityInsertionAdapter<StorableOrder>(db) {
      @Override
      public String createQuery() {
        // REPLACE means a stored row with the same id is removed and replaced, so the store
        // methods act as insert-or-overwrite.
        return "INSERT OR REPLACE INTO `orders`(`id`,`orderObject`,`statusId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorableOrder value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = orderableTypeConverter.toString(value.getOrderObject());
        // A null string from the converter is bound as SQL NULL instead of being passed to
        // bindString.
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getStatusId());
      }
    };
    this.ignoringInsertionAdapter = new EntityInsertionAdapter<StorableOrder>(db) {
      @Override
      public String createQuery() {
        // IGNORE skips any row whose insert hits a conflict and leaves the stored row untouched,
        // while the other rows of the batch still go in.
        return "INSERT OR IGNORE INTO `orders`(`id`,`orderObject`,`statusId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorableOrder value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = orderableTypeConverter.toString(value.getOrderObject());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getStatusId());
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<StorableOrder>(db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `orders` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorableOrder value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<StorableOrder>(db) {
      @Override
      public String createQuery() {
        // ABORT makes a constraint failure throw; inside the caller's transaction that skips
        // setTransactionSuccessful, so the whole batch rolls back.
        return "UPDATE OR ABORT `orders` SET `id` = ?,`orderObject` = ?,`statusId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, StorableOrder value) {
        stmt.bindLong(1, value.getId());
        final String _tmp;
        _tmp = orderableTypeConverter.toString(value.getOrderObject());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getStatusId());
        // The fourth placeholder is the WHERE key. Because the same id is bound to both SET and
        // WHERE, an item with id 7 rewrites only row 7 and keeps its key.
        stmt.bindLong(4, value.getId());
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        String _query = "DELETE FROM orders";
        return _query;
      }
    };
  }

  @Override
  public Completable store(final StorableOrder item) {
    // fromCallable defers the work until subscription, and each new subscriber runs the insert
    // again.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          insertionAdapter.insert(item);
          // Marking success is what commits; if the insert throws, this line is skipped and
          // endTransaction in finally rolls back.
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable store(final Collection<? extends StorableOrder> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // All items are written in one transaction, so either every row lands or, on an
          // exception, none does.
          insertionAdapter.insert(items);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable storeIgnoring(final Collection<? extends StorableOrder> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          ignoringInsertionAdapter.insert(items);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable delete(final Collection<? extends StorableOrder> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // Each item is matched by id alone, so an item with no stored row changes nothing.
          deletionAdapter.handleMultiple(items);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable update(final Collection<? extends StorableOrder> items) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        db.beginTransaction();
        try {
          // The update adapter binds each item in turn; one aborting item rolls back the updates
          // already applied to earlier items in this call.
          updateAdapter.handleMultiple(items);
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired before the transaction and released after it ends, in
        // finally, so it goes back for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return null;
        } finally {
          db.endTransaction();
          deleteAllStatement.release(_stmt);
        }
      }
    });
  }

  @Override
  public Observable<List<StorableOrder>> all() {
    // Rows come with the highest id first: stored ids 1, 3 and 2 are emitted as 3, 2, 1.
    final String _sql = "SELECT DISTINCT * FROM orders ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the orders table makes Room re-run the callable and emit a fresh list after each
    // change to that table; false means the query is not wrapped in its own transaction.
    return RxRoom.createObservable(db, false, new String[]{"orders"}, new Callable<List<StorableOrder>>() {
      @Override
      public List<StorableOrder> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderObject = CursorUtil.getColumnIndexOrThrow(_cursor, "orderObject");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          // The list is sized to the row count, so it does not grow while filling.
          final List<StorableOrder> _result = new ArrayList<StorableOrder>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final StorableOrder _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Orderable _tmpOrderObject;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfOrderObject);
            // Each row's stored text is parsed back by the same converter that wrote it.
            _tmpOrderObject = orderableTypeConverter.toOrderable(_tmp);
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            _item = new StorableOrder(_tmpId,_tmpOrderObject,_tmpStatusId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is reused by every re-run of the observable, so it is released only
        // when this callable is finalized.
        _statement.release();
      }
    });
  }

  @Override
  public Observable<StorableOrder> findBy(final long id) {
    final String _sql = "SELECT * FROM orders WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once here, so every re-run of the observable queries the same id.
    _statement.bindLong(_argIndex, id);
    return RxRoom.createObservable(db, false, new String[]{"orders"}, new Callable<StorableOrder>() {
      @Override
      public StorableOrder call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrderObject = CursorUtil.getColumnIndexOrThrow(_cursor, "orderObject");
          final int _cursorIndexOfStatusId = CursorUtil.getColumnIndexOrThrow(_cursor, "statusId");
          final StorableOrder _result;
          // Only the first row is read; when no row has the id, the callable returns null.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Orderable _tmpOrderObject;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfOrderObject);
            _tmpOrderObject = orderableTypeConverter.toOrderable(_tmp);
            final int _tmpStatusId;
            _tmpStatusId = _cursor.getInt(_cursorIndexOfStatusId);
            _result = new StorableOrder(_tmpId,_tmpOrderObject,_tmpStatusId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * The list is empty because the one converter this class uses is created in its own field
   * initialiser.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
