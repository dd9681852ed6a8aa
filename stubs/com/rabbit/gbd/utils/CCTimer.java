// Stand-in for the Gbd engine's frame timer: the host sets the delta (seconds) before each frame from
// SystemClock.uptimeMillis, so under Robolectric it follows the main looper's clock.
package com.rabbit.gbd.utils;

import android.os.SystemClock;

public class CCTimer
{
	private static float deltaTime;
	private static long last;

	public static void tick()
	{
		long now = SystemClock.uptimeMillis();
		if (last != 0)
			deltaTime = (now - last) / 1000f;
		last = now;
	}

	public static float getDeltaTime()
	{
		return deltaTime;
	}

	// Also takes the game's int calls (setDeltaTime(0)).
	public static void setDeltaTime(float delta)
	{
		deltaTime = delta;
	}

	public static void onPause()
	{
		last = 0;
	}

	public static void onResume()
	{
		last = SystemClock.uptimeMillis();
	}
}
