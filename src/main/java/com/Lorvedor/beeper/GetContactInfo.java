/*
 * Looks up one contact by its id string in the contacts provider. The photo comes through
 * openContactPhotoInputStream, while the display name comes from Contacts and the number from the
 * Phone table. The name and the number both go through one query helper that returns the first
 * matching row's single column.
 */
package com.Lorvedor.beeper;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.InputStream;

/**
 * Reads a stored contact's photo, name and number from the phone's contacts.
 */
public class GetContactInfo
{
	Context context;

	public GetContactInfo(Context context)
	{
		this.context = context;
	}

	// A contact without a photo gets the ic_contact_show placeholder, never null.
	public Bitmap getContactPhoto(String id)
	{
		// Long.parseLong throws NumberFormatException for a non-numeric id; ids here come from a
		// contact URI's last path segment.
		Uri contact = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
		InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), contact);
		if(photo == null)
		{
			return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_contact_show);
		}
		return BitmapFactory.decodeStream(photo);
	}

	public String getContactName(String id)
	{
		return query(ContactsContract.Contacts.CONTENT_URI, ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID, id);
	}

	public String getContactNumber(String id)
	{
		return query(Phone.CONTENT_URI, Phone.NUMBER, Phone.CONTACT_ID, id);
	}

	private String query(Uri uri, String column, String idColumn, String id)
	{
		// The id is bound as a selection argument rather than joined into the SQL text, so id "12"
		// selects rows where the id column equals 12.
		Cursor cursor = context.getContentResolver().query(uri, new String[] {column}, idColumn + " = ?", new String[] {id}, null);
		String value = null;
		// With no matching row, value stays null and is passed on as the name or number. For a
		// contact with several numbers, only the first row returned is used.
		if(cursor.moveToFirst())
		{
			value = cursor.getString(0);
		}
		cursor.close();
		return value;
	}
}
