package com.evreNix;

/**
 * Posted to the UI thread by FyEvreNix.start: shows the bottom banner.
 */
public class StartAdsRunnable implements Runnable
{
	@Override
	public void run()
	{
		// This matches CCAd, whose banner flag starts true, as if the banner were already shown.
		FyEvreNix.showBannerBottom();
	}
}
