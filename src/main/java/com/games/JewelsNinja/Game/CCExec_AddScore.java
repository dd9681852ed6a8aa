/*
 * Each jewel carries a CCAddScore record with a score multiplier, a queued increment and a badge
 * bounce state, and matched runs become score messages that sum those multipliers. tryMark,
 * markAround and setPendingBonus queue increments. update is called each frame: it steps a short
 * phase sequence, otherwise folds queued increments into the multipliers, then animates and draws
 * a badge on each jewel whose multiplier is not 1. scanChains reads the run bits in matchFlags and
 * walks each run through countRun and matchesAt, which share chainScore, totalScore, hasChain and
 * blocked as scratch state.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/**
 * Scores matched runs using per-jewel multipliers, marking cells it has already scored with
 * matchFlags bit 0x400. It also animates and draws the multiplier badges.
 */
public class CCExec_AddScore
{
	/**
	 * Bounce keyframes by level: level 0 heads to scale 0 at speed 1, level 1 overshoots to 1.3,
	 * and level 2 settles at 1.
	 */
	private final static float[]	bounceSpeeds	= new float[] { 1f, 0.08f, 0.03f };
	private final static float[]	bounceScales	= new float[] { 0f, 1.3f, 1f };

	CCJewels						currentJewel;

	private int						phase			= 0;

	private boolean					hasChain		= false;
	private boolean					blocked			= false;

	private int						chainScore		= 0;
	private int						totalScore		= 0;
	
	CCMaze maze;

	public CCExec_AddScore(CCMaze maze)
	{
		this.maze = maze;
	}

	// direction: 1 = left, 2 = right, 3 = up, 4 = down
	private void markRun(int direction, int flag, int count, int row, int col)
	{
		// Marks the start cell plus count cells beyond it: count 2 in direction 2 from column 4
		// marks columns 4, 5 and 6.
		CCMaze.jewels[row][col].matchFlags |= flag;
		while (count-- > 0)
		{
			switch (direction)
			{
			case 1:
				col -= 1;
				break;
			case 2:
				col += 1;
				break;
			case 3:
				row -= 1;
				break;
			case 4:
				row += 1;
				break;
			}
			CCMaze.jewels[row][col].matchFlags |= flag;
		}
	}

	/**
	 * Besides returning false, a stopping cell can have side effects. A neighbour with both run
	 * bits 2 and 4 sets hasChain, and one with effectType bits in 3 sets blocked, so callers clear
	 * both flags before counting.
	 */
	private boolean matchesAt(int type, int flag, int row, int col)
	{
		if (row < 0 || row >= CCMaze.rowLimit || col < 0 || col >= CCMaze.colLimit)
			return false;
		if (CCMaze.jewels[row][col] == null)
			return false;
		if (CCMaze.jewels[row][col].type != type)
			return false;
		if (CCMaze.jewels[row][col].mode != 3)
			return false;
		if ((CCMaze.jewels[row][col].matchFlags & flag) != flag)
			return false;
		if ((CCMaze.jewels[row][col].matchFlags & 6) == 6)
		{
			hasChain = true;
			return false;
		}
		if ((CCMaze.jewels[row][col].effectType & 3) != 0)
		{
			blocked = true;
			return false;
		}
		return true;
	}

	/**
	 * Counts matching cells beyond the start, not the start itself, and adds each one's multiplier
	 * to chainScore. Two right-hand neighbours with multipliers 1 and 3 return 2 and add 4.
	 */
	private int countRun(int type, int flag, int direction, int row, int col)
	{
		int count = 0;
		while (true)
		{
			switch (direction)
			{
			case 1:
				col -= 1;
				break;
			case 2:
				col += 1;
				break;
			case 3:
				row -= 1;
				break;
			case 4:
				row += 1;
				break;
			}
			if (matchesAt(type, flag, row, col) == false)
				break;
			count += 1;
			chainScore += CCMaze.jewels[row][col].addScoreEffect.multiplier;
		}
		return count;
	}

	private void addScoreCell(int row, int col)
	{
		// Bit 0x400 tells scanChains that this cell is already scored in the current scan.
		CCMaze.jewels[row][col].matchFlags |= 0x400;
		totalScore += CCMaze.jewels[row][col].addScoreEffect.multiplier;
	}

