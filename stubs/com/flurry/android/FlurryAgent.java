// Stand-in for the Flurry analytics SDK: it keeps its key and counts the sessions started and ended.
package com.flurry.android;

import android.app.Activity;

public class FlurryAgent
{
	public static String key;
	public static int sessionsStarted, sessionsEnded;

	public static void init(Activity activity, String key)
	{
		FlurryAgent.key = key;
	}

	public static void onStartSession(Activity activity)
	{
		sessionsStarted++;
	}

	public static void onEndSession(Activity activity)
	{
		sessionsEnded++;
	}
}
