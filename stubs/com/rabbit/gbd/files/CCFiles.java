// Stand-in for the Gbd engine's file access: internal(path) names an asset of the app.
package com.rabbit.gbd.files;

public class CCFiles
{
	public CCFileHandle internal(String path)
	{
		return new CCFileHandle(path.replaceAll("/+", "/"));
	}
}
