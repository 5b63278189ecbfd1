/*
 * Stand-in for the analytics service, which isn't served here: it writes each tracked view to the
 * log (tag "Tracker") and does nothing else.
 */
package analytics;

import android.util.Log;

public final class Tracker {
    private Tracker() {
    }

    public static void trackView(String screen, String title, String path) {
        Log.i("Tracker", "screen=" + screen + " title=" + title + " path=" + path);
    }
}
