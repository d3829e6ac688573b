/*
 * The app's SQLite store of transport events waiting for upload.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class SqlEventStore extends SQLiteOpenHelper {
    /**
     * Only payload may be null; a null backend_name, priority or name fails the insert.
     * AUTOINCREMENT keeps row ids from being reused.
     */
    public static final String SCHEMA = "CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
        + "backend_name TEXT NOT NULL, priority INTEGER NOT NULL, name TEXT NOT NULL, payload BLOB)";

    public SqlEventStore(Context context) {
        super(context, "transport_events.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, at the first getWritableDatabase
        // call.
        db.execSQL(SCHEMA);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // Runs the task in one transaction, committed only when it returns.
    public Object inTransaction(GuardedOperation task) {
        var db = getWritableDatabase();
        db.beginTransaction();
        try {
            // If the task throws, the success mark below is skipped and the exception propagates.
            var result = task.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            // Always runs; it commits only when the transaction was marked successful, and
            // otherwise rolls back.
            db.endTransaction();
        }
    }
}
