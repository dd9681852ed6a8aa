/*
 * Turns touch input into jewel swaps on the maze grid and animates them. update runs once per
 * frame. handleTouch passes presses and drags to onTouch, which moves a slot from idle (0) to
 * selected (1) to swapping (2). updateSwaps slides both jewels, commits the swap through
 * maze.swapJewelsAt, and then either finishes it on a match or magic jewel or sends it back (3).
 * drawSwapEffect pulses a marker over the selection, and the two slots let a new selection start
 * while an earlier swap is still sliding.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCExec_Swap {

    /**
     * Last touch position, which onTouch passes to CCMark.checkTouchValid in help mode, so it must
     * be set before onTouch runs.
     */
    private int touchX;
    private int touchY;
    // per slot: [0] state, [1] direction, [2][3] source cell, [4][5] target cell
    private int[][] swapStates;
    /**
     * Slot that receives the next touch. onTouch advances it after a swap starts and wraps it with
     * %2, so the slots alternate 0, 1, 0.
     */
    private int swapSlot;
    private int spriteRow;
    private int spriteCol;
    /**
     * Scratch cells shared by onTouch, updateSwaps and checkSpecialSwap. Each caller loads them
     * from a slot or from the touch before reading them, and checkSpecialSwap relies on
     * updateSwaps having loaded the slot being finished.
     */
    private int fromRow;
    private int fromCol;
    private int toRow;
    private int toCol;
    private int swapDirection;
    private float pulseTime;
    private float pulseScale;
    /**
     * Same grid array as CCMaze.jewels, read once in the constructor.
     */
    CCJewels[][] jewels;
    CCMaze maze;

    public CCExec_Swap(CCMaze a_maze) 
    {
        swapStates = new int [2][6];
        jewels = CCMaze.jewels;
        maze = a_maze;
    }

    /**
     * Codes where the target lies relative to the source: 1 is column+1, 2 is column-1, 3 is
     * row+1, 4 is row-1, and -1 means the cells are not orthogonally adjacent. For example, (2,3)
     * to (2,4) gives 1 and (2,3) to (3,4) gives -1. updateSwaps uses the code to pick the axis and
     * sign of the slide.
     */
    private int getSwapDirection(int r, int c, int r2, int c2)
    {
        if (c + 1 == c2 && r == r2)
        {
            return 1;
        }
        if (c == c2 + 1 && r == r2)
        {
            return 2;
        }
        if (c == c2 && r + 1 == r2)
        {
            return 3;
        }
        if (c == c2 && r == r2 + 1)
        {
            return 4;
        }
        return -1;
    }

    /**
     * Runs after the swap is committed and reads both cells through the shared from/to fields.
     * When exactly one jewel has type 8, magicExec is activated with that jewel and getCellType of
     * the other cell. Returning true makes updateSwaps finish the swap without any match test.
     */
    private boolean checkSpecialSwap(int a_slotIdx)
    {
        boolean isSpecial = false;
        int type1 = this.jewels[this.fromRow][this.fromCol].type;
        int type2 = this.jewels[this.toRow][this.toCol].type;
        int effect1 = this.jewels[this.fromRow][this.fromCol].effectType;
        int effect2 = this.jewels[this.toRow][this.toCol].effectType;
        if (CCJewels.IsProp(effect1))
        {
        }
        if (CCJewels.IsProp(effect2))
        {
        }
        if (type1 == 8 && type2 == 8)
        {
        	// two magic jewels swapped with each other trigger nothing here
        }
        else if (type1 == 8)
        {
        	this.maze.magicExec.activate(this.jewels[this.fromRow][this.fromCol], CCMaze.getCellType(this.toRow, this.toCol, false, false));
        	isSpecial = true;
        }
        else if (type2 == 8)
        {
        	this.maze.magicExec.activate(this.jewels[this.toRow][this.toCol], CCMaze.getCellType(this.fromRow, this.fromCol, false, false));
        	isSpecial = true;
        }
        return isSpecial;
    }

    private void handleTouch()
    {
    	// Input is read only while every jewel is waiting. Touches are handled only if an earlier
    	// call had already set hintPending, so the first call that finds the board waiting only
    	// arms input for the next call.
    	if(CCMaze.IsAllWaiting())
        {
    		if (CCMaze.hintPending)
    		{
	            if (CCTouch.chkTouchDown())
	        	{
	        		touchX = CCTouch.getTouchDown_X();
	        		touchY = CCTouch.getTouchDown_Y();
	                this.onTouch(4, CCMaze.getCell_Row(touchY), CCMaze.getCell_Col(touchX));
	        	}
	            if (CCTouch.chkTouchMove()) 
	            {
	        		touchX = CCTouch.getTouchMove_X();
	        		touchY = CCTouch.getTouchMove_Y();
	                this.onTouch(16, CCMaze.getCell_Row(touchY), CCMaze.getCell_Col(touchX));
	            }
    		}
            CCMaze.hintPending = true;
        }
    }

    /**
     * For a drag, a target two cells away on one axis is pulled one step back toward the origin,
     * so an overshoot still names the neighbour. Origin 3 with target 5 gives 4, and target 1
     * gives 2. Any other distance is returned unchanged, and getSwapDirection rejects it if it is
     * not adjacent.
     */
    private int adjustTarget(int a_origin, int a_target)
    {
        if (a_origin == a_target - 2)
        {
            a_target--;
        }
        else if (a_origin == a_target + 2)
        {
            a_target++;
        }
        return a_target;
    }

    private void updateSwaps()
    {
        for (int i = 0; i < 2; i++)
        {
            int swapState = this.swapStates[i][0];
            this.fromRow = this.swapStates[i][2];
            this.fromCol = this.swapStates[i][3];
            this.toRow = this.swapStates[i][4];
            this.toCol = this.swapStates[i][5];
            // A vanished source jewel cancels the slot whatever its state.
            if (this.jewels[this.fromRow][this.fromCol] == null)
        	{
            	this.resetSwap(i);
        	}
            else if(swapState == 0)
            {
            	this.resetSwap(i);
            }
            else if(swapState == 1 && CCMaze.getCellCtrl(this.fromRow, this.fromCol) != 3)
            {
            	this.resetSwap(i);
            }
            else if (swapState == 2 || swapState == 3)
            {
	            if (this.jewels[this.fromRow][this.fromCol] == null)
	            {
            		this.resetSwap(i);
	            	continue;
	            }
	            if (this.jewels[this.toRow][this.toCol] == null)
	            {
            		this.resetSwap(i);
	            	continue;
	            }
	            boolean isSwapFinished = false;
	            // Both jewels move getDeltaTime_H(5) per frame in opposite directions. The slide
	            // ends when the source jewel passes the centre of the target cell on the axis
	            // given by the direction code.
	            switch (this.swapStates[i][1]) 
	            {
		            case 1:
		            {
		            	this.jewels[this.fromRow][this.fromCol].playAct.posX += CCPUB.getDeltaTime_H(5);
		            	this.jewels[this.toRow][this.toCol].playAct.posX -= CCPUB.getDeltaTime_H(5);
		            	if (this.jewels[this.fromRow][this.fromCol].playAct.posX > CCMaze.getCell_CX(this.toCol)) 
		            	{
		            		isSwapFinished = true;
		            	}
		            	break;
		            }
		            case 2:
		            {
		            	this.jewels[this.fromRow][this.fromCol].playAct.posX -= CCPUB.getDeltaTime_H(5);
		            	this.jewels[this.toRow][this.toCol].playAct.posX += CCPUB.getDeltaTime_H(5);
		            	if (this.jewels[this.fromRow][this.fromCol].playAct.posX < CCMaze.getCell_CX(this.toCol)) 
		            	{
		            		isSwapFinished = true;
		            	}
		            	break;
		            }
		            case 3:
		            {
		            	this.jewels[this.fromRow][this.fromCol].playAct.posY += CCPUB.getDeltaTime_H(5);
		            	this.jewels[this.toRow][this.toCol].playAct.posY -= CCPUB.getDeltaTime_H(5);
		            	if (this.jewels[this.fromRow][this.fromCol].playAct.posY > CCMaze.getCell_CY(this.toRow)) 
		            	{
		            		isSwapFinished = true;
		            	}
		            	break;
		            }
		            case 4:
		            {
		            	this.jewels[this.fromRow][this.fromCol].playAct.posY -= CCPUB.getDeltaTime_H(5);
		            	this.jewels[this.toRow][this.toCol].playAct.posY += CCPUB.getDeltaTime_H(5);
		            	if (this.jewels[this.fromRow][this.fromCol].playAct.posY < CCMaze.getCell_CY(this.toRow)) 
		            	{
		            		isSwapFinished = true;
		            	}
		            	break;
		            }
	            }
            	if(isSwapFinished)
            	{
            		// A completed swap turns off an active help prompt.
            		if(CCExec_Help.isHelp())
            			maze.helpExec.setActive(false);
		            
		            // Commits the swap, then returns both cells to mode 3 so that getJewelTypeAt
		            // counts them inside isMatchAt.
		            this.maze.swapJewelsAt(this.fromRow, this.fromCol, this.toRow, this.toCol);

		            this.jewels[this.fromRow][this.fromCol].setMode(3);
		            this.jewels[this.toRow][this.toCol].setMode(3);
		            if (checkSpecialSwap(i)) 
		            {
		            	this.finishSwap(i);
		            }
		            else
		            {
			            // Raised for every completion that is not special, whether forward or
			            // reverting.
			            CCMaze.resultPending = true;
			            
			            // A forward swap (state 2) that matches is finished. One that does not
			            // match reruns as state 3 with the same cells and direction, and that
			            // second completion only clears the slot, so a reverted swap costs no
			            // move.
			            if (swapState == 2)
			            {
			                boolean isFromMatch = isMatchAt(this.fromRow, this.fromCol);
			                boolean isToMatch = isMatchAt(this.toRow, this.toCol);
			                if (isFromMatch)
			                {
			                    // Bit 0x100 in matchFlags marks the jewel that caused the match.
			                    this.jewels[this.fromRow][this.fromCol].matchFlags |= 0x100;
			                }
			                if (isToMatch)
			                {
			                    this.jewels[this.toRow][this.toCol].matchFlags |= 0x100;
			                }
			                if(isFromMatch || isToMatch)
			                {
			                	this.finishSwap(i);
			                }
			                else
			                {
			                    // no match: swap the jewels back
			                    this.jewels[this.fromRow][this.fromCol].setMode(4);
			                    this.jewels[this.toRow][this.toCol].setMode(4);
			                    this.swapStates[i][0] = 3;
			                    CCMedia.PlaySound(4);
			                }
			            }
			            else if (swapState == 3)
			            {
			            	this.resetSwap(i);
			            }
		            }
            	}
	        }
        }
    }

    /**
     * Costs one move, starts a new combo count and notifies score, mucus, bomb and boss logic. It
     * is reached only from a swap that matched or was special, never from a reverted one.
     */
    private void finishSwap(int a_slotIdx)
    {
        this.maze.addScoreExec.setPhase(1);
        this.maze.comboExec.reset();
        this.resetSwap(a_slotIdx);
        CCCondition_Move.Sub(1);
        this.maze.mucusExec.create();
        CCExec_OBomb.setFlag(true);
        if(this.maze.bossMode.boss != null )
        	this.maze.bossMode.boss.tickWait();
    }

    /**
     * Draws only for the current input slot, and only while it holds a selection (state 1).
     * pulseScale is a triangle wave between 0.9 and 1.0 with a period of 0.2 in pulseTime:
     * pulseTime%0.2 = 0 gives 0.1 - 0.1 + 1 = 1.0, and 0.1 gives 0.9.
     */
    private void drawSwapEffect()
    {
        if (this.swapStates[this.swapSlot][0] == 1)
        {
            this.spriteRow = this.swapStates[this.swapSlot][2];
            this.spriteCol = this.swapStates[this.swapSlot][3];
            this.pulseTime += CCPUB.getDeltaTime_H(0.005f);
            this.pulseScale = Math.abs(this.pulseTime % 0.2f - 0.1f) - 0.1f + 1.0f;
            Gbd.canvas.writeSprite(449, this.jewels[this.spriteRow][this.spriteCol].playAct.posX, this.jewels[this.spriteRow][this.spriteCol].playAct.posY, 3, 1.0f, 1.0f, 1.0f, 1.0f, 
            		this.pulseScale, this.pulseScale, 0.0f, false, false);
        }
    }

    /**
     * Clears both slots and sends the next touch to slot 0. The loop uses spriteRow as its
     * counter, and drawSwapEffect reloads spriteRow before reading it.
     */
    public void resetAll() {
        this.swapSlot = 0;
        for (this.spriteRow = 0; this.spriteRow < 2; this.spriteRow++) 
        {
            this.resetSwap(this.spriteRow); 
        }
    }

    /**
     * Only the state is cleared. The stored cells and direction stay and are overwritten when the
     * slot is next used.
     */
    public void resetSwap(int a_slotIdx) {
        this.swapStates[a_slotIdx][0] = 0; 
    }

    /**
     * Touch type 4 is a press and 16 is a drag. In help mode, only hint cells inside the mask are accepted.
     */
    public void onTouch(int a_touchtype, int a_cellrow, int a_cellcol)
    {
    	if(CCExec_Help.isHelp() && (!maze.helpExec.isHintCell(a_cellrow, a_cellcol) || !CCMark.checkTouchValid(touchX, touchY)))
    		return;
    	
        // Acts on the current slot's state. A slot in state 2 or 3 ignores touches until
        // updateSwaps clears it.
        switch (this.swapStates[swapSlot][0]) 
        {
            case 0:
            {
                // A drag cannot start a selection; only a press on a controllable jewel in mode 3
                // can.
                if (a_touchtype == 16)
                {
                	return;
                }
                if (this.getJewelTypeAtStrict(a_cellrow, a_cellcol) != -1 && !CCJewels.IsNoCtrl(CCMaze.jewels[a_cellrow][a_cellcol].type))
                {
                    this.swapStates[this.swapSlot][0] = 1;
                    this.swapStates[this.swapSlot][2] = a_cellrow;
                    this.swapStates[this.swapSlot][3] = a_cellcol;
                    break;
                }
                break;
            }
            case 1:
            {
                this.fromRow = this.swapStates[this.swapSlot][2];
                this.fromCol = this.swapStates[this.swapSlot][3];
                // A press names the target cell directly, while a drag is snapped by adjustTarget
                // so that a one-cell overshoot still reaches the neighbour.
                if (a_touchtype == 4)
                {
                    this.toRow = a_cellrow;
                    this.toCol = a_cellcol;
                }
                if (a_touchtype == 16)
                {
                    this.toRow = adjustTarget(this.fromRow, a_cellrow);
                    this.toCol = adjustTarget(this.fromCol, a_cellcol);
                }
                // An invalid target leaves the selection unchanged.
                if (this.getJewelTypeAtStrict(this.toRow, this.toCol) == -1 || CCJewels.IsNoCtrl(CCMaze.jewels[this.toRow][this.toCol].type)) 
                {
                	return;
                }
                this.swapDirection = this.getSwapDirection(this.fromRow, this.fromCol, this.toRow, this.toCol);
                
                if (this.jewels[this.fromRow][this.fromCol] == null) 
                {
                	this.swapDirection = -1;
                }
                // For an adjacent target, the slot stores the target and direction and puts both
                // jewels in mode 4, so getJewelTypeAt stops counting them. Input then moves on to
                // the other slot.
                if (this.swapDirection != -1)
                {
                    this.swapStates[this.swapSlot][0] = 2;
                    this.swapStates[this.swapSlot][4] = this.toRow;
                    this.swapStates[this.swapSlot][5] = this.toCol;
                    this.swapStates[this.swapSlot][1] = this.swapDirection;
                    this.jewels[this.fromRow][this.fromCol].setMode(4);
                    this.jewels[this.toRow][this.toCol].setMode(4);
                    this.swapSlot++;
                    break;
                }
                // not adjacent: the touched cell becomes the new selection
                this.swapStates[this.swapSlot][0] = 1;
                this.swapStates[this.swapSlot][2] = this.toRow;
                this.swapStates[this.swapSlot][3] = this.toCol;
                break;
            }
            default:
            	break;
        }
        // Wraps slot 2 back to 0 after the increment above.
        this.swapSlot %= 2;
    }

    /**
     * Tests whether the cell's jewel sits in a run of three or more of its own type, counting up
     * to two neighbours on each side. The horizontal line is checked first and the vertical only
     * if that fails. Neighbours count only when getJewelTypeAt sees them in mode 3; for example,
     * left same, second-left different and right same gives horizontal 2 + 1 = 3, a match.
     */
    public boolean isMatchAt(int row, int col) {
    	boolean isMatch = true;
        // Both counts start at 2 as if the first neighbour matched. The branches then lower the
        // count to 1 or raise it to 3.
        int verticalRun = 2;
        int horizontalRun = 2;
        // The cell itself is typed without the mode-3 check that its neighbours get.
        int type = CCMaze.getCellType(row, col, true, false);
        if (type == -1) 
        {
        	isMatch = false;
        }
        else if (CCJewels.IsNoMatch(type))
        {
        	isMatch = false;
        }
        else
        {
	        if (this.getJewelTypeAt(row, col - 1) == type) 
	        {
	        	if (this.getJewelTypeAt(row, col - 2) == type) 
	        	{
	        		horizontalRun = 3;
	        	}
	        }
	        else
	        {
	        	horizontalRun = 1;
	        }
	        if (this.getJewelTypeAt(row, col + 1) == type) 
	        {
	            ++horizontalRun;
	            if (this.getJewelTypeAt(row, col + 2) == type) 
	            {
	            	++horizontalRun;
	            }
	        }
	        if (horizontalRun < 3) 
	        {
	            if (this.getJewelTypeAt(row - 1, col) == type) 
	            {
	                if (this.getJewelTypeAt(row - 2, col) == type) 
	                {
	                	verticalRun = 3;
	                }
	            }
	            else
	            {
	                verticalRun = 1;
	            }
	            if (this.getJewelTypeAt(row + 1, col) == type) 
	            {
	                ++verticalRun;
	                if (this.getJewelTypeAt(row + 2, col) == type) 
	                {
	                	++verticalRun;
	                }
	            }
	            if (verticalRun < 3) 
	            {
	                isMatch = false;
	            }
	        }
        }
        return isMatch;
    }

    /**
     * Same as getJewelTypeAt but passes true for getCellType's last argument. Both return -1
     * unless the jewel is in mode 3; this one also for a ghost already linked into a merge.
     */
    public int getJewelTypeAtStrict(int a_cellrow, int a_cellcol) 
    {
        int type = CCMaze.getCellType(a_cellrow, a_cellcol, true, true);
        return (type == -1 || CCMaze.jewels[a_cellrow][a_cellcol].mode != 3 || CCMaze.jewels[a_cellrow][a_cellcol].ghost != null) ? -1 :  CCMaze.jewels[a_cellrow][a_cellcol].type;
    }

    /**
     * Runs input first, then the sliding swaps, then the selection marker, and stops entirely once
     * the level is over or passed.
     */
    public void update()
    {
    	if(CCCHK_Result.isOver || CCCHK_Result.isPass) 
        {
        	return;
        }
        // While swapTimer is positive it is only counted down, and the frame does no input,
        // sliding or drawing.
        if(CCMaze.swapTimer > 0)
        {
        	CCMaze.swapTimer -= CCPUB.getDeltaTime_H(1);
        	return;
        }
        this.handleTouch();
        this.updateSwaps();
        this.drawSwapEffect();
    }

    /**
     * Returns -1 for a cell that getCellType reports as -1, and for a jewel not in mode 3, such as
     * one mid-swap in mode 4.
     */
    public int getJewelTypeAt(int a_cellrow, int a_cellcol) 
    {
        int type = CCMaze.getCellType(a_cellrow, a_cellcol, true, false);
        return (type == -1 || CCMaze.jewels[a_cellrow][a_cellcol].mode != 3) ? -1 :  CCMaze.jewels[a_cellrow][a_cellcol].type;
    }
}
