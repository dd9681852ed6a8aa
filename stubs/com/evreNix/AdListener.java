// Stand-in for the EvreNix ad SDK's listener type, which EvreNix.init takes: told when a banner arrives.
package com.evreNix;

public interface AdListener
{
	void onBannerReceived();
}
