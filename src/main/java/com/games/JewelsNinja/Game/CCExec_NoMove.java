/*
 * Animates the board when no move is left. state is shared and static: 1 is idle, 2 is a 96-tick
 * countdown followed by a spinning shrink, 3 grows the jewels back, and 4 settles the rotation.
 * Reaching zero scale in state 2 switches the game to state 2. While not idle, update clears the
 * maze's hint, refill and same-check flags every frame.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCPUB;

public class CCExec_NoMove {
    CCMaze maze;
    public static boolean running;
    public static int state;
    public static int timer;
    public static float scale;
    public static float angle;
    private int row;
    private int col;

    public CCExec_NoMove(CCMaze maze) {
        this.maze = maze;
    }

    /**
     * A board left in state 2 grows back through state 3. From any other state it resets to idle
     * at full size with no rotation.
     */
    public void start() {
        running = false;
        if (state == 2) {
            state = 3;
        } else {
            state = 1;
            scale = 1f;
            angle = 0f;
        }
    }

    public void update() {
        updateState();
        applyTransform();
        if (state != 1) {
            CCMaze.hintPending = false;
            CCMaze.refillDone = false;
            CCMaze.sameCheckPending = false;
        }
        // Returns to idle only when the angle is an exact multiple of 360.
        if ((state == 4) && (angle % 360f == 0f)) {
            state = 1;
        }
    }

    public void updateState() {
        switch (state) {
            case 1:
                // Idle keeps the countdown primed at 96 for the next shrink.
                timer = 96;
                break;
            case 2:
                if (timer > 0) {
                    timer -= CCPUB.getDeltaTime_H(1);
                } else {
                    angle += CCPUB.getDeltaTime_H(16f);
                    scale -= CCPUB.getDeltaTime_H(0.02f);
                    if (scale < 0f) {
                        scale = 0f;
                        CCPUB.setGameState(2);
                    }
                }
                break;
            case 3:
                angle += CCPUB.getDeltaTime_H(16f);
                scale += CCPUB.getDeltaTime_H(0.02f);
                if (scale >= 1f) {
                    scale = 1f;
                    state = 4;
                }
                break;
            case 4:
                scale = 1f;
                // Eases the angle, measured by its remainder, toward the next whole turn.
                angle = (float) (angle + CCPUB.getOffset(angle % 360f, 360d,
                        CCPUB.getDeltaTime_H(16f)));
                break;
        }
    }

    public void applyTransform() {
        // Nothing is applied while idle or during the countdown, so the jewels keep their normal
        // look until the shrink starts.
        if ((state != 1) && (timer <= 0))
            for (row = CCMaze.rowStart; row < CCMaze.rowLimit; row++)
                for (col = CCMaze.colStart; col < CCMaze.colLimit; col++)
                    if (CCMaze.jewels[row][col] != null) {
                        CCMaze.jewels[row][col].playAct.scaleX = scale;
                        CCMaze.jewels[row][col].playAct.scaleY = scale;
                        CCMaze.jewels[row][col].playAct.rotation = angle;
                    }
    }
}
