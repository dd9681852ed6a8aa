/*
 * Runs a single spreading mucus hazard that is shared through static fields. create makes the one
 * CCMucus record in state 1, update ticks it on each call, and drawMucus paints mucus cells. In
 * state 1, spreadMucus waits out a timer while the maze is idle, then converts one clearable jewel
 * next to an existing mucus cell through spawnMucus, which moves the record to state 2 at that
 * cell. In state 2, grow raises progress and reset drops the record, so create must run again
 * before another spread can start. The wobble values from updateWave are static, so every mucus
 * cell drawn shares one animation phase.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/* Class: CCExec_OMucus                                                       */
/* Description: Handles mucus obstacle behavior in the stage.                   */
public class CCExec_OMucus {
    CCMaze maze;
    /**
     * The single active mucus record, or null when none exists. It is shared by every instance and
     * read by the static IsExecClr and clrFlag.
     */
    static CCMucus mucus;
    /**
     * wave is a triangle wave in the range 0 to 0.1, and scaleA and scaleB move in opposite
     * directions around it, always summing to 1.9.
     */
    public static float wave;
    public static float scaleA;
    public static float scaleB;
    /**
     * phase grows by 0.003 on each updateWave call and is never reset here.
     */
    public static float phase;

    public CCExec_OMucus(CCMaze mazeRef) {
        maze = mazeRef;
    }

    /**
     * True unless the active record sits at exactly this cell, so with no record every cell
     * passes. A record still at row and col -1 matches no grid cell.
     */
    public static boolean IsExecClr(int row, int col) {
        return mucus == null || mucus.row != row || mucus.col != col;
    }

    public static void clrFlag() {
        if (mucus != null) {
            // Only a record still waiting to spread is discarded, while a growing one survives,
            // though the sound plays in both cases.
            if (mucus.state == 1) {
                mucus = null;
            }
            CCMedia.PlaySound(17);
        }
    }

    private void grow() {
        // Progress moves toward 1.0 through CCPUB.getOffset with a frame-scaled step. The record
        // is dropped only when progress lands exactly on 1.0F, because the check is an equality
        // test.
        mucus.progress += CCPUB.getOffset(mucus.progress, 1.0D, CCPUB.getDeltaTime_H(0.02F));
        if (mucus.progress == 1.0F) {
            reset();
        }
    }

    private void updateWave() {
        phase += 0.003F;
        // phase % 0.2 sweeps from 0 to 0.2, so subtracting 0.1 and taking the absolute value folds
        // it into a triangle: phase 0.05 gives 0.05, phase 0.1 gives 0, and phase 0.2 gives 0.1.
        wave = Math.abs(phase % 0.2F - 0.1F);
        scaleA = 0.9F + wave;
        // scaleB mirrors scaleA: at wave 0 they are 0.9 and 1.0, and at wave 0.1 they are 1.0 and
        // 0.9.
        scaleB = 0.9F + (0.1F - wave);
    }

    public void reset() {
        mucus = null;
    }

    public void drawMucus(int row, int col, int layer) {
        // Only x adds CCExec_Scr.scrollX, so mucus follows the horizontal scroll while y comes
        // straight from the row.
        int x = CCMaze.getCell_CX(col) + CCExec_Scr.scrollX;
        int y = CCMaze.getCell_CY(row);

        // The cell being converted passes 1 - progress to the old jewel sprite and progress to the
        // three mucus layers in the same argument slot, so the jewel gives way as progress rises.
        if (mucus != null && mucus.row == row && mucus.col == col) {
            Gbd.canvas.writeSprite(mucus.sprite, x, y, layer,1f ,1f ,1f , 1.0F - mucus.progress,1f,1f,0,false, false);
            Gbd.canvas.writeSprite(607, x, y, layer,1f ,1f ,1f , mucus.progress, 1f,1f,0,false, false);
            Gbd.canvas.writeSprite(608, x, y, layer,1f ,1f ,1f , mucus.progress, 1f,1f,0,false, false);
            Gbd.canvas.writeSprite(609, x, y, layer,1f ,1f ,1f , mucus.progress, 1f,1f,0,false, false);
        } else {
            // Every other mucus cell draws the three layers with the wobble scales, with 607
            // taking them in the opposite order from 608 and 609 so the layers pulse against each
            // other.
            Gbd.canvas.writeSprite(607, x, y, layer,1f ,1f ,1f ,1f,scaleA,scaleB,0,false, false);
            Gbd.canvas.writeSprite(608, x, y, layer,1f ,1f ,1f ,1f ,scaleB,scaleA,0,false, false);
            Gbd.canvas.writeSprite(609, x, y, layer,1f ,1f ,1f ,1f ,scaleB,scaleA,0,false, false);
        }
    }