	private boolean canAnimate()
	{
		return !maze.magicExec.active;
	}

	private void resetScores()
	{
		for (int row = 0; row < CCMaze.rowLimit; row++)
		{
			for (int col = 0; col < CCMaze.colLimit; col++)
			{
				if (CCMaze.jewels[row][col] != null && CCMaze.jewels[row][col].mode == 3)
				{
					CCMaze.jewels[row][col].addScoreEffect.multiplier = 1;
				}
			}
		}
	}

	private void animateBounce()
	{
		for (int row = 0; row < CCMaze.rowLimit; row++)
		{
			for (int col = 0; col < CCMaze.colLimit; col++)
			{
				CCJewels jewel = CCMaze.jewels[row][col];
				if (jewel == null || jewel.addScoreEffect.multiplier == 1)
					continue;
				// While the jewel's own playAct scales it, the badge follows that scale instead of
				// bouncing.
				if (jewel.playAct.scaleX != 1.0F)
				{
					jewel.addScoreEffect.scale = jewel.playAct.scaleX;
					continue;
				}
				int level = jewel.addScoreEffect.level;
				jewel.addScoreEffect.scale += CCPUB.getOffset(jewel.addScoreEffect.scale, bounceScales[level], bounceSpeeds[level]);
				// The level advances only when scale equals the target exactly, so it relies on
				// getOffset landing on the target.
				if (jewel.addScoreEffect.scale == bounceScales[level]
						&& jewel.addScoreEffect.level < bounceScales.length - 1)
				{
					jewel.addScoreEffect.level += 1;
				}
			}
		}
	}

	private void drawScores()
	{
		for (int row = 0; row < CCMaze.rowLimit; row++)
		{
			for (int col = 0; col < CCMaze.colLimit; col++)
			{
				if (CCMaze.jewels[row][col] == null)
					continue;
				if (CCMaze.jewels[row][col].addScoreEffect.multiplier == 1)
					continue;
				if (CCMaze.jewels[row][col].mode == 6)
					continue;
				int centerX = (int) CCMaze.jewels[row][col].getX();
				int centerY = (int) CCMaze.jewels[row][col].getY() + 15;
				float scale = CCMaze.jewels[row][col].addScoreEffect.scale;
				Gbd.canvas.writeSprite(CCNumTBL.group222Ids[10], centerX, centerY, 1, 1f, 1f, 1f, 1f,
						scale, scale, 0f, false, false);
				// Shows the multiplier minus one beside the icon, so a multiplier of 3 reads 2.
				CCPUB.ShowNumFun(CCMaze.jewels[row][col].addScoreEffect.multiplier - 1, centerX + 20, centerY,
						16, 1, 1, CCNumTBL.group222Ids, 1, 1f, scale, 1f);
			}
		}
	}

	public void update()
	{
		// setPhase(1) starts the sequence. One frame later it waits in phase 2 until magicExec is
		// inactive, then phase 3 resets mode-3 multipliers to 1 once. Phase 0 and phase 4 onward
		// apply pending increments every frame.
		switch (phase)
		{
		case 1:
			phase += 1;
			break;
		case 2:
			if (canAnimate())
			{
				phase += 1;
			}
			break;
		case 3:
			resetScores();
			phase += 1;
			break;
		default:
			applyPending();
			break;
		}
		animateBounce();
		drawScores();
	}

	public void setPhase(int phase)
	{
		this.phase = phase;
	}

	public void markAround(int row, int col)
	{
		tryMark(row + 1, col, 1);
		tryMark(row - 1, col, 1);
		tryMark(row, col + 1, 1);
		tryMark(row, col - 1, 1);
	}

