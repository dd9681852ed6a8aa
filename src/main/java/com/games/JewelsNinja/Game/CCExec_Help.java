/*
 * Drives the tutorial overlay for certain levels. start picks a board layout, a hint pair and a
 * tip position from CCHelpTBL by level. update runs each frame while CCCHK_Result.chkIsRun is
 * true: it loads a stamp once, pulses the hint pair, slides and scales the tip sprites, and fades
 * them. helpIndex is the shared switch, where -1 means no tutorial, and both reset and hide set it
 * back to -1. helpGrid and helpBonusGrid are static so CCExec_Init can fill the board from them,
 * so start must run before the board is filled.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCHelpTBL;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

public class CCExec_Help {
    /**
     * Row into every CCHelpTBL table for the running tutorial, from 0 to 9, or -1 when there is
     * none; update does nothing at -1.
     */
    public static int helpIndex;
    /**
     * Read by CCExec_Init to build the tutorial board; null outside a tutorial.
     */
    public static int[][] helpGrid;
    /**
     * Per-cell bonus codes laid over helpGrid; only level 41 sets it, and every other case in
     * start leaves it null.
     */
    public static int[][] helpBonusGrid;
    /**
     * The two cells of the suggested move, copied from hintCells by start; drawHint and isHintCell
     * read them.
     */
    public int hintRow1;
    public int hintCol1;
    public int hintRow2;
    public int hintCol2;
    CCMaze maze;
    /**
     * Tip sprite for each helpIndex: ten entries for the ten tutorial levels in start.
     */
    private final static int[] spriteIds = new int[] { 634, 635, 636, 637, 638, 639, 640, 641, 642, 643 };
    /**
     * Static so other classes can read it through isHelp; updateAlpha fades in while it is true
     * and out while it is false.
     */
    private static boolean helpActive;
    private int slideX;
    private int slideY;
    private int spriteId;
    /**
     * Horizontal offset of the panel from slideX; start sets it to -200 so the panel slides in.
     */
    private float slidePos;
    private int slideStep;
    private float scale;
    /**
     * -1 holds the tip at scale 0 until the slide finishes; after that it indexes scaleTargets and
     * scaleSteps.
     */
    private int scaleStep;
    /**
     * Counts frames while active; the fade-in waits until it passes 8.
     */
    private int helpTimer;
    private float alpha;
    private boolean stampLoaded;
    /**
     * Slide targets are used negated, so the panel eases from -200 to -40, then 20, -10 and
     * finally 0, overshooting before it settles; slideSpeeds gives the rate for each stage.
     */
    private final static float[] slideOffsets = new float[] { 40f, -20f, 10f, 0f };
    private final static float[] slideSpeeds = new float[] { 10f, 10f, 5f, 2f };
    /**
     * Scale stages: the tip grows toward 1.05, drops back to 0.98 and settles at 1; the first
     * target, 0, equals the starting scale.
     */
    private final static float[] scaleSteps = new float[] { 1f, 0.06f, 0.02f, 0.01f };
    private final static float[] scaleTargets = new float[] { 0f, 1.05f, 0.98f, 1f };

    public CCExec_Help(CCMaze maze) {
        this.maze = maze;
    }

    /**
     * Runs only once per tutorial; the pair entry is read as (row, column).
     */
    private void loadHelpStamp() {
        if (!this.stampLoaded) {
            this.stampLoaded = true;
            int row = CCHelpTBL.stampCells[helpIndex][0];
            int col = CCHelpTBL.stampCells[helpIndex][1];
            CCMark.loadStamp(helpIndex, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row), false);
        }
    }

    /**
     * While the tutorial is active, alpha eases toward 1 after an 8-frame wait. Once it is
     * inactive, alpha eases toward 0 at rate 0.1. The result is pushed to CCMark every frame so
     * the stamp fades together with the sprites.
     */
    private void updateAlpha() {
        if (isHelp()) {
            this.helpTimer += 1;
            if (this.helpTimer > 8) {
                this.alpha = (float) (alpha + CCPUB.getOffset(this.alpha, 1d, 0.7f));
            }
        } else {
            this.alpha = (float) (alpha + CCPUB.getOffset(this.alpha, 0d, 0.1f));
            // Reaching 0 ends the tutorial: hide disposes CCMark and sets helpIndex to -1, so
            // update stops running the overlay.
            if (this.alpha == 0f) {
                hide();
            }
        }
        CCMark.setAlpha(this.alpha);
    }

    private void drawHint() {
        this.maze.hintChecker.setHintAndPulse(this.hintRow1, this.hintCol1, this.hintRow2, this.hintCol2);
    }

    /**
     * Each frame eases slidePos toward the current stage target and moves to the next stage once
     * it gets there. After the last slide stage it starts the scale sequence. It draws the panel
     * at slideX plus slidePos, then the tip sprite at its table position scaled by scale, both
     * with the current alpha.
     */
    private void animateSlide() {
        this.slidePos = (float) (this.slidePos + CCPUB.getOffset(this.slidePos, 0f - slideOffsets[this.slideStep], slideSpeeds[this.slideStep]));
        if (this.slidePos == 0f - slideOffsets[this.slideStep]) {
            if (this.slideStep < slideOffsets.length - 1) {
                this.slideStep += 1;
            } else if (this.scaleStep == -1) {
                this.scaleStep = 0;
            }
        }
        Gbd.canvas.writeSprite(this.spriteId, this.slideX + this.slidePos, slideY,
                         6, 1f, 1f, 1f, this.alpha, 1f, 1f, 0f, false, false);
        if (this.scaleStep != -1) {
            this.scale = (float) (this.scale + CCPUB.getOffset(this.scale, scaleTargets[this.scaleStep], scaleSteps[this.scaleStep]));
            // The stage advances only on exact equality; the last stage stays at 1.
            if (this.scale == scaleTargets[this.scaleStep]) {
                if (this.scaleStep < scaleSteps.length - 1) {
                    this.scaleStep += 1;
                }
            }
        }
        int tipX = CCHelpTBL.tipPositions[helpIndex][0];
        int tipY = CCHelpTBL.tipPositions[helpIndex][1];
        Gbd.canvas.writeSprite(spriteIds[helpIndex], tipX, tipY,
                         6, 1f, 1f, 1f, this.alpha, this.scale, this.scale, 0f, false, false);
    }

    public static boolean isHelp() {
        return helpActive;
    }

    /**
     * Clears the tutorial state but leaves the hint cells and animation fields as they were; start
     * refills them only when the level has a tutorial.
     */
    public void reset() {
        setActive(false);
        this.alpha = 0f;
        this.helpTimer = 0;
        helpGrid = null;
        helpBonusGrid = null;
        helpIndex = -1;
    }

    public void setActive(boolean active) {
        helpActive = active;
    }

    public boolean isHintCell(int row, int col) {
        return ((this.hintRow1 == row) && (this.hintCol1 == col)) || ((this.hintRow2 == row) && (this.hintCol2 == col));
    }

    /**
     * Resets first, then maps the level to a tutorial: levels 1, 2, 3, 4, 6, 13, 18, 26, 41 and 61
     * become indices 0 to 9. Any other level leaves helpIndex at -1 from reset, so nothing
     * activates. For a tutorial level it copies the hint pair, places the panel and rewinds both
     * animations.
     */
    public void start() {
        reset();
        CCMark.init(1, 5);
        switch (CCGame.level) {
            case 1:
                helpIndex = 0;
                helpGrid = CCHelpTBL.boardLayoutA;
                helpBonusGrid = null;
                break;
            case 2:
                helpIndex = 1;
                helpGrid = CCHelpTBL.boardLayoutB;
                helpBonusGrid = null;
                break;
            case 3:
                helpIndex = 2;
                helpGrid = CCHelpTBL.boardLayoutC;
                helpBonusGrid = null;
                break;
            case 4:
                helpIndex = 3;
                helpGrid = CCHelpTBL.boardLayoutD;
                helpBonusGrid = null;
                break;
            case 6:
                helpIndex = 4;
                helpGrid = CCHelpTBL.boardLayoutE;
                helpBonusGrid = null;
                break;
            case 13:
                helpIndex = 5;
                helpGrid = CCHelpTBL.boardLayoutF;
                helpBonusGrid = null;
                break;
            case 18:
                helpIndex = 6;
                helpGrid = CCHelpTBL.boardLayoutG;
                helpBonusGrid = null;
                break;
            case 26:
                helpIndex = 7;
                helpGrid = CCHelpTBL.boardLayoutH;
                helpBonusGrid = null;
                break;
            case 41:
                helpIndex = 8;
                helpGrid = CCHelpTBL.boardLayoutI;
                helpBonusGrid = CCHelpTBL.bonusLayoutI;
                break;
            case 61:
                helpIndex = 9;
                helpGrid = CCHelpTBL.boardLayoutJ;
                helpBonusGrid = null;
                break;
            default:
                break;
        }
        if (helpIndex != -1) {
            setActive(true);

            this.hintRow1 = CCHelpTBL.hintCells[helpIndex][0];
            this.hintCol1 = CCHelpTBL.hintCells[helpIndex][1];
            this.hintRow2 = CCHelpTBL.hintCells[helpIndex][2];
            this.hintCol2 = CCHelpTBL.hintCells[helpIndex][3];
            // The slide panel sits 45 px left of and 45 px below the tip position.
            this.slideX = CCHelpTBL.tipPositions[helpIndex][0] - 45;
            this.slideY = CCHelpTBL.tipPositions[helpIndex][1] + 45;
            this.slidePos = -200f;
            this.slideStep = 0;
            this.scale = 0f;
            this.scaleStep = -1;
            this.spriteId = 633;
            this.stampLoaded = false;
        }
    }

    /**
     * The sprites are drawn before updateAlpha runs, so they use the previous frame's alpha, while
     * CCMark gets the new value.
     */
    public void update() {
        if (CCCHK_Result.chkIsRun()) {
            if (helpIndex != -1) {
                loadHelpStamp();
                drawHint();
                animateSlide();
                CCMark.setVisible(true);
                updateAlpha();
            }
        }
    }

    /**
     * Hides the stamp in every game state except 6.
     */
    public void hideMarkUnlessBoard() {
        if (CCGame.gameState != 6) {
            CCMark.setVisible(false);
        }
    }

    /**
     * Disposes the stamp and sets helpIndex to -1 so update stops; helpActive is not changed here.
     */
    public void hide() {
        CCMark.dispose();
        helpIndex = -1;
    }
}
