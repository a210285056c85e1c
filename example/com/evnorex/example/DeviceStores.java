/*
 * Stands in for the device's contact and media stores, which Robolectric lacks: one in-memory
 * SQLite database served under the authorities "com.android.contacts" and "media".
 */
package com.evnorex.example;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

public class DeviceStores extends ContentProvider {
    /** The tables behind each content URI's path, less a trailing row id. */
    private static final Map<String, String> TABLES = Map.of("contacts", "contacts",
            "data/phones", "phones", "data/emails", "emails",
            "external/images/media", "images", "external/video/media", "video");
    private SQLiteDatabase db;

    /** Registers the stores with the running application. */
    public static void install() {
        // One provider serves both authorities, split at ";", so contact and media rows share one
        // database.
        Robolectric.setupContentProvider(DeviceStores.class, "com.android.contacts;media");
    }

    /**
     * Adds one line of a calls file: "contact NAME|PHONES|EMAILS" (each list split by ","),
     * "image ID PATH" or "video ID PATH".
     */
    public static void add(ContentResolver resolver, String kind, String line) {
        if (kind.equals("contact")) {
            // The -1 limit keeps trailing empty fields: "B||" gives ["B", "", ""], where the
            // default would give ["B"] and fields[1] would fail.
            String[] fields = line.split("\\|", -1);
            ContentValues contact = new ContentValues();
            contact.put("display_name", fields[0]);
            contact.put("has_phone_number", fields[1].isEmpty() ? 0 : 1);
            // The insert returns contacts/N, with N the new _id, numbered 1, 2, 3 in the order
            // added; the phone and email rows point back to it.
            long id = ContentUris.parseId(resolver.insert(ContactsContract.Contacts.CONTENT_URI, contact));
            addData(resolver, ContactsContract.CommonDataKinds.Phone.CONTENT_URI, id, fields[1]);
            addData(resolver, ContactsContract.CommonDataKinds.Email.CONTENT_URI, id, fields[2]);
        } else {
            // Limit 2 splits at the first space only, so a path may hold spaces.
            String[] fields = line.split(" ", 2);
            ContentValues item = new ContentValues();
            // The id comes from the line, so a pick URI such as .../images/media/6 names a known
            // row.
            item.put("_id", Long.parseLong(fields[0]));
            item.put("_data", fields[1]);
            resolver.insert(kind.equals("image") ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    : MediaStore.Video.Media.EXTERNAL_CONTENT_URI, item);
        }
    }

    private static void addData(ContentResolver resolver, Uri uri, long contactId, String list) {
        // Splitting "" gives one empty string, which is skipped, so "B||" adds no rows; "555,556"
        // adds two.
        for (String value : list.split(",")) {
            if (!value.isEmpty()) {
                ContentValues row = new ContentValues();
                row.put("contact_id", contactId);
                row.put("data1", value);
                resolver.insert(uri, row);
            }
        }
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database; each install builds a new provider, so the
        // tables start empty.
        db = SQLiteDatabase.create(null);
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so db.insert returns it.
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, has_phone_number INTEGER)");
        db.execSQL("CREATE TABLE phones (contact_id INTEGER, data1 TEXT)");
        db.execSQL("CREATE TABLE emails (contact_id INTEGER, data1 TEXT)");
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
        db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        List<String> path = new ArrayList<>(uri.getPathSegments());
        String last = path.get(path.size() - 1);
        if (last.matches("\\d+")) {
            path.remove(path.size() - 1);
            selection = "_id = ?";
            selectionArgs = new String[] { last };
        }
        return db.query(TABLES.get(String.join("/", path)), projection, selection, selectionArgs,
                null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // The whole path names the table; the new rowid, or -1 when SQLite rejects the row, is
        // appended to the given URI.
        return ContentUris.withAppendedId(uri, db.insert(TABLES.get(String.join("/", uri.getPathSegments())), null, values));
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
