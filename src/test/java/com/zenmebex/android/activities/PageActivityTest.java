/*
 * Checks that PageActivity shows the feature's page with the design's styles, takes the feature's
 * label as its title, and reports one tracked view whether or not a page exists.
 */
package com.zenmebex.android.activities;

import static com.zenmebex.android.activities.PageStart.open;
import static com.zenmebex.android.activities.PageStart.shownHtml;
import static com.zenmebex.android.activities.PageStart.trackedViews;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zenmebex.android.data.providers.PageProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {
    /**
     * The format of the Tracker stub's log line for this view.
     */
    private static final String TRACKED = "screen=pages/show title=Welcome path=/apps/2822/gatherings/7/pages/3";

    @Test
    public void showsTheFeaturesPageWithTheDesignsStylesAndTracksIt() throws Exception {
        // A page of feature 4 in the same gathering, which must not be the page shown for feature
        // 3.
        PageStart.insert(PageProvider.getContentUri(7), "feature_id", 4, "body", "<p>Other</p>");
        PageActivity activity = open(7, 3, "Welcome", "<p>Hello</p>");

        assertEquals("Welcome", activity.getTitle());
        assertEquals("<style>body { color: #212121; } a { color: #1565C0; }</style><p>Hello</p>", shownHtml(activity));
        assertEquals(List.of(TRACKED), trackedViews());
    }

    @Test
    public void aFeatureWithNoPageShowsNothingAndIsStillTracked() throws Exception {
        // No body means no page row, so the WebView is never loaded and shownHtml gives null.
        assertNull(shownHtml(open(7, 3, "Welcome", null)));
        assertEquals(List.of(TRACKED), trackedViews());
    }
}
