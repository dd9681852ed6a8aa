// Stand-in for the Gbd engine's sprite: every sprite is a 64x64 placeholder with its origin at the centre,
// told apart only by id.
package com.rabbit.gbd.graphics.g2d;

public class CCSprite
{
	public float getWidth()
	{
		return 64;
	}

	public float getHeight()
	{
		return 64;
	}

	public float getOriginX()
	{
		return 32;
	}

	public float getOriginY()
	{
		return 32;
	}

	public int getSrcX()
	{
		return 0;
	}

	public int getSrcY()
	{
		return 0;
	}
}
