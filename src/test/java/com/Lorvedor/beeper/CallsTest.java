/*
 * Drives the call handling under Robolectric. MainActivity's radio buttons set the static profile,
 * a PHONE_STATE broadcast reaches CustomBroadcastReceiver, and each test checks whether the caller
 * screen started or endCall was counted. Static state outlives each activity: state_checked,
 * setProfile, the contacts provider, the list writer and the endCall count. All of it is reset
 * before every test. Helpers build the settings screen, send a ring and run the main looper, so
 * the receiver has run before the next started activity is read.
 */
package com.Lorvedor.beeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelecomManager;

@RunWith(RobolectricTestRunner.class)
public class CallsTest
{
	/** Counts endCall, which Robolectric's own shadow neither does nor records. */
	@Implements(TelecomManager.class)
	public static class EndCallCounter extends ShadowTelecomManager
	{
		/**
		 * Static because Robolectric creates the shadow instance itself; reset() sets it back to
		 * zero.
		 */
		static int ended;

		@Implementation
		@Override
		public boolean endCall()
		{
			ended++;
			return true;
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset()
	{
		// Reuses ContactsTest's reset to register a new contacts provider and a fresh WriteToList.
		new ContactsTest().reset();
		MainActivity.state_checked = 0;
		// The receiver compares with equalsIgnoreCase, so this lower-case value already matches
		// the Beep branch until a test clicks a button.
		MainActivity.setProfile = "beep";
		EndCallCounter.ended = 0;
	}

	private MainActivity settings(int button)
	{
		MainActivity settings = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The click after setup is what updates MainActivity's static fields, as the first test
		// asserts.
		settings.findViewById(button).performClick();
		return settings;
	}

	private Intent ring(String state)
	{
		// The incoming number 555-0101 travels as EXTRA_INCOMING_NUMBER, which the receiver copies
		// into the phoneNr extra.
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE").putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555-0101"));
		// Broadcast delivery runs on the main looper, so it must go idle before any started
		// activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		// Null when nothing was started, which the Beep and off tests assert.
		return shadowOf(app).getNextStartedActivity();
	}

	private ActivityController<PersonalSettings> callerScreen(Intent call)
	{
		// Empties the queue so that the caller screen's own starts (tabs, dial, SMS) are the next
		// ones read.
		shadowOf(app).clearNextStartedActivities();
		return Robolectric.buildActivity(PersonalSettings.class, call).setup();
	}

	@Test
	public void profileFollowsTheCheckedButtonAndRejectIsCheckedFirst()
	{
		MainActivity settings = settings(R.id.RadioBeeper);
		assertEquals(R.id.RadioBeeper, MainActivity.state_checked);
		assertEquals("Beep", MainActivity.setProfile);
		settings.findViewById(R.id.RadioCustom).performClick();
		assertEquals("Personal", MainActivity.setProfile);
		settings.findViewById(R.id.Radioff).performClick();
		assertEquals("OFF", MainActivity.setProfile);
	}

