/*
 * Runs a task level, where each task has a type icon, a progress count and a limit. initMode
 * refreshes the task list and stores its size in the static taskCount. Every draw method uses
 * taskCount to pick a row from its own offset table, so the same tasks are laid out differently in
 * the header, footer, backdrop, overlay and bottom bar. The overlay also reveals a done or
 * not-done mark for each task, one at a time, counted by shownCount. isFinished walks the level's
 * goal list.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCMode_Task implements CCMode_OBJ {
	/**
	 * Row n - 1 of each offset table holds x offsets for n tasks, so only counts 1 to 4 are
	 * covered. With three tasks, header slots sit 90 left of drawAreaX, on it, and 90 right of it.
	 */
	private static final int[][] headerSlotOffsets = { { 0 }, { -60, 60 }, { -90, 0, 90 }, { -120, -40, 40, 120 } };
	private static final int[][] backdropSlotOffsets = { { 0 }, { -60, 60 }, { -100, 0, 100 }, { -120, -40, 40, 120 } };
	private final int[][] footerSlotOffsets = { { 0 }, { -60, 60 }, { -110, 0, 110 }, { -150, -50, 50, 150 } };
	private final int[][] overlaySlotOffsets = { { 0 }, { -65, 65 }, { -105, 0, 105 }, { -135, -45, 45, 135 } };
	private final int[][] taskBarSlotOffsets = { { 0 }, { -45, 45 }, { -85, 0, 85 }, { -99, -33, 33, 99 } };
	/**
	 * Static, so every instance shares it; set in initMode.
	 */
	public static int taskCount;
	/**
	 * Number of result marks drawOverlay has already queued.
	 */
	public static int shownCount;
	CCMaze maze;
	CCExec_Task.CCTask[] tasks;

	public CCMode_Task(CCMaze maze) {
		this.maze = maze;
		this.tasks = CCExec_Task.tasks;
	}

	@Override
	public void drawHeader(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(357, drawAreaX, drawAreaY - 5, depth);
		CCPUB.ShowNum(CCCondition_Move.getMove(), drawAreaX + 84, drawAreaY - 5, 14, 1, 5, CCNumTBL.group359Ids, depth);
		int baseY = drawAreaY + 70;
		int numY = baseY + 30;

		// Each header slot shows a task's icon with its limit, not its progress, under it.
		for (int i = 0; i < taskCount; ++i) {
			if (this.tasks[i] != null) {
				int slotX = drawAreaX + headerSlotOffsets[taskCount - 1][i];
				this.tasks[i].scale = (float) (this.tasks[i].scale + CCPUB.getOffset(this.tasks[i].scale, 1.0D, 0.1F));
				Gbd.canvas.writeSprite(356, slotX, baseY, depth);
				Gbd.canvas.writeSprite(CCExec_Task.TASK_ICON_IDX[this.tasks[i].type], slotX, baseY, depth, 1.0F, 1.0F, 1.0F, 1.0F, 0.9F, 0.9F, 0.0F, false, false);
				CCPUB.ShowNumFun(this.tasks[i].limit, slotX, numY, 15, 1, 5, CCNumTBL.group200Ids, depth, 1.0F, 1.3F, 1.0F);
			}
		}

	}

	@Override
	public int getSlotX(int slotIdx) {
		// Bottom-bar x is the offset plus 230, so two tasks sit at 185 and 275. It reads row
		// taskCount - 1, so it needs at least one task.
		return this.taskBarSlotOffsets[taskCount - 1][slotIdx] + 230;
	}

	@Override
	public void initMode() {
		this.maze.taskExec.refresh();
		taskCount = CCExec_Task.taskCount;
		// Resetting shownCount lets the overlay marks play again for the new level.
		shownCount = 0;
	}

	@Override
	public void drawFooter(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(357, drawAreaX, drawAreaY - 45, depth);
		CCPUB.ShowNum(CCCondition_Move.getMove(), drawAreaX + 84, drawAreaY - 45, 14, 1, 5, CCNumTBL.group359Ids, depth);
		if (taskCount > 0) {
			int baseY = drawAreaY + 25;
			int numY = baseY + 30;

			for (int i = 0; i < taskCount; ++i) {
				if (this.tasks[i] != null) {
					int slotX = this.footerSlotOffsets[taskCount - 1][i] + 240;
					this.tasks[i].scale = (float) (this.tasks[i].scale + CCPUB.getOffset(this.tasks[i].scale, 1.0D, 0.1F));
					Gbd.canvas.writeSprite(356, slotX, baseY, depth);
					Gbd.canvas.writeSprite(CCExec_Task.TASK_ICON_IDX[this.tasks[i].type], slotX, baseY, depth, 1.0F, 1.0F, 1.0F, 1.0F, 0.9F, 0.9F, 0.0F, false, false);
					CCPUB.ShowNumFun(this.tasks[i].limit, slotX, numY, 15, 1, 5, CCNumTBL.group200Ids, depth, 1.0F, 1.3F, 1.0F);
				}
			}
		}

	}

	@Override
	public int getSlotY(int slotIdx) {
		return 52;
	}

	@Override
	public void update() {
	}

	@Override
	public void drawBackdrop(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(452, drawAreaX - 140, drawAreaY - 190, depth);
		int baseY = drawAreaY + 100;
		int iconY = baseY;
		int numY = baseY + 40;

		for (int i = 0; i < taskCount; ++i) {
			if (this.tasks[i] != null) {
				int slotX = drawAreaX + this.backdropSlotOffsets[taskCount - 1][i];
				this.tasks[i].scale = (float) (this.tasks[i].scale + CCPUB.getOffset(this.tasks[i].scale, 1.0D, 0.1F));
				Gbd.canvas.writeSprite(469, slotX, iconY, depth);
				Gbd.canvas.writeSprite(CCExec_Task.TASK_ICON_IDX[this.tasks[i].type], slotX, iconY, depth);
				// Progress goes left of the slot and the limit right, with entry 10 of the digit
				// group drawn between them.
				CCPUB.ShowNum(this.tasks[i].progress, slotX - 12, numY, 15, 1, 2, CCNumTBL.group484Ids, depth);
				CCPUB.ShowNum(this.tasks[i].limit, slotX + 12, numY, 15, 1, 1, CCNumTBL.group484Ids, depth);
				Gbd.canvas.writeSprite(CCNumTBL.group484Ids[10], slotX, numY, depth);
			}
		}

	}

	@Override
	public void drawOverlay(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(453, drawAreaX - 140, drawAreaY - 190, depth);
		Gbd.canvas.writeSprite(519, drawAreaX, drawAreaY + 120, depth);
		int baseY = drawAreaY - 20;
		int iconY = baseY;
		int numY = baseY + 40;
		int markY = baseY + 66;

		for (int i = 0; i < taskCount; ++i) {
			if (this.tasks[i] != null) {
				int slotX = drawAreaX + this.overlaySlotOffsets[taskCount - 1][i];
				this.tasks[i].scale = (float) (this.tasks[i].scale + CCPUB.getOffset(this.tasks[i].scale, 1.0D, 0.1F));
				Gbd.canvas.writeSprite(469, slotX, iconY, depth);
				Gbd.canvas.writeSprite(CCExec_Task.TASK_ICON_IDX[this.tasks[i].type], slotX, iconY, depth);
				int[] images;
				// Finished tasks use digit group 484 and mark 471; unfinished ones use group 495
				// and mark 472.
				if (this.tasks[i].progress >= this.tasks[i].limit) {
					images = CCNumTBL.group484Ids;
				} else {
					images = CCNumTBL.group495Ids;
				}

				CCPUB.ShowNum(this.tasks[i].progress, slotX - 12, numY, 15, 1, 2, images, depth);
				CCPUB.ShowNum(this.tasks[i].limit, slotX + 12, numY, 15, 1, 1, images, depth);
				Gbd.canvas.writeSprite(images[10], slotX, numY, depth);
				int markX = slotX;
				int spriteID;
				if (this.tasks[i].progress >= this.tasks[i].limit) {
					spriteID = 471;
				} else {
					spriteID = 472;
				}

				Gbd.canvas.writeSprite(470, markX, markY, depth);
				// Reveal the result marks one at a time, spaced by the window timer.
				if (shownCount <= i && CCExec_Window.stepTimer == 0.0F) {
					CCGameRenderer.messageManager.addWithTime(86, spriteID, 0, 0, markX - CCExec_Window.getWindowX(), markY);
					// After a mark is queued, stepTimer is nonzero, so no later task gets one in
					// the same call; nothing here lowers the timer. The message x has the window's
					// x subtracted.
					++shownCount;
					CCExec_Window.stepTimer = 30.0F;
				}
			}
		}

	}

	@Override
	public void drawTasks(int drawAreaX, int drawAreaY, int depth) {
		Gbd.canvas.writeSprite(192, 240, drawAreaY, 4);
		this.maze.scoreExec.setPosition(0, drawAreaY);
		this.maze.scoreExec.update();
		CCCondition_Move.setPos(0, drawAreaY);
		CCCondition_Move.Run();
		if (taskCount > 0) {
			// getSlotY ignores its argument, so -1 just yields the fixed 52.
			int baseY = drawAreaY + this.getSlotY(-1);
			int numY = baseY + 25;

			for (int i = 0; i < taskCount; ++i) {
				if (this.tasks[i] != null) {
					int slotX = this.getSlotX(i);
					this.tasks[i].scale = (float) (this.tasks[i].scale + CCPUB.getOffset(this.tasks[i].scale, 1.0D, 0.1F));
					Gbd.canvas.writeSprite(244, slotX, baseY, depth);
					Gbd.canvas.writeSprite(CCExec_Task.TASK_ICON_IDX[this.tasks[i].type], slotX, baseY, depth, 1.0F, 1.0F, 1.0F, 1.0F, this.tasks[i].scale * 0.6F, this.tasks[i].scale * 0.6F, 0.0F, false, false);
					// Completed tasks use digit group 247, the others group 200.
					if (this.tasks[i].progress >= this.tasks[i].limit) {
						CCPUB.ShowNum(this.tasks[i].progress, slotX - 10, numY, 13, 1, 2, CCNumTBL.group247Ids, depth);
						CCPUB.ShowNum(this.tasks[i].limit, slotX + 10, numY, 13, 1, 1, CCNumTBL.group247Ids, depth);
						Gbd.canvas.writeSprite(CCNumTBL.group247Ids[10], slotX, numY, depth);
					} else {
						CCPUB.ShowNum(this.tasks[i].progress, slotX - 10, numY, 13, 1, 2, CCNumTBL.group200Ids, depth);
						CCPUB.ShowNum(this.tasks[i].limit, slotX + 10, numY, 13, 1, 1, CCNumTBL.group200Ids, depth);
						Gbd.canvas.writeSprite(CCNumTBL.group200Ids[10], slotX, numY, depth);
					}
				}
			}
		}

	}

	@Override
	public boolean isActive() {
		// Active whenever the level has at least one task.
		return taskCount > 0;
	}

	@Override
	public boolean isFinished() {
		// Every listed condition has to be satisfied.
		for (int i = 0; i < CCMaze.goalCount; ++i) {
			// Goal code 2 needs every task at its limit and code 4 needs the score target; other
			// codes are not checked here, and a level with no goals counts as finished.
			switch (CCMaze.goals[i]) {
				case 2:
					for (int j = 0; j < taskCount; ++j) {
						if (this.tasks[j] != null && this.tasks[j].progress < this.tasks[j].limit) {
							return false;
						}
					}
					break;
				case 4:
					if (!CCMaze.scoreTargetReached) {
						return false;
					}
			}
		}

		return true;
	}


}
