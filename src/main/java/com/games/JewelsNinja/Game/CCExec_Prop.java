/*
 * Carries out the special jewel effects, each triggered on the source jewel at cx, cy. The line
 * effects score every unblocked cell in one line and use isClearable to choose between marking the
 * cell and hitting it through the screen executor. The colour effect queues timed messages for
 * every matching jewel, while the bomb and next-colour effects hand off to CCExec_Scr and the
 * magic executor.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Function.CCMedia;
import com.games.JewelsNinja.Function.CCParticleUtils;

/* Class: CCExec_Prop                                                         */
/* Description: Handles powerup logic.                                           */
public class CCExec_Prop {
    CCMaze maze;

    public CCExec_Prop(CCMaze maze) {
        this.maze = maze;
    }

    public void clearSameColor(int cx, int cy) {
        // The colour to clear comes from the task executor, not from the source jewel. Only jewels
        // in mode 3 of that type get a message 82, which carries the target cell and the source
        // jewel's type and screen position.
        int type = maze.taskExec.pickRandomTask();

        for (int i = 0; i < CCMaze.rowLimit; i++) {
            for (int j = 0; j < CCMaze.colLimit; j++) {
                if (CCMaze.jewels[i][j] != null && CCMaze.jewels[i][j].mode == 3 && CCMaze.jewels[i][j].type == type) {
                    CCGameRenderer.messageManager.addWithTime(82, i, j, CCMaze.jewels[cx][cy].type, (int) CCMaze.jewels[cx][cy].getX(),
                            (int) CCMaze.jewels[cx][cy].getY());
                }
            }
        }

        CCMedia.PlaySound(12);
        CCMaze.sameCheckPending = false;
    }

    public void explodeBomb(int cx, int cy) {
        CCMedia.PlaySound(26);
        CCMaze.jewels[cx][cy].stopParticle();
        CCExec_Scr.ExecBomb_O(cx, cy);
        // The burst is emitted one layer above the source jewel's own layer.
        CCParticleUtils.emitParticle(44, (int) CCMaze.jewels[cx][cy].getX(),
                (int) CCMaze.jewels[cx][cy].getY(), CCMaze.jewels[cx][cy].playAct.layer + 1);
    }

    public void clearRow(int cx, int cy) {
        // The source is reset and scored before the loop. Because setJewelsScore keeps the higher
        // value, the loop's 50 for the same cell changes nothing.
        CCMaze.jewels[cx][cy].setEffectType(0);
        CCExec_Score.setJewelsScore(cx, cy, 50);

        // Walks every row index at the fixed column cy. Cells that the screen executor reports as
        // blocked get neither a score nor a hit.
        for (int i = 0; i < CCMaze.rowLimit; i++) {
            if (!maze.scrExec.isBlocked(i, cy)) {
                CCExec_Score.setJewelsScore(i, cy, 50);

                if (!isClearable(i, cy)) {
                    maze.scrExec.hitCell(i, cy);
                } else {
                    maze.markCell(i, cy, 0);
                }
            }
        }

        CCMedia.PlaySound(23);
        CCParticleUtils.emitParticle(30, CCMaze.jewels[cx][cy].playAct.posX, CCMaze.GetMap_CY(),
                CCMaze.jewels[cx][cy].playAct.layer + 1);
    }

    public void clearColumn(int cx, int cy) {
        CCMaze.jewels[cx][cy].setEffectType(0);
        CCExec_Score.setJewelsScore(cx, cy, 50);

        // Same pass as clearRow, but along row cx across every column index.
        for (int i = 0; i < CCMaze.colLimit; i++) {
            if (!maze.scrExec.isBlocked(cx, i)) {
                CCExec_Score.setJewelsScore(cx, i, 50);

                if (!isClearable(cx, i)) {
                    maze.scrExec.hitCell(cx, i);
                } else {
                    maze.markCell(cx, i, 0);
                }
            }
        }

        CCMedia.PlaySound(23);
        CCParticleUtils.emitParticle(29, CCMaze.GetMap_CX(), CCMaze.jewels[cx][cy].playAct.posY,
                CCMaze.jewels[cx][cy].playAct.layer + 1);
    }

    public void clearToNext(int cx, int cy) {
        CCMaze.jewels[cx][cy].setEffectType(0);
        CCExec_Score.setJewelsScore(cx, cy, 50);

        int targetType = maze.magicExec.pickTargetType();
        maze.magicExec.activate(CCMaze.jewels[cx][cy], targetType);
    }

    public boolean isClearable(int cx, int cy) {
        boolean valid = false;

        // A cell counts as clearable only when it has a type other than -1 and a control value of
        // 3 or 5, and any other case gives false.
        if (CCMaze.getCellType(cx, cy, false, false) != -1) {
            int ctrl = CCMaze.getCellCtrl(cx, cy);

            if (ctrl == 3) {
                valid = true;
            } else if (ctrl == 5) {
                valid = true;
            }
        }

        return valid;
    }
}
