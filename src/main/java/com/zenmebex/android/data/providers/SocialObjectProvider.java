/*
 * Serves a gathering's social_objects table. Single inserts and bulk inserts replace any row that
 * clashes on a key instead of failing. bulkInsert writes every value through one InsertHelper
 * inside a single transaction. Columns holds projection expressions for a liked column: one looks
 * up a matching like with a subquery, and the other fills the column with a constant 0.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {

    public static String AUTHORITY = "com.goldmansachs.tp.investorday.SocialObjectProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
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
        int match = getUriMatcher().match(uri);
        long id = replace(match, uri, values);
        // A non-positive id means nothing was stored. In that case the method returns null and no
        // insert notification is sent.
        if (id > 0) {
            return notifyInserted(match, uri, id);
        }
        return null;
    }

    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        switch (match) {
            case 1:
                // Only the collection URI supports bulk insert. Any other match code reaches the
                // exception below.
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper ih = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                int count = values.length;
                db.beginTransaction();
                try {
                    for (int i = 0; i < count; i++) {
                        ih.replace(values[i]);
                    }
                    // This is reached only when every replace returned without throwing, so
                    // endTransaction commits. Otherwise the batch is rolled back.
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                    ih.close();
                }
                // Returns the number of values passed in, not the number of rows actually stored.
                // An empty array returns 0.
                return count;
        }
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }

    public interface Columns extends BaseColumns {
        /**
         * The subquery matches a like on both entity_id and kind and skips likes whose removed_at
         * is set. It yields the object's _id when a like exists and NULL otherwise, and LIMIT 1
         * keeps duplicate likes from breaking the scalar result. It works only in a query over
         * social_objects, because it refers to that table's columns.
         */
        String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * Uses the same column name with a constant 0, so cursor code that reads liked works with
         * either projection.
         */
        String NOT_LIKED = "0 AS liked";
    }
}
