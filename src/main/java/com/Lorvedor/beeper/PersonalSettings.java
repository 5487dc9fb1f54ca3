/*
 * Shows an incoming caller's number, taken from the "phoneNr" extra, along with the matching
 * contact's name from ListviewDisplay.adapter when one exists. It then offers two actions. Call
 * back starts tabActivity at once, places an ACTION_CALL to the number 100 ms later through a
 * Handler, and finishes this activity. Hang up opens the messaging app with a fixed reply and sets
 * msgCheck, so when the user returns, onRestart forwards to tabActivity and finishes. Back also
 * leads to tabActivity.
 */
package com.Lorvedor.beeper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Method;

public class PersonalSettings extends Activity 
{
	
	public String phoneNr;
	Intent intent;
	Context context;
	Bundle bundle;
	Method m;
	Class<?> c;
	TelephonyManager telephony;
	public Handler handler;
	
	// boolean to help decide if onRestart has been called after sending a message or from somewhere else
	boolean msgCheck;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_settings);
		bundle = getIntent().getExtras();
		if(bundle.getString("phoneNr") == null)
		{
			phoneNr = null;
		}
		else
		{
			phoneNr = bundle.getString("phoneNr");
		}
		TextView personalCallerId;
		TextView personalCallerName;
		
		personalCallerId = (TextView)findViewById(R.id.personalCallerid);
		personalCallerName = (TextView)findViewById(R.id.personalCallerName);
		personalCallerId.setText(phoneNr);
		// Scans the shared contact list that SplashScreen builds. PhoneNumberUtils.compare
		// tolerates formatting differences between numbers, and because the loop never breaks, the
		// last matching contact's name is the one shown.
		for (int i = 0; i < ListviewDisplay.adapter.getCount(); i++)
		{
			if(PhoneNumberUtils.compare(phoneNr, ListviewDisplay.adapter.items.get(i).phoneno)) 
			{
				personalCallerName.setText(ListviewDisplay.adapter.items.get(i).Name);
			}
		}
	}

	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
		// If onRestart has been called after sending a message, go back to tabActivity
		if(msgCheck)
		{
			Intent WaitingActivity = new Intent(this,tabActivity.class);
			startActivity(WaitingActivity);
			finish();
		}
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	public void pCallbackOnclick(View v)
	{
		 handler = new Handler();
	        // The call is posted with a 100 ms delay, so tabActivity, started just below, is
	        // launched before the call intent; the callback then finishes this activity.
	        handler.postDelayed(new Runnable() {

	            @Override
	            public void run()
	            {
	            	Intent ringintent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phoneNr));
	    			ringintent.putExtra("phoneNr", phoneNr);
	    			ringintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			startActivity(ringintent);
	    			finish();  
	            }
	        }, 100);
			
		intent = new Intent(this,tabActivity.class);
		startActivity(intent);

		
	}
	
	public void PHangupClick(View v)
	{
		String msg = "Can't talk right now, I'll call you back later!";

		// Set before the messaging app opens, so the onRestart that follows the user's return
		// forwards to tabActivity instead of showing this screen again.
		msgCheck = true;
		
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);

		smsIntent.putExtra("sms_body", msg);
		smsIntent.putExtra("address", phoneNr);
		// This MIME type together with the "address" and "sms_body" extras asks a messaging app to
		// open a draft to the caller, prefilled with msg.
		smsIntent.setType("vnd.android-dir/mms-sms");
		startActivity(smsIntent);
		
		}
	
	
	
	public boolean onKeyDown (int keyCode, KeyEvent event)
	{
        boolean handled = false;  
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
          // Back always routes to tabActivity, never to the previous screen.
          intent = new Intent(this,tabActivity.class);
          intent.addCategory(Intent.CATEGORY_LAUNCHER);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
          startActivity(intent);
          handled = true;     
        }
        return handled;
      }

}
