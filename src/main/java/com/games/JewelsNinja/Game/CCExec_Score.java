/*
 * Scores cleared jewels and drives the star progress bar. The static helpers write per-jewel
 * scores: setJewelsScore keeps the highest score offered, while setCrossScore gives 30 to a jewel
 * and to matching neighbours up to two cells away in each direction. update moves a bar value
 * toward the score's share of the top star threshold, awards stars in order through
 * CCMaze.comboCount, and draws the bar and star markers at the position set by setPosition.
 */
package com.games.JewelsNinja.Game;

import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Function.CCPUB;
import com.rabbit.gbd.Gbd;

/* Class: CCExec_Score                                                        */
/* Description: Handles score display and progression in the game.              */
public class CCExec_Score {
    CCMaze maze;
    private int x;
    private int y;
    private float progress;
    private float target;

    public CCExec_Score(CCMaze mazeRef) {
        maze = mazeRef;
    }

    public static void setCrossScore(int cx, int cy) {
        // Unlike setJewelsScore, these writes overwrite the score with 30 rather than keeping a
        // maximum.
        CCMaze.jewels[cx][cy].score = 30;
        int type = CCMaze.jewels[cx][cy].type;

        // A second cell is checked only if the first one matched. Row offsets need matchFlags bit
        // 4 and column offsets need bit 2, so a non-matching cx - 1 stops the cx - 2 check even
        // when cx - 2 would match.
        if (setCrossScoreSub(type, 4, cx - 1, cy)) {
            setCrossScoreSub(type, 4, cx - 2, cy);
        }
        if (setCrossScoreSub(type, 4, cx + 1, cy)) {
            setCrossScoreSub(type, 4, cx + 2, cy);
        }
        if (setCrossScoreSub(type, 2, cx, cy - 1)) {
            setCrossScoreSub(type, 2, cx, cy - 2);
        }
        if (setCrossScoreSub(type, 2, cx, cy + 1)) {
            setCrossScoreSub(type, 2, cx, cy + 2);
        }
    }

    /**
     * Scores a neighbour only if it matches the type and has the given matchFlags bit set; returning
     * true lets the caller reach one cell further.
     */
    public static boolean setCrossScoreSub(int type, int bit, int cx, int cy) {
        boolean valid = false;

        // Bounds are tested before the array is indexed, so offsets past the edge just return
        // false.
        if (cx >= 0 && cx < CCMaze.rowLimit && cy >= 0 && cy < CCMaze.colLimit &&
            CCMaze.jewels[cx][cy] != null &&
            CCMaze.jewels[cx][cy].type == type &&
            CCPUB.chkBit(CCMaze.jewels[cx][cy].matchFlags, bit)) {
            CCMaze.jewels[cx][cy].score = 30;
            valid = true;
        }

        return valid;
    }

    public static void setJewelsScore(int cx, int cy, int score) {
        // Cells off the grid or without a jewel are ignored silently.
        if (cx >= 0 && cx < CCMaze.rowLimit && cy >= 0 && cy < CCMaze.colLimit && CCMaze.jewels[cx][cy] != null) {
            // score works as a max-score slot, so a lower score never overwrites a higher one.
            if (score > CCMaze.jewels[cx][cy].score) {
                CCMaze.jewels[cx][cy].score = score;
            }
        }
    }

    public void reset() {
        x = 0;
        y = 0;
        progress = 0.0F;
        target = 0.0F;
    }

    public void setPosition(int dx, int dy) {
        x = dx;
        y = dy;
    }

    public void update() {
        // The scale runs to 110% of the third threshold. With thresholds 1000, 2000 and 3000 the
        // range is 3300, the star ratios are about 0.30, 0.61 and 0.91, and a score of 1650
        // targets 0.5.
        float range = CCMaze.starScores[2] * 1.1F;
        float scoreRatio = CCMaze.score / range;
        float r0 = CCMaze.starScores[0] / range;
        float r1 = CCMaze.starScores[1] / range;
        float r2 = CCMaze.starScores[2] / range;

        target = scoreRatio;
        if (target > 1.0F) target = 1.0F;
        if (target < 0.0F) target = 0.0F;

        // Stars are tested against progress, not the raw score, so a star appears only when the
        // bar reaches it.
        progress += CCPUB.getOffset(progress, target, 0.01F);

        int offsetX = 364;
        int offsetY = y + 45;
        int y0;
        int x0;
        int x1;
        int x2;

        switch (CCMaze.gameMode) {
            // Mode 2 places markers along a 91-pixel bar at their ratios and draws sprite 195 cut
            // by progress, while the default places the markers 36 pixels apart.
            case 2: {
                y0 = offsetY + 21;
                x0 = x + offsetX + (int) (r0 * 91.0F);
                x1 = x + offsetX + (int) (r1 * 91.0F);
                x2 = x + offsetX + (int) (r2 * 91.0F);
                Gbd.canvas.writeSprite(194, x + offsetX, offsetY, 5);

                CCPUB.ShowActCut_R(195, x + offsetX, offsetY, 5, progress);
                break;
            }
            case 3:
                // Mode 3 only updates comboCount and draws nothing. Each reached threshold
                // overwrites the previous value, so the highest one wins.
                if (progress >= r0) CCMaze.comboCount = 1;
                if (progress >= r1) CCMaze.comboCount = 2;
                if (progress >= r2) CCMaze.comboCount = 3;
                return;
            default: {
                y0 = offsetY;
                x0 = x + offsetX;
                x1 = x + offsetX + 36;
                x2 = x + offsetX + 72;
                break;
            }
        }

        // Each check requires the previous star, so stars arrive in order, yet all three can be
        // awarded in one call because the checks run in sequence. Each award queues message 90 at
        // its marker.
        if (progress >= r0 && CCMaze.comboCount == 0) {
            CCMaze.comboCount = 1;
            CCGameRenderer.messageManager.addWithTime(90, 0, 0, 0, x0, y0);
        }
        if (progress >= r1 && CCMaze.comboCount == 1) {
            CCMaze.comboCount = 2;
            CCGameRenderer.messageManager.addWithTime(90, 0, 0, 0, x1, y0);
        }
        if (progress >= r2 && CCMaze.comboCount == 2) {
            CCMaze.comboCount = 3;
            CCGameRenderer.messageManager.addWithTime(90, 0, 0, 0, x2, y0);
        }

        Gbd.canvas.writeSprite(198, x0, y0 - 20, 5);
        Gbd.canvas.writeSprite(198, x1, y0 - 20, 5);
        Gbd.canvas.writeSprite(198, x2, y0 - 20, 5);
        Gbd.canvas.writeSprite(196, x0, y0, 5);
        Gbd.canvas.writeSprite(196, x1, y0, 5);
        Gbd.canvas.writeSprite(196, x2, y0, 5);

        // The cases fall through on purpose: comboCount 2 fills x1 and x0, 3 fills all three, and
        // 0 fills none.
        switch (CCMaze.comboCount) {
            case 3:
                Gbd.canvas.writeSprite(197, x2, y0, 5);
            case 2:
                Gbd.canvas.writeSprite(197, x1, y0, 5);
            case 1:
                Gbd.canvas.writeSprite(197, x0, y0, 5);
            default:
                return;
        }
    }
}
