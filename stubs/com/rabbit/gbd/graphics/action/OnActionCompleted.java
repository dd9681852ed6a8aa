// Stand-in for the Gbd engine's listener for finished canvas actions (fades).
package com.rabbit.gbd.graphics.action;

public interface OnActionCompleted
{
	void fadeInCompleted();

	void fadeOutCompleted();
}
