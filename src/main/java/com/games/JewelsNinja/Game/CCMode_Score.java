package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/**
 * Score mode: no tasks, so it is never active and never finished; the level ends with its moves or
 * time, and passes once the score reaches the first star.
 */
public class CCMode_Score implements CCMode_OBJ {
	CCMaze maze;

	public CCMode_Score(CCMaze maze) {
		this.maze = maze;
	}

	@Override
	public void drawHeader(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(357, drawAreaX, drawAreaY - 5, depth);
		CCPUB.ShowNum(getLimit(), drawAreaX + 84, drawAreaY - 5, 14, 1, 5, CCNumTBL.group359Ids, depth);
		CCPUB.ShowNum(CCMaze.scoreTarget, drawAreaX, drawAreaY + 100, 15, 1, 2, CCNumTBL.group200Ids, depth);
	}

	// moves left, or seconds left in a timed level
	private static int getLimit() {
		return CCMaze.limitType == 2 ? (int) (CCCondition_Time.getTime() / 1000) : CCCondition_Move.getMove();
	}

	@Override
	public int getSlotX(int slotIdx) {
		return 0;
	}

	// the tasks name the colours a colour jewel clears; they are not shown and never finish
	@Override
	public void initMode() {
		this.maze.taskExec.refresh();
	}

	@Override
	public void drawFooter(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(357, drawAreaX, drawAreaY - 45, depth);
		CCPUB.ShowNum(getLimit(), drawAreaX + 84, drawAreaY - 45, 14, 1, 5, CCNumTBL.group359Ids, depth);
	}

	@Override
	public int getSlotY(int slotIdx) {
		return 0;
	}

	@Override
	public void update() {
		CCMaze.scoreTargetReached = CCMaze.score + CCMaze.scoreToAdd >= CCMaze.scoreTarget;
	}

	@Override
	public void drawBackdrop(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(452, drawAreaX - 140, drawAreaY - 190, depth);
	}

	@Override
	public void drawOverlay(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(453, drawAreaX - 140, drawAreaY - 190, depth);
		Gbd.canvas.writeSprite(519, drawAreaX, drawAreaY + 120, depth);
	}

	@Override
	public void drawTasks(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(192, 240, drawAreaY, 4);
		this.maze.scoreExec.setPosition(0, drawAreaY);
		this.maze.scoreExec.update();
		if (CCMaze.limitType == 2) {
			CCCondition_Time.setPos(0, drawAreaY);
			CCCondition_Time.Run();
		} else {
			CCCondition_Move.setPos(0, drawAreaY);
			CCCondition_Move.Run();
		}
	}

	@Override
	public boolean isActive() {
		return false;
	}

	@Override
	public boolean isFinished() {
		return false;
	}


}
