package com.evreNix;

/**
 * The facade's listener to the ad SDK: notes when a banner has arrived.
 */
public class AdEventListener implements AdListener
{
	@Override
	public void onBannerReceived()
	{
		// Never cleared here; CCAd hides or shows the banner only once one has been received.
		FyEvreNix.bannerReceived = true;
	}
}
