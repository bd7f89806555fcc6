// Stand-in for the browser's bookmarks provider (content://browser/bookmarks), which a test run has
// no browser for: it holds the bookmarks (title, url) that a run inserts and answers queries on them.
package host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class BookmarksProvider extends MemoryProvider {
    public static final String AUTHORITY = "browser";

    @Override
    protected String[] schema() {
        return new String[] {"CREATE TABLE bookmarks (_id INTEGER PRIMARY KEY, title TEXT, url TEXT)"};
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return db.query("bookmarks", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, db.insert("bookmarks", null, values));
    }
}
