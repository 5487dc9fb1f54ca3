package com.Lorvedor.beeper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;

/**
 * Handles a ringing call as MainActivity.setProfile says: Personal opens the caller screen,
 * Beep ends the call, any other profile lets it ring.
 */
public class CustomBroadcastReceiver extends BroadcastReceiver
{
	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// Every state but ringing is ignored, including a missing extra, since equals is called on
		// the constant.
		if(!TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)))
		{
			return;
		}
		if(MainActivity.setProfile.equalsIgnoreCase("Personal"))
		{
			Intent personal = new Intent(context, PersonalSettings.class);
			personal.putExtra("phoneNr", intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER));
			// A receiver has no activity task of its own, so the activity must start in a new
			// task.
			personal.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(personal);
		}
		else if(MainActivity.setProfile.equalsIgnoreCase("Beep"))
		{
			((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
		}
	}
}
