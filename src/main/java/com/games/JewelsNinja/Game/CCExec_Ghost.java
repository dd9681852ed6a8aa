/*
 * Turns matched runs of type-9 jewels into one merged jewel. linkAll starts from each matched
 * type-9 jewel not yet linked and walks the match to pick a pivot and a target. For a line of at
 * least three, or a cross of at least five, it links every arm jewel to the target, hits
 * surrounding cells and shows score messages. updateAll then slides each linked jewel toward its
 * target and counts it as merged on arrival; when all have arrived, the target becomes type 10.
 * Bit 2048 marks linked jewels.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;

public class CCExec_Ghost {
	CCMaze maze;
	/**
	 * Pivot cell chosen by scanLine; the counts in linkAll and the hits in attachGhost all start
	 * from it.
	 */
	private int pivotRow;
	private int pivotCol;
	private static float moveSpeed = 8.0f;
	/**
	 * Set by scanLine from flag bits 2 and 4, with 6 when both are present.
	 */
	private int direction;
	/**
	 * Merge target: the pivot jewel by default, replaced by any jewel with bit 0x100 met while
	 * counting.
	 */
	CCJewels targetJewel;
	
	public CCExec_Ghost(CCMaze maze) {
		this.maze = maze;
	}
	
	//沿指定方向统计相连的同类珠子数
	private int countChain(int type,int dirMask,int walkDir,int row,int col) {
        // Counts same-type resting jewels whose flags hold dirMask, stepping from (row,col) in
        // walkDir (1 left, 2 right, 3 up, 4 down) and not counting the start. Example: a pivot at
        // column 2 with matches at 3 and 4 and a different jewel at 5 gives 2 rightward. Each
        // 0x100 jewel passed overwrites targetJewel.
        int result = 0;
        while(true) {
        	switch(walkDir) {
        	case 1:
        		col--;
        		break;
        	case 2:
        		col++;
        		break;
        	case 3:
        		row--;
        		break;
        	case 4:
        		row++;
        		break;
        	}
        	if(!isGhostCell(type, dirMask, row, col)) {
        		return result;
        	}
        	result++;
        	if((CCMaze.jewels[row][col].matchFlags & 0x100) == 0x100) {
        		targetJewel = CCMaze.jewels[row][col];
        	}
        }
     }
	
	private void scanLine(int type,int r,int c) {
		// Starts at (r,c) and takes the direction from its flags, where 6 overrides 2 and 4.
		// Walking right along bit-2 cells, a cell with both bits becomes the pivot with direction
		// 6 and ends the scan, and a 0x100 cell becomes the pivot of a horizontal match. It then
		// walks down from that pivot along bit-4 cells with the same rules.
		pivotRow = r;
		pivotCol = c;
		if((CCMaze.jewels[r][c].matchFlags & 2) == 2) {
			direction = 2;
		}
		if((CCMaze.jewels[r][c].matchFlags & 4) == 4) {
			direction = 4;
		}
		if((CCMaze.jewels[r][c].matchFlags  & 6) == 6) {
			direction = 6;
		}
		int curY = this.pivotRow;
		int curX = this.pivotCol;
		while(isGhostCell(type, 2, curY, curX)) {
			if((CCMaze.jewels[curY][curX].matchFlags & 6) == 6) {
				direction = 6;
				this.pivotRow = curY;
				this.pivotCol = curX;
				return;
			}			
			if(direction != 6 && (CCMaze.jewels[curY][curX].matchFlags & 0x100) == 0x100) {
				direction = 2;
				this.pivotRow = curY;
				this.pivotCol = curX;
				break;
			}
			curX++;
		}
		curY = this.pivotRow;
		curX = this.pivotCol;
		while(isGhostCell(type, 4, curY, curX)) {
			if((CCMaze.jewels[curY][curX].matchFlags & 6) == 6) {
				direction = 6;
     			this.pivotRow = curY;
				this.pivotCol = curX;
				break;
			}
			if(direction != 6 && (CCMaze.jewels[curY][curX].matchFlags & 0x100) == 0x100) {
				direction = 4;
    			this.pivotRow = curY;
				this.pivotCol = curX;				
				break;
			}
            curY++;
		}
	}
	
	private void linkChain(int walkDir,CCJewels jewel, int distance,int row,int col) {
        // Retraces the countChain walk for distance cells; distance must come from countChain for
        // the same direction, or the walk can leave the matched run.
        while (distance > 0) {
        	switch (walkDir) {
                case 1: {
                    col--;
                    break;
                }
                case 2: {
                    col++;
                    break;
                }
                case 3: {
                    row--;
                    break;
                }
                case 4: {
                    row++;
                    break;
                }
            }
            ensureGhost(CCMaze.jewels[row][col]);
            // -15 clears bits 2, 4 and 8, and 2048 marks the jewel linked, so linkAll does not
            // start from it again.
            CCMaze.jewels[row][col].matchFlags &= -15;
            CCMaze.jewels[row][col].matchFlags |= 2048;
            CCMaze.jewels[row][col].ghost.jewel = jewel;
            maze.scrExec.hitCell(row, col, false);
            maze.scrExec.hitAround(row, col);
            distance--;
		
			int type = CCMaze.jewels[row][col].type;
			int score = CCMaze.jewels[row][col].score;
			// The jewel's type is passed to the message together with the score.
			int multiplier = CCMaze.jewels[row][col].addScoreEffect.multiplier;
			// Score shown is score times the score effect multiplier.
			CCGameRenderer.messageManager.addWithTime(81, type, score * multiplier, 0, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row));
        }
    }
	
	/**
	 * Link record: jewel is the merge target, linkedCount the arms to wait for and mergedCount
	 * those arrived; tryGhostMatch reads the counts of the target only.
	 */
	public static class CCGhost {
		final CCExec_Ghost owner;
		CCJewels jewel;
		int linkedCount;
		int mergedCount;
		
		public CCGhost(CCExec_Ghost owner){
			this.owner = owner;
			this.jewel = null;
			this.linkedCount = 0;
			this.mergedCount = 0;
		}
	}
	
	private void ensureGhost(CCJewels jewel) {
		// Created once; a jewel that is linked again keeps its record and only has its fields
		// overwritten.
		if(jewel.ghost == null) {
			jewel.ghost = new CCGhost(this);
		}
	}
	
	//为目标珠子挂上幽灵并记录链长
	private void attachGhost(CCJewels jewel,int total) {
		ensureGhost(jewel);
		// Clears bits 16 to 128 (which include 64) and bits 2, 4 and 8, and sets 2048, so the
		// target is not scanned again.
		jewel.matchFlags &= -241;
		jewel.matchFlags |= 2048;
		jewel.matchFlags &= -65;
		jewel.matchFlags &= -15;
		jewel.ghost.jewel = jewel;
		// Merging finishes when the count already merged equals the number of linked jewels.
		jewel.ghost.linkedCount = total; 
		jewel.ghost.mergedCount = 0;
		// Hits use the pivot cell, which differs from the target's cell when a 0x100 jewel was
		// picked.
		maze.scrExec.hitCell(pivotRow, pivotCol, false);
		maze.scrExec.hitAround(pivotRow, pivotCol);
	}
	
	/**
	 * Each frame it hides a type-9 jewel that has a ghost record. If the jewel sits exactly on its
	 * target, an arm counts itself merged and has its cell cleared, while the target turns into
	 * type 10 at scale 0.2 once mergedCount equals linkedCount. It then steps toward the target;
	 * the result only tells whether the cell held such a jewel.
	 */
	private boolean tryGhostMatch(int row,int col) {
		boolean result = false;
		if(CCMaze.jewels[row][col] != null && 
				CCMaze.jewels[row][col].type == 9 && 
				CCMaze.jewels[row][col].ghost != null ) {
			CCJewels target = CCMaze.jewels[row][col].ghost.jewel;
			CCJewels cur = CCMaze.jewels[row][col];
			cur.visible = false;
			float tx,ty,x,y;
            tx = target.playAct.posX;
            ty = target.playAct.posY;
            x = cur.playAct.posX;
            y = cur.playAct.posY;
			if (x == tx && y == ty) {
                if (cur == target) {
                    // The target always sits on its own position, so this check repeats every
                    // frame until the last arm arrives.
                    if (cur.ghost.linkedCount == cur.ghost.mergedCount) {
                        cur.setType(10);
                        cur.setMode(3);
                        // Dropping the record and clearing all flags keeps tryGhostMatch and
                        // linkAll from picking this jewel up again.
                        CCMaze.jewels[row][col].ghost = null;
                        cur.matchFlags = 0;
                        cur.effectType = 0;
                        cur.stopParticle();
                        cur.playAct.scaleX = 0.2f;
                        cur.playAct.scaleY = 0.2f;
                        CCGameRenderer.messageManager.add(87, row, col);
                        CCMedia.PlaySound(30);
                        this.maze.addScoreExec.markAround(row, col);
                    }
                } else {
                    target.ghost.mergedCount++;
                    CCMaze.ClrJewels(row, col);
                    this.maze.addScoreExec.markAround(row, col);
                }
            }
			// Steps use CCPUB.getOffset with moveSpeed 8, and arrival is detected only by exact
			// equality of both coordinates.
			x = (float) (x + CCPUB.getOffset(x, tx, moveSpeed));
			y = (float) (y + CCPUB.getOffset(y, ty, moveSpeed));
            cur.playAct.posX = x;
            cur.playAct.posY = y;
            result = true;
		}
		return result;
	}
	
	private boolean isGhostCell(int type,int dirMask, int row, int col) {
		// True for an in-grid jewel of this type in mode 3 whose flags hold every bit of dirMask;
		// leaving the grid ends any walk.
		return row >= 0 && row < CCMaze.rowLimit &&
				col >= 0 && col < CCMaze.colLimit &&
				CCMaze.jewels[row][col] != null &&
				CCMaze.jewels[row][col].type == type &&
				CCMaze.jewels[row][col].mode == 3 &&
				(CCMaze.jewels[row][col].matchFlags & dirMask) == dirMask;
	}


	/**
	 * Linking runs first, so jewels linked this frame start sliding in the same frame.
	 */
	public void update() {
		linkAll();		
		updateAll();
	}
	
	private void updateAll() {
		for (int i = 0; i < CCMaze.rowLimit; i++) {
			for (int j = 0; j < CCMaze.colLimit; j++) {
				tryGhostMatch(i, j);
			}
		}
    }
	
	private void linkAll() {
		for (int i = 0; i < CCMaze.rowLimit; i++) {
			for (int j = 0; j < CCMaze.colLimit; j++) {
				if (CCMaze.jewels[i][j] != null) {
					int step = CCMaze.jewels[i][j].matchFlags;
                    int type = CCMaze.jewels[i][j].type;
					// 14 covers bits 2, 4 and 8, so any matched type-9 jewel without 2048 starts a
					// scan.
					if (type == 9 && (step & 14) != 0 && (step & 2048) != 2048) {
						this.scanLine(type, i, j);
						targetJewel = CCMaze.jewels[pivotRow][pivotCol];
						
                        if (direction == 6) {
                        	int upCount = countChain(type, 4, 3, pivotRow, pivotCol);
                        	int downCount = countChain(type, 4, 4, pivotRow, pivotCol);
                        	int leftCount = countChain(type, 2, 1, pivotRow, pivotCol);
                        	int rightCount = countChain(type, 2, 2, pivotRow, pivotCol);
                        	int total = upCount + downCount + leftCount + rightCount;
                        	// A cross needs four arm jewels besides the pivot, and a line needs
                        	// two. Example: a horizontal run at columns 2 to 4 with its pivot at 2
                        	// gives left 0 and right 2, so total is 2; columns 3 and 4 are linked
                        	// and linkedCount becomes 2.
                        	if(total >= 4) {
                        		linkChain(3, targetJewel, upCount, pivotRow, pivotCol);
                        		linkChain(4, targetJewel, downCount, pivotRow, pivotCol);
                        		linkChain(1, targetJewel, leftCount, pivotRow, pivotCol);
                        		linkChain(2, targetJewel, rightCount, pivotRow, pivotCol);
                        		attachGhost(targetJewel, total);
                        	}
                        	
                        } else if (direction == 2) {
                        	int leftCount = countChain(type, 2, 1, pivotRow, pivotCol);
                        	int rightCount = countChain(type, 2, 2, pivotRow, pivotCol);
                        	int total = leftCount + rightCount;
                        	if (total >= 2) {
                         		linkChain(1, targetJewel, leftCount, pivotRow, pivotCol);
                        		linkChain(2, targetJewel, rightCount, pivotRow, pivotCol);
                        		attachGhost(targetJewel, total);
                            }
                        	
                        } else if (direction == 4) {
                        	int upCount = countChain(type, 4, 3, pivotRow, pivotCol);
                        	int downCount = countChain(type, 4, 4, pivotRow, pivotCol);
                        	int total = upCount + downCount;
                        	if(total >= 2) {
                        		linkChain(3, targetJewel, upCount, pivotRow, pivotCol);
                        		linkChain(4, targetJewel, downCount, pivotRow, pivotCol);
                        		attachGhost(targetJewel, total); 
                        	}
                        }
					}
				}
			}
		}
	}
	
}
