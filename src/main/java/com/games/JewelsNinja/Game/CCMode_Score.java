package com.games.JewelsNinja.Game;

/**
 * Mode that draws nothing, is never active and is never finished.
 */
public class CCMode_Score implements CCMode_OBJ {
	CCMaze maze;

	public CCMode_Score(CCMaze maze) {
		this.maze = maze;
	}

	@Override
	public void drawHeader(int drawAreaX, int drawAreaY, int specailEffect) {
	}

	@Override
	public int getSlotX(int slotIdx) {
		return 0;
	}

	@Override
	public void initMode() {
	}

	@Override
	public void drawFooter(int drawAreaX, int drawAreaY, int specailEffect) {
	}

	@Override
	public int getSlotY(int slotIdx) {
		return 0;
	}

	@Override
	public void update() {
	}

	@Override
	public void drawBackdrop(int drawAreaX, int drawAreaY, int specailEffect) {
	}

	@Override
	public void drawOverlay(int drawAreaX, int drawAreaY, int specailEffect) {
	}

	@Override
	public void drawTasks(int drawAreaX, int drawAreaY, int specailEffect) {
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
