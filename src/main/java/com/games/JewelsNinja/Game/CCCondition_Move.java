/*
 * Holds the moves-left counter as static state and draws it offset from posX/posY. While the game
 * runs and five or fewer moves remain, it also blinks a warning sprite.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCCondition_Move
{
	private static int		moves	= 0;
	private static int		posX	= 0;
	private static int		posY	= 0;

	private static boolean	dirty	= false;

	private static float	warnTime;
	private static float	warnAlpha;

	public static void Add(int moveCount)
	{
		moves += moveCount;
	}

	public static void Init()
	{
		moves = 0;
		posX = 0;
		posY = 0;

		dirty = true;
	}

	public static void Run()
	{
		Warning();
		ShowMove();
	}

	private static void ShowMove()
	{
		Gbd.canvas.writeSprite(246, posX + 55, posY + 52, 4);
		CCPUB.ShowNum(moves, posX + 54, posY + 75, 18, 2, 5, CCNumTBL.group233Ids, 4);
	}

	public static void ShowWarning()
	{
		warnTime += CCPUB.getDeltaTime_H(0.03f);
		// Triangle wave over warnTime: 0 gives alpha 1, 1 gives 0 and 1.5 gives 0.5, so the sprite
		// fades out and back in every 2 units.
		warnAlpha = Math.abs(warnTime % 2 - 1f);
		Gbd.canvas.writeSprite(199, posX + 60, posY + 65, 5,
				1f, 1f, 1f, warnAlpha, 1f, 1f, 0, false, false);
	}

	public static void Sub(int moveCount)
	{
		moves -= moveCount;
		dirty = true;
		// Clamps at zero, so subtracting 3 from 2 leaves 0.
		if (moves < 0)
		{
			moves = 0;
		}
	}

	public static void Warning()
	{
		if (CCCHK_Result.chkIsRun())
		{
			if (moves > 5)
			{
				dirty = true;
			}
			else
			{
				if (dirty)
				{
					dirty = false;
				}
				ShowWarning();
			}
		}
	}

	public static int getMove()
	{
		return moves;
	}

	public static void setMove(int move)
	{
		CCCondition_Move.moves = move;
	}

	public static void setPos(int x, int y)
	{
		posX = x;
		posY = y;
	}
}