	public void tryMark(int row, int col, int count)
	{
		if (row < 0 || row >= CCMaze.rowLimit || col < 0 || col >= CCMaze.colLimit)
			return;
		if (CCMaze.jewels[row][col] == null)
			return;
		int type = CCMaze.jewels[row][col].type;
		int effect = CCMaze.jewels[row][col].effectType;
		int mode = CCMaze.jewels[row][col].mode;
		int slot = maze.taskExec.normalizeTaskType(type);
		// Skips cells whose type and effect have no task, whose normalised slot is 9, whose
		// effectType is 1 or 4, or whose mode is not 3.
		if (maze.taskExec.indexOfTask(slot, effect) == -1 || slot == 9 || effect == 1 || effect == 4 || mode != 3)
			return;
		setPendingBonus(CCMaze.jewels[row][col], count);
	}

	/**
	 * Every non-null jewel needs this record, because the other methods dereference addScoreEffect
	 * without a null check.
	 */
	public void attachState(CCJewels jewel)
	{
		jewel.addScoreEffect = new CCExec_AddScore.CCAddScore(this);
	}

	public void setPendingBonus(CCJewels jewel, int count)
	{
		// Replaces any earlier queued increment rather than adding to it. Type 10 caps at 2 once
		// count is 3 or more: count 4 queues 2, count 2 queues 2, count 1 queues 1.
		int pending = count;
		if (jewel.type == 10 && count >= 3)
		{
			pending = 2;
		}
		jewel.addScoreEffect.pending = pending;
	}

	public void applyPending()
	{
		for (int row = 0; row < CCMaze.rowLimit; row++)
		{
			for (int col = 0; col < CCMaze.colLimit; col++)
			{
				currentJewel = CCMaze.jewels[row][col];
				if (currentJewel == null || currentJewel.addScoreEffect.pending == 0)
				{
					continue;
				}
				currentJewel.addScoreEffect.multiplier += currentJewel.addScoreEffect.pending;
				// Restarting scale and level at 0 replays the bounce for the grown multiplier.
				currentJewel.addScoreEffect.scale = 0f;
				currentJewel.addScoreEffect.level = 0;
				currentJewel.addScoreEffect.pending = 0;
			}
		}
	}

	public boolean isBonusCell(int row, int col)
	{
		if (CCMaze.getCellType(row, col, false, false) == -1)
			return false;
		int type = CCMaze.jewels[row][col].type;
		if (maze.taskExec.indexOfTask(type, 0) == -1)
			return false;
		int ctrl = CCMaze.getCellCtrl(row, col);
		boolean result = false;
		// Only control values 3 and 5 qualify, and only for a type that has a task under effect 0.
		switch (ctrl)
		{
		case 3:
			result = true;
			break;
		case 5:
			result = true;
			break;
		}
		return result;
	}

