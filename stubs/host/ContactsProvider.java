// Stand-in for the platform's contacts provider (authority com.android.contacts), which a test run
// has no contacts app for. It holds the contacts that a run inserts (contacts: display_name;
// data/phones, data/postals, data/emails: contact_id and data1) and answers the queries the app
// makes: contacts, one contact, the phone lookup filter (digits compared), and each kind of data
// by contact.
package host;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public final class ContactsProvider extends MemoryProvider {
    public static final String AUTHORITY = "com.android.contacts";
    private static final int CONTACTS = 1;
    private static final int CONTACT = 2;
    private static final int DATA = 3;
    private static final int PHONE_LOOKUP = 4;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "contacts", CONTACTS);
        MATCHER.addURI(AUTHORITY, "contacts/#", CONTACT);
        MATCHER.addURI(AUTHORITY, "data/*", DATA);
        MATCHER.addURI(AUTHORITY, "phone_lookup/*", PHONE_LOOKUP);
    }

    @Override
    protected String[] schema() {
        return new String[] {
            "CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT)",
            "CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, kind TEXT, data1 TEXT)",
            "CREATE VIEW contacts_view AS SELECT _id, display_name, EXISTS (SELECT 1 FROM data"
                    + " WHERE contact_id = contacts._id AND kind = 'phones') AS has_phone_number FROM contacts"
        };
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                return db.query("contacts_view", projection, selection, selectionArgs, null, null, sortOrder);
            case CONTACT:
                // This stub drops the caller's selection and selection args for a single contact,
                // where the platform provider applies them together with the id.
                return db.query("contacts_view", projection, "_id = ?",
                        new String[] {uri.getLastPathSegment()}, null, null, sortOrder);
            case DATA:
                return db.query("data", projection, "kind = ?" + (selection == null ? "" : " AND (" + selection + ")"),
                        withKind(uri.getLastPathSegment(), selectionArgs), null, null, sortOrder);
            case PHONE_LOOKUP:
                // Selection and sort order are ignored here, and a number matches only when its
                // digits are equal, where the platform lookup also matches forms that differ, such
                // as with or without a country code.
                return lookUp(digits(uri.getLastPathSegment()), projection);
            default:
                return null;
        }
    }

    private static String[] withKind(String kind, String[] selectionArgs) {
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[count + 1];
        args[0] = kind;
        for (int i = 0; i < count; i++) {
            args[i + 1] = selectionArgs[i];
        }
        return args;
    }

    private static String digits(String number) {
        return number.replaceAll("[^0-9]", "");
    }

    /**
     * The contacts with a phone whose digits are number's, with the columns _id, display_name and
     * number.
     */
    private Cursor lookUp(String number, String[] projection) {
        String[] columns = projection == null ? new String[] {"_id", "display_name", "number"} : projection;
        MatrixCursor found = new MatrixCursor(columns);
        Cursor phones = db.rawQuery("SELECT c._id, c.display_name, d.data1 FROM contacts c"
                + " JOIN data d ON d.contact_id = c._id WHERE d.kind = ?", new String[] {"phones"});
        try {
            while (phones.moveToNext()) {
                if (!digits(phones.getString(2)).equals(number)) {
                    continue;
                }
                Object[] row = new Object[columns.length];
                for (int i = 0; i < columns.length; i++) {
                    row[i] = phones.getString(columns[i].equals("_id") ? 0 : columns[i].equals("number") ? 2 : 1);
                }
                found.addRow(row);
            }
        } finally {
            phones.close();
        }
        return found;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id;
        if (MATCHER.match(uri) == DATA) {
            values.put("kind", uri.getLastPathSegment());
            id = db.insert("data", null, values);
        } else {
            // Any URI other than data inserts a contacts row directly here, where the platform
            // provider refuses inserts into contacts, which it builds from raw contacts.
            id = db.insert("contacts", null, values);
        }
        return ContentUris.withAppendedId(uri, id);
    }
}
