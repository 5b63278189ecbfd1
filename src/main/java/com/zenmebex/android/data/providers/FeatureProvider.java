/*
 * Exposes a gathering's features table through AbstractProvider; FeatureActivity reads labels from
 * it.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.UriMatcher;
import android.net.Uri;

public class FeatureProvider extends AbstractProvider {
    public static String AUTHORITY = "com.goldmansachs.tp.investorday.FeatureProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/features/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        // The gathering id sits in path segment 1, where AbstractProvider reads it to pick
        // gathering_<id>.db.
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/features");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        // getContentUri(7, 3) gives …/gatherings/7/features/3, which matches code 2 and limits
        // queries to _id 3.
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "features";
    }
}
