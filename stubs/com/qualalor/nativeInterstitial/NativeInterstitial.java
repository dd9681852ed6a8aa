// Stand-in for the native interstitial SDK: it keeps whether it was initialised and started.
package com.qualalor.nativeInterstitial;

import android.app.Activity;
import android.content.Context;

public class NativeInterstitial
{
	public static boolean initialized, started;

	public static void init(Context context)
	{
		initialized = true;
	}

	public static void start(Activity activity)
	{
		started = true;
	}
}
