/*
 * Runs the item bar during play. Three slots are drawn at fixed offsets from a movable origin. A
 * touch on a slot creates one shared drag controller, which follows the finger and highlights the
 * grid cell under it. If it is released over a valid cell, it applies the item to that cell on the
 * next frame. update drives each slot (touch test, then draw) before the controller, and the
 * static ctrl field also acts as the drag-in-progress flag, so only one item can be dragged at a
 * time.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCTouch;
import com.rabbit.gbd.Gbd;

public class CCExec_Equip 
{
	private final int typeNone = 0;
	private final int typeOne = 1;
	private final int typeTwo = 2;
	private final int typeThree = 3;
	private final int typeFour = 4;
	private final int typeFive = 5;
	private final int typeSix = 6;
	private final int typeCount = typeFive;
	
	/**
	 * Static, so each new instance replaces the array that every slot and reset share; reset and
	 * update index exactly maxEquips entries.
	 */
	public static CCEquip [] equips;
	private final int initialState = 0;
	/**
	 * The single drag in progress, or null; static so that slots, select and the controller's own
	 * drop logic all test and clear the same reference.
	 */
	public static CCCtrl ctrl; 
	int offsetX;
	int offsetY;
	/**
	 * Lifts the dragged item 60 pixels above the touch point.
	 */
	private final int touchOffsetY = 60;
	
	/**
	 * Both tables are indexed by the controller's type, so selectedSprites only covers types below
	 * 7; index 0 holds -1 and select never builds a controller for type 0.
	 */
	final int [] normalSprites = {-1, 159, 161, 162, 163, 164, 165, 166, 610, 611};
	final int [] selectedSprites = {-1, 166, 167, 183, 191, 159, 159};
	private final int maxEquips = 3;
    private final int minEquipId = 1;
    private final int equipIdStep = 2;
	
	CCMaze maze;
	
	/**
	 * Type 0 cancels any drag. Otherwise a controller is created only if none exists, using the
	 * slot's type, its selected flag as active, and the slot's absolute screen position; a select
	 * during a drag is ignored.
	 */
	final void select(CCEquip equip)
	{	
		if(equip.type == typeNone)
			ctrl = null;
		else if(ctrl == null)
		{
			ctrl = new CCCtrl(this);
			ctrl.type = equip.type;
			ctrl.active = equip.selected;
			ctrl.x = offsetX + equip.offsetX;
			ctrl.y = offsetY + equip.offsetY;
		}
	}
	
	public void reset()
	{
		// Clears the slots by fixed indices 0 to 2, matching maxEquips, and drops any drag.
		equips[0] = null;
		equips[1] = null;
		equips[2] = null;
		ctrl = null;
	}
	
	public CCExec_Equip(CCMaze maze) 
	{
		this.maze = maze;
		equips = new CCEquip[maxEquips];
		reset();
		// Slots hold items 1, 3 and 5 (magic star, row effect, scrap), spaced along the bar.
		for (int i = 0; i < maxEquips; i++)
		{
			equips[i] = new CCEquip();
			equips[i].owner = this;
			// Offsets are relative to the origin given to setOffset: x = 200 + 80i gives 200, 280
			// and 360, with y at -25. selected true sends each drag down the active branch of
			// applyToCell.
			equips[i].type = minEquipId + i * equipIdStep;
			equips[i].selected = true;
			equips[i].offsetX = 200 + i * 80;
			equips[i].offsetY = -25;
		}
	}
	
	/**
	 * Slots read this origin on every draw and touch test, but a controller copies it only when it
	 * is created.
	 */
	public void setOffset(int x, int y)
	{
		this.offsetX = x;
		this.offsetY = y;
	}
	
	/**
	 * Slots run before the controller, so a slot tapped now creates ctrl and the controller drags
	 * and draws in the same frame; the remaining slots then skip their touch test.
	 */
	public void update()
	{		
		for (int i = 0; i < maxEquips; i++) 
		{			
			final CCEquip equip = equips[i];
			if(equip != null)
				equip.update();			
		}
		if(ctrl != null)
			ctrl.update();
	}
	
	public static class CCEquip  
	{
		boolean selected;
		int type;
		int offsetX;
		int offsetY;
		
		CCExec_Equip owner;
		
		final void update()
		{
			checkTouch();
			draw();
		}
		
		/**
		 * The touch point is tested as a 2×2 box against sprite 244 placed at this slot's absolute
		 * position, the same point where draw renders the slot.
		 */
		private void checkTouch()
		{
			if(ctrl != null)
				return;
			
			if(CCTouch.chkTouchDown())
			{
				final int x = CCTouch.getTouchDown_X();
				final int y = CCTouch.getTouchDown_Y();
				
				/* 检测点击是否在装备中 */
				if(Gbd.canvas.collideRectonSprite(x, y, 2, 2, 2, 2, 
						owner.offsetX + offsetX, 
						owner.offsetY + offsetY, 244))
				{
					owner.select(this);
				}
			}				
		}
		
		private  void draw()
		{	
			Gbd.canvas.writeSprite(159, owner.offsetX + offsetX, owner.offsetY + offsetY, 
					5, 1, 1, 1, 1, 
					0.8f, 0.8f, 0, false, false);
		}
	}
	
	/**
	 * Item being dragged. State 1 follows the finger until release; state 2 applies the item once
	 * and then clears the shared ctrl, ending the drag.
	 */
	public static class CCCtrl  
	{
		final CCExec_Equip owner;
		boolean active;
		int type, x, y;
		/**
		 * Grid cell under the item: set on release in drag and recomputed on every draw.
		 */
		private  int row, col;
		private  int state;
		float angle, scale;
		
		public CCCtrl(CCExec_Equip owner) 
        {
            this.owner = owner;
			this.active = true;
			this.type = 0;
			this.x = 0;
			this.y = 0;
			this.row = 0;
			this.col = 0;
			this.state = 1;
			this.angle = 0.0f;
			this.scale = 1.0f;
		}
		
		final void update()
		{
			dispatchState();
			draw();
		}
		
		/**
		 * Plays sound 15 in every case. With active set, types 1 to 6 attach magic and turn the
		 * jewel into type 8, set effect 1, 2 or 3, run the scrap rules, or explode a bomb; with
		 * active clear, the jewel takes the controller's type. Types 2 to 4 read the row and col
		 * fields, which equal the arguments when called from dispatchState.
		 */
		private void applyToCell(int row, int col) {
			CCMedia.PlaySound(15);
            if (CCExec_Equip.ctrl.active) {
                switch (CCExec_Equip.ctrl.type) {
                    case 1: {
                        this.owner.maze.magicExec.attachMagic(CCMaze.jewels[row][col]);
                        CCMaze.jewels[row][col].setType(8);
                        break;
                    }
                    case 2: {
                        CCMaze.jewels[this.row][this.col].setEffectType(1);
                        break;
                    }
                    case 3: {
                        CCMaze.jewels[this.row][this.col].setEffectType(2);
                        break;
                    }
                    case 4: {
                        CCMaze.jewels[this.row][this.col].setEffectType(3);
                        break;
                    }
                    case 5: {
                        applyScrap(row, col);
                        break;
                    }
                    case 6: {
                        this.owner.maze.propExec.explodeBomb(row, col);
                        break;
                    }
                }
            } else {
                CCMaze.jewels[row][col].setType(CCExec_Equip.ctrl.type);
            }
        }

		/** ============================================================
        * @fun dispatchState 根据状态控制道具拖放的流程
        ==============================================================*/
		private void dispatchState()
		{		
			// An accepted drop sets state 2 in drag, so the item takes effect one frame after
			// release; nulling ctrl afterwards lets slots accept touches again.
			switch (state) {
            case 1: 
            {
				this.drag();
                  break;
            }
            case 2: {
               applyToCell(this.row, this.col);
               CCExec_Equip.ctrl = null;
                break;
            }
        }
        }
		
		private void applyScrap(int row, int col) {
            // Obstacles are checked in order (mucus, ice, stone), and only the first match runs. A
            // cell with no jewel is cleared; otherwise, if the cell type is not -1 and its control
            // value is 3, the cell is marked 0.
            if (CCExec_Scr.IsScrMucus(row, col)) {
                this.owner.maze.scrExec.clearMucus(row, col);
            } else if (CCExec_Scr.IsScrIce(row,col)) {
                this.owner.maze.scrExec.clearIce(row, col);
            } else if (CCExec_Scr.IsScrStone(row, col)) {
                this.owner.maze.scrExec.clearStone(row, col);
            } else if (CCMaze.jewels[row][col] == null) {
                this.owner.maze.scrExec.clearCell(row, col);
            } else if (CCMaze.getCellType(row, col, false, false) != -1) {
                if (CCMaze.getCellCtrl(row, col) == 3) {
                    this.owner.maze.markCell(row, col, 0);
                }
            }
        }
		
		/** ============================================================
        * @fun drag 用户拖拽处理函数
        ==============================================================*/
		private void drag()
		{			
	       // Move events reposition the item. On release, the cell is read from ctrl, which is
	       // this controller, and a rejected drop discards it with no effect on the board.
	       if(CCTouch.chkTouchMove())
	        {
	         this.x = CCTouch.getTouchMove_X();
	         this.y = CCTouch.getTouchMove_Y() - owner.touchOffsetY;
	        }
	         
	       if(CCTouch.chkTouchUp())
	       {
	        this.col = CCMaze.getCell_Col(ctrl.x);
	        this.row = CCMaze.getCell_Row(ctrl.y);
	        
	        if (isDropValid()) {
	            this.state = 2;
	        } else {
	            CCExec_Equip.ctrl = null;	            
	        }
	       }	        
		}

		/*
		Return True If Is Can Drop; the scrap also takes a cell with no jewel (mucus, stone)
		*/
        private boolean isDropValid() {
            // Needs an in-grid cell that is not a null cell and, except for type 5, holds a jewel:
            // releasing type 1 over an empty valid cell cancels, while type 5 there is accepted
            // and can reach clearCell.
            return this.col != -1 && this.row != -1 && !CCExec_Scr.IsScrNull(this.row, this.col) && (CCMaze.jewels[this.row][this.col] != null || type == 5);
        }
        
        private  void draw() 
		{
			// ctrl is already null after drag rejects a drop earlier in the same update.
			if (CCExec_Equip.ctrl == null) {
				return;
			}
			if(active)
			{
				Gbd.canvas.writeSprite(
						owner.selectedSprites[type], 
						x, y, 
						6, 
						1, 1, 1, 1, scale, scale, angle, false, false);
			}
			else
			{
				Gbd.canvas.writeSprite(
						owner.normalSprites[type],
						x, y, 
						6, 
						1, 1, 1, 1, scale, scale, angle, false, false);
			}
            // The highlight sprite 449 is drawn at the centre of any in-grid, non-null cell under
            // the item, even where isDropValid would refuse the drop for lack of a jewel.
            this.col = CCMaze.getCell_Col(this.x);
            this.row = CCMaze.getCell_Row(this.y);
            if (this.col != -1 && this.row != -1 && !CCExec_Scr.IsScrNull(this.row, this.col)) {
                Gbd.canvas.writeSprite(449, CCMaze.getCell_CX(this.col), CCMaze.getCell_CY(this.row), 5);
            }
        }

	}

}
