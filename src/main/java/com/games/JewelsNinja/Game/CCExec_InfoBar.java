/*
 * Draws the bottom info bar each frame. animateBar slides the bar in or out depending on game
 * state. The task strip, level number, score, a button and the equipment panel are then drawn at
 * the bar's current y. The score counts up gradually because CountScoreA moves a part of
 * scoreToAdd into score every frame, while CountScoreB moves all of it at once.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCNumTBL;
import com.games.JewelsNinja.Function.CCBTN;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCExec_InfoBar {
    CCMaze maze;

    public CCExec_InfoBar(CCMaze maze) {
        this.maze = maze;
        // Starts in the shown position: y 728, mode 5 and no strip offset.
        this.barX = 0;
        this.slideOffset = 0;
        this.barY = 728;
        this.barMode = 5;
    }

    /**
     * Moves a speed-limited part of scoreToAdd into score each frame, so the total is kept.
     */
    private static void CountScoreA() {
        int rate = CCPUB.getCountSpeed(0, CCMaze.scoreToAdd);
        CCMaze.score += rate;
        CCMaze.scoreToAdd -= rate;
    }

    /**
     * Flushes all pending score at once, leaving scoreToAdd at 0.
     */
    public static void CountScoreB() {
        CCMaze.score += CCMaze.scoreToAdd;
        CCMaze.scoreToAdd = 0;
    }
    private int barX;
    private int slideOffset;
    private int barY;
    private int barMode;

    public void onPause() {
    }

    public void updateAndDraw() {
        animateBar();
        drawBar();
        drawScore();
    }

    private void animateBar() {
        // Game states 7, 8 and 13 hide the bar; every other state shows it.
        this.barMode = 5;
        if (CCGame.gameState == 7) {
            this.barMode = 6;
        }
        if (CCGame.gameState == 8) {
            this.barMode = 6;
        }
        if (CCGame.gameState == 13) {
            this.barMode = 6;
        }
        // mode 5 slides the bar into view, any other mode slides it out
        if (this.barMode == 5) {
            this.slideOffset = (int) (slideOffset + CCPUB.getOffset(this.slideOffset, 0d, 8d));
            this.barY = (int) (barY + CCPUB.getOffset(this.barY, 728d, 8d));
        } else {
            // When hidden, the task strip eases to -150 and the bar eases 150 px down from 728 to
            // 878.
            this.slideOffset = (int) (slideOffset + CCPUB.getOffset(this.slideOffset, -150d, 8d));
            this.barY = (int) (barY + CCPUB.getOffset(this.barY, 878d, 8d));
        }
    }

    private void drawBar() {
        if (CCMaze.currentMode != null) {
            CCMaze.currentMode.drawTasks(0, this.slideOffset, 4);
        }
    }

    private void drawScore() {
        Gbd.canvas.writeSprite(193, 240, this.barY, 4);
        // The level label and number sit 25 px above barY.
        int ty = this.barY - 25;
        Gbd.canvas.writeSprite(245, 50, ty, 4);
        CCPUB.ShowNum(CCGame.level, 105, ty, 16, 2, 5, CCNumTBL.group211Ids, 4);

        // Score counting happens inside drawing, so the score only advances on frames where the
        // bar is drawn.
        CountScoreA();
        drawButton();
        drawPanel();
    }

    private void drawButton() {
        boolean enabled = CCCHK_Result.chkIsRun();
        // The button is disabled during a tutorial even while the game is running.
        if (CCExec_Help.isHelp()) {
            enabled = false;
        }
        CCBTN.BTNFun(21, 600, 601, 448, this.barY - 28, 4, enabled);
    }

    private void drawPanel() {
        // The panel takes the bar's position, so it slides along with the bar.
        this.maze.equipExec.setOffset(this.barX, this.barY);
        this.maze.equipExec.update();
    }

}
