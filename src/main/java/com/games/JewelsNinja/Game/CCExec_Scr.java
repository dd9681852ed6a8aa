package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/**
 * The board's cells and the level they come from. Each cell holds attribute bits: NULL (no cell,
 * jewels fall through it), UNINIT (left empty at the start), WALL, and the obstacles. Ice, lock and
 * stone each take three bits, one per strength, and a hit moves the bit one up until the top one
 * goes: ice 0x20000 to 0x80000, lock 0x100000 to 0x400000, stone 0x800000 to 0x2000000; mucus is
 * 0x8000000. A plain cell is 0.
 */
public class CCExec_Scr {
	static final int NULL = 0x1;
	static final int UNINIT = 0x2;
	static final int WALL = 0x4;
	/**
	 * Each obstacle has three strength bits. ICE is 0x20000 | 0x40000 | 0x80000, LOCK is 0x100000
	 * | 0x200000 | 0x400000, and STONE is 0x800000 | 0x1000000 | 0x2000000.
	 */
	static final int ICE = 0xE0000;
	static final int LOCK = 0x700000;
	static final int STONE = 0x3800000;
	static final int MUCUS = 0x8000000;
	// the last strength of each obstacle
	static final int LAST = 0x80000 | 0x400000 | 0x2000000 | MUCUS;
	// attribute of each digit of a board row in CCLevelTBL
	private static final int[] CODES = { NULL, 0, UNINIT, 0x40000, 0x400000, 0x1000000, MUCUS, WALL };
	// sprite of each obstacle bit from 0x20000 up, the ones CCActEff drops them with
	private static final int[] SPRITES = { 425, 426, 427, 419, 419, 422, 441, 442, 443 };

	/**
	 * In each entry, items 0 to 8 are board rows with one 4-bit digit per column; items 9 onward
	 * are the settings that reset reads.
	 */
	public static int[][] levelData = CCLevelTBL.levels;
	public static int levelIndex;
	// the board slides in from the right at the start and out to the left at the end
	public static int scrollX;
	/**
	 * Indexed as [row][col] with 9 rows and 8 columns. Only hit checks its bounds; every other
	 * accessor expects rows 0 to 8 and columns 0 to 7.
	 */
	static int[][] attrs = new int[9][8];
	static CCMaze maze;
	// 0 sliding in, 1 in play, 2 gone
	private int step;
	private boolean active;

	public CCExec_Scr(CCMaze maze) {
		CCExec_Scr.maze = maze;
	}

	public static boolean IsScrNull(int row, int col) {
		return (attrs[row][col] & NULL) != 0;
	}

	// a cell that can hold a jewel
	public static boolean IsScrValid(int row, int col) {
		return (attrs[row][col] & (NULL | WALL | STONE | MUCUS)) == 0;
	}

	public static boolean IsUnInit(int row, int col) {
		return (attrs[row][col] & UNINIT) != 0;
	}

	public static boolean IsScrWall(int row, int col) {
		return (attrs[row][col] & WALL) != 0;
	}

	public static boolean IsScrIce(int row, int col) {
		return (attrs[row][col] & ICE) != 0;
	}

	public static boolean IsScrLock(int row, int col) {
		return (attrs[row][col] & LOCK) != 0;
	}

	public static boolean IsScrStone(int row, int col) {
		return (attrs[row][col] & STONE) != 0;
	}

	public static boolean IsScrMucus(int row, int col) {
		return (attrs[row][col] & MUCUS) != 0;
	}

	// a plain cell
	public static boolean IsScrNoCtrl(int row, int col) {
		return attrs[row][col] == 0;
	}

	public static int GetScrAttr(int row, int col) {
		return attrs[row][col];
	}

	public static void SetScrAttr(int row, int col, int attr) {
		attrs[row][col] = attr;
	}

	// a bomb clears the cells around it and its own
	public static void ExecBomb_O(int row, int col) {
		// Covers the 3x3 block with the cell at its centre. Cells off the board edge are passed to
		// markCell as they are.
		for (int r = row - 1; r <= row + 1; r++) {
			for (int c = col - 1; c <= col + 1; c++) {
				maze.markCell(r, c, 0);
			}
		}
	}

	// takes one strength off the given obstacles of the cell
	private void hit(int row, int col, int mask) {
		if (row < 0 || row >= 9 || col < 0 || col >= 8) {
			return;
		}
		// lowestOneBit picks the weakest bit first, so ice goes before lock, lock before stone,
		// and stone before mucus.
		int bit = Integer.lowestOneBit(attrs[row][col] & mask);
		if (bit == 0) {
			return;
		}
		attrs[row][col] &= ~bit;
		// Example: 0x40000 moves up to 0x80000. The next hit finds 0x80000 in LAST and removes it,
		// sending the bonus icon.
		if ((bit & LAST) == 0) {
			attrs[row][col] |= bit << 1;
		} else {
			maze.taskExec.sendBonusIcon(bit, row, col);
			if (bit == MUCUS) {
				CCExec_OMucus.clrFlag();
			}
		}
	}

	private void clear(int row, int col, int mask) {
		// This ends because each hit either advances or removes a bit, so it takes at most three
		// hits per obstacle in the mask.
		while ((attrs[row][col] & mask) != 0) {
			hit(row, col, mask);
		}
	}

	public void hitCell(int row, int col) {
		hitCell(row, col, true);
	}

	// all is false where a jewel sits on the cell: only its ice or lock is hit
	public void hitCell(int row, int col, boolean all) {
		hit(row, col, all ? ICE | LOCK | STONE | MUCUS : ICE | LOCK);
	}

