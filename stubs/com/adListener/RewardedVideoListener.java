// Stand-in for the rewarded-video SDK's listener type; nothing here calls it.
package com.adListener;

public interface RewardedVideoListener
{
}
