/*
 * Manages time bombs. arm marks a normal jewel with effect 4 and 8 moves. After setFlag(true),
 * tickBombs waits until IsAllWaiting is true, then takes one move from every bomb once and
 * explodes those that reach zero.
 */
package com.games.JewelsNinja.Game;

public class CCExec_OBomb {
    CCMaze maze;
    private static boolean armed;
    static CCJewels target;

    public static void setFlag(boolean using) {
        armed = using;
    }

    public CCExec_OBomb(CCMaze maze) {
        this.maze = maze;
    }

    public void disarm() {
        armed = false;
    }

    public void arm(int row, int col) {
        if (CCMaze.jewels[row][col] != null
                && CCJewels.IsNormalType(CCMaze.jewels[row][col].type)) {
            target = CCMaze.jewels[row][col];
            target.setEffectType(4);
            // bombMoves is the bomb counter, starting at 8 moves.
            target.bombMoves = 8;
        }
    }

    public void tickBombs() {
        // armed is cleared before counting, so each setFlag(true) takes exactly one move from each
        // bomb.
        if (armed && CCMaze.IsAllWaiting()) {
            armed = false;
            for (int row = CCMaze.rowStart; row < CCMaze.rowLimit; row++) {
                for (int col = CCMaze.colStart; col < CCMaze.colLimit; col++) {
                    target = CCMaze.jewels[row][col];
                    if ((target != null) && (target.effectType == 4)) {
                        target.bombMoves -= 1;
                        if (target.bombMoves <= 0) {
                            // The hint is reset before the explosion changes the board.
                            this.maze.hintChecker.reset();
                            this.maze.propExec.explodeBomb(row, col);
                            // Clearing both the effect and the count stops this jewel from being
                            // counted again.
                            target.setEffectType(0);
                            target.bombMoves = 0;
                        }
                    }
                }
            }
        }
    }
}