	// a clear breaks the ice, stone or mucus beside it
	public void hitAround(int row, int col) {
		hit(row - 1, col, ICE | STONE | MUCUS);
		hit(row + 1, col, ICE | STONE | MUCUS);
		hit(row, col - 1, ICE | STONE | MUCUS);
		hit(row, col + 1, ICE | STONE | MUCUS);
	}

	// a matched jewel that stays (as a special jewel) breaks its own ice or lock
	public void touchCell(int row, int col) {
		hitCell(row, col, false);
	}

	public void updateCell(int row, int col, boolean cleared) {
		if (cleared) {
			hitAround(row, col);
		}
	}

	public void clearCell(int row, int col) {
		clear(row, col, ICE | LOCK | STONE | MUCUS);
	}

	public void clearIce(int row, int col) {
		clear(row, col, ICE);
	}

	public void clearStone(int row, int col) {
		clear(row, col, STONE);
	}

	public void clearMucus(int row, int col) {
		clear(row, col, MUCUS);
	}

	// beams pass over missing cells, walls and the mucus still growing
	public boolean isBlocked(int row, int col) {
		return (attrs[row][col] & (NULL | WALL)) != 0 || !CCExec_OMucus.IsExecClr(row, col);
	}

	public int getTopRow(int col) {
		int row = 0;
		// A column missing every cell down to row 7 yields 8, the bottom row, which is itself not
		// checked.
		while (row < 8 && IsScrNull(row, col)) {
			row++;
		}
		return row;
	}

	/**
	 * Runs once a frame: slides the board and draws the obstacles. True while the board is in play.
	 */
	public boolean isReady() {
		// scrollX runs from 480 to 0 on the way in, then from 0 to -480 on the way out.
		int target = active ? 0 : -480;
		scrollX += CCPUB.getOffset(scrollX, target, 24);
		// step changes only when scrollX lands exactly on the target.
		if (scrollX == target) {
			step = active ? 1 : 2;
		}
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 8; c++) {
				if (IsScrMucus(r, c)) {
					maze.mucusExec.drawMucus(r, c, 2);
				}
				for (int i = 0; i < 9; i++) {
					// Shift binds tighter than &, so this tests bit 0x20000 << i. i 0 to 2 are
					// ice, 3 to 5 lock, and 6 to 8 stone; mucus is drawn above.
					if ((attrs[r][c] & 0x20000 << i) != 0) {
						// bonus-task levels show their stones in the other art, as CCActEff does
						int sprite = SPRITES[i] - (i >= 6 && CCExec_Task.hasBonusTask ? 8 : 0);
						Gbd.canvas.writeSprite(sprite, CCMaze.getCell_CX(c) + scrollX, CCMaze.getCell_CY(r), 2);
					}
				}
			}
		}
		return step == 1;
	}

	/**
	 * Steps run 0, 1, 2 in order, so once the board has slid out, step 1 also counts as done.
	 */
	public boolean isStepDone(int step) {
		return this.step >= step;
	}

	public boolean isFlagSet(int step) {
		return this.step == step;
	}

	// false sends the board out
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Loads the level CCGame.level from the table (see CCLevelTBL for its columns).
	 */
	public void reset() {
		// Levels past the end of the table start again from its first entry: level length + 1
		// plays entry 0.
		levelIndex = (CCGame.level - 1) % levelData.length;
		int[] data = levelData[levelIndex];
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 8; c++) {
				// Column 0 is the top nibble. Example: 0x01234567 gives missing, plain, empty, ice
				// 0x40000, lock 0x400000, stone 0x1000000, mucus and wall. Ice and stone start on
				// their middle bit and take two hits; lock takes one. Digits above 7 fall outside
				// CODES.
				attrs[r][c] = CODES[data[r] >>> 28 - c * 4 & 0xF];
			}
		}
		CCMaze.gameMode = data[9];
		CCMaze.limitType = data[10];
		// Limit type 1 reads item 11 as moves. Any other type reads it as seconds, so 60 gives
		// 60000 ms.
		if (data[10] == 1) {
			CCCondition_Move.setMove(data[11]);
		} else {
			CCCondition_Time.setTime(data[11] * 1000L);
		}
		CCMaze.typeCount = data[12];
		// Items 13 to 15 hold the three star scores, lowest first as used for the pass target.
		System.arraycopy(data, 13, CCMaze.starScores, 0, 3);
		// a pass with no star is topped up to the first star's score
		CCMaze.scoreTarget = data[13];
		// the goal: 2 the tasks, 3 the boss, 4 the first star's score (score mode)
		CCMaze.goalCount = 1;
		CCMaze.goals[0] = data[9] == 1 ? 4 : data[9];
		CCMaze.scoreTargetReached = false;
		CCMaze.extraTaskTypes[0] = data[16];
		// Set here so the next isReady calls slide the board in from the right.
		scrollX = 480;
		step = 0;
		active = true;
	}

	// the level's obstacle drops, and its time prizes
	public void prepare() {
		int[] data = levelData[levelIndex];
		maze.obstacleExec.clearObstacles();
		// Item 18 is passed once and again doubled, both for the obstacle drops and for the time
		// delays.
		maze.obstacleExec.addObstacle(data[17], data[18], data[18] * 2);
		CCCondition_Time.setDelay(data[18], data[18] * 2);
	}

	// once the board is filled, the cells left empty at the start are plain cells
	public void refresh() {
		for (int r = 0; r < 9; r++) {
			for (int c = 0; c < 8; c++) {
				// Only UNINIT is cleared; wall, missing-cell and obstacle bits stay.
				attrs[r][c] &= ~UNINIT;
			}
		}
	}
}
