package com.Lorvedor.beeper;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;

/**
 * Replaces Robolectric's TabActivity shadow, whose getTabHost() returns a new empty TabHost, so the
 * real getTabHost() finds the layout's.
 */
@Implements(TabActivity.class)
public class RealTabHostShadow extends ShadowActivityGroup
{
}
