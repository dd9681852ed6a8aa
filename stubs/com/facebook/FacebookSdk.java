// Stand-in for the Facebook SDK's initialiser: it keeps the context it was given.
package com.facebook;

import android.content.Context;

public class FacebookSdk
{
	public static Context context;

	public static void sdkInitialize(Context context)
	{
		FacebookSdk.context = context;
	}
}