	@Test
	public void settingsButtonsOpenContactsAndInfoAndBackGoesHome()
	{
		MainActivity settings = settings(R.id.RadioBeeper);
		// The Contacts and Info buttons are found by position, as children 2 and 3 of the parent
		// of Radiosettings.
		ViewGroup screen = (ViewGroup) settings.findViewById(R.id.Radiosettings).getParent();
		screen.getChildAt(2).performClick();
		assertEquals(ListviewDisplay.class.getName(), LaunchTest.nextScreen(app));
		screen.getChildAt(3).performClick();
		assertEquals(Info.class.getName(), LaunchTest.nextScreen(app));
		// Back is asserted to be handled and to start a home-category intent.
		assertTrue(settings.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void manualCallFromListedContactShowsNameAndCallBackDials()
	{
		// The phone book holds 5550101 while the ring carries 555-0101, yet the caller screen is
		// asserted to show Ada's name.
		new WriteToList().WriteToFile(ContactsTest.addToPhoneBook(app, "Ada", "5550101", null), app);
		ContactsTest.startApp();
		settings(R.id.RadioCustom);
		Intent call = ring(TelephonyManager.EXTRA_STATE_RINGING);
		assertEquals(PersonalSettings.class.getName(), call.getComponent().getClassName());
		assertEquals("555-0101", call.getStringExtra("phoneNr"));

		PersonalSettings screen = callerScreen(call).get();
		assertEquals("555-0101", ((TextView) screen.findViewById(R.id.personalCallerid)).getText().toString());
		assertEquals("Ada", ((TextView) screen.findViewById(R.id.personalCallerName)).getText().toString());
		screen.findViewById(R.id.pCallback).performClick();
		assertEquals(tabActivity.class.getName(), LaunchTest.nextScreen(app));
		// Advances the looper 100 ms before reading the dial intent that follows the tabActivity
		// start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:555-0101", dial.getDataString());
		assertTrue(screen.isFinishing());
	}

	@Test
	@Config(shadows = EndCallCounter.class)
	public void rejectEndsTheRingingCallOnceAfterSwitchingAndLeavingTheScreen()
	{
		ActivityController<MainActivity> settings = Robolectric.buildActivity(MainActivity.class).setup();
		settings.get().findViewById(R.id.RadioCustom).performClick();
		settings.get().findViewById(R.id.RadioBeeper).performClick();
		// Two switches and a pause-resume cycle, after which one ring must end the call exactly
		// once.
		settings.pause().resume();
		// Null, because the Beep branch ends the call without starting an activity.
		assertNull(ring(TelephonyManager.EXTRA_STATE_RINGING));
		assertEquals(1, EndCallCounter.ended);
	}

	@Test
	@Config(shadows = EndCallCounter.class)
	public void offOrAnotherStateLeavesTheCallAlone()
	{
		ActivityController<MainActivity> off = Robolectric.buildActivity(MainActivity.class).setup();
		off.get().findViewById(R.id.Radioff).performClick();
		off.pause().resume();
		// With Off chosen and the screen resumed, no receiver for PHONE_STATE is registered.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("android.intent.action.PHONE_STATE")).isEmpty());
		off.pause().stop().destroy();
		assertNull(ring(TelephonyManager.EXTRA_STATE_RINGING));
		settings(R.id.RadioCustom);
		// Under Personal an idle state still starts nothing, because the receiver returns early
		// for any state other than ringing.
		assertNull(ring(TelephonyManager.EXTRA_STATE_IDLE));
		assertEquals(0, EndCallCounter.ended);
	}

	@Test
	public void unknownCallerKeepsTheTextAndSmsAnswerReturnsToTabs()
	{
		ContactsTest.startApp();
		// Started directly with a number that is not in the phone book, so the name field keeps
		// R.string.txtname.
		ActivityController<PersonalSettings> controller = callerScreen(new Intent(app, PersonalSettings.class).putExtra("phoneNr", "555-0199"));
		PersonalSettings screen = controller.get();
		assertEquals(app.getString(R.string.txtname), ((TextView) screen.findViewById(R.id.personalCallerName)).getText().toString());
		// Pendcall answers by SMS: an mms-sms typed intent carrying address and sms_body extras.
		screen.findViewById(R.id.Pendcall).performClick();
		Intent sms = shadowOf(app).getNextStartedActivity();
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals("555-0199", sms.getStringExtra("address"));
		assertEquals("Can't talk right now, I'll call you back later!", sms.getStringExtra("sms_body"));
		// Stopping and restarting the caller screen is asserted to open tabActivity and finish the
		// screen.
		controller.pause().stop().restart();
		assertEquals(tabActivity.class.getName(), LaunchTest.nextScreen(app));
		assertTrue(screen.isFinishing());
		// Back is handled too and opens the tabs again.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(tabActivity.class.getName(), LaunchTest.nextScreen(app));
	}
}
