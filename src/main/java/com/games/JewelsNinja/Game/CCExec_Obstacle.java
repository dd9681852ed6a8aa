/*
 * Schedules up to three recurring obstacle effects held in static slots. addObstacle fills the
 * next slot with a type and a random countdown between its two delays, and clearObstacles empties
 * all slots. Each updateObstacles call counts every slot down, and when one expires it reloads its
 * countdown and then either arms the bomb executor at the given cell for type 12 or changes that
 * cell's jewel to its type.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.Function.CCPUB;

/* Class: CCExec_Obstacle                                                     */
/* Description: Handles obstacle logic in the stage.                             */
public class CCExec_Obstacle {
    static CCObstacle[] obstacles;
    CCMaze maze;
    private static int index;
    private static int count;

    public CCExec_Obstacle(CCMaze mazeRef) {
        maze = mazeRef;
        obstacles = new CCObstacle[3];
    }

    public void clearObstacles() {
        count = 0;
        for (index = 0; index < 3; index++) {
            obstacles[index] = null;
        }
    }

    public void addObstacle(int type, int delayMin, int delayMax) {
        // Type 0 means no obstacle and takes no slot.
        if (type == 0) return;

        // Slots fill in order from count, which only clearObstacles resets. With delays 5 and 10
        // the countdown is Random(5) + 5.
        obstacles[count] = new CCObstacle(this);
        obstacles[count].type = type;
        obstacles[count].minDelay = delayMin;
        obstacles[count].maxDelay = delayMax;
        obstacles[count].countdown = CCPUB.Random(delayMax - delayMin) + delayMin;
        count++;
    }

    public void updateObstacles(int newType, int cx, int cy) {
        for (index = 0; index < 3; index++) {
            if (obstacles[index] != null) {
                obstacles[index].countdown--;
                // An obstacle fires only when its countdown drops below zero, so a countdown of 2
                // fires on the third call.
                if (obstacles[index].countdown < 0) {
                    obstacles[index].countdown = CCPUB.Random(obstacles[index].maxDelay - obstacles[index].minDelay) + obstacles[index].minDelay;

                    if (obstacles[index].type == 12) {
                        maze.bombExec.arm(cx, cy);
                        // Returning after arming skips the remaining slots, so their countdowns do
                        // not tick on this call.
                        return;
                    } else {
                        CCMaze.jewels[cx][cy].setType(obstacles[index].type);
                    }
                }
            }
        }
    }

    static class CCObstacle {
        final CCExec_Obstacle owner;
        int type;
        int minDelay;
        int maxDelay;
        int countdown;

        public CCObstacle(CCExec_Obstacle owner) {
            this.owner = owner;
        }
    }
}
