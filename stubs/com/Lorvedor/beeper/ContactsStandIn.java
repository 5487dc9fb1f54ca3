package com.Lorvedor.beeper;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.List;

/**
 * Stand-in for the phone's contacts database (the provider behind ContactsContract.AUTHORITY),
 * which belongs to the host and which Robolectric lacks. Contacts inserted through
 * ContentResolver.insert on Contacts.CONTENT_URI (display_name, the number as data1, the photo
 * bytes as data15) go into one in-memory SQLite table. It answers queries on contacts,
 * contacts/ID/photo and data/phones from that table with the caller's own projection, selection
 * and arguments.
 */
public class ContactsStandIn extends ContentProvider
{
	private SQLiteDatabase db;

	@Override
	public boolean onCreate()
	{
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, data1 TEXT, data15 BLOB)");
		db.execSQL("CREATE VIEW phones AS SELECT _id AS contact_id, data1 FROM contacts");
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, db.insert("contacts", null, values));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		List<String> path = uri.getPathSegments();
		if(path.get(0).equals("data"))
		{
			return db.query("phones", projection, selection, selectionArgs, null, null, sortOrder);
		}
		if(path.size() == 3)
		{
			return db.query("contacts", projection, "_id = ?", new String[] {path.get(1)}, null, null, sortOrder);
		}
		return db.query("contacts", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		// delete and update change nothing and return 0, unlike the phone's contacts provider,
		// which changes the matching rows.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
