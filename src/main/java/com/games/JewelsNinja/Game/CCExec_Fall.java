/*
 * Animates jewels falling under gravity each frame once the score delay has run out. Cells are
 * visited bottom row first, and the landing rows claimed by lower jewels, recorded in fallen, stop
 * the jewels above. Each jewel moves down by a frame-scaled step and is swapped one row at a time
 * into empty cells. On reaching its place it snaps to the cell centre, and it may slide diagonally
 * into a neighbouring empty cell that canFallInto allows. swapFallen keeps the claim flags in step
 * with every diagonal swap.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;

public class CCExec_Fall {
	CCMaze maze;
	private int col;
	private int row;
	CCJewels current;
	CCJewels[][] cells;
	/**
	 * Landing claims, 9 rows by 8 columns, indexed [row][col]; cleared at the start of each
	 * falling pass.
	 */
	public boolean[][] fallen;
	
	public CCExec_Fall(CCMaze maze) {
		this.maze = maze;
		// Keeps the array object CCMaze.jewels referred to at construction; a later reassignment
		// of that static would not reach this field.
		cells = CCMaze.jewels;
		fallen = new boolean[9][8];
	}
	
	private void clearFallen() {
		// Uses the row and col fields as loop counters and overwrites them; update assigns both
		// afresh before use.
		for (row = CCMaze.rowStart;row < CCMaze.rowLimit; row++) {
            for (col = CCMaze.colStart;col < CCMaze.colLimit; col++) {
                this.fallen[this.row][this.col] = false;
            }
        }
	}
	
	//落到格子中心并静止
	private void landJewel(int row,int col){
		// Snapping to the centre drops leftover step overshoot. Mode 3 is also the mode
		// isGhostCell requires, so a jewel joins a ghost chain only after landing.
		cells[row][col].playAct.posY = CCMaze.getCell_CY(row);
        cells[row][col].playAct.posX = CCMaze.getCell_CX(col);
        cells[row][col].setMode(3);
	}
	
	/**
	 * Swaps the jewel into the lower-right cell at once and sets mode 2, so following frames
	 * animate a right diagonal. Its claim flag moves with it; nothing changes if canFallInto
	 * refuses.
	 */
	private boolean tryFallRight(int row,int col){
		boolean result = false;
        if (canFallInto(row + 1, col + 1)) {
            cells[row][col].setMode(2);
            maze.swapJewels(row, col, row + 1, col + 1);
            swapFallen(row, col, row + 1, col + 1);
            result = true;
        }
        return result;
	}
	
	/**
	 * Mirror of tryFallRight for the lower-left cell, using mode 1.
	 */
	private boolean tryFallLeft(int row,int col){
		boolean result = false;
        if (canFallInto(row + 1, col - 1)) {
        	cells[row][col].setMode(1);
            maze.swapJewels(row, col, row + 1, col - 1);
            swapFallen(row, col, row + 1, col - 1);
            result = true;
        }
        return result;
	}
	
	/**
     * 查找珠子在该列中能落到的最低行
     */
    public int findLandingRow(int scanRow, int col, int currentRow) {	
    	// Walks down from scanRow, skipping null cells. A claimed row, stone, mucus or wall ends
    	// the scan above it, a lock is itself the landing row, and otherwise the lowest row
    	// reached wins. Example: from row 5, with rows 6 and 7 open and row 8 claimed, the result
    	// is 7. Jewel occupancy is not checked, only claims.
    	int result = currentRow;
        for (int row = scanRow; row < CCMaze.rowLimit; row++) {
        	if (CCExec_Scr.IsScrNull(row, col)) {
                continue;
            }
            if (this.fallen[row][col] || CCExec_Scr.IsScrStone(row, col) || CCExec_Scr.IsScrMucus(row, col) || CCExec_Scr.IsScrWall(row, col)) {
                return result;
            }
           
            if (CCExec_Scr.IsScrLock(row, col)) {
                result = row;
                break;
            }
            result = row;
        }
        return result;
    }
    
    //更新珠子的降落
    public void update(){
		
		 // Nothing below runs until the timer reaches zero or less.
		 if (CCMaze.scoreTimer > 0) {
			 CCMaze.scoreTimer -= CCPUB.getDeltaTime_H(1);
	        }
		
			if (CCMaze.scoreTimer <= 0) {
				// The first pass after the timer expires only clears waiting and sets
				// sameCheckPending; falling runs on later calls while the flag stays true.
				if (!CCMaze.sameCheckPending) {
					maze.setAllWaiting(false);
				}
				if (CCMaze.sameCheckPending) {
					clearFallen();
					for (int i = CCMaze.rowStart; i < CCMaze.rowLimit; i++) { //让珠子从下到上掉落
						for (col = CCMaze.colStart; col < CCMaze.colLimit; col++) {
							// With rowStart 0 and rowLimit 9, i = 0 gives row 8 and i = 8 gives
							// row 0, so lower jewels claim their landing rows first.
							row = CCMaze.rowLimit - 1 - i + CCMaze.rowStart; //从最下面一行开始
							current = cells[row][col];

							if (current != null) {
								int endRow = findLandingRow(row, col, row);
								// The next jewel above in this column then stops one row higher.
								fallen[endRow][col] = true;

								// A hidden jewel is only revealed this frame and does not move.
								if (!current.visible) {
									current.visible = true;
								} else {
									int state = CCMaze.getCellCtrl(row, col);
									float oldY = current.playAct.posY;
									switch (state) {
									/*
									 * 珠子垂直掉落
									 */
									case 0:
									case 3: //静止
										current.setMode(0); // 重置移动方式
										current.playAct.posY += CCPUB.getDeltaTime_H(8);

										// Past the cell centre, the jewel drops one grid row by a
										// swap while the row below is empty and its end row's
										// centre is not yet reached; otherwise it lands. Only
										// state 0 plays the landing sound and resets the cooldown.
										// Right is tried before left, and a lock blocks both.
										if (current.playAct.posY >= CCMaze.getCell_CY(row)) {
											if (row != CCMaze.rowLimit - 1 && cells[row + 1][col] == null
													&& !(current.playAct.posY >= CCMaze.getCell_CY(endRow))) {
												maze.swapJewels(row, col, row + 1, col);
											} else {
												landJewel(row, col);
												//落到位置
												if (state == 0) {
													current.resetCooldown();
													CCMedia.PlaySound(3);
												}
												
												
												// This break leaves the switch and skips the waiting
												// update below.
												if (CCExec_Scr.IsScrLock(row, col) || this.tryFallRight(row, col) || this.tryFallLeft(row, col)) {
                                                    break;
                                                }												
											}
										}
										
										// Any vertical movement this frame keeps the board from
										// counting as settled.
										if(oldY != current.playAct.posY)
											maze.setAllWaiting(false);
										break;
										/*
										 * 向左边掉落
										 */
									case 1:
										current.playAct.posY += CCPUB.getDeltaTime_H(6);
										current.playAct.posX -= CCPUB.getDeltaTime_H(6);

										if (current.playAct.posY >= CCMaze.getCell_CY(row)) {
											// && binds tighter than ||, so the jewel lands if open
											// space remains straight below before its end row, if
											// the cell is locked, or if another left step fails;
											// only a successful tryFallLeft keeps it sliding.
											if (row != CCMaze.rowLimit - 1 && cells[row + 1][col] == null
													&& !(current.playAct.posY >= CCMaze.getCell_CY(endRow))
													|| CCExec_Scr.IsScrLock(row, col) || !this.tryFallLeft(row, col)) {
												landJewel(row, col);
											}
										}
										break;
									/*
									 * 向右边掉落
									 */
									case 2:
										current.playAct.posY += CCPUB.getDeltaTime_H(6);
										current.playAct.posX += CCPUB.getDeltaTime_H(6);

										if (current.playAct.posY >= CCMaze.getCell_CY(row)) {
											// Same landing rule as the left slide, continuing to
											// the right.
											if (row != CCMaze.rowLimit - 1 && cells[row + 1][col] == null
													&& !(current.playAct.posY >= CCMaze.getCell_CY(endRow))
													|| CCExec_Scr.IsScrLock(row, col) || !this.tryFallRight(row, col)) {
												landJewel(row, col);
											}
										}
										break;
									}
								}
							}
						}
					}
				}
				CCMaze.sameCheckPending = true;
			}
		}
    
  //交换掉落记录矩阵中两坐标的值
	public void swapFallen(int row1,int col1,int row2,int col2){
		// Without this, the claim would stay on the cell the jewel left.
		boolean temp = fallen[row1][col1];
		fallen[row1][col1] = fallen[row2][col2];
		fallen[row2][col2] = temp;
	}
	
 	/** ============================================================
     * @fun canFallInto 
    * @param row   是否可以掉落到这个位置(row,col)
    * @param col
    * @return
    ==============================================================*/
    public boolean  canFallInto(int row, int col) {
        // Returns false outside the grid or for an occupied or invalid target. Otherwise it scans
        // up the column: the first stone, lock or wall gives true, mucus sets true and keeps
        // scanning, and a jewel returns what was found so far. Example: empty (5,3) under a stone
        // at (4,3) gives true; under a jewel at (4,3) it gives false.
        boolean result = false;
        if (row < 0 || row > CCMaze.rowLimit - 1 || col < 0 || col > CCMaze.colLimit - 1 || cells[row][col] != null || !CCExec_Scr.IsScrValid(row, col)) {
            return result;
        }
        int r = row - 1;
        while (r >= 0) {
            if (CCExec_Scr.IsScrStone(r, col)) {
                result = true;
                break;
            } else if (CCExec_Scr.IsScrMucus(r, col)) {
                result = true;
            } else if (CCExec_Scr.IsScrLock(r, col)) {
                result = true;
                break;
            } else if (CCExec_Scr.IsScrWall(r, col)) {
                result = true;
                break;
            } else if (cells[r][col] != null) {
                return result;
            }
            r--;
        }
        return result;
    }

}
