package app.firestore;

import android.database.sqlite.SQLiteDatabase;

/**
 * One schema step on a local database (DeferredTaskRunnable kind 3 adds the bundle tables).
 */
public final class SchemaUpgrader {
    public final SQLiteDatabase db;

    public SchemaUpgrader(SQLiteDatabase db) {
        this.db = db;
    }
}
