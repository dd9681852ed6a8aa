/*
 * Runs the end-of-level sequence as a state machine driven by update. State 1 is normal play until
 * a move or time limit runs out or the mode finishes. After that, leftover effect jewels are set
 * off one at a time, remaining moves or time are turned into bonus jewels, and the level is judged
 * as passed or over. Finally, state 10 hands nextState to CCPUB.setGameState. The state fields are
 * static and shared, so other classes such as CCCHK_Hint read isPass, isOver and chkIsRun.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Function.CCRate;

public class CCCHK_Result {
    public static boolean isPass;
    public static boolean isOver;
    /**
     * Current step of the machine. 1 is normal play, and 10 waits out a delay before switching the
     * game state to nextState.
     */
    private static int state;
    private static int nextState;
    /**
     * Pause before the current state acts again, reduced by CCPUB.getDeltaTime_H(1) in every state
     * except 1.
     */
    private static int delay;
    /**
     * Values passed along with message 94 when a bonus jewel is spawned.
     */
    private final int[] jewelChoices = new int[]{2, 3, 1};
    CCMaze maze;

    public CCCHK_Result(CCMaze m) {
        this.maze = m;
    }

    /**
     * Sets the pause that follows entering a state: 32 for states 3 to 6, 160 for 7 and 128 for 8.
     * Any other state keeps the current delay.
     */
    private void enterState(int s) {
        state = s;
        switch(state) {
            case 3:
                delay = 32;
                break;
            case 4:
                delay = 32;
                break;
            case 5:
                delay = 32;
                break;
            case 6:
                delay = 32;
                break;
            case 7:
                delay = 160;
                break;
            case 8:
                delay = 128;
        }

    }

    public static boolean chkIsRun() {
        return state == 1;
    }

    /**
     * limitType 2 means a time limit, 1 a move limit; either ends when the limit reaches zero or
     * the current mode reports finished.
     */
    public boolean isConditionMet() {
        return CCMaze.limitType == 2 && (CCCondition_Time.getTime() == 0L || CCMaze.currentMode.isFinished()) || CCMaze.limitType == 1 && (CCCondition_Move.getMove() == 0 || CCMaze.currentMode.isFinished());
    }

    private void playResultSound() {
        if (CCMaze.limitType == 1) {
            CCGameRenderer.messageManager.add(32, 0, 0);
        }

        if (CCMaze.limitType == 2) {
            CCGameRenderer.messageManager.add(33, 0, 0);
        }

    }

    private boolean isAllCleared() {
        // Because every call sets the delay, at most one jewel is marked per call followed by an
        // 80 pause. A board with three such jewels takes three marking calls and then a fourth
        // that returns true.
        delay = 80;

        for(int y = CCMaze.rowStart; y < CCMaze.rowLimit; ++y) {
            for(int x = CCMaze.colStart; x < CCMaze.colLimit; ++x) {
                // Effect types 0 and 4 are left alone; the first jewel of any other type gets
                // markCell(…, 0) and the scan stops.
                if (CCMaze.jewels[y][x] != null && CCMaze.jewels[y][x].effectType != 0 && CCMaze.jewels[y][x].effectType != 4) {
                    this.maze.markCell(y, x, 0);
                    return false;
                }
            }
        }

        return true;
    }

    private boolean consumeMove() {
        boolean result = true;
        // Example: with 3 moves left, three calls each take one move and spawn a bonus 10 apart,
        // and the fourth call returns true.
        if (CCCondition_Move.getMove() != 0) {
            delay = 10;
            CCCondition_Move.Sub(1);
            this.spawnBonus();
            result = false;
        }

        return result;
    }

    private boolean consumeTime() {
        boolean result;
        if (CCCondition_Time.getTime() == 0L) {
            result = true;
        } else {
            delay = 10;
            // Time is drained 5 per call rather than 1.
            CCCondition_Time.Sub(5);
            this.spawnBonus();
            result = false;
        }

        return result;
    }

    private void spawnBonus() {
        int offRow = CCPUB.Random(CCMaze.rowLimit);
        int offCol = CCPUB.Random(CCMaze.colLimit);

        search:
        for(int row = CCMaze.rowStart; row < CCMaze.rowLimit; ++row) {
            for(int col = CCMaze.colStart; col < CCMaze.colLimit; ++col) {
                // Scanning wraps from a random start. Rows cycle within rowStart..rowLimit-1; for
                // example, with rowStart 1 and rowLimit 10, row 5 plus offRow 7 gives (12 % 9) + 1
                // = 4. Columns wrap over 0..colLimit-1.
                int r = (row + offRow) % (CCMaze.rowLimit - CCMaze.rowStart) + CCMaze.rowStart;
                int c = (col + offCol) % CCMaze.colLimit;
                // Only a cell with control state 3 and no effect yet qualifies. The first one
                // found gets markCell(…, 100) and message 94, and if none qualifies nothing is
                // spawned.
                if (CCMaze.jewels[r][c] != null && CCMaze.getCellCtrl(r, c) == 3 && CCMaze.jewels[r][c].effectType == 0) {
                    this.maze.markCell(r, c, 100);
                    if (CCMaze.gameMode == 3) {
                        CCGameRenderer.messageManager.addWithTime(94, r, c, this.jewelChoices[CCPUB.Random(2)], 83, 83);
                    } else {
                        CCGameRenderer.messageManager.addWithTime(94, r, c, this.jewelChoices[CCPUB.Random(2)], 54, 74);
                    }
                    break search;
                }
            }
        }

    }

    private void applyLevelReward() {
        // Deactivates scrExec on each call and waits for its step 2 before scheduling the switch
        // to game state 7 after a pause of 16.
        this.maze.scrExec.setActive(false);
        if (this.maze.scrExec.isStepDone(2)) {
            nextState = 7;
            state = 10;
            delay = 16;
        }

    }

    // Removes one jewel per call; once the board is empty, moves on to the game-over state.
    private void clearOneJewel() {
        int offRow = CCPUB.Random(CCMaze.rowLimit);
        int offCol = CCPUB.Random(CCMaze.colLimit);

        for(int row = CCMaze.rowStart; row < CCMaze.rowLimit; ++row) {
            for(int col = CCMaze.colStart; col < CCMaze.colLimit; ++col) {
                int r = (row + offRow) % (CCMaze.rowLimit - CCMaze.rowStart) + CCMaze.rowStart;
                int c = (col + offCol) % CCMaze.colLimit;
                if (CCMaze.jewels[r][c] != null) {
                    int type = CCMaze.jewels[r][c].type;
                    int sprite = CCMaze.jewels[r][c].playAct.spriteId;
                    int destX = (int)CCMaze.jewels[r][c].playAct.posX;

                    int destY = (int)CCMaze.jewels[r][c].playAct.posY;
                    // Message 96 receives the jewel's sprite, type and position before the cell is
                    // cleared.
                    CCGameRenderer.messageManager.addWithTime(96, sprite, 0, type, destX, destY);
                    CCMaze.ClrJewels(r, c);
                    return;
                }
            }
        }

        // Reached only when the wrapped scan finds no jewel left.
        nextState = 8;
        state = 10;
        delay = 64;
    }

    /**
     * Sets the bonus only when there was no combo: scoreTarget minus score.
     */
    private void setScoreBonus() {
        if (CCMaze.comboCount == 0) {
            CCMaze.scoreToAdd = CCMaze.scoreTarget - CCMaze.score;
        }

    }

    /**
     * Uses the same test as isAllCleared, but marks nothing and leaves the delay alone.
     */
    private boolean hasRemainingJewels() {
        for(int row = CCMaze.rowStart; row < CCMaze.rowLimit; ++row) {
            for(int col = CCMaze.colStart; col < CCMaze.colLimit; ++col) {
                if (CCMaze.jewels[row][col] != null && CCMaze.jewels[row][col].effectType != 0 && CCMaze.jewels[row][col].effectType != 4) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasLimitLeft() {
        return CCMaze.limitType == 1 && CCCondition_Move.getMove() != 0 || CCMaze.limitType == 2 && CCCondition_Time.getTime() != 0L;
    }

    public void reset() {
        state = 0;
        isPass = false;
        isOver = false;
        delay = 0;
        nextState = 0;
    }

    /**
     * Passes unless some pending goal is unmet: any task below its goal (2), a boss target still
     * present (3), or scoreTargetReached false (4).
     */
    public boolean isPassed() {
        for(int i = 0; i < CCMaze.goalCount; ++i) {
            switch(CCMaze.goals[i]) {
                case 2:
                    for(int idx = 0; idx < CCMode_Task.taskCount; ++idx) {
                        if (CCExec_Task.tasks[idx] != null && CCExec_Task.tasks[idx].progress < CCExec_Task.tasks[idx].limit) {
                            return false;
                        }
                    }
                    break;
                case 3:
                    if (this.maze.bossMode.boss != null) {
                        return false;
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

    /**
     * The first call only sets resultReady; the machine starts on the next call.
     */
    public void update() {
        if (!CCMaze.resultReady) {
            CCMaze.resultReady = true;
        } else {
            // Outside normal play the hint flag is dropped, and the delay must run out before the
            // state acts; state 1 ignores the delay.
            if (state != 1) {
                CCMaze.hintPending = false;
                if (delay > 0) {
                    delay -= CCPUB.getDeltaTime_H(1);
                    return;
                }
            }

            switch(state) {
                case 0:
                    // Play begins once scrExec has finished step 1 and no pause timer is running.
                    if (this.maze.scrExec.isStepDone(1) && CCMaze.pauseTimer == 0) {
                        state = 1;
                    }
                    break;
                case 1:
                    if (this.isConditionMet()) {
                        this.enterState(2);
                    }
                    break;
                case 2:
                    if (CCMaze.IsAllWaiting()) {
                        // Remaining effect jewels are dealt with first in state 3. Message 34 is
                        // posted here only when the level is not already passed.
                        if (this.hasRemainingJewels()) {
                            this.enterState(3);
                            if (!this.isPassed()) {
                                CCGameRenderer.messageManager.add(34, 0, 0);
                            }
                        } else {
                            // With no effect jewels left, leftover moves or time go to state 4 for
                            // conversion; otherwise the machine goes straight to the pass or fail
                            // decision in state 6.
                            if (this.hasLimitLeft()) {
                                this.enterState(4);
                                this.playResultSound();
                                return;
                            }

                            this.enterState(6);
                        }
                    }
                    break;
                case 3:
                    if (this.isAllCleared() && CCMaze.IsAllWaiting()) {
                        if (this.hasLimitLeft()) {
                            this.enterState(4);
                            this.playResultSound();
                        } else {
                            this.enterState(6);
                        }
                    }
                    break;
                case 4:
                    if (CCMaze.limitType == 1) {
                        // consumeMove returns false while moves remain, so state 4 spends one move
                        // per delay period before moving on to 5.
                        if (this.consumeMove() && CCMaze.IsAllWaiting()) {
                            this.enterState(5);
                        }
                    } else if (this.consumeTime() && CCMaze.IsAllWaiting()) {
                        this.enterState(5);
                    }
                    break;
                case 5:
                    // State 5 sets off the effect jewels created by the bonuses before the result
                    // is decided.
                    if (this.isAllCleared() && CCMaze.IsAllWaiting()) {
                        this.enterState(6);
                    }
                    break;
                case 6:
                    if (this.isPassed()) {
                        this.enterState(7);
                        setIsPass(true);
                        this.setScoreBonus();
                    } else {
                        this.enterState(8);
                        setIsOver(true);
                    }
                    break;
                case 7:
                    this.applyLevelReward();
                    break;
                case 8:
                    this.clearOneJewel();
                    break;
                case 10:
                    // When nextState is 7 and CCRate.chkCondition() is true, the game state is not
                    // changed on this call and the machine stays in 10.
                    if (nextState != 7 || !CCRate.chkCondition()) {
                        CCPUB.setGameState(nextState);
                    }
            }
        }

    }

    private static void setIsOver(boolean b) {
        // Message 85 is posted only on the change from not over to over.
        if (!isOver && b) {
            CCGameRenderer.messageManager.add(85, 0, 0);
        }

        isOver = b;
    }

    private static void setIsPass(boolean b) {
        // Message 84 is posted only when passing is set while the level is not already over.
        if (!isOver && b) {
            CCGameRenderer.messageManager.add(84, 0, 0);
        }

        isPass = b;
    }
}
