/*
 * Shows HTML strings in an activity's WebViews.
 */
package com.zenmebex.android.util;

import android.app.Activity;
import android.webkit.WebView;

public final class WebViews {
    private WebViews() {
    }

    /**
     * Loads an HTML fragment into the activity's WebView with the given id.
     */
    public static void displayContent(Activity activity, int viewId, String html) {
        WebView webView = activity.findViewById(viewId);
        // There is no base URL and no history URL, so relative links in the fragment have nothing
        // to resolve against.
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
