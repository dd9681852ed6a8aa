// Stand-in for the Gbd engine's canvas action types: the two fades the scenes start.
package com.rabbit.gbd.graphics.action;

public enum CCActionType
{
	FadeInFromBlack, FadeOutToBlack
}
