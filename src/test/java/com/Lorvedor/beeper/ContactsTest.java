/*
 * Tests the contact list path: ids stored by WriteToList, SplashScreen loading them into
 * ListviewDisplay.listViewItems through GetContactInfo, the placeholder photo, and the pick and
 * long-press removal on the Contacts screen. Contacts come from a ContactsStandIn provider
 * registered under ContactsContract.AUTHORITY. ListviewDisplay's static fields are reset before
 * each test because they outlive activities.
 */
package com.Lorvedor.beeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset()
	{
		// A new provider instance each run gives each test its own in-memory table; CallsTest
		// calls this reset too.
		Robolectric.setupContentProvider(ContactsStandIn.class, ContactsContract.AUTHORITY);
		// The writer is static and ListviewDisplay notes that reads add to earlier results, so
		// each test gets a new one; the adapter is cleared as well.
		ListviewDisplay.wtl = new WriteToList();
		ListviewDisplay.adapter = null;
	}

	/** Adds a contact to the phone book stand-in and returns its id. */
	static String addToPhoneBook(Application app, String name, String number, byte[] photo)
	{
		ContentValues values = new ContentValues();
		values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
		values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, number);
		// A null photo leaves this column null, so getContactPhoto falls back to the placeholder.
		values.put(ContactsContract.Contacts.Photo.PHOTO, photo);
		// insert answers with contacts/ID, and the last segment is the id string that WriteToList
		// stores.
		return app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values).getLastPathSegment();
	}

	/** Runs the splash until it has loaded the stored contacts. */
	static void startApp()
	{
		Robolectric.buildActivity(SplashScreen.class).setup();
		// Three seconds of looper time cover the splash delay that LaunchTest measures.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static byte[] redPhoto()
	{
		// A 2x2 opaque red PNG: a red pixel at (0,0) in the loaded thumbnail shows the stored
		// bytes were decoded and the placeholder was not used.
		Bitmap photo = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		return png.toByteArray();
	}

	@Test
	public void storedIdsReadBackInOrderAndDeletefileEmptiesTheFile()
	{
		WriteToList wtl = new WriteToList();
		wtl.WriteToFile("7", app);
		wtl.WriteToFile("3", app);
		wtl.WriteToFile("12", app);
		// Ids come back in write order, one entry each, and a new WriteToList is used for every
		// read.
		assertEquals(Arrays.asList("7", "3", "12"), new WriteToList().ReadFromFile(app));
		wtl.Deletefile(app);
		assertEquals(Collections.emptyList(), new WriteToList().ReadFromFile(app));
		wtl.WriteToFile("5", app);
		assertEquals(Arrays.asList("5"), new WriteToList().ReadFromFile(app));
	}

	@Test
	public void splashListsStoredContactsWithNameNumberAndPhoto()
	{
		new WriteToList().WriteToFile(addToPhoneBook(app, "Ada", "555-0101", redPhoto()), app);
		startApp();
		assertEquals(1, ListviewDisplay.listViewItems.size());
		MainActivity.ListViewItem ada = ListviewDisplay.listViewItems.get(0);
		assertEquals("Ada", ada.Name);
		assertEquals("555-0101", ada.phoneno);
		assertEquals(Color.RED, ada.ThumbnailResource.getPixel(0, 0));
		// assertSame shows the adapter wraps this very list, so changes made through the adapter
		// appear in listViewItems.
		assertSame(ListviewDisplay.listViewItems, ListviewDisplay.adapter.items);
	}

	@Test
	public void contactWithoutPhotoGetsThePlaceholder()
	{
		Bitmap photo = new GetContactInfo(app).getContactPhoto(addToPhoneBook(app, "Bo", "555-0102", null));
		// Checks the placeholder without its exact image: the centre pixel (24,24) is painted and
		// the corner (0,0) is transparent.
		assertNotEquals(Color.TRANSPARENT, photo.getPixel(24, 24));
		assertEquals(Color.TRANSPARENT, photo.getPixel(0, 0));
	}

	@Test
	public void pickedContactIsStoredAndListedAndLongPressRemovesIt()
	{
		String ada = addToPhoneBook(app, "Ada", "555-0101", null);
		String bo = addToPhoneBook(app, "Bo", "555-0102", null);
		new WriteToList().WriteToFile(ada, app);
		startApp();
		ListviewDisplay screen = Robolectric.buildActivity(ListviewDisplay.class).setup().get();
		screen.findViewById(R.id.contactsAddButton).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The result URI has the shape of a contacts pick, so getLastPathSegment yields bo's id.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/" + bo)));
		assertEquals(Arrays.asList(ada, bo), new WriteToList().ReadFromFile(app));
		ListView list = screen.findViewById(R.id.ListView);
		assertEquals("Bo", ((MainActivity.ListViewItem) list.getAdapter().getItem(1)).Name);

		// A long press at position 0 removes Ada, the first stored id, from both the file and the
		// adapter.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertEquals(Arrays.asList(bo), new WriteToList().ReadFromFile(app));
		assertEquals(1, list.getAdapter().getCount());

		// A new writer before the second startApp, so the reload reflects only what the file now
		// holds.
		ListviewDisplay.wtl = new WriteToList();
		startApp();
		assertEquals(1, ListviewDisplay.listViewItems.size());
		assertEquals("Bo", ListviewDisplay.listViewItems.get(0).Name);
		assertEquals("555-0102", ListviewDisplay.listViewItems.get(0).phoneno);
	}
}
