/*
 * Checks the launch path. The launch intent targets SplashScreen, which finishes at 3000 ms and
 * opens ActivityInfo, or opens tabActivity at once when the isSplashEnabled preference is false.
 * Confirm on the intro opens the tabs, and the tab host holds Settings, Contacts and Info.
 * nextScreen is shared with the other tests to read the class of the next started activity.
 */
package com.Lorvedor.beeper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.TabHost;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	private final Application app = RuntimeEnvironment.getApplication();

	static String nextScreen(Application app)
	{
		// Throws NullPointerException when nothing was started, which fails the calling test.
		return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void launchIntentShowsSplashForThreeSecondsThenIntro()
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashScreen splash = (SplashScreen) Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		// 2900 ms and then 100 more bracket the delay: the splash is not finishing before 3000 ms
		// and is finishing by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertFalse(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(splash.isFinishing());
		assertEquals(ActivityInfo.class.getName(), nextScreen(app));
	}

	@Test
	public void disabledSplashOpensTabsAtOnce()
	{
		// commit writes synchronously, so SplashScreen already reads false when it is created.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isSplashEnabled", false).commit();
		assertTrue(Robolectric.buildActivity(SplashScreen.class).setup().get().isFinishing());
		assertEquals(tabActivity.class.getName(), nextScreen(app));
	}

	@Test
	public void confirmOnIntroOpensTabs()
	{
		ActivityInfo intro = Robolectric.buildActivity(ActivityInfo.class).setup().get();
		intro.findViewById(R.id.confirmBtn).performClick();
		assertEquals(tabActivity.class.getName(), nextScreen(app));
		assertTrue(intro.isFinishing());
	}

	@Test
	public void tabsOpenSettingsContactsAndInfoAndBackGoesHome()
	{
		tabActivity tabs = Robolectric.buildActivity(tabActivity.class).setup().get();
		TabHost host = tabs.getTabHost();
		String[] names = {"Settings", "Contacts", "Info"};
		Class<?>[] screens = {MainActivity.class, ListviewDisplay.class, Info.class};
		for(int i = 0; i < 3; i++)
		{
			// Specs are found by tag, and for all three tabs the tag equals the indicator label.
			TabHost.TabSpec tab = shadowOf(host).getSpecByTag(names[i]);
			assertEquals(names[i], shadowOf(tab).getIndicatorLabel());
			assertEquals(screens[i].getName(), shadowOf(tab).getContentAsIntent().getComponent().getClassName());
		}
		// Back on the tabs is handled and starts a home-category intent.
		assertTrue(tabs.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}
}
