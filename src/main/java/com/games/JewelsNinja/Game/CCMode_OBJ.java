/*
 * Contract shared by the boss, score and task modes: set-up, a per-frame update, drawing of
 * header, footer, backdrop, overlay and task bar, anchor coordinates, and state checks.
 */
package com.games.JewelsNinja.Game;

public interface CCMode_OBJ {
	void drawHeader(int drawAreaX, int drawAreaY, int depth);

	int getSlotX(int slotIdx);

	void initMode();

	void drawFooter(int drawAreaX, int drawAreaY, int depth);

	int getSlotY(int slotIdx);

	void update();

	void drawBackdrop(int drawAreaX, int drawAreaY, int depth);

	void drawOverlay(int drawAreaX, int drawAreaY, int depth);

	void drawTasks(int drawAreaX, int drawAreaY, int depth);

	boolean isActive();

	boolean isFinished();
}
