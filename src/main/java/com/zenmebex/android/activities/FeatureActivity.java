/*
 * Base for screens that show one feature of the active gathering. onCreate reads the gathering id
 * from default shared preferences and loads the feature's label through FeatureProvider. onResume
 * then reports the view to Tracker when trackOnShow is set, using the three tracking strings that
 * each subclass supplies. Subclasses also get the design, the loader manager and loader ids from
 * here.
 */
package com.zenmebex.android.activities;

import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.activity.ComponentActivity;
import androidx.loader.app.LoaderManager;

import com.zenmebex.android.data.models.Feature;
import com.zenmebex.android.data.models.Gathering;
import com.zenmebex.android.data.models.GatheringDesign;
import com.zenmebex.android.data.providers.FeatureProvider;

import analytics.Tracker;

public abstract class FeatureActivity extends ComponentActivity {
    /** The default shared preference with the active gathering's id, written where it is picked. */
    public static final String ACTIVE_GATHERING_ID = "active_gathering_id";

    protected long featureId;
    protected final String featureType;
    private final boolean trackOnShow;
    private Feature feature;
    /**
     * Starts at 0 and only generateLoaderId raises it, so ids run 1, 2, 3 within one activity
     * instance.
     */
    private int lastLoaderId;

    /** A subclass that passes trackOnShow false calls trackView() itself. */
    protected FeatureActivity(long featureId, String featureType, boolean trackOnShow) {
        this.featureId = featureId;
        this.featureType = featureType;
        this.trackOnShow = trackOnShow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try (Cursor cursor = getContentResolver().query(
                FeatureProvider.getContentUri(getActiveGathering().getId(), featureId),
                new String[]{"label"}, null, null, null)) {
            // An empty cursor leaves feature null, so getFeature() gives null when the gathering
            // has no row with featureId.
            if (cursor.moveToFirst()) {
                feature = new Feature(cursor.getString(0));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (trackOnShow) {
            trackView();
        }
    }

    Feature getFeature() {
        return feature;
    }

    Gathering getActiveGathering() {
        // With no stored id the gathering is 0, and the feature query in onCreate then looks in
        // gathering_0.db.
        return new Gathering(PreferenceManager.getDefaultSharedPreferences(this).getLong(ACTIVE_GATHERING_ID, 0L));
    }

    GatheringDesign getGatheringDesign() {
        return new GatheringDesign(this);
    }

    LoaderManager getLoaderManagerInstance() {
        return LoaderManager.getInstance(this);
    }

    int generateLoaderId() {
        return ++lastLoaderId;
    }

    void trackView() {
        Tracker.trackView(getTrackingScreen(), getTrackingTitle(), getTrackingPath());
    }

    abstract String getTrackingScreen();

    abstract String getTrackingTitle();

    abstract String getTrackingPath();
}
