/*
 * Marks every jewel in a horizontal or vertical run of three or more matching types, scores those
 * cells, and tags some of them with extra matchFlags bits by run length. scanAll starts the
 * recursive checkChain at each cell, and checkChain steps through the shared row and col fields,
 * so the outer loops resume just past the run they examined. matchType, matchCount, flags and
 * bonus are per-run state that is cleared before every start cell. The vertical pass reads bits
 * the horizontal pass wrote, so it must run second.
 */
package com.games.JewelsNinja.Game;

/**
 * Finds runs of three or more same-type jewels: a horizontal pass first, then a vertical pass. It
 * writes the results into matchFlags bits and adds score through CCExec_Score.
 */
public class CCCHK_Same
{

	/**
	 * Shared with advance and retreat: checkChain moves these, and scanAll's loops continue from
	 * wherever the chain stopped.
	 */
	private int  row  = 0;
	private int  col  = 0;

	private int  matchType;
	private int  matchCount;

	// 7: horizontal pass (advances col), 8: vertical pass (advances row)
	private int  pass  = 0;

	private int  flags = 0;

	public boolean bonus = false;

	CCMaze maze;

	public CCCHK_Same(CCMaze maze)
	{
		this.maze = maze;
	}

	private void scanAll()
	{
		// Pass 7 sets matchFlags bit 2 and pass 8 sets bit 4. A cell that ends up with both (6) lies
		// on a crossing run.
		pass = 7;
		for (row = CCMaze.rowStart; row < CCMaze.rowLimit; row++)
		{
			for (col = CCMaze.colStart; col < CCMaze.colLimit; col++)
			{
				flags = 0;
				matchCount = 0;
				matchType = -1;
				bonus = false;
				checkChain();
			}
		}
		pass = 8;
		for (col = CCMaze.colStart; col < CCMaze.colLimit; col++)
		{
			for (row = CCMaze.rowStart; row < CCMaze.rowLimit; row++)
			{
				flags = 0;
				matchCount = 0;
				matchType = -1;
				bonus = false;
				checkChain();
			}
		}
	}

	private void applyCell(int x, int y)
	{
		if ((pass == 7) && ((CCMaze.jewels[x][y].matchFlags & 4) == 4))
		{
			flags |= 6;
		}
		if ((pass == 8) && ((CCMaze.jewels[x][y].matchFlags & 2) == 2))
		{
			flags |= 6;
		}
		if ((CCMaze.jewels[x][y].matchFlags & 256) == 256)
		{
			flags |= 256;
		}
		if ((pass == 7) && (CCMaze.jewels[x][y].effectType == 2))
		{
			bonus = true;
		}
		if ((pass == 8) && ((CCMaze.jewels[x][y].effectType & 3) == 3))
		{
			bonus = true;
		}
		if ((CCMaze.jewels[x][y].effectType & 3) != 0)
		{
			CCExec_Score.setJewelsScore(x, y, 50);
		}
	}

	/**
	 * Recursive: each frame counts one matching cell. Once the deeper frames return, matchCount
	 * and flags cover the whole run, so every frame marks and scores its own start cell.
	 * startCount is 0 only in the frame for the run's first cell.
	 */
	private void checkChain()
	{
		int startRow = row;
		int startCol = col;
		int startCount = matchCount;
		int type = cellType(row, col);
		if (CCJewels.IsNoMatch(type))
		{
			return;
		}
		if (matchType == -1)
		{
			matchType = type;
		}
		if (type == -1)
		{
			return;
		}
		// Steps back one cell so that the loop's increment lands on this mismatching cell, which
		// then starts the next run.
		if (matchType != type)
		{
			retreat();
			return;
		}
		matchCount += 1;
		applyCell(row, col);
		if (advance())
		{
			checkChain();
		}
		if (matchCount >= 3)
		{
			markCell(startRow, startCol);
			// Cells on a crossing run get no length score. A run of 3, or of 6 or more, gives 10
			// per cell, a run of 4 gives 20 and a run of 5 gives 40; a run of four calls
			// setJewelsScore with 20 for each of its four cells.
			if ((flags & 6) != 6)
			{
				switch (matchCount)
				{
				case 4:
					CCExec_Score.setJewelsScore(startRow, startCol, 20);
					break;
				case 5:
					CCExec_Score.setJewelsScore(startRow, startCol, 40);
					break;
				default:
					CCExec_Score.setJewelsScore(startRow, startCol, 10);
				}
				if (bonus)
				{
					CCExec_Score.setJewelsScore(startRow, startCol, 50);
				}
			}
			int effect = CCMaze.jewels[startRow][startCol].effectType;
			if ((effect == 1) || (effect == 2) || (effect == 3) || (effect == 5))
			{
				return;
			}
			if (matchCount >= 5)
			{
				// If the run touches a cell with bit 256, only such cells get the bit; otherwise
				// only the run's first cell does.
				if ((flags & 256) == 256)
				{
					if ((CCMaze.jewels[startRow][startCol].matchFlags & 256) == 256)
					{
						CCMaze.jewels[startRow][startCol].matchFlags |= 0x80;
					}
				}
				else if (startCount == 0)
				{
					CCMaze.jewels[startRow][startCol].matchFlags |= 0x80;
				}
			}
			else if (matchCount == 4)
			{
				if ((flags & 256) == 256)
				{
					if ((CCMaze.jewels[startRow][startCol].matchFlags & 256) == 256)
					{
						// The same rule for runs of four: vertical runs set 0x10 and horizontal
						// runs set 0x20.
						if (pass == 8)
						{
							CCMaze.jewels[startRow][startCol].matchFlags |= 0x10;
						}
						else
						{
							CCMaze.jewels[startRow][startCol].matchFlags |= 0x20;
						}
					}
				}
				else if (startCount == 0)
				{
					if (pass == 8)
					{
						CCMaze.jewels[startRow][startCol].matchFlags |= 0x10;
					}
					else
					{
						CCMaze.jewels[startRow][startCol].matchFlags |= 0x20;
					}
				}
			}
			else
			{
				if (((flags & 0x6) == 6) && ((CCMaze.jewels[startRow][startCol].matchFlags & 0x6) == 6))
				{
					CCMaze.jewels[startRow][startCol].matchFlags |= 0x40;
				}
			}
		}
	}

	private void markCell(int x, int y)
	{
		if (pass == 7)
		{
			CCMaze.jewels[x][y].matchFlags |= 2;
		}
		if (pass == 8)
		{
			CCMaze.jewels[x][y].matchFlags |= 4;
		}
	}

	private boolean advance()
	{
		if ((pass == 7) && (col < CCMaze.colLimit - 1))
		{
			col += 1;
		}
		else if ((pass == 8) && (row < CCMaze.rowLimit - 1))
		{
			row += 1;
		}
		else
		{
			return false;
		}
		return true;
	}

	private boolean retreat()
	{
		if ((pass == 7) && (col >= 1))
		{
			col -= 1;
		}
		else if ((pass == 8) && (row >= 1))
		{
			row -= 1;
		}
		else
		{
			return false;
		}
		return true;
	}

	/**
	 * Returns -1, which ends a run, unless getCellType accepts the cell, its mode is 3 and it has
	 * no ghost.
	 */
	public int cellType(int x, int y)
	{
		if (CCMaze.getCellType(x, y, true, false) == -1)
		{
			return -1;
		}
		if ((CCMaze.jewels[x][y].mode == 3) && (CCMaze.jewels[x][y].ghost == null))
		{
			return CCMaze.jewels[x][y].type;
		}
		return -1;
	}

	public void reset()
	{
		bonus = false;
		scanAll();
	}
}
