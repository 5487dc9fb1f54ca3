/*
 * Shows a splash layout and, when the "isSplashEnabled" preference holds (default true), waits
 * _splashTime ms before loading contacts. It rebuilds the static contact lists in ListviewDisplay
 * from the ids stored in contacts.xml, looking up each photo, name and number through
 * GetContactInfo, and wraps the result in a CustomListViewAdapter. It then finishes and opens
 * ActivityInfo. With the splash disabled, it skips loading and goes straight to tabActivity. The
 * work sits in onResume, so each resume with the splash enabled posts another delayed load.
 */
package com.Lorvedor.beeper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

public class SplashScreen extends Activity
{
    protected boolean _active = true;
    protected int _splashTime = 3000; // time to display the splash screen in ms

    @SuppressLint("NewApi")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.splash);
    }

    @Override
    protected void onResume() 
    {
    	super.onResume();
    	boolean isSplashEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("isSplashEnabled", true);
    	if(isSplashEnabled){

		    // hide splash screen and start main activity after the delay
		    new Handler().postDelayed(new Runnable()
		    {
		        public void run() 
		        {	    			    	
		    		ArrayList<MainActivity.ListViewItem> contactListItems = new ArrayList<MainActivity.ListViewItem>();
		    		String path = getApplicationContext().getFilesDir().getAbsolutePath().toString();
		    		String filename = "contacts.xml";	
		    		File file = new File(path, filename);
		    		GetContactInfo gci = new GetContactInfo(getApplicationContext());			
		    		if (file.exists()) 
		    		{
		    			// A fresh list is made on every run, so loading again replaces the earlier
		    			// contacts instead of appending to them.
		    			ListviewDisplay.items = new ArrayList<MainActivity.ListViewItem>();
		    			Log.v("MainActivity", "File Exists");
		    			// Yields one row per stored id, in file order; the photo, name and number
		    			// are each looked up by that id.
		    			ArrayList<String> getContactID = ListviewDisplay.wtl.ReadFromFile(getApplicationContext());
		    			
		    			for(int i=0; i<getContactID.size(); i++)
		    			{
		    				Bitmap bm = gci.getContactPhoto(getContactID.get(i));										
		    				Log.v("MainActivity", "bitmap:"+bm.toString());						
		    				String name = gci.getContactName(getContactID.get(i));										
		    				Log.v("MainActivity", "name:"+name);						
		    				String phone = gci.getContactNumber(getContactID.get(i));										
		    				Log.v("MainActivity", "number:"+phone);
		    				Log.v("MainActivity","contactID:"+getContactID.get(i));
		    				
		    				ListviewDisplay.items.add(new MainActivity.ListViewItem(bm, name, phone));
		    			}
		    		// Both static fields now refer to the same list, which the adapter then wraps.
		    		ListviewDisplay.listViewItems  = ListviewDisplay.items;
		    		ListviewDisplay.adapter = new CustomListViewAdapter(SplashScreen.this, 0, 0, ListviewDisplay.listViewItems);
		    		} 
		    		else 
		    		{
		    			// Without a saved file, the adapter wraps an empty list, so code reading
		    			// ListviewDisplay.adapter still finds an adapter.
		    			ListviewDisplay.items = new ArrayList<MainActivity.ListViewItem>();
		    			ListviewDisplay.listViewItems  = new ArrayList<MainActivity.ListViewItem>();
		    			ListviewDisplay.setItems(ListviewDisplay.listViewItems);
		    			ListviewDisplay.adapter = new CustomListViewAdapter(SplashScreen.this, 0, 0, ListviewDisplay.listViewItems);
		    		}
		    		
				    // finish() only schedules closing, so the startActivity below still runs.
				    finish();
				    Intent mainIntent = new Intent(SplashScreen.this, ActivityInfo.class);
				    startActivity(mainIntent);
		        }
		    }, _splashTime);
		}
    	else{
    		finish();
    		Intent mainIntent = new Intent(SplashScreen.this, tabActivity.class);
    		startActivity(mainIntent);
    	}	    	
    }
}
