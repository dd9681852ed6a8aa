/*
 * Counts down a static time limit in milliseconds from wall-clock deltas and draws it in whole
 * seconds. It also flags cells with timePrize at random intervals, and ExecPrizeB adds ten
 * seconds. Run is called each frame and subtracts only the time between consecutive unpaused
 * calls. A pause, or a game state other than 6, re-anchors lastTick instead of subtracting.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCPUB;

public class CCCondition_Time
{
	private static int		posX			= 0;
	private static int		posY			= 0;
	private static long		timeLeft		= 0;
	private static long		startTime		= 0;
	private static long		lastTick		= 0;
	private static boolean	paused			= false;
	private static int		prizeCountdown	= 0;
	private static int		minDelay;
	private static int		maxDelay;

	public static void ExecPrizeA(int row, int col)
	{
		if (CCMaze.limitType == 2 && CCCHK_Result.chkIsRun())
		{
			if (CCMaze.jewels[row][col].timePrize)
			{
				CCMaze.jewels[row][col].timePrize = false;

				CCGameRenderer.messageManager.addWithTime(19, 0, 0, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
			}
		}
	}

	public static void ExecPrizeB()
	{
		if (CCCHK_Result.chkIsRun())
		{
			timeLeft += 10000L;
		}
	}

	public static void Init()
	{
		posX = 0;
		posY = 0;
		timeLeft = 0;
		startTime = 0;
		lastTick = 0;
		paused = false;

		// Anchors lastTick to now, so the first Run subtracts only the time since Init.
		ResumeTime();
	}

	public static void PauseTime()
	{
		paused = true;
	}

	public static void PrizeTime(int type, int row, int col)
	{
		if (CCMaze.limitType == 2 && CCCHK_Result.chkIsRun())
		{
			// Counts down once per call. At zero it reloads minDelay plus CCPUB.Random(maxDelay -
			// minDelay) and flags the cell [row][col].
			prizeCountdown--;
			if (prizeCountdown <= 0)
			{
				prizeCountdown = minDelay + CCPUB.Random(maxDelay - minDelay);
				CCMaze.jewels[row][col].timePrize = true;
			}
		}
	}

	public static void ResumeTime()
	{
		startTime = System.currentTimeMillis();
		lastTick = System.currentTimeMillis();
	}

	public static void Run()
	{
		Warning();

		RunTime();
		ShowTime();

		// A pause lasts one frame: PauseTime must be called again each frame, or gameState must
		// stay off 6, to keep the clock stopped.
		paused = false;
	}

	private static void RunTime()
	{
		if (CCGame.gameState != 6)
		{
			PauseTime();
		}

		if (CCGame.gameState != 6 && !CCCHK_Result.chkIsRun())
		{
			PauseTime();
		}

		// A paused frame only moves lastTick to now, so time spent paused is never subtracted
		// later.
		if (paused)
		{
			ResumeTime();
		}
		else 
		{
			startTime = System.currentTimeMillis();
			CCCondition_Time.timeLeft -= (startTime - lastTick);
			if (CCCondition_Time.timeLeft < 0)
			{
				CCCondition_Time.timeLeft = 0;
			}
			lastTick = startTime;
		}
	}

	private static void ShowTime()
	{
		// Integer division drops the fraction, so 12999 ms shows as 12.
		CCPUB.ShowNum((int) (timeLeft / 1000), posX + 54, posY + 75, 18, 2, 5, CCNumTBL.group233Ids, 4);
	}

	public static void Sub(int seconds)
	{
		timeLeft -= (seconds * 1000);
		if (timeLeft < 0)
		{
			timeLeft = 0;
		}
	}

	public static void Warning()
	{
		if (CCCHK_Result.chkIsRun())
		{
			// Reuses CCCondition_Move's blinking warning after moving it to this display's
			// position.
			CCCondition_Move.setPos(posX, posY);
			CCCondition_Move.ShowWarning();
		}
	}

	public static long getTime()
	{
		return timeLeft;
	}

	public static void setDelay(int minDelay, int maxDelay)
	{
		CCCondition_Time.minDelay = minDelay;
		CCCondition_Time.maxDelay = maxDelay;
		// Seeds the countdown that PrizeTime decrements.
		prizeCountdown = CCCondition_Time.minDelay + CCPUB.Random(CCCondition_Time.maxDelay - CCCondition_Time.minDelay);
	}

	public static void setPos(int x, int y)
	{
		posX = x;
		posY = y;
	}

	public static void setTime(long time)
	{
		CCCondition_Time.timeLeft = time;
		ResumeTime();
	}
}
