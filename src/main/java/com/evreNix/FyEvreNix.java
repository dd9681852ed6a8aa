/*
 * Static facade that connects an activity to the EvreNix ad layer, cross promotion, native
 * interstitials, Flurry analytics and the Facebook SDK. It forwards banner, interstitial,
 * rewarded-video and more-games requests, and activity lifecycle events, to those libraries. init
 * stores the activity that start, moregames and the Flurry session calls use later, so init must
 * run before any of them. applicationInit and initRewardedAd do not use that activity; each only
 * passes its argument on.
 */
package com.evreNix;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.RelativeLayout;

import com.adListener.RewardedVideoListener;
import com.example.ad.ADManager;
import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.flurry.android.FlurryAgent;
import com.qualalor.crosspromotion.CrossPromotion;
import com.qualalor.nativeInterstitial.NativeInterstitial;

public class FyEvreNix
{
	/**
	 * Null until init runs; every later call here that needs an activity reads it from this field.
	 */
	static Activity	activity;
	/**
	 * Becomes true only if Flurry init finishes without throwing. onStart and onStop check it, so
	 * session calls are skipped when Flurry was never set up.
	 */
	private static boolean flurryEnabled = false;

	/**
	 * Package-private so other classes in com.evreNix can change it; nothing in this class sets
	 * it.
	 */
	static boolean			bannerReceived		= false;
	
	//--------初始化--------//

	public static void initRewardedAd(RewardedVideoListener rewardedVideoListener)
	{
		ADManager.setRewardVideoListener(rewardedVideoListener);
	}
	
	public static void applicationInit(Context context)
	{
		NativeInterstitial.init(context);
	}

	public static void init(Activity activity, RelativeLayout layout)
	{

		FyEvreNix.activity = activity;

		EvreNix.init(activity, layout, true, new AdEventListener());

		CrossPromotion.getInstance().init(activity, null, false);

		NativeInterstitial.start(activity);
		try
		{
			// The Flurry key comes from the manifest meta-data entry Flurry_key. If the
			// application has no meta-data bundle, metaData is null, the next line throws, and the
			// empty catch leaves flurryEnabled false.
			ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),PackageManager.GET_META_DATA);
			FlurryAgent.init(activity, appInfo.metaData.getString("Flurry_key"));
			flurryEnabled = true;
		}catch(Exception e){}


		FacebookSdk.sdkInitialize(activity.getApplicationContext());
	}
	
	public static void start()
	{
		EvreNix.start();
		AdSettings.addTestDevice("TEST_DEVICE_HASH_PLACEHOLDER");
		// Uses the activity stored by init, so calling start before init throws a
		// NullPointerException.
		activity.runOnUiThread(new StartAdsRunnable());

	}
	
	public static Activity getActivity()
	{
		return activity;
	}

	public static boolean isBannerReceived()
	{
		return bannerReceived;
	}

	//--------控制--------//
	
	public static void hiddenBanner()
	{
		EvreNix.hiddenBottomADBannar();
	}
	
	/**
	 * Each showBanner method passes a different position key to the same EvreNix call, and that
	 * includes the top positions.
	 */
	public static void showBannerBottom()
	{
		EvreNix.showBottomADBannar("bottom");
	}

	public static void showBannerLeftBottom()
	{
		EvreNix.showBottomADBannar("bottom_left");
	}

	public static void showBannerRightBottom()
	{
		EvreNix.showBottomADBannar("bottom_right");
	}

	public static void showBannerLeftTop()
	{
		EvreNix.showBottomADBannar("top_left");
	}

	public static void showBannerRightTop()
	{
		EvreNix.showBottomADBannar("top_right");
	}

	public static void showBannerTop()
	{
		EvreNix.showBottomADBannar("top");
	}
	
	public static void showInterstitialAd()
	{
		EvreNix.showInterstitialAD();
	}
	
	public static void showRewardedVideoAd()
	{
		EvreNix.showRewardVideo();
	}
	
	public static void moregames()
	{
		CrossPromotion.getInstance().showMoreGames(activity, "en", "false");
	}

	//--------生命周期--------//
	
	public static void onStart() {
		EvreNix.onStart();
		if (flurryEnabled)
			FlurryAgent.onStartSession(activity);
	}
	
	public static void onStop()
	{
		EvreNix.onStop();
		if (flurryEnabled)
			FlurryAgent.onEndSession(activity);
	}

	public static void onPause()
	{
		EvreNix.onPause();
	}

	public static void onResume()
	{
		EvreNix.onResume();
	}

	public static void onDestroy()
	{
		EvreNix.onDestroy();
	}

}
