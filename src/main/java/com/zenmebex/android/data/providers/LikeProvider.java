/*
 * Serves a gathering's likes table through collection (code 1) and single-row (code 2) URIs.
 * Inserts use SQLite replace, so a row that clashes with an existing unique key overwrites that
 * row instead of failing.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "com.goldmansachs.tp.investorday.LikeProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(int code, Uri uri, ContentValues values) {
        switch (code) {
            case 1:
                // Only the collection URI accepts inserts. A single-row URI falls through to the
                // exception below.
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
        }
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Every delete is routed through addDirtyAtCondition, which changes the selection string.
        // The caller's selectionArgs are passed on unchanged beside the changed selection.
        return super.delete(uri, addDirtyAtCondition(selection), selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