	public void scanChains()
	{
		for (int row = 0; row < CCMaze.rowLimit; row++)
		{
			for (int col = 0; col < CCMaze.colLimit; col++)
			{
				if (CCMaze.jewels[row][col] != null)
				{
					// Clears the scored bit left by the previous scan first, so each call can
					// score every run again.
					CCMaze.jewels[row][col].matchFlags &= ~0x400;
				}
			}
		}

		for (int row = 0; row < CCMaze.rowLimit; row++)
		{
			for (int col = 0; col < CCMaze.colLimit; col++)
			{
				if (CCMaze.jewels[row][col] == null)
					continue;
				int matchFlags = CCMaze.jewels[row][col].matchFlags;
				int type = CCMaze.jewels[row][col].type;
				int effect = CCMaze.jewels[row][col].effectType;
				int baseScore = CCMaze.jewels[row][col].addScoreEffect.multiplier;

				// 0xE selects run bits 2, 4 and 8; cells with none of these are skipped.
				if ((matchFlags & 0xE) == 0)
					continue;

				int slot = maze.taskExec.indexOfTask(type, effect);
				if (slot == -1)
					continue;

				if ((matchFlags & 0x400) == 0x400)
					continue;

				hasChain = false;
				blocked = false;

				// A crossing cell scores all four arms at once when they hold at least four cells
				// beyond it and none is blocked, for example two up and two to the left. Otherwise
				// it falls through to the checks below.
				if ((matchFlags & 6) == 6)
				{
					chainScore = 0;
					int upCount = countRun(type, 4, 3, row, col);
					int downCount = countRun(type, 4, 4, row, col);
					int leftCount = countRun(type, 2, 1, row, col);
					int rightCount = countRun(type, 2, 2, row, col);

					if (upCount + downCount + leftCount + rightCount >= 4 && blocked == false)
					{
						markRun(3, 1024, upCount, row, col);
						markRun(4, 1024, downCount, row, col);
						markRun(1, 1024, leftCount, row, col);
						markRun(2, 1024, rightCount, row, col);
						CCGameRenderer.messageManager.addWithTime(80, type, chainScore + baseScore, 0, CCMaze.getCell_CX(col),
								CCMaze.getCell_CY(row));
						continue;
					}
				}

				// Effect 2 scores every bonus cell in the row, plus a vertical run of at least
				// 3 through the cell.
				if (CCMaze.jewels[row][col].effectType == 2)
				{
					chainScore = 0;
					totalScore = 0;
					for (int scanCol = 0; scanCol < CCMaze.colLimit; scanCol++)
					{
						if (isBonusCell(row, scanCol))
						{
							addScoreCell(row, scanCol);
						}
					}
					int upCount = countRun(type, 4, 3, row, col);
					int downCount = countRun(type, 4, 4, row, col);
					if (upCount + downCount >= 2)
					{
						markRun(3, 1024, upCount, row, col);
						markRun(4, 1024, downCount, row, col);
						totalScore += chainScore;
					}
					CCGameRenderer.messageManager.addWithTime(80, type, totalScore, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
					continue;
				}

				// Mirrors the effect 2 case: it scores bonus cells in the whole column, plus a
				// horizontal run of at least 3 through the cell.
				if ((CCMaze.jewels[row][col].effectType & 3) == 3)
				{
					chainScore = 0;
					totalScore = 0;
					for (int scanRow = 0; scanRow < CCMaze.rowLimit; scanRow++)
					{
						if (isBonusCell(scanRow, col))
						{
							addScoreCell(scanRow, col);
						}
					}
					int leftCount = countRun(type, 2, 1, row, col);
					int rightCount = countRun(type, 2, 2, row, col);
					if (leftCount + rightCount >= 2)
					{
						markRun(1, 1024, leftCount, row, col);
						markRun(2, 1024, rightCount, row, col);
						totalScore += chainScore;
					}
					CCGameRenderer.messageManager.addWithTime(80, type, totalScore, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
					continue;
				}

				if ((matchFlags & 2) == 2)
				{
					// Counts only to the right, so a run is scored from its leftmost unscored
					// cell. markRun then sets 0x400 on the rest, so they are skipped later in the
					// scan.
					chainScore = 0;
					int rightCount = countRun(type, 2, 2, row, col);
					if (rightCount >= 2 && hasChain == false && blocked == false)
					{
						// Centres the message along the run: rightCount 2 moves it 57 to the right
						// of this cell.
						int centerX = (int) (CCMaze.getCell_CX(col) + rightCount / 2f * 57f);
						CCGameRenderer.messageManager.addWithTime(80, type, chainScore + baseScore, 0, centerX, CCMaze.getCell_CY(row));
						markRun(2, 1024, rightCount, row, col);
						continue;
					}
				}
				// A cell whose horizontal run was scored has already continued, so it never scores
				// a vertical run as well.
				if ((matchFlags & 4) == 4)
				{
					chainScore = 0;
					int downCount = countRun(type, 4, 4, row, col);
					if (downCount >= 2 && hasChain == false && blocked == false)
					{
						int centerY = (int) (CCMaze.getCell_CY(row) + downCount / 2f * 57f);
						CCGameRenderer.messageManager.addWithTime(80, type, chainScore + baseScore, 0, CCMaze.getCell_CX(col), centerY);
						markRun(4, 1024, downCount, row, col);
					}
				}
			}
		}
	}

/**
 * Per-jewel score state. multiplier starts at 1, which draws no badge; pending holds the increment
 * applyPending adds next; scale and level drive the bounce.
 */
public static class CCAddScore
{
    final CCExec_AddScore owner;
    public boolean used = false;
    int pending = 0;
    public int multiplier = 1;
    float scale = 1f;
    int level = 0;

    public CCAddScore(CCExec_AddScore owner)
    {
        this.owner = owner;
    }
}
}
