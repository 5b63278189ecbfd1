/*
 * Serves a gathering's tracks table through collection (code 1) and single-row (code 2) URIs.
 * Columns lists table-qualified column names for use in projections.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public static String AUTHORITY = "com.goldmansachs.tp.investorday.TrackProvider";

    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }

    public interface Columns extends BaseColumns {
        /**
         * Each name is prefixed with tracks. so it stays unambiguous when a query joins tracks
         * with another table that has columns of the same name, such as _id.
         */
        String _ID = "tracks._id";
        String TRACK_ID = "tracks.track_id";
        String POSITION = "tracks.position";
        String NAME = "tracks.name";
        String COLOR = "tracks.color";
    }
}
