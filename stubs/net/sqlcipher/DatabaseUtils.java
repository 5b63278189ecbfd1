/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils, with only the InsertHelper members that the
 * app calls, handed on to android.database.DatabaseUtils.InsertHelper. It does not encrypt.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {
    public static class InsertHelper {
        private final android.database.DatabaseUtils.InsertHelper helper;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            helper = new android.database.DatabaseUtils.InsertHelper(db.database, tableName);
        }

        public long replace(ContentValues values) {
            return helper.replace(values);
        }

        public void close() {
            helper.close();
        }
    }
}
