/*
 * Serves one table of a per-gathering database through URIs of the form gatherings/<id>/…. Each
 * request matches the URI with the subclass's UriMatcher and reads the gathering id from path
 * segment 1 to pick the database. It then runs the operation on getPrimaryTableName() and notifies
 * observers of that URI when rows change. Package-private hooks (insert, replace, bulkInsert,
 * notifyInserted, notifyChange) can be overridden by a subclass in this package to change how rows
 * are written and who is notified.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.zenmebex.android.data.GatheringDatabase;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * A gathering's table: match code 1 is the collection, 2 (where registered) the row whose _id ends the URI.
 */
public abstract class AbstractProvider extends ContentProvider {
    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        return true;
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    long getGatheringId(Uri uri) {
        // Segment 1 of gatherings/7/events is 7; a non-numeric segment throws
        // NumberFormatException.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    SQLiteDatabase getDatabase(long gatheringId) {
        return GatheringDatabase.get(getContext(), gatheringId);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int code = match(uri, "query");
        Cursor cursor = getDatabase(getGatheringId(uri)).query(getPrimaryTableName(), projection,
                where(code, selection), whereArgs(code, uri, selectionArgs), null, null, sortOrder);
        // Lets the cursor's observers see later changes notified on this same URI.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The code is not checked here, because getGatheringId(uri, code) refuses anything but a
        // collection URI.
        int code = getUriMatcher().match(uri);
        long id = insert(code, uri, values);
        // SQLite's insert gives -1 on failure, which becomes null here; id 5 on …/events gives
        // …/events/5.
        return id > 0 ? notifyInserted(code, uri, id) : null;
    }

    long insert(int code, Uri uri, ContentValues values) {
        return getDatabase(getGatheringId(uri, code)).insert(getPrimaryTableName(), null, values);
    }

    long replace(int code, Uri uri, ContentValues values) {
        // SQLite REPLACE: a row that clashes on a primary or unique key is deleted before the new
        // row goes in.
        return getDatabase(getGatheringId(uri, code)).replace(getPrimaryTableName(), null, values);
    }

    /** The gathering of a collection URI, where rows are inserted. */
    private long getGatheringId(Uri uri, int code) {
        if (code != 1) {
            throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
        }
        return getGatheringId(uri);
    }

    Uri notifyInserted(int code, Uri uri, long id) {
        notifyChange(code, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    void notifyChange(int code, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int code = getUriMatcher().match(uri);
        // Notifies once for the whole batch, after every row. A non-collection URI throws before
        // any row is written or any notification is sent.
        int count = bulkInsert(code, uri, values);
        notifyChange(code, uri);
        return count;
    }

    int bulkInsert(int code, Uri uri, ContentValues[] values) {
        for (ContentValues value : values) {
            insert(code, uri, value);
        }
        // Counts every value given, not the rows actually written, since the result of each insert
        // is dropped.
        return values.length;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int code = match(uri, "update");
        int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values,
                where(code, selection), whereArgs(code, uri, selectionArgs));
        // Observers are told only when a row changed; a count of zero sends no notification.
        if (count > 0) {
            notifyChange(code, uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int code = match(uri, "deletion");
        int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(),
                where(code, selection), whereArgs(code, uri, selectionArgs));
        if (count > 0) {
            notifyChange(code, uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Keeps only rows that have no unsynced change. */
    String addDirtyAtCondition(String selection) {
        // Joins with AND, so "kind = ?" becomes (kind = ?) AND (dirty_at IS NULL); a null
        // selection leaves just the condition.
        return DatabaseUtils.concatenateWhere(selection, "dirty_at IS NULL");
    }

    private int match(Uri uri, String operation) {
        int code = getUriMatcher().match(uri);
        // NO_MATCH (-1) and any other code throw with the operation named, e.g. Unsupported URI
        // for query: ….
        if (code != 1 && code != 2) {
            throw new IllegalArgumentException("Unsupported URI for " + operation + ": " + uri);
        }
        return code;
    }

    /** An item URI adds its row's _id, bound last, to the caller's selection. */
    private static String where(int code, String selection) {
        return code == 2 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
    }

    private static String[] whereArgs(int code, Uri uri, String[] selectionArgs) {
        // For example, …/pages/2 with "body = ?" and {"b"} runs (body = ?) AND (_id = ?) with
        // {"b", "2"}, matching where() above.
        return code == 2
                ? DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()})
                : selectionArgs;
    }
}
