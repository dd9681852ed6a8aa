package com.evreNix;

public class CCUtils
{
	// The menu's More games, through the cross-promotion.
	public static void moreGames()
	{
		// Keeps no state of its own and forwards straight to the facade.
		FyEvreNix.moregames();
	}
}
