// Stand-in for the Gbd engine's canvas draw listener, called once each frame after the renderer's frame.
package com.rabbit.gbd.graphics.g2d;

public interface CanvasDrawListenner
{
	void onDraw(int beginIndex);
}
