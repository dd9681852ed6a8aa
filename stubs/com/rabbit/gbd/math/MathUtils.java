// Stand-in for the Gbd engine's math helpers: a shared Random, and sin/cos/atan2 in radians (as CCActEff
// uses them) handed on to java.lang.Math.
package com.rabbit.gbd.math;

import java.util.Random;

public class MathUtils
{
	public static final Random random = new Random();

	public static float sin(float radians)
	{
		return (float) Math.sin(radians);
	}

	public static float cos(float radians)
	{
		return (float) Math.cos(radians);
	}

	public static float atan2(float y, float x)
	{
		return (float) Math.atan2(y, x);
	}
}
