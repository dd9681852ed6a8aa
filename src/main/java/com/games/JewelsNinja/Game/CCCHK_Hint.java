package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCPUB;

public class CCCHK_Hint {
    private int cell1X;
    private int cell1Y;
    private int cell2X;
    private int cell2Y;
    private boolean active;
    private int timer;
    private boolean blockedUp;
    private boolean blockedDown;
    private boolean blockedLeft;
    private boolean blockedRight;
    private int typeUp;
    private int typeDown;
    private int typeLeft;
    private int typeRight;
    private int typeUp2;
    private int typeDown2;
    private int typeLeft2;
    private int typeRight2;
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

    // Looks for a swap of the cell at (x, y) with an unlocked neighbour that lines up three of a kind;
    // type 8 may swap with any matchable unlocked neighbour.
    private boolean tryMatchAt(int x, int y) {
        boolean found = false;
        int type = CCMaze.getCellType(x, y, true, true);
        if (type != -1 && !CCJewels.IsNoCtrl(type)) {
            // Off-board neighbours count as locked through isLocked, so no hint points outside the
            // grid.
            this.blockedUp = this.isLocked(x, y - 1);
            this.blockedDown = this.isLocked(x, y + 1);
            this.blockedLeft = this.isLocked(x - 1, y);
            this.blockedRight = this.isLocked(x + 1, y);
            this.typeUp = this.typeAt(x, y - 1);
            this.typeDown = this.typeAt(x, y + 1);
            this.typeLeft = this.typeAt(x - 1, y);
            this.typeRight = this.typeAt(x + 1, y);
            this.typeUp2 = this.typeAt(x, y - 2);
            this.typeDown2 = this.typeAt(x, y + 2);
            this.typeLeft2 = this.typeAt(x - 2, y);
            this.typeRight2 = this.typeAt(x + 2, y);
            if (type == 8) {
                if (this.typeUp != -1 && !this.blockedUp) {
                    this.setHint(x, y, x, y - 1);
                    return true;
                }

                if (this.typeDown != -1 && !this.blockedDown) {
                    this.setHint(x, y, x, y + 1);
                    return true;
                }

                if (this.typeLeft != -1 && !this.blockedLeft) {
                    this.setHint(x, y, x - 1, y);
                    return true;
                }

                if (this.typeRight != -1 && !this.blockedRight) {
                    this.setHint(x, y, x + 1, y);
                    return true;
                }
            }

            // Up and down already match, so moving the same type in from the side forms a vertical
            // three centred on (x, y).
            if (this.typeUp != -1 && this.typeUp == this.typeDown && this.typeUp == this.typeLeft && !this.blockedLeft) {
                this.setHint(x, y, x - 1, y);
                found = true;
            } else if (this.typeUp != -1 && this.typeUp == this.typeDown && this.typeUp == this.typeRight && !this.blockedRight) {
                this.setHint(x, y, x + 1, y);
                found = true;
            } else if (this.typeLeft != -1 && this.typeLeft == this.typeRight && this.typeLeft == this.typeUp && !this.blockedUp) {
                this.setHint(x, y, x, y - 1);
                found = true;
            } else if (this.typeLeft != -1 && this.typeLeft == this.typeRight && this.typeLeft == this.typeDown && !this.blockedDown) {
                this.setHint(x, y, x, y + 1);
                found = true;
            } else {
                // Two of a kind above; bringing a third of that type into (x, y) from another side
                // completes a line of three.
                if (this.typeUp == this.typeUp2 && this.typeUp != -1) {
                    if (this.typeUp == this.typeDown && !this.blockedDown) {
                        this.setHint(x, y, x, y + 1);
                        return true;
                    }

                    if (this.typeUp == this.typeLeft && !this.blockedLeft) {
                        this.setHint(x, y, x - 1, y);
                        return true;
                    }

                    if (this.typeUp == this.typeRight && !this.blockedRight) {
                        this.setHint(x, y, x + 1, y);
                        return true;
                    }
                }

                if (this.typeDown == this.typeDown2 && this.typeDown != -1) {
                    if (this.typeDown == this.typeUp && !this.blockedUp) {
                        this.setHint(x, y, x, y - 1);
                        return true;
                    }

                    if (this.typeDown == this.typeLeft && !this.blockedLeft) {
                        this.setHint(x, y, x - 1, y);
                        return true;
                    }

                    if (this.typeDown == this.typeRight && !this.blockedRight) {
                        this.setHint(x, y, x + 1, y);
                        return true;
                    }
                }

                if (this.typeLeft == this.typeLeft2 && this.typeLeft != -1) {
                    if (this.typeLeft == this.typeRight && !this.blockedRight) {
                        this.setHint(x, y, x + 1, y);
                        return true;
                    }

                    if (this.typeLeft == this.typeUp && !this.blockedUp) {
                        this.setHint(x, y, x, y - 1);
                        return true;
                    }

                    if (this.typeLeft == this.typeDown && !this.blockedDown) {
                        this.setHint(x, y, x, y + 1);
                        return true;
                    }
                }

                // This last group sets found instead of returning, so the result still reaches the
                // shared return below.
                if (this.typeRight == this.typeRight2 && this.typeRight != -1) {
                    if (this.typeRight == this.typeLeft && !this.blockedLeft) {
                        this.setHint(x, y, x - 1, y);
                        found = true;
                    } else if (this.typeRight == this.typeUp && !this.blockedUp) {
                        this.setHint(x, y, x, y - 1);
                        found = true;
                    } else if (this.typeRight == this.typeDown && !this.blockedDown) {
                        this.setHint(x, y, x, y + 1);
                        found = true;
                    }
                }
            }
        }

        return found;
    }

