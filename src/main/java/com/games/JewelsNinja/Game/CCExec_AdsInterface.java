/*
 * Show_A shows an interstitial unless shownCount is 1, and a count of 2 or more wraps to 0 first.
 * In that skipped slot, Show_B accumulates ticks and shows an ad once they reach delay, but only
 * while adPending is false, which only Init clears.
 */
package com.games.JewelsNinja.Game;

import com.evreNix.FyEvreNix;
import com.games.JewelsNinja.Function.CCPUB;

public class CCExec_AdsInterface
{
	private static final int	showEveryChecks	= 3;
	private static int			shownCount		= 0;
	private static int			threshold		= 0;

	private static boolean		adPending;
	private static int			waitTicks;

	public static void Init()
	{
		waitTicks = 0;
		adPending = false;
	}

	public static void Show_A()
	{
		threshold = showEveryChecks - 1;

		if (shownCount >= threshold)
		{
			shownCount = 0;
		}
		if (shownCount + 1 != threshold)
		{
			FyEvreNix.showInterstitialAd();
			shownCount++;
			adPending = true;
		}
	}

	public static void Show_B(int delay)
	{
		if (!adPending)
		{
			if (shownCount + 1 == threshold)
			{
				waitTicks += CCPUB.getDeltaTime_H(1);

				if (waitTicks >= delay)
				{
					FyEvreNix.showInterstitialAd();
					shownCount++;
					adPending = true;
				}
			}
		}
	}
}
