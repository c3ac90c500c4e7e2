package kg.yaros.officetime.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kg.yaros.officetime.database.converters.LicenseConverter;
import kg.yaros.officetime.models.License;
import kg.yaros.officetime.models.Organization;

/**
 * Room DAO for the `org` table. Every write runs in its own transaction and every read builds
 * fresh Organization objects from the cursor.
 */
@SuppressWarnings("unchecked")
public final class OrganizationDao_Impl implements OrganizationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Organization> __insertionAdapterOfOrganization;

  private final EntityDeletionOrUpdateAdapter<Organization> __deletionAdapterOfOrganization;

  private final EntityDeletionOrUpdateAdapter<Organization> __updateAdapterOfOrganization;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * One converter instance is shared by the insert, update and read paths.
   */
  private final LicenseConverter __licenseConverter = new LicenseConverter();

  public OrganizationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOrganization = new EntityInsertionAdapter<Organization>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 16 follow this column list, and bind() below must keep the same order.
        // OR REPLACE means a row that clashes on a unique key is deleted and the new one stored,
        // so insert also acts as an overwrite.
        return "INSERT OR REPLACE INTO `org` (`phoneNumber`,`name`,`email`,`orgId`,`chatId`,`logo`,`appOnlyView`,`recognitionModel`,`timeReport`,`balance`,`plan`,`timezone`,`firebaseAuthToken`,`password`,`paidUntil`,`paidDays`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Organization value) {
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrgId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatId());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogo());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The read side treats
        // any nonzero value as true.
        _tmp = value.getAppOnlyView() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getRecognitionModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRecognitionModel());
        }
        // Primitive getters cannot return null, so these columns are always bound with a value.
        stmt.bindLong(9, value.getTimeReport());
        stmt.bindDouble(10, value.getBalance());
        final String _tmp_1;
        // The plan column holds the converter's JSON text. A null result from the converter is
        // stored as SQL NULL rather than as a string.
        _tmp_1 = __licenseConverter.licenseToJson(value.getPlan());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        stmt.bindDouble(12, value.getTimezone());
        if (value.getFirebaseAuthToken() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirebaseAuthToken());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassword());
        }
        stmt.bindLong(15, value.getPaidUntil());
        stmt.bindLong(16, value.getPaidDays());
      }
    };
    this.__deletionAdapterOfOrganization = new EntityDeletionOrUpdateAdapter<Organization>(__db) {
      @Override
      public String createQuery() {
        // Only orgId is matched; all other fields of the passed object are ignored.
        return "DELETE FROM `org` WHERE `orgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Organization value) {
        // A null orgId binds NULL, and `= NULL` is never true in SQL, so no row is deleted.
        if (value.getOrgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOrgId());
        }
      }
    };
    this.__updateAdapterOfOrganization = new EntityDeletionOrUpdateAdapter<Organization>(__db) {
      @Override
      public String createQuery() {
        // Placeholder 17 is the WHERE key and is filled from the same getOrgId() as column 4. So
        // this update can never move a row to a new orgId; it only rewrites the row that already
        // has it. OR ABORT rolls back this statement on a constraint clash.
        return "UPDATE OR ABORT `org` SET `phoneNumber` = ?,`name` = ?,`email` = ?,`orgId` = ?,`chatId` = ?,`logo` = ?,`appOnlyView` = ?,`recognitionModel` = ?,`timeReport` = ?,`balance` = ?,`plan` = ?,`timezone` = ?,`firebaseAuthToken` = ?,`password` = ?,`paidUntil` = ?,`paidDays` = ? WHERE `orgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Organization value) {
        if (value.getPhoneNumber() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPhoneNumber());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEmail());
        }
        if (value.getOrgId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOrgId());
        }
        if (value.getChatId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatId());
        }
        if (value.getLogo() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLogo());
        }
        final int _tmp;
        _tmp = value.getAppOnlyView() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        if (value.getRecognitionModel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRecognitionModel());
        }
        stmt.bindLong(9, value.getTimeReport());
        stmt.bindDouble(10, value.getBalance());
        final String _tmp_1;
        // Same conversion as on insert, so both paths store the plan in one format.
        _tmp_1 = __licenseConverter.licenseToJson(value.getPlan());
        if (_tmp_1 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_1);
        }
        stmt.bindDouble(12, value.getTimezone());
        if (value.getFirebaseAuthToken() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getFirebaseAuthToken());
        }
        if (value.getPassword() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPassword());
        }
        stmt.bindLong(15, value.getPaidUntil());
        stmt.bindLong(16, value.getPaidDays());
        // Same value as position 4, because the row is found by its current orgId.
        if (value.getOrgId() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOrgId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every organization row is removed.
        final String _query = "DELETE FROM org";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ArrayList<Organization> organizations) {
    // Blocking call. Room rejects it inside a suspending transaction, where it could deadlock the
    // connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any row fails, none of the list is kept.
      __insertionAdapterOfOrganization.insert(organizations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final Organization organization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfOrganization.insert(organization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Organization organization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle() runs the DELETE for this one object. Its affected-row count is discarded, so
      // deleting a missing row is not an error.
      __deletionAdapterOfOrganization.handle(organization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Organization organization) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A missing row updates nothing and raises no error.
      __updateAdapterOfOrganization.handle(organization);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts. It is handed back in finally,
    // after endTransaction, so it is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Organization> getAllOrg() {
    final String _sql = "SELECT * FROM org";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor must be closed and the query released in the finally below on every path,
    // including exceptions.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Lookup by name rather than position, so column order in the table does not matter. A
      // missing column throws at once instead of reading the wrong data.
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phoneNumber");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfOrgId = CursorUtil.getColumnIndexOrThrow(_cursor, "orgId");
      final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfAppOnlyView = CursorUtil.getColumnIndexOrThrow(_cursor, "appOnlyView");
      final int _cursorIndexOfRecognitionModel = CursorUtil.getColumnIndexOrThrow(_cursor, "recognitionModel");
      final int _cursorIndexOfTimeReport = CursorUtil.getColumnIndexOrThrow(_cursor, "timeReport");
      final int _cursorIndexOfBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "balance");
      final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
      final int _cursorIndexOfTimezone = CursorUtil.getColumnIndexOrThrow(_cursor, "timezone");
      final int _cursorIndexOfFirebaseAuthToken = CursorUtil.getColumnIndexOrThrow(_cursor, "firebaseAuthToken");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPaidUntil = CursorUtil.getColumnIndexOrThrow(_cursor, "paidUntil");
      final int _cursorIndexOfPaidDays = CursorUtil.getColumnIndexOrThrow(_cursor, "paidDays");
      // Sized from the row count. An empty table yields an empty list, never null.
      final List<Organization> _result = new ArrayList<Organization>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Organization _item;
        final String _tmpPhoneNumber;
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _tmpPhoneNumber = null;
        } else {
          _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpOrgId;
        if (_cursor.isNull(_cursorIndexOfOrgId)) {
          _tmpOrgId = null;
        } else {
          _tmpOrgId = _cursor.getString(_cursorIndexOfOrgId);
        }
        final String _tmpChatId;
        if (_cursor.isNull(_cursorIndexOfChatId)) {
          _tmpChatId = null;
        } else {
          _tmpChatId = _cursor.getString(_cursorIndexOfChatId);
        }
        final String _tmpLogo;
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _tmpLogo = null;
        } else {
          _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        }
        final boolean _tmpAppOnlyView;
        final int _tmp;
        // NULL in appOnlyView reads as 0, so it becomes false.
        _tmp = _cursor.getInt(_cursorIndexOfAppOnlyView);
        _tmpAppOnlyView = _tmp != 0;
        final String _tmpRecognitionModel;
        if (_cursor.isNull(_cursorIndexOfRecognitionModel)) {
          _tmpRecognitionModel = null;
        } else {
          _tmpRecognitionModel = _cursor.getString(_cursorIndexOfRecognitionModel);
        }
        final long _tmpTimeReport;
        // NULL in numeric columns reads as 0 rather than null, because these fields are
        // primitives.
        _tmpTimeReport = _cursor.getLong(_cursorIndexOfTimeReport);
        final double _tmpBalance;
        _tmpBalance = _cursor.getDouble(_cursorIndexOfBalance);
        final License _tmpPlan;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPlan)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPlan);
        }
        // The converter is also called for a NULL column and then receives null. Whatever it
        // returns for null becomes the plan.
        _tmpPlan = __licenseConverter.jsonToLicense(_tmp_1);
        final double _tmpTimezone;
        _tmpTimezone = _cursor.getDouble(_cursorIndexOfTimezone);
        final String _tmpFirebaseAuthToken;
        if (_cursor.isNull(_cursorIndexOfFirebaseAuthToken)) {
          _tmpFirebaseAuthToken = null;
        } else {
          _tmpFirebaseAuthToken = _cursor.getString(_cursorIndexOfFirebaseAuthToken);
        }
        final String _tmpPassword;
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _tmpPassword = null;
        } else {
          _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        }
        final long _tmpPaidUntil;
        _tmpPaidUntil = _cursor.getLong(_cursorIndexOfPaidUntil);
        final int _tmpPaidDays;
        // Read as int, so a stored value outside the int range would be cut down.
        _tmpPaidDays = _cursor.getInt(_cursorIndexOfPaidDays);
        // Constructor arguments follow the same field order as the insert column list.
        _item = new Organization(_tmpPhoneNumber,_tmpName,_tmpEmail,_tmpOrgId,_tmpChatId,_tmpLogo,_tmpAppOnlyView,_tmpRecognitionModel,_tmpTimeReport,_tmpBalance,_tmpPlan,_tmpTimezone,_tmpFirebaseAuthToken,_tmpPassword,_tmpPaidUntil,_tmpPaidDays);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // This DAO declares no converters that must be supplied from outside.
    return Collections.emptyList();
  }
}
