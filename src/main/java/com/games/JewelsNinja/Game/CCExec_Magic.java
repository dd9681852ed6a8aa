/*
 * Runs the magic-star jewel. attachMagic gives a jewel a CCMagic record and effect 5, activate
 * arms a type-8 star with a target type, and updateAll ticks every armed star each frame. Each
 * tick, after a cooldown of 3, removes one jewel of the target type and adds its multiplier to
 * collected. When no target jewels are left, it reports the total if a task tracks that type and
 * then finishes the star. While a star runs, the maze's swap, score and refill timers are reset to
 * 50 on every tick.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Function.CCPUB;

public class CCExec_Magic {
    CCMaze maze;
    /**
     * AddPropDly returns the value before incrementing, so after InitPropDly the calls return 0,
     * 1, 2 and so on.
     */
    public static int propCounter;
    public boolean active;
    /**
     * Bit n set excludes type n in pickTargetType; reset clears the whole mask.
     */
    private int excludedMask;
    public static final int[] propTypes = { 2, 3, 1 };

    public static int AddPropDly() {
        return propCounter++;
    }

    public static void InitPropDly() {
        propCounter = 0;
    }

    public CCExec_Magic(CCMaze maze) {
        this.maze = maze;
    }

    public void reset() {
        this.excludedMask = 0;
        this.active = false;
    }

    public void attachMagic(CCJewels jewel) {
        jewel.magic = new CCExec_Magic.CCMagic(this, jewel);
        jewel.setEffectType(5);
        jewel.playAct.actIndex = 2;
    }

    /**
     * Does nothing for a target of -1 or for a jewel that is not type 8. magic must already be set
     * by attachMagic. Setting mode 5 is what makes updateAll tick the star, and delay stays at
     * 1000 until finish sets it back to 0.
     */
    public void activate(CCJewels magicStarJewel, int targetType) {
        if ((targetType != -1) && (magicStarJewel.type == 8)) {
            magicStarJewel.mode = 5;
            magicStarJewel.effectType = 0;
            magicStarJewel.delay = 1000;
            magicStarJewel.magic.targetType = targetType;
            magicStarJewel.magic.collected = 0;
            magicStarJewel.score = 50;
        }
    }

    public void tick(CCJewels jewel, int starRow, int starCol) {
        CCMaze.swapTimer = 50;
        CCMaze.scoreTimer = 50;
        CCMaze.refillTimer = 50;
        jewel.magic.timer -= CCPUB.getDeltaTime_H(1);
        // The timer is set back to 3, so one jewel is taken per 3 units of getDeltaTime_H time.
        if (jewel.magic.timer <= 0) {
            jewel.magic.timer = 3;
            int startRow = CCPUB.Random(9);
            int startCol = CCPUB.Random(8);
            if (jewel.magic.targetType != -1) {
                // remove one jewel of the target type per tick, starting at a random cell
                for (int rowOffset = 0; rowOffset < 9; rowOffset++) {
                    for (int colOffset = 0; colOffset < 8; colOffset++) {
                        int row = (rowOffset + startRow) % 9 + CCMaze.rowStart;
                        int col = (colOffset + startCol) % 8 + CCMaze.colStart;
                        // Only target-type cells whose control value is 3 count. The scan wraps
                        // from a random start, so the first such cell found from there is taken.
                        if ((CCMaze.getCellType(row, col, true, false) == jewel.magic.targetType)
                                && (CCMaze.getCellCtrl(row, col) == 3)) {
                            CCExec_Score.setJewelsScore(row, col,
                                    50);
                            this.maze.markCell(row, col,
                                    100);
                            jewel.magic.collected +=
                                    CCMaze.jewels[row][col].addScoreEffect.multiplier;
                            CCGameRenderer.messageManager.addWithTime(
                                    88,
                                    row,
                                    col,
                                    0, (int) jewel.getX(),
                                    (int) jewel.getY());
                            // Returns after one jewel, so the star keeps ticking until a scan
                            // finds no target.
                            return;
                        }
                    }
                }
                // With no target left, the total is reported only when a task tracks this type;
                // the star then ends either way.
                if (this.maze.taskExec.indexOfTask(jewel.magic.targetType, 0) != -1) {
                    CCGameRenderer.messageManager.addWithTime(
                            80,
                            jewel.magic.targetType,
                            jewel.magic.collected,
                            0,
                            CCMaze
                            .getCell_CX(starCol),
                            CCMaze
                            .getCell_CY(starRow));
                }
                reset();
                finish(jewel);
            }
        }
    }

    public void updateAll() {
        this.active = false;
        for (int row = CCMaze.rowStart; row < CCMaze.rowLimit; row++) {
            for (int col = CCMaze.colStart; col < CCMaze.colLimit; col++)
                if ((CCMaze.jewels[row][col] != null)
                        && (CCMaze.jewels[row][col].magic != null)
                        && (CCMaze.jewels[row][col].type == 8)
                        && (CCMaze.jewels[row][col].mode == 5)) {
                    tick(CCMaze.jewels[row][col], row, col);
                    this.active = true;
                }
        }
    }

    /**
     * Ends the star: it posts a message for the target type at the star's position, sets delay
     * back to 0 and flags the jewel.
     */
    public void finish(CCJewels jewel) {
        CCGameRenderer.messageManager.addWithTime(21,
                jewel.magic.targetType, 0, 0, (int) jewel.getX(), (int) jewel.getY());
        jewel.delay = 0;
        // Sets bit 0x200 of matchFlags while keeping the other bits.
        jewel.matchFlags |= 0x200;
        reset();
    }

    /**
     * Scans the 9 by 8 window from a random start. It returns the first non-article type in a cell
     * with control value 3 whose bit is clear in excludedMask, or -1 if there is none. For
     * example, an excludedMask of 0b100 skips type 2.
     */
    public int pickTargetType() {
        int startRow = CCPUB.Random(9);
        int startCol = CCPUB.Random(8);
        for (int rowOffset = 0; rowOffset < 9; rowOffset++) {
            for (int colOffset = 0; colOffset < 8; colOffset++) {
                int row = (rowOffset + startRow) % 9 + CCMaze.rowStart;
                int col = (colOffset + startCol) % 8 + CCMaze.colStart;
                int type = CCMaze.getCellType(row, col, true, false);
                if ((type != -1) && (!CCJewels.IsArticle(type))
                        && (CCMaze.getCellCtrl(row, col) == 3)
                        && ((1 << type & this.excludedMask) == 0)) {
                    return type;
                }
            }
        }
        return -1;
    }

/**
 * Per-jewel star state: the target type, which stays -1 until activate, the cooldown timer and the
 * collected total.
 */
public static class CCMagic {
    public int targetType;
    public int timer;
    public int phase;
    public int collected;
    final CCExec_Magic owner;

    public CCMagic(CCExec_Magic magic, CCJewels jewel) {
        owner = magic;
        this.targetType = -1;
        this.timer = 0;
        this.phase = 1;
        this.collected = 0;
    }
}
}
