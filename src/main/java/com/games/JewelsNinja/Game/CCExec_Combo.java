/*
 * Counts addCombo calls in a static counter shared by every instance. It posts one of five combo
 * messages once the combo level reaches 5 while the game runs.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;

public class CCExec_Combo
{
	private static int		comboCount			= 0;
	
	private long			lastResetTime;
	private long			lastComboTime;

	CCMaze maze;

	public CCExec_Combo(CCMaze maze)
	{
		this.maze = maze;
	}

	public void reset()
	{
		comboCount = 0;
		lastResetTime = System.currentTimeMillis();
		lastComboTime = System.currentTimeMillis();
	}

	// one more jewel cleared since the last move
	public void addCombo()
	{
		comboCount++;
	}

	public void showComboSprite()
	{
		int comboLevel = getComboLevel();
		// Needs more than 1500 ms since lastComboTime, which only reset sets. The level is the
		// count minus one, so 7 calls give level 6 and message 38. Levels of 9 or more post 41,
		// and showing a message clears the count.
		if (comboLevel >= 5 && CCCHK_Result.chkIsRun() && System.currentTimeMillis() - lastComboTime > 1500)
		{
			switch (comboLevel)
			{
			case 5:
				CCGameRenderer.messageManager.add(37, 0, 0);
				break;
			case 6:
				CCGameRenderer.messageManager.add(38, 0, 0);
				break;
			case 7:
				CCGameRenderer.messageManager.add(39, 0, 0);
				break;
			case 8:
				CCGameRenderer.messageManager.add(40, 0, 0);
				break;
			case 9:
				CCGameRenderer.messageManager.add(41, 0, 0);
				break;
			default:
				CCGameRenderer.messageManager.add(41, 0, 0);
				break;
			}
			comboCount = 0;
		}
	}

	public int getComboLevel()
	{
		if (comboCount >= 1)
		{
			return comboCount - 1;
		}
		else
		{
			return 0;
		}
	}
}
