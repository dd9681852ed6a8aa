/*
 * Fills the board when a level starts and can shuffle it to break up lines. init chooses one path:
 * with removeMatch it runs only the swap pass; otherwise it uses the test table, then the tutorial
 * layout, then a random fill, in that order. Every fill skips cells that IsScrValid rejects or
 * that IsUnInit marks. The row, col and target fields are loop state shared between methods:
 * findSwapTarget leaves its result in targetRow and targetCol for removeInitialMatches to read.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCPUB;

public class CCExec_Init {
    CCMaze maze;
    public static CCJewels[][] jewelGrid;
    private int row;
    private int col;
    private int targetRow;
    private int targetCol;
    /**
     * Scan start for findSwapTarget, kept between calls so that a continued search resumes one
     * cell further on.
     */
    private int startRow;
    private int startCol;

    public CCExec_Init(CCMaze maze) {
        this.maze = maze;
        // Reallocated on each construction as 9 rows by 8 columns, matching the 9 by 8 scans
        // below.
        jewelGrid = new CCJewels[9][8];
    }

    /**
     * True for a non-null cell whose type is not an article; only such cells are used as swap
     * targets.
     */
    private boolean isJewelAt(int row, int col) {
        return CCMaze.jewels[row][col] != null && !CCJewels.IsArticle(CCMaze.jewels[row][col].type);
    }

    /**
     * Scans all 72 offsets of a 9 by 8 window, wrapping both ways and shifted by rowStart and
     * colStart, and stops at the first swappable jewel that is not the source cell. A fresh search
     * starts at a random cell. A continued search moves the start one column on, carrying into the
     * next row; for example, (3,7) becomes (4,0), and row 8 wraps to 0. Returns false only when no
     * other jewel exists.
     */
    private boolean findSwapTarget(int srcRow, int srcCol, boolean continued) {
        if (!continued) {
            this.startRow = CCPUB.Random(9);
            this.startCol = CCPUB.Random(8);
        } else {
            this.startCol += 1;
            if (this.startCol >= 8) {
                this.startCol %= 8;
                this.startRow += 1;
                if (this.startRow >= 9) {
                    this.startRow %= 9;
                }
            }
        }

        for (int ox = 0; ox < 9; ox++) {
            for (int oy = 0; oy < 8; oy++) {
                // With start (5,6) and offsets (4,2), the row is 9 % 9 = 0 and the column is 8 % 8
                // = 0, before rowStart and colStart are added.
                this.targetRow = (this.startRow + ox) % 9 + CCMaze.rowStart;
                this.targetCol = (this.startCol + oy) % 8 + CCMaze.colStart;
                if ((this.targetRow != srcRow) || (this.targetCol != srcCol)) {
                    if (isJewelAt(this.targetRow, this.targetCol)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void initFromTestTable() {
        for (row = CCMaze.rowStart; row < CCMaze.rowLimit; row++)
            for (col = CCMaze.colStart; col < CCMaze.colLimit; col++) {
                if (CCExec_Scr.IsScrValid(row, col)
                        && (!CCExec_Scr.IsUnInit(row, col))) {
                    // The test table is indexed by absolute board row and column.
                    int type = CCTest.sampleGrid[row][col];
                    maze.createJewel(row, col, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row),
                            type, 3, true);
                }
            }
    }

    private void initFromHelpTable() {
        if (CCExec_Help.helpGrid != null) {
            for (row = CCMaze.rowStart; row < CCMaze.rowLimit; row++)
                for (col = CCMaze.colStart; col < CCMaze.colLimit; col++) {
                    if (CCExec_Scr.IsScrValid(row, col)
                            && (!CCExec_Scr.IsUnInit(row, col))) {
                        int type = CCExec_Help.helpGrid[row][col];
                        maze.createJewel(row, col, CCMaze.getCell_CX(col),
                                CCMaze.getCell_CY(row), type, 3, true);

                        // A bonus code of 0 means no effect. Code 5 also turns the jewel into type
                        // 8, and code 4 arms it as a bomb through bombExec.
                        if (CCExec_Help.helpBonusGrid != null) {
                            int effectType = CCExec_Help.helpBonusGrid[row][col];
                            if (effectType != 0) {
                                CCMaze.jewels[row][col].setEffectType(effectType);
                                if (effectType == 5) {
                                    CCMaze.jewels[row][col].setType(8);
                                }
                                if (effectType == 4) {
                                    this.maze.bombExec.arm(row, col);
                                }
                            }
                        }
                    }
                }
        }
    }

    private void initRandom() {
        for (row = CCMaze.rowStart; row < CCMaze.rowLimit; row++)
            for (col = CCMaze.colStart; col < CCMaze.colLimit; col++) {
                if (CCExec_Scr.IsScrValid(row, col)
                        && (!CCExec_Scr.IsUnInit(row, col))) {
                    // Random start index; the loop below steps forward through jewelTypes,
                    // wrapping around, until it finds a type that completes no line.
                    int typeIndex = CCPUB.Random(CCMaze.typeCount);

                    // skip types that would complete a line of three with the two previous cells
                    while (true) {
                        int type = maze.jewelTypes[typeIndex];
                        int left1 = CCMaze.getCellType(row, col - 2,
                                false, false);
                        int left2 = CCMaze.getCellType(row, col - 1,
                                false, false);
                        int top1 = CCMaze.getCellType(row - 2, col,
                                false, false);
                        int top2 = CCMaze.getCellType(row - 1, col,
                                false, false);
                        // Only the two cells to the left and the two above are checked, because
                        // the fill goes in scan order.
                        if ((type == left1) && (type == left2)
                                || (type == top1) && (type == top2)) {
                            // Example with typeCount 5: a rejected index 4 moves to 0.
                            typeIndex += 1;
                            typeIndex %= CCMaze.typeCount;
                        } else {
                            break;
                        }
                    }

                    if (row < CCMaze.rowLimit) {
                        maze.createJewel(row, col, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row),
                                maze.jewelTypes[typeIndex], 3, true);
                    } else {
                        maze.createJewel(row, col, CCMaze.getCell_CX(col), CCMaze.getCell_CY(row),
                                maze.jewelTypes[typeIndex], 3, false);
                    }
                }
            }
    }

    /**
     * Every jewel is swapped with at least one other, whether or not it was in a match. The first
     * swap that leaves neither cell in a match is kept, and a swap that still matches is undone
     * before the next try. The first try starts from a random cell, and later tries continue from
     * one cell further.
     */
    private void removeInitialMatches() {
        for (row = CCMaze.rowStart; row < CCMaze.rowLimit; row++)
            for (col = CCMaze.colStart; col < CCMaze.colLimit; col++) {
                if (isJewelAt(row, col)) {
                    boolean continued = false;
                    int tries = 0;

                    // Each failed try moves the start on one cell, so after 72 tries every target
                    // has been tried; if no swap clears the match, the jewel stays where it is.
                    while (tries++ < 72 && findSwapTarget(row, col, continued)) {
                        continued = true;
                        this.maze.swapJewelsAt(row, col, this.targetRow, this.targetCol);
                        boolean matched = this.maze.swapExec.isMatchAt(row, col);
                        boolean targetMatched = this.maze.swapExec.isMatchAt(this.targetRow, this.targetCol);
                        if (!matched && !targetMatched) {
                            break;
                        }
                        this.maze.swapJewelsAt(row, col, this.targetRow, this.targetCol);
                    }
                }
            }
    }

    public void removeMatches() {
        removeInitialMatches();
    }

    /**
     * Clears every cell starting from row 0 and column 0, not from rowStart and colStart, and only
     * when isMaster is false; with true it does nothing.
     */
    public void resetCells(boolean isMaster) {
        if (!isMaster) {
            for (row = 0; row < CCMaze.rowLimit; row++)
                for (col = 0; col < CCMaze.colLimit; col++) {
                    maze.clearJewel(row, col);
                }
        }
    }

    /**
     * removeMatch takes priority and does no filling itself. CCTest.enabled comes before the
     * tutorial, so the tutorial layout is used only when testing is off.
     */
    public void init(boolean removeMatch) {
        if (removeMatch) {
            removeMatches();
        } else if (CCTest.enabled) {
            initFromTestTable();
        } else if (CCExec_Help.isHelp()) {
            initFromHelpTable();
        } else {
            initRandom();
        }
    }
}
