// Stand-in for the Gbd engine's font cache: init only keeps its values.
package com.rabbit.gbd.graphics;

public class CCFontCache
{
	public int a, b, c;

	public void init(int a, int b, int c)
	{
		this.a = a;
		this.b = b;
		this.c = c;
	}
}
