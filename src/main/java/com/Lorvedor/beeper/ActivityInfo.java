/*
 * Shows the calluback_info layout and moves on to tabActivity when confirmBtn is clicked.
 */
package com.Lorvedor.beeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The intro screen that SplashScreen opens; confirmBtn goes on to tabActivity.
 */
public class ActivityInfo extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calluback_info);
		findViewById(R.id.confirmBtn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(ActivityInfo.this, tabActivity.class));
				// Finishing right after the start takes this screen out of the task, so Back from
				// the tabs does not show it again; LaunchTest checks isFinishing.
				finish();
			}
		});
	}
}
