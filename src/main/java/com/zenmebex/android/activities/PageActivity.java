/*
 * Shows the stored HTML body of one page feature in the active gathering. onCreate takes featureId
 * from the "feature_id" intent extra when the constructor left it at zero, then sets the layout
 * and title and starts a cursor loader. onCreateLoader queries the page provider of the active
 * gathering for rows whose feature_id equals featureId. onLoadFinished prepends the gathering's
 * fragment styles to the first row's body, shows it in the page_body web view, and then records a
 * tracked view.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zenmebex.android.R;
import com.zenmebex.android.data.providers.PageProvider;
import com.zenmebex.android.util.WebViews;

public class PageActivity extends FeatureActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    public PageActivity() {
        super(0L, "pages", false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The id is resolved before super.onCreate runs, so the superclass setup and the later
        // getFeature call see the id from the intent.
        if (featureId == 0L) {
            featureId = getIntent().getLongExtra("feature_id", 0L);
        }
        super.onCreate(savedInstanceState);

        setContentView(R.layout.page_view);
        setTitle(getFeature().getLabel());

        getLoaderManagerInstance().initLoader(generateLoaderId(), getIntent().getExtras(), this);
    }

    @Override
    String getTrackingScreen() {
        return String.format("%s/show", featureType);
    }

    @Override
    String getTrackingTitle() {
        return String.valueOf(getTitle());
    }

    @Override
    String getTrackingPath() {
        return String.format("/apps/%d/gatherings/%d/pages/%d", 2822, getActiveGathering().getId(), featureId);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The column order matters: onLoadFinished reads index 1, which is body in this
        // projection.
        String[] projection = new String[]{"_id", "body"};
        return new CursorLoader(this,
                PageProvider.getContentUri(getActiveGathering().getId()),
                projection, "feature_id = ?",
                new String[]{String.valueOf(featureId)}, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Only the first matching row is shown. With no rows nothing is displayed, but trackView
        // still runs.
        if (data.moveToFirst()) {
            WebViews.displayContent(this, R.id.page_body, getGatheringDesign().prependFragmentStyles(data.getString(1)));
        }

        trackView();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
