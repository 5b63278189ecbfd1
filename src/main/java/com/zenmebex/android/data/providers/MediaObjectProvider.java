/*
 * Serves a gathering's media_objects table. Both single inserts and bulk inserts replace any row
 * that clashes on a key instead of failing. bulkInsert writes every value through one InsertHelper
 * inside a single transaction on the gathering's SQLCipher database.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.goldmansachs.tp.investorday.MediaObjectProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int code = getUriMatcher().match(uri);
        long id = replace(code, uri, values);
        // A non-positive id means nothing was stored. In that case the method returns null and
        // sends no insert notification.
        if (id > 0) {
            return notifyInserted(code, uri, id);
        }
        return null;
    }

    @Override
    int bulkInsert(int code, Uri uri, ContentValues[] values) {
        switch (code) {
            case 1:
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                int count = values.length;
                // Wrapping the loop in one transaction avoids a commit for each row. If anything
                // in the loop throws, setTransactionSuccessful is skipped and endTransaction rolls
                // the batch back.
                db.beginTransaction();
                try {
                    for (int i = 0; i < count; i++) {
                        ih.replace(values[i]);
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // Both steps run even when a replace throws. The transaction is ended before
                    // the helper is closed.
                    db.endTransaction();
                    ih.close();
                }
                // The count is the number of values passed in, not the number of rows stored. An
                // empty array returns 0.
                return count;
        }
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
