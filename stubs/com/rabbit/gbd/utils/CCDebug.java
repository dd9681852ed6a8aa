// Stand-in for the Gbd engine's debug switch: it only keeps the value.
package com.rabbit.gbd.utils;

public class CCDebug
{
	public static boolean debugEn;

	public static void SetDebugEn(boolean en)
	{
		debugEn = en;
	}
}
