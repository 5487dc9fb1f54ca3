/*
 * Shows a CustomListViewAdapter over the shared static listViewItems and keeps the stored file of
 * contact ids in step with it. A long press rereads the ids, drops the pressed position, empties
 * the file and rewrites the rest in order, then removes the same row from the adapter, so list
 * position and file position must match. Adding goes through ACTION_PICK and onActivityResult,
 * which stores the picked id first and then builds the row from GetContactInfo.
 */
package com.Lorvedor.beeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The Contacts screen: lists the stored contacts, adds one from the phone book and removes one on
 * a long press. The lists live in static fields that SplashScreen fills.
 */
public class ListviewDisplay extends Activity
{
	/**
	 * Request code that onActivityResult compares, so only the result of this pick is handled.
	 */
	static final int PICK_CONTACT = 1;
	/**
	 * Static so other classes can reach it; each onCreate replaces it with an adapter for the new
	 * screen.
	 */
	public static CustomListViewAdapter adapter;
	public static ArrayList<MainActivity.ListViewItem> items;
	public static ArrayList<MainActivity.ListViewItem> listViewItems;
	/**
	 * Shared writer for every add and rewrite; ContactsTest swaps in a new one before each test.
	 */
	public static WriteToList wtl = new WriteToList();

	public static void setItems(ArrayList<MainActivity.ListViewItem> newItems)
	{
		items = newItems;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The adapter wraps listViewItems itself, so that list must already be filled before this
		// screen is created, and adds or removes here change the shared list.
		adapter = new CustomListViewAdapter(this, 0, 0, listViewItems);
		ListView listView = (ListView) findViewById(R.id.ListView);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				// ReadFromFile adds to earlier results, so a new WriteToList reads the ids.
				ArrayList<String> contactIds = new WriteToList().ReadFromFile(ListviewDisplay.this);
				// Example: ids [7, 3, 12] and a press on position 1 leave [7, 12], which are
				// written back in that order after the file is emptied.
				contactIds.remove(position);
				wtl.Deletefile(ListviewDisplay.this);
				for(String contactId : contactIds)
				{
					wtl.WriteToFile(contactId, ListviewDisplay.this);
				}
				adapter.remove(adapter.getItem(position));
				return true;
			}
		});
		findViewById(R.id.contactsAddButton).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PICK_CONTACT);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == PICK_CONTACT && resultCode == RESULT_OK)
		{
			String contactId = data.getData().getLastPathSegment();
			wtl.WriteToFile(contactId, this);
			GetContactInfo gci = new GetContactInfo(this);
			adapter.add(new MainActivity.ListViewItem(gci.getContactPhoto(contactId), gci.getContactName(contactId), gci.getContactNumber(contactId)));
		}
	}
}
