// Base of the stand-ins for the platform's content providers (contacts, browser bookmarks), which a
// test run has no app for: the rows that a run inserts live in an in-memory SQLite database. Runs
// register them, the manifest does not.
package host;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public abstract class MemoryProvider extends ContentProvider {
    protected SQLiteDatabase db;

    /** The statements that make the provider's tables. */
    protected abstract String[] schema();

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String statement : schema()) {
            db.execSQL(statement);
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
