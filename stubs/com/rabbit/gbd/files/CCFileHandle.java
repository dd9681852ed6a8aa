// Stand-in for the Gbd engine's file handle: it reads an app asset through the activity's AssetManager.
package com.rabbit.gbd.files;

import android.content.Context;

import com.rabbit.gbd.Gbd;

import java.io.IOException;
import java.io.InputStream;

public class CCFileHandle
{
	public final String path;

	public CCFileHandle(String path)
	{
		this.path = path;
	}

	public InputStream read() throws IOException
	{
		return ((Context) Gbd.app).getAssets().open(path);
	}
}
