/*
 * Finds a swap that would make a match and animates it as a hint on the jewel board. Each frame,
 * update first calls checkState, which drops the hint whenever the board is busy, play is not
 * running, the level has ended or a hinted cell has changed. Next, showIdleHint searches for a
 * swap once the timer reaches showDelay; hasPossibleMove scans cells through tryMatchAt, and
 * setHint stores the first match found. Then pulse sways the two hinted jewels sideways once the
 * timer reaches pulseDelay. reset restores both jewels' offsets and marks the cells -1.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCPUB;

public class CCCHK_Hint {
    private int cell1Row;
    private int cell1Col;
    private int cell2Row;
    private int cell2Col;
    private boolean active;
    /**
     * Time since the last reset, advanced by update. It gates the search at showDelay and the
     * pulse at pulseDelay, and because checkState resets it on any busy frame it measures unbroken
     * idle time.
     */
    private int timer;
    /**
     * Scratch values for tryMatchAt, overwritten for each cell it examines.
     */
    private boolean blockedLeft;
    private boolean blockedRight;
    private boolean blockedUp;
    private boolean blockedDown;
    private int typeLeft;
    private int typeRight;
    private int typeUp;
    private int typeDown;
    private int typeLeft2;
    private int typeRight2;
    private int typeUp2;
    private int typeDown2;
    /**
     * phase drives a triangle wave in updatePulse; bounce is the resulting horizontal offset
     * applied to both hinted jewels.
     */
    private float phase;
    private float bounce;
    private final int showDelay = 60;
    private final int pulseDelay = 300;
    private final float amplitude = 32.0F;
    private final float speed = 1.2F;
    CCMaze maze;

    public CCCHK_Hint(CCMaze m) {
        this.maze = m;
    }

    // Looks for a swap of the cell at (row, col) with an unlocked neighbour that lines up three of a
    // kind; type 8 may swap with any matchable unlocked neighbour.
    private boolean tryMatchAt(int row, int col) {
        boolean found = false;
        int type = CCMaze.getCellType(row, col, true, true);
        // The centre must hold a controllable jewel; -1 or a no-control type ends this cell with
        // false.
        if (type != -1 && !CCJewels.IsNoCtrl(type)) {
            // Neighbours outside the board count as locked (see isLocked), so a cell on the edge
            // never suggests a swap outward.
            this.blockedLeft = this.isLocked(row, col - 1);
            this.blockedRight = this.isLocked(row, col + 1);
            this.blockedUp = this.isLocked(row - 1, col);
            this.blockedDown = this.isLocked(row + 1, col);
            this.typeLeft = this.typeAt(row, col - 1);
            this.typeRight = this.typeAt(row, col + 1);
            this.typeUp = this.typeAt(row - 1, col);
            this.typeDown = this.typeAt(row + 1, col);
            this.typeLeft2 = this.typeAt(row, col - 2);
            this.typeRight2 = this.typeAt(row, col + 2);
            this.typeUp2 = this.typeAt(row - 2, col);
            this.typeDown2 = this.typeAt(row + 2, col);
            // Neighbours are tried in the order left, right, up, down, and the first matchable
            // unlocked one is taken.
            if (type == 8) {
                if (this.typeLeft != -1 && !this.blockedLeft) {
                    this.setHint(row, col, row, col - 1);
                    return true;
                }

                if (this.typeRight != -1 && !this.blockedRight) {
                    this.setHint(row, col, row, col + 1);
                    return true;
                }

                if (this.typeUp != -1 && !this.blockedUp) {
                    this.setHint(row, col, row - 1, col);
                    return true;
                }

                if (this.typeDown != -1 && !this.blockedDown) {
                    this.setHint(row, col, row + 1, col);
                    return true;
                }
            }

            // Left and right already match, so moving the same type in from above or below forms a
            // horizontal three centred on (row, col).
            if (this.typeLeft != -1 && this.typeLeft == this.typeRight && this.typeLeft == this.typeUp && !this.blockedUp) {
                this.setHint(row, col, row - 1, col);
                found = true;
            } else if (this.typeLeft != -1 && this.typeLeft == this.typeRight && this.typeLeft == this.typeDown && !this.blockedDown) {
                this.setHint(row, col, row + 1, col);
                found = true;
            } else if (this.typeUp != -1 && this.typeUp == this.typeDown && this.typeUp == this.typeLeft && !this.blockedLeft) {
                this.setHint(row, col, row, col - 1);
                found = true;
            } else if (this.typeUp != -1 && this.typeUp == this.typeDown && this.typeUp == this.typeRight && !this.blockedRight) {
                this.setHint(row, col, row, col + 1);
                found = true;
            } else {
                // Two of a kind to the left; bringing a third of that type into (row, col) from another
                // side completes a line of three.
                if (this.typeLeft == this.typeLeft2 && this.typeLeft != -1) {
                    // Example: types A A x A across col-2 to col+1; swapping with col+1 moves that
                    // A into col, giving A A A.
                    if (this.typeLeft == this.typeRight && !this.blockedRight) {
                        this.setHint(row, col, row, col + 1);
                        return true;
                    }

                    if (this.typeLeft == this.typeUp && !this.blockedUp) {
                        this.setHint(row, col, row - 1, col);
                        return true;
                    }

                    if (this.typeLeft == this.typeDown && !this.blockedDown) {
                        this.setHint(row, col, row + 1, col);
                        return true;
                    }
                }

                if (this.typeRight == this.typeRight2 && this.typeRight != -1) {
                    if (this.typeRight == this.typeLeft && !this.blockedLeft) {
                        this.setHint(row, col, row, col - 1);
                        return true;
                    }

                    if (this.typeRight == this.typeUp && !this.blockedUp) {
                        this.setHint(row, col, row - 1, col);
                        return true;
                    }

                    if (this.typeRight == this.typeDown && !this.blockedDown) {
                        this.setHint(row, col, row + 1, col);
                        return true;
                    }
                }

                if (this.typeUp == this.typeUp2 && this.typeUp != -1) {
                    if (this.typeUp == this.typeDown && !this.blockedDown) {
                        this.setHint(row, col, row + 1, col);
                        return true;
                    }

                    if (this.typeUp == this.typeLeft && !this.blockedLeft) {
                        this.setHint(row, col, row, col - 1);
                        return true;
                    }

                    if (this.typeUp == this.typeRight && !this.blockedRight) {
                        this.setHint(row, col, row, col + 1);
                        return true;
                    }
                }

                // This last branch sets found instead of returning; the final return yields the
                // same result.
                if (this.typeDown == this.typeDown2 && this.typeDown != -1) {
                    if (this.typeDown == this.typeUp && !this.blockedUp) {
                        this.setHint(row, col, row - 1, col);
                        found = true;
                    } else if (this.typeDown == this.typeLeft && !this.blockedLeft) {
                        this.setHint(row, col, row, col - 1);
                        found = true;
                    } else if (this.typeDown == this.typeRight && !this.blockedRight) {
                        this.setHint(row, col, row, col + 1);
                        found = true;
                    }
                }
            }
        }

        return found;
    }

    /**
     * Gives a cell's matchable type, or -1 when getCellType gives -1, the jewel's mode is not 3,
     * or the type is no-match or no-control. The != -1 guards in tryMatchAt keep such cells from
     * counting toward a line.
     */
    private int typeAt(int row, int col) {
        int type = CCMaze.getCellType(row, col, true, false);
        if (type != -1 && CCMaze.jewels[row][col].mode == 3) {
            return !CCJewels.IsNoMatch(type) && !CCJewels.IsNoCtrl(type) ? type : -1;
        } else {
            return -1;
        }
    }

    private void checkState() {
        // The board moving, the result machine leaving state 1, CCExec_NoMove.state not being 1,
        // or a pass or game over all clear the hint and zero the timer.
        if (!CCMaze.IsAllWaiting() || !CCCHK_Result.chkIsRun() || CCExec_NoMove.state != 1 || CCCHK_Result.isPass || CCCHK_Result.isOver) {
            this.reset();
        }

        // An active hint also goes stale if either hinted cell has lost its jewel or is no longer
        // IsScrNoCtrl.
        if (this.active) {
            if (CCMaze.jewels[this.cell1Row][this.cell1Col] == null) {
                this.reset();
            } else if (CCMaze.jewels[this.cell2Row][this.cell2Col] == null) {
                this.reset();
            } else if (!CCExec_Scr.IsScrNoCtrl(this.cell1Row, this.cell1Col)) {
                this.reset();
            } else if (!CCExec_Scr.IsScrNoCtrl(this.cell2Row, this.cell2Col)) {
                this.reset();
            }
        }

    }

    private void showIdleHint() {
        // While no hint is active past showDelay, a search runs every frame. A successful search
        // sets active through setHint, which stops further searches until a reset; message 31 is
        // posted only when nothing is found during gameState 6.
        if (!this.active && this.timer >= showDelay && !this.hasPossibleMove()) {
            if (CCGame.gameState == 6) {
                CCGameRenderer.messageManager.add(31, 0, 0);
            }

        }
    }

    /**
     * Starts the 9x8 scan at a random offset so repeated searches need not pick the same move;
     * e.g. offRow 7 gives rows 7, 8, 0, 1, ... each added to rowStart.
     */
    private boolean hasPossibleMove() {
        boolean found = false;
        int offRow = CCPUB.Random(9);
        int offCol = CCPUB.Random(8);

        search:
        for(int i = 0; i < 9; ++i) {
            for(int j = 0; j < 8; ++j) {
                // Adding rowStart and colStart means the scan covers a fixed 9 by 8 window that
                // begins there.
                if (this.tryMatchAt((i + offRow) % 9 + CCMaze.rowStart, (j + offCol) % 8 + CCMaze.colStart)) {
                    found = true;
                    break search;
                }
            }
        }

        return found;
    }

    private void pulse() {
        if (this.active && this.timer >= pulseDelay) {
            this.updatePulse();
            // Both jewels get the same offset, so they sway together; reset puts offsetX back to
            // 0.
            CCMaze.jewels[this.cell1Row][this.cell1Col].playAct.offsetX = this.bounce;
            CCMaze.jewels[this.cell2Row][this.cell2Col].playAct.offsetX = this.bounce;
        }

    }

    private void updatePulse() {
        // The wave has period 64 and range -16 to 16. For example, phase 16 gives |16-32|-16 = 0,
        // phase 32 gives -16, phase 48 gives 0 and phase 64 gives |0-32|-16 = 16.
        this.bounce = Math.abs(this.phase % 64.0F - 32.0F) - 16.0F;
        this.phase += CCPUB.getDeltaTime_H(speed);
    }

    public void reset() {
        // The -1 checks skip cells that were never hinted; the null check skips cells already
        // cleared.
        if (this.cell1Row != -1 && this.cell1Col != -1 && CCMaze.jewels[this.cell1Row][this.cell1Col] != null) {
            CCMaze.jewels[this.cell1Row][this.cell1Col].playAct.offsetX = 0.0F;
        }

        if (this.cell2Row != -1 && this.cell2Col != -1 && CCMaze.jewels[this.cell2Row][this.cell2Col] != null) {
            CCMaze.jewels[this.cell2Row][this.cell2Col].playAct.offsetX = 0.0F;
        }

        this.active = false;
        this.timer = 0;
        // A phase of 16 makes the first bounce 0, so pulsing starts from the jewels' resting
        // position.
        this.phase = 16.0F;
        this.cell1Row = -1;
        this.cell1Col = -1;
        this.cell2Row = -1;
        this.cell2Col = -1;
    }

    /**
     * Leaves the timer alone, so a hint found by the idle search still waits for pulseDelay before
     * pulsing.
     */
    public void setHint(int row1, int col1, int row2, int col2) {
        this.active = true;
        this.cell1Row = row1;
        this.cell1Col = col1;
        this.cell2Row = row2;
        this.cell2Col = col2;
    }

    public boolean isLocked(int row, int col) {
        // Coordinates outside 0..rowLimit-1 or 0..colLimit-1 count as locked, so callers can probe
        // past the edge.
        return row >= 0 && row < CCMaze.rowLimit && col >= 0 && col < CCMaze.colLimit ? CCExec_Scr.IsScrLock(row, col) : true;
    }

    public void update() {
        this.checkState();
        this.showIdleHint();
        this.pulse();
        // The timer stops counting at pulseDelay, the point where pulsing begins.
        if (this.timer < pulseDelay) {
            this.timer += CCPUB.getDeltaTime_H(1);
        }

    }

    public void setHintAndPulse(int row1, int col1, int row2, int col2) {
        this.active = true;
        this.cell1Row = row1;
        this.cell1Col = col1;
        this.cell2Row = row2;
        this.cell2Col = col2;
        // A timer of pulseDelay makes the pulse start on the next update without the usual wait.
        this.timer = pulseDelay;
    }
}
