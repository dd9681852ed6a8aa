// Stand-in for the cross-promotion SDK: one instance that keeps whether it was initialised and counts the
// "more games" pages asked for.
package com.qualalor.crosspromotion;

import android.app.Activity;

public class CrossPromotion
{
	private static final CrossPromotion instance = new CrossPromotion();
	public boolean initialized;
	public int moreGames;

	public static CrossPromotion getInstance()
	{
		return instance;
	}

	public void init(Activity activity, Object config, boolean test)
	{
		initialized = true;
	}

	public void showMoreGames(Activity activity, String language, String test)
	{
		moreGames++;
	}
}
