/*
 * Drives every content provider through the application's ContentResolver against gathering 1 and
 * checks the rows each one keeps and the URIs it notifies. Further tests cover item URIs, refused
 * URIs, the likes table's unique key and unsynced rows, replacing bulk inserts, the liked columns,
 * parent notification and track sorting.
 */
package com.zenmebex.android.data.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void everyProviderKeepsAGatheringsRowsAndNotifiesItsObservers() {
        for (Uri uri : new Uri[]{EventProvider.getContentUri(1), VideoProvider.getContentUri(1),
                FeatureProvider.getContentUri(1), PageProvider.getContentUri(1), LikeProvider.getContentUri(1),
                MediaObjectProvider.getContentUri(1), SocialObjectProvider.getContentUri(1),
                TrackProvider.getContentUri(1), EventSurveyProvider.getContentUri(1),
                EventTrackProvider.getContentUri(1), MeetingSurveyProvider.getContentUri(1),
                VideoTermProvider.getContentUri(1)}) {
            int before = notified().size();
            // values() stores 5 as text, and SQLite's INTEGER affinity turns it back into the
            // integer _id, so the insert returns …/5.
            assertEquals(ContentUris.withAppendedId(uri, 5), resolver.insert(uri, values("_id", 5)));
            // Through the collection URI, the caller's selection alone picks the row, which is
            // renumbered from 5 to 6.
            assertEquals(1, resolver.update(uri, values("_id", 6), "_id = ?", new String[]{"5"}));
            assertEquals(List.of("6"), column(uri, "_id", null));
            // A null selection deletes every row; the table holds only row 6, so the count is 1.
            assertEquals(1, resolver.delete(uri, null, null));
            // Insert, update and delete each notify the URI once. frequency counts only this URI,
            // so the parent notifications that link providers send don't change the count.
            assertEquals(3, Collections.frequency(notified().subList(before, notified().size()), uri));
        }
    }

    @Test
    public void anItemUriReachesOnlyItsRowAndUnmatchedUrisAreRefused() {
        Uri pages = PageProvider.getContentUri(1);
        resolver.insert(pages, values("_id", 1, "body", "a"));
        resolver.insert(pages, values("_id", 2, "body", "b"));
        Uri item = PageProvider.getContentUri(1, 2);
        // The item's _id = 2 is added to "body = ?", so only row 2 (body b) becomes c.
        assertEquals(1, resolver.update(item, values("body", "c"), "body = ?", new String[]{"b"}));
        assertEquals(List.of("c"), column(item, "body", null));
        assertEquals(1, resolver.delete(item, null, null));
        assertEquals(List.of("a"), column(pages, "body", null));

        assertEquals("Unsupported URI for insertion: " + item, assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(item, values("_id", 2))).getMessage());
        // The test expects EventTrackProvider to register no item pattern, so a URI with a row id
        // is unmatched and the query throws.
        assertThrows(IllegalArgumentException.class, () -> column(Uri.withAppendedPath(EventTrackProvider.getContentUri(1), "2"), "_id", null));
    }

    @Test
    public void aLikeReplacesItsTwinAndOnlySyncedLikesAreDeleted() {
        Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, values("entity_id", 1, "kind", "a"));
        // This row has the same entity_id and kind as the row above, so under the UNIQUE key it is
        // expected to replace that row rather than be refused.
        resolver.insert(likes, values("entity_id", 1, "kind", "a", "dirty_at", "now"));
        resolver.insert(likes, values("entity_id", 2, "kind", "a"));
        assertEquals(Arrays.asList("now", null), column(likes, "dirty_at", "entity_id"));

        // Only the row whose dirty_at is NULL is deleted, so unsynced likes survive a delete with
        // no selection.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(List.of("1"), column(likes, "entity_id", null));
    }

    @Test
    public void mediaAndSocialObjectsReplaceRowsAndBulkInsertInOneTransaction() {
        for (Uri uri : new Uri[]{MediaObjectProvider.getContentUri(1), SocialObjectProvider.getContentUri(1)}) {
            assertEquals(2, resolver.bulkInsert(uri, new ContentValues[]{values("_id", 1), values("_id", 2)}));
            // Inserting an existing _id again is expected to succeed and return its item URI, as a
            // replace.
            assertEquals(ContentUris.withAppendedId(uri, 2), resolver.insert(uri, values("_id", 2)));
            assertThrows(IllegalArgumentException.class,
                    () -> resolver.bulkInsert(uri, new ContentValues[]{values("_id", 3), values("missing", 4)}));
            assertThrows(IllegalArgumentException.class,
                    () -> resolver.bulkInsert(Uri.withAppendedPath(uri, "3"), new ContentValues[]{values("_id", 3)}));
            assertEquals(List.of("1", "2"), column(uri, "_id", "_id"));
        }
    }

    @Test
    public void likedGivesTheEntityOfAnUnremovedLikeOfTheSameKind() {
        Uri objects = SocialObjectProvider.getContentUri(1);
        resolver.bulkInsert(objects, new ContentValues[]{
                values("_id", 1, "kind", "a"), values("_id", 2, "kind", "a"), values("_id", 3, "kind", "a")});
        Uri likes = LikeProvider.getContentUri(1);
        resolver.bulkInsert(likes, new ContentValues[]{values("entity_id", 1, "kind", "a"),
                values("entity_id", 2, "kind", "b"), values("entity_id", 3, "kind", "a", "removed_at", "now")});

        // Sorted by _id: object 1 has an unremoved like of kind a, the like on object 2 is of kind
        // b, and the like on object 3 was removed.
        assertEquals(Arrays.asList("1", null, null), column(objects, SocialObjectProvider.Columns.LIKED, "_id"));
        assertEquals(List.of("0", "0", "0"), column(objects, SocialObjectProvider.Columns.NOT_LIKED, "_id"));
    }

    @Test
    public void linkProvidersAlsoNotifyTheirParent() {
        assertEquals(List.of(EventProvider.getContentUri(1)), parentsNotifiedByInsert(EventSurveyProvider.getContentUri(1)));
        assertEquals(List.of(EventProvider.getContentUri(1)), parentsNotifiedByInsert(EventTrackProvider.getContentUri(1)));
        assertEquals(List.of(VideoProvider.getContentUri(1)), parentsNotifiedByInsert(VideoTermProvider.getContentUri(1)));
        assertEquals(List.of(), parentsNotifiedByInsert(MeetingSurveyProvider.getContentUri(1)));
    }

    @Test
    public void trackColumnsWorkInProjectionAndSortOrder() {
        Uri tracks = TrackProvider.getContentUri(1);
        resolver.insert(tracks, values("position", 2, "name", "B"));
        resolver.insert(tracks, values("position", 1, "name", "A"));

        // B was inserted before A, but sorting by position puts A (1) before B (2).
        assertEquals(List.of("A", "B"), column(tracks, TrackProvider.Columns.NAME, TrackProvider.Columns.POSITION));
    }

    private List<Uri> parentsNotifiedByInsert(Uri uri) {
        int before = notified().size();
        resolver.insert(uri, values("_id", 1));
        return notified().subList(before, notified().size()).stream().filter(n -> !n.equals(uri)).collect(Collectors.toList());
    }

    private List<Uri> notified() {
        // The shadow keeps every notification since the test began, in order, so callers slice the
        // list from an earlier size.
        return shadowOf(resolver).getNotifiedUris().stream().map(n -> n.uri).collect(Collectors.toList());
    }

    /** The one column that a query gives, row by row, from a cursor notified on the query's URI. */
    private List<String> column(Uri uri, String column, String sortOrder) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, sortOrder)) {
            // AbstractProvider.query sets this URI on every cursor it returns.
            assertEquals(uri, cursor.getNotificationUri());
            while (cursor.moveToNext()) {
                // getString gives null for a NULL cell, which is how the lists come to hold null.
                values.add(cursor.getString(0));
            }
        }
        return values;
    }

    private static ContentValues values(Object... keysAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            // Every value is stored as its toString(). An odd number of arguments throws
            // ArrayIndexOutOfBoundsException, and a null value throws NullPointerException.
            values.put((String) keysAndValues[i], keysAndValues[i + 1].toString());
        }
        return values;
    }
}
