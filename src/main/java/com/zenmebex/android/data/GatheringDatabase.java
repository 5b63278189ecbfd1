/*
 * Opens each gathering's SQLCipher database on first use, creates any missing tables, and caches
 * the handle per file for the rest of the process; every provider reaches its data through get().
 */
package com.zenmebex.android.data;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One database per gathering, opened once in the process and shared by all providers.
 */
public final class GatheringDatabase {
    private static final String PASSPHRASE = "gatherings";

    /**
     * Each entry is appended to CREATE TABLE IF NOT EXISTS, so a file made earlier keeps its old
     * tables, and a column added here never reaches them.
     */
    private static final String[] TABLES = {
            "events (_id INTEGER PRIMARY KEY)",
            "videos (_id INTEGER PRIMARY KEY)",
            "features (_id INTEGER PRIMARY KEY, label TEXT)",
            "pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at TEXT, dirty_at TEXT,"
                    + " UNIQUE (entity_id, kind))",
            "media_objects (_id INTEGER PRIMARY KEY)",
            "social_objects (_id INTEGER PRIMARY KEY, kind TEXT)",
            "tracks (_id INTEGER PRIMARY KEY, track_id INTEGER, position INTEGER, name TEXT, color TEXT)",
            "events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
            "events_tracks (_id INTEGER PRIMARY KEY, event_id INTEGER, track_id INTEGER)",
            "meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
            "videos_terms (_id INTEGER PRIMARY KEY, video_id INTEGER, term_id INTEGER)",
    };

    /**
     * Entries are only added here, never removed or closed, so a handle lives until the process
     * ends.
     */
    private static final Map<File, SQLiteDatabase> DATABASES = new HashMap<>();

    private GatheringDatabase() {
    }

    /**
     * Synchronized so that two threads asking for the same gathering can't both miss the cache and
     * open the file twice.
     */
    public static synchronized SQLiteDatabase get(Context context, long gatheringId) {
        // Gathering 7 gives gathering_7.db in the app's database folder, and that file is the
        // cache key.
        File file = context.getDatabasePath("gathering_" + gatheringId + ".db");
        SQLiteDatabase database = DATABASES.get(file);
        if (database == null) {
            SQLiteDatabase.loadLibs(context);
            database = SQLiteDatabase.openOrCreateDatabase(file, PASSPHRASE, null);
            for (String table : TABLES) {
                database.execSQL("CREATE TABLE IF NOT EXISTS " + table);
            }
            DATABASES.put(file, database);
        }
        return database;
    }
}
