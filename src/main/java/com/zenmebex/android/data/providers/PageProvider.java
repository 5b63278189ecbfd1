/*
 * Serves a gathering's pages table through collection (code 1) and single-row (code 2) URIs, and
 * builds both kinds of URI for callers.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class PageProvider extends AbstractProvider {
    public static String AUTHORITY = "com.goldmansachs.tp.investorday.PageProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/pages/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/pages");
    }

    /**
     * Adds the id as the last path segment. For example, gathering 5 and id 12 give
     * .../gatherings/5/pages/12, which matches code 2.
     */
    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "pages";
    }
}