    /**
     * Returns the type only when the cell is in mode 3 and the type is neither no-match nor
     * no-control; otherwise -1.
     */
    private int typeAt(int x, int y) {
        int type = CCMaze.getCellType(x, y, true, false);
        if (type != -1 && CCMaze.jewels[x][y].mode == 3) {
            return !CCJewels.IsNoMatch(type) && !CCJewels.IsNoCtrl(type) ? type : -1;
        } else {
            return -1;
        }
    }

    /**
     * Drops the hint whenever the board is not idle in the running state, the level has ended, or
     * either hinted cell is empty or not in the IsScrNoCtrl state.
     */
    private void checkState() {
        if (!CCMaze.IsAllWaiting() || !CCCHK_Result.chkIsRun() || CCExec_NoMove.state != 1 || CCCHK_Result.isPass || CCCHK_Result.isOver) {
            this.reset();
        }

        if (this.active) {
            if (CCMaze.jewels[this.cell1X][this.cell1Y] == null) {
                this.reset();
            } else if (CCMaze.jewels[this.cell2X][this.cell2Y] == null) {
                this.reset();
            } else if (!CCExec_Scr.IsScrNoCtrl(this.cell1X, this.cell1Y)) {
                this.reset();
            } else if (!CCExec_Scr.IsScrNoCtrl(this.cell2X, this.cell2Y)) {
                this.reset();
            }
        }

    }

    /**
     * After 60 timer units with no hint shown, searches for one; if none exists, message 31 is
     * posted while gameState is 6.
     */
    private void showIdleHint() {
        if (!this.active && this.timer >= 60 && !this.hasPossibleMove()) {
            if (CCGame.gameState == 6) {
                CCGameRenderer.messageManager.add(31, 0, 0);
            }

        }
    }

    /**
     * Starts the 9x8 scan at a random offset so repeated searches need not pick the same move;
     * e.g. offX 7 gives columns 7, 8, 0, 1, ... each added to rowStart.
     */
    private boolean hasPossibleMove() {
        boolean found = false;
        int offX = CCPUB.Random(9);
        int offY = CCPUB.Random(8);

        label35:
        for(int i = 0; i < 9; ++i) {
            for(int j = 0; j < 8; ++j) {
                if (this.tryMatchAt((i + offX) % 9 + CCMaze.rowStart, (j + offY) % 8 + CCMaze.colStart)) {
                    found = true;
                    break label35;
                }
            }
        }

        return found;
    }

    /**
     * Starts shaking both hinted jewels once the timer reaches 300.
     */
    private void pulse() {
        if (this.active && this.timer >= 300) {
            this.updatePulse();
            CCMaze.jewels[this.cell1X][this.cell1Y].playAct.offsetX = this.bounce;
            CCMaze.jewels[this.cell2X][this.cell2Y].playAct.offsetX = this.bounce;
        }

    }

    private void updatePulse() {
        // Triangle wave of period 64 between -16 and 16; phase 16 (the reset value) gives |16 -
        // 32| - 16 = 0, so the shake starts from rest.
        this.bounce = Math.abs(this.phase % 64.0F - 32.0F) - 16.0F;
        this.phase += CCPUB.getDeltaTime_H(1.2F);
    }

    /**
     * Zeroes the shake on any still-present hinted jewels before forgetting their cells, so no
     * jewel keeps a stale offset.
     */
    public void reset() {
        if (this.cell1X != -1 && this.cell1Y != -1 && CCMaze.jewels[this.cell1X][this.cell1Y] != null) {
            CCMaze.jewels[this.cell1X][this.cell1Y].playAct.offsetX = 0.0F;
        }

        if (this.cell2X != -1 && this.cell2Y != -1 && CCMaze.jewels[this.cell2X][this.cell2Y] != null) {
            CCMaze.jewels[this.cell2X][this.cell2Y].playAct.offsetX = 0.0F;
        }

        this.active = false;
        this.timer = 0;
        this.phase = 16.0F;
        this.cell1X = -1;
        this.cell1Y = -1;
        this.cell2X = -1;
        this.cell2Y = -1;
    }

    public void setHint(int x1, int y1, int x2, int y2) {
        this.active = true;
        this.cell1X = x1;
        this.cell1Y = y1;
        this.cell2X = x2;
        this.cell2Y = y2;
    }

    /**
     * Coordinates outside the board are treated as locked.
     */
    public boolean isLocked(int x, int y) {
        return x >= 0 && x < CCMaze.rowLimit && y >= 0 && y < CCMaze.colLimit ? CCExec_Scr.IsScrLock(x, y) : true;
    }

    public void update() {
        this.checkState();
        this.showIdleHint();
        this.pulse();
        // The timer stops counting at 300, the point where pulsing begins.
        if (this.timer < 300) {
            this.timer += CCPUB.getDeltaTime_H(1);
        }

    }

    public void setHintAndPulse(int x1, int y1, int x2, int y2) {
        this.active = true;
        this.cell1X = x1;
        this.cell1Y = y1;
        this.cell2X = x2;
        this.cell2Y = y2;
        // The final value of 300 makes the pulse start on the next update without the usual wait.
        this.timer = 60;
        this.timer = 300;
    }
}
