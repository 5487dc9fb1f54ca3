package com.Lorvedor.beeper;

import android.app.Activity;
import android.os.Bundle;

/**
 * Tells what each setting does; shown as the Info tab and from MainActivity.InfoOnClick.
 */
public class Info extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Display only; all the text comes from the info layout.
		setContentView(R.layout.info);
	}
}
