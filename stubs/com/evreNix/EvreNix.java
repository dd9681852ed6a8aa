// Stand-in for the EvreNix ad SDK: it shows no ads, but keeps what it was asked in public static fields
// (the lifecycle calls in order, the banner's position and whether it shows, interstitials and rewarded
// videos shown). Showing a banner tells the listener given to init that a banner arrived.
package com.evreNix;

import android.app.Activity;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class EvreNix
{
	/** init, start and the lifecycle calls, by name, in the order they came. */
	public static final List<String> calls = new ArrayList<String>();
	public static Activity activity;
	public static RelativeLayout layout;
	public static boolean test;
	public static AdListener listener;
	public static String bannerPosition;
	public static boolean bannerShown;
	public static int interstitials, rewardVideos;

	public static void init(Activity activity, RelativeLayout layout, boolean test, AdListener listener)
	{
		calls.add("init");
		EvreNix.activity = activity;
		EvreNix.layout = layout;
		EvreNix.test = test;
		EvreNix.listener = listener;
	}

	public static void start()
	{
		calls.add("start");
	}

	public static void onStart()
	{
		calls.add("onStart");
	}

	public static void onStop()
	{
		calls.add("onStop");
	}

	public static void onPause()
	{
		calls.add("onPause");
	}

	public static void onResume()
	{
		calls.add("onResume");
	}

	public static void onDestroy()
	{
		calls.add("onDestroy");
	}

	public static void showBottomADBannar(String position)
	{
		bannerPosition = position;
		bannerShown = true;
		listener.onBannerReceived();
	}

	public static void hiddenBottomADBannar()
	{
		bannerShown = false;
	}

	public static void showInterstitialAD()
	{
		interstitials++;
	}

	public static void showRewardVideo()
	{
		rewardVideos++;
	}
}