    /**
     * A cell accepts spread only inside the grid, with no screen attribute set, holding a jewel in
     * mode 3 that can be cleared.
     */
    public boolean canSpread(int row, int col) {
        // Bounds come first so the jewels array is never indexed outside the grid, and a neighbour
        // step off the edge simply fails.
        if (row < 0 || row >= CCMaze.rowLimit || col < 0 || col >= CCMaze.colLimit) {
            return false;
        }
        if (CCExec_Scr.GetScrAttr(row, col) != 0) {
            return false;
        }
        return CCMaze.jewels[row][col] != null && CCMaze.jewels[row][col].mode == 3 && !CCJewels.IsNoClr(CCMaze.jewels[row][col].type);
    }

    public void update() {
        // The wobble advances on every call, even with no active record, so idle mucus cells keep
        // animating.
        updateWave();

        if (mucus != null) {
            // State 1 searches for a spread and state 2 animates the conversion, while any other
            // state leaves the record untouched.
            switch (mucus.state) {
                case 1:
                    spreadMucus();
                    break;
                case 2:
                    grow();
                    break;
            }
        }
    }

    public void spawnMucus(int row, int col) {
        // The jewel's sprite id is read before ClrJewels runs, because drawMucus still draws
        // mucus.sprite during the grow phase. A non-null record is required, and update only
        // reaches this path when one exists.
        int sprite = CCMaze.jewels[row][col].playAct.spriteId;
        CCMaze.ClrJewels(row, col);
        CCExec_Scr.SetScrAttr(row, col, CCExec_Scr.MUCUS);
        // Leaving state 1 stops further spreading until the record is reset and create builds a
        // new one.
        mucus.state = 2;
        mucus.sprite = sprite;
        mucus.row = row;
        mucus.col = col;
        mucus.progress = 0.0F;
        CCMedia.PlaySound(16);
    }

    public void create() {
        // The record is created only when none exists, so repeated calls neither restart a running
        // timer nor replace a growing record.
        if (mucus == null) {
            mucus = new CCMucus(this);
        }
    }

    public void spreadMucus() {
        // Nothing happens, the countdown included, until CCMaze.IsAllWaiting reports true.
        if (!CCMaze.IsAllWaiting()) return;

        // The timer starts at 16 and counts down by a frame-scaled step. Once it is 0 or below it
        // is never refilled here, so a search that finds no target simply repeats on the next
        // call.
        if (mucus.timer > 0) {
            mucus.timer -= CCPUB.getDeltaTime_H(1);
        } else {
            // Random start offsets with modulo wrap let the 9 by 8 scan begin at a random cell yet
            // still visit each cell once: startRow 7 visits row offsets 7, 8, 0, 1 and so on.
            int startRow = CCPUB.Random(9);
            int startCol = CCPUB.Random(8);

            for (int i = 0; i < 9; i++) {
                for (int j = 0; j < 8; j++) {
                    int row = CCMaze.rowStart + (i + startRow) % 9;
                    int col = CCMaze.colStart + (j + startCol) % 8;
                    if (CCExec_Scr.IsScrMucus(row, col)) {
                        /* Try up to four neighbours, starting from a random direction. */
                        int tries = 0;
                        // The cases fall through on purpose, and cases 4 to 7 repeat 0 to 3 so any
                        // start wraps round. Starting at case 2 tries col - 1, col + 1, row - 1,
                        // row + 1, and the fourth failure breaks out. The first success spawns and
                        // returns, so each call converts at most one cell.
                        switch (CCPUB.Random(4)) {
                            case 0:
                                if (canSpread(row - 1, col)) {
                                    spawnMucus(row - 1, col);
                                    return;
                                }
                                if (++tries >= 4) break;
                            case 1:
                                if (canSpread(row + 1, col)) {
                                    spawnMucus(row + 1, col);
                                    return;
                                }
                                if (++tries >= 4) break;
                            case 2:
                                if (canSpread(row, col - 1)) {
                                    spawnMucus(row, col - 1);
                                    return;
                                }
                                if (++tries >= 4) break;
                            case 3:
                                if (canSpread(row, col + 1)) {
                                    spawnMucus(row, col + 1);
                                    return;
                                }
                                if (++tries >= 4) break;
                            case 4:
                                if (canSpread(row - 1, col)) {
                                    spawnMucus(row - 1, col);
                                    return;
                                }
                                if (++tries >= 4) break;
                            case 5:
                                if (canSpread(row + 1, col)) {
                                    spawnMucus(row + 1, col);
                                    return;
                                }
                                if (++tries >= 4) break;
                            case 6:
                                if (canSpread(row, col - 1)) {
                                    spawnMucus(row, col - 1);
                                    return;
                                }
                                if (++tries >= 4) break;
                            case 7:
                                if (canSpread(row, col + 1)) {
                                    spawnMucus(row, col + 1);
                                    return;
                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Per-hazard record: state 1 waits for timer to run out before spreading, and state 2 grows at
     * row and col with progress starting at 0. row and col start at -1 so that no grid cell
     * matches them.
     */
    static class CCMucus {
        final CCExec_OMucus owner;

        int row;
        int col;
        int sprite;
        int state;
        int timer;
        float progress;

        public CCMucus(CCExec_OMucus owner) {
            this.owner = owner;
            sprite = -1;
            state = 1;
            row = -1;
            col = -1;
            timer = 16;
            progress = 0.0F;
        }
    }
}
