// Stand-in for the Facebook ads SDK's settings: it keeps the test devices added.
package com.facebook.ads;

import java.util.ArrayList;
import java.util.List;

public class AdSettings
{
	public static final List<String> testDevices = new ArrayList<String>();

	public static void addTestDevice(String hash)
	{
		testDevices.add(hash);
	}
}
