/*
 * Lets the user pick a call-handling profile. On creation it registers a CustomBroadcastReceiver
 * for phone-state broadcasts on the application context. A radio-group listener then maps the
 * checked button's label to the static setProfile string: Manual, Reject and Automatic make sure
 * the receiver is registered through listen(), while OFF unregisters it. The registerd flag
 * records registration so listen() and onDestroy do not register or unregister twice. The checked
 * button id lives in static state_checked, which onResume uses to restore the selection.
 */
package com.Lorvedor.beeper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.io.Serializable;

@SuppressWarnings("static-access")
public class MainActivity extends Activity implements Serializable {
	private static final long serialVersionUID = 1L;
	
	//Register broadcastreceiver and get phoneState
	CustomBroadcastReceiver BroadcastReciver;
	/**
	 * Phone-state filter kept so listen() can register the same receiver again later.
	 */
	IntentFilter filter;
	Context context;
	/**
	 * Id of the last checked radio button, static so a fresh instance of this activity can restore
	 * it in onResume; 0 means nothing has been chosen yet.
	 */
	static int state_checked;
	static String state_profile = "";
	/** Whether this instance's receiver is registered; OFF unregisters it. */
	boolean registerd = false;
	/**
	 * Profile picked by the radio group. It starts as "beep", then becomes "Personal", "Beep",
	 * "Automatic" or "OFF". Labels are matched ignoring case, but the stored values keep the
	 * casing written here.
	 */
	static String setProfile ="beep";
	
	RadioGroup radioGroup;
	RadioButton radioBtn;
	Intent intent = new Intent();
	TextView textView;
	
	static int checked_text;
	
	/**
	 * One contact row holding a photo, a name and a phone number; SplashScreen fills
	 * ListviewDisplay with these, and PersonalSettings matches callers against phoneno.
	 */
	public static class ListViewItem implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public String Name;
		public String phoneno;
		public Bitmap ThumbnailResource;

		public ListViewItem()
		{

		}

		public ListViewItem(Bitmap thumbnailResource, String name, String phoneNo)
		{
			ThumbnailResource = thumbnailResource;
			Name = name;
			phoneno = phoneNo;
		}

	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		//instansiate Broadcastreceivers and intentfilters
		
		BroadcastReciver = new CustomBroadcastReceiver();
		filter = new IntentFilter("android.intent.action.PHONE_STATE");
		// Registered on the application context, and every unregister call below uses that same
		// context, which the pairing requires.
		getApplicationContext().registerReceiver(BroadcastReciver, filter); 
		registerd = true;
				
		//checks if a radiobtn is selected.
		radioGroup = (RadioGroup)findViewById(R.id.Radiosettings);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() 
		{
			
			@Override
			public void onCheckedChanged(
					RadioGroup group, int checkedId) 
			{
				// The profile is chosen from the button's label text, while its id is kept only
				// for restoring the selection.
				radioBtn = (RadioButton) findViewById(checkedId);
				state_checked = checkedId;
				Log.v("checked",radioBtn.getText().toString());
				String profileCheck = radioBtn.getText().toString();
					if(profileCheck.equalsIgnoreCase("Manual"))
					{
						setProfile = "Personal";
						listen();
					}
					else if(profileCheck.equalsIgnoreCase("Reject"))
					{
						listen();
						setProfile = "Beep";
					}
					else if(profileCheck.equalsIgnoreCase("Automatic"))
					{
						listen();
						setProfile = "Automatic";
					}
					else if(radioBtn.getText().toString().equalsIgnoreCase("OFF"))
					{
						setProfile = "OFF";
						// Clearing the flag lets a later Manual, Reject or Automatic choice
						// register again through listen(), and keeps onDestroy from unregistering
						// a second time.
						registerd = false;
						getApplicationContext().unregisterReceiver(BroadcastReciver); 
						Log.v("stop","Stop the listener");
					}
			}
		});
	}
	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}
	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		// Re-checks the saved button, or RadioBeeper when none was chosen yet.
		if(state_checked !=0)
		{

		radioBtn=(RadioButton) findViewById(state_checked);
		radioBtn.setChecked(true);
		Log.v("mainactivity", "onResume: "+ state_checked );
		}
		else
    	{
    		radioBtn=(RadioButton) findViewById(R.id.RadioBeeper);
    		radioBtn.setChecked(true);
    		
    	}
	}
	@Override
	protected void onPause() 
	{
		super.onPause();
	}
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		if(registerd)
			getApplicationContext().unregisterReceiver(BroadcastReciver);		
	}
	
	/** Registers the receiver unless this instance has it registered already. */
	private void listen()
	{
		if(!registerd)
		{
			getApplicationContext().registerReceiver(BroadcastReciver, filter);
			registerd = true;
		}
	}
	
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{
		savedInstanceState.putString(state_profile, setProfile);
		savedInstanceState.putInt(setProfile, state_checked);
		super.onSaveInstanceState(savedInstanceState);
	}
	
	public void goToContacts(View v) 
	{
			intent = new Intent(this,ListviewDisplay.class);
			startActivity(intent);
	}
	
	public void InfoOnClick(View v)
	{
		Intent Ack = new Intent(getApplicationContext(),Info.class);
		startActivity(Ack);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
        boolean handled = false;  
        // Back opens the home screen in a new task instead of finishing this activity; other keys
        // return false and are not consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          intent = new Intent(Intent.ACTION_MAIN);
          intent.addCategory(Intent.CATEGORY_HOME);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
          startActivity(intent);
          handled = true;     
        }
        return handled;
      }

}
