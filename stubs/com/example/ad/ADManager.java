// Stand-in for the rewarded-video ad manager SDK: it keeps the listener it is given.
package com.example.ad;

import com.adListener.RewardedVideoListener;

public class ADManager
{
	public static RewardedVideoListener rewardVideoListener;

	public static void setRewardVideoListener(RewardedVideoListener listener)
	{
		rewardVideoListener = listener;
	}
}
