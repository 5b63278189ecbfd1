/*
 * Seeds the rows PageActivity needs, starts it under Robolectric, and reads back what it showed
 * and tracked. PageActivityTest calls the static helpers, and start() runs the same path with
 * values from -D system properties and prints the outcome.
 */
package com.zenmebex.android.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.FeatureProvider;
import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.List;
import java.util.stream.Collectors;

/** The start (the plain test run skips it): PageActivity hosted with the -D properties' rows. */
@RunWith(RobolectricTestRunner.class)
public class PageStart {
    @Test
    public void start() throws InterruptedException {
        // Long.getLong reads a -D property such as -Dgathering=7; each value falls back to the
        // given default when it is unset.
        PageActivity activity = open(Long.getLong("gathering", 1), Long.getLong("feature", 1),
                System.getProperty("label", "Welcome"), System.getProperty("body", "<p>Hello</p>"));
        System.out.println("title: " + activity.getTitle());
        System.out.println("html: " + shownHtml(activity));
        System.out.println("tracked: " + trackedViews());
    }

    /** The host's part: the active gathering, the rows (no page for a null body), the start. */
    static PageActivity open(long gathering, long feature, String label, String body) throws InterruptedException {
        // Must come before the activity is built, because FeatureActivity.onCreate reads this id;
        // commit() writes it at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong(FeatureActivity.ACTIVE_GATHERING_ID, gathering).commit();
        // The feature row gets _id = feature, so the activity's query by id finds this label.
        insert(FeatureProvider.getContentUri(gathering), "_id", feature, "label", label);
        if (body != null) {
            insert(PageProvider.getContentUri(gathering), "feature_id", feature, "body", body);
        }
        // setup() takes the activity through create, start and resume, with the feature id passed
        // as the feature_id extra.
        PageActivity activity = Robolectric.buildActivity(PageActivity.class,
                new Intent().putExtra("feature_id", feature)).setup().get();
        // The loader queries on a background thread and delivers on the main looper.
        for (int i = 0; i < 500 && trackedViews().isEmpty(); i++) {
            // At most 500 rounds of 10 ms, about five seconds, stopping as soon as a view has been
            // tracked.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    static void insert(Uri uri, String key, long id, String textKey, String text) {
        ContentValues values = new ContentValues();
        values.put(key, id);
        values.put(textKey, text);
        // A null text is stored as SQL NULL, and the returned URI is ignored.
        RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
    }

    static String shownHtml(PageActivity activity) {
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) activity.findViewById(R.id.page_body))
                .getLastLoadDataWithBaseURL();
        // Gives null when the WebView was never loaded.
        return loaded == null ? null : loaded.data;
    }

    static List<String> trackedViews() {
        // Reads the lines that the Tracker stub logs under the tag Tracker, in the order they were
        // logged.
        return ShadowLog.getLogsForTag("Tracker").stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
