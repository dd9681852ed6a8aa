// Stand-in for the Gbd engine's graphics: the app size (480x800 for this game) and the mapping of the
// activity view's pixels onto it.
package com.rabbit.gbd.graphics;

import android.app.Activity;
import android.view.View;

import com.rabbit.gbd.Gbd;

public class CCGraphics
{
	private int appWidth, appHeight;

	public void setAppSize(int width, int height)
	{
		appWidth = width;
		appHeight = height;
	}

	public int getAppWidth()
	{
		return appWidth;
	}

	public int getAppHeight()
	{
		return appHeight;
	}

	// A view with no size yet (as under Robolectric, where nothing lays it out) maps as is.
	public float convertToScreenX(float x)
	{
		View view = ((Activity) Gbd.app).getWindow().getDecorView();
		return view.getWidth() == 0 ? x : x * appWidth / view.getWidth();
	}

	public float convertToScreenY(float y)
	{
		View view = ((Activity) Gbd.app).getWindow().getDecorView();
		return view.getHeight() == 0 ? y : y * appHeight / view.getHeight();
	}
}
