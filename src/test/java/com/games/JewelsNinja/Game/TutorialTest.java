package com.games.JewelsNinja.Game;

import static com.games.JewelsNinja.Game.TaskTest.*;
import static org.junit.Assert.*;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCHelpTBL;
import com.games.JewelsNinja.Function.CCPUB;
import com.games.JewelsNinja.Play;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCCanvas;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
  /**
   * True where CCMark lets a touch at the centre of row r, column c through; the test reads that
   * as a hole in the mask.
   */
  static boolean open(int r, int c) {
    return CCMark.checkTouchValid(CCMaze.getCell_CX(c), CCMaze.getCell_CY(r));
  }

  /**
   * A text snapshot of every cell's type and mode, with "." for an empty cell, so two snapshots
   * compare the whole board at once.
   */
  static String board() {
    StringBuilder s = new StringBuilder();
    for (CCJewels[] row : CCMaze.jewels) for (CCJewels j : row) s.append(j == null ? "." : j.type + "," + j.mode + " ");
    return s.toString();
  }

  /**
   * x of the first draw of sprite 633 this frame, or NaN when it was not drawn; NaN fails both the
   * < and == checks below.
   */
  static float panelX() {
    for (CCCanvas.Drawn d : Gbd.canvas.drawn) if (d.id == 633) return d.x;
    return Float.NaN;
  }

  @Test
  public void eachTutorialLevelLaysOutItsBoardMasksAllButTheShownMoveAndEndsAfterIt() {
    // In helpIndex order: the i-th level must show tutorial i.
    int[] levels = {1, 2, 3, 4, 6, 13, 18, 26, 41, 61};
    // Only the first level starts this way; each later one is rebuilt in place.
    Play play = startLevel(1);
    for (int i = 0; i < levels.length; i++) {
      if (i > 0) {
        // the next tutorial level, built as a restart builds it
        CCGame.level = levels[i];
        CCPUB.setGameState(1);
      }
      untilBoardReady(play);
      assertTrue(CCExec_Help.isHelp());
      int h = CCExec_Help.helpIndex;
      assertEquals(i, h);
      for (int r = 0; r < 9; r++)
        for (int c = 0; c < 8; c++)
          assertEquals(levels[i] + ":" + r + "," + c, CCExec_Help.helpGrid[r][c], CCMaze.jewels[r][c] == null ? 0 : CCMaze.jewels[r][c].type);
      // The hint panel slides in from the left and settles.
      play.frames(1);
      // The settled x is the table's x less 45; a table x of 240 settles at 195.
      int settled = CCHelpTBL.tipPositions[h][0] - 45;
      // One frame in, the panel must still lie left of that, so it is still sliding.
      assertTrue(panelX() < settled);
      assertTrue(play.until(() -> panelX() == settled, 200));
      assertTrue(Gbd.canvas.drew(634 + h));
      // The mask shows, cut out at both cells of the shown move.
      assertTrue(Gbd.canvas.slot(1).visible);
      int[] q = CCHelpTBL.hintCells[h];
      assertTrue(open(q[0], q[1]) && open(q[2], q[3]));
      // A swap where the mask is solid does nothing.
      int moves = CCCondition_Move.getMove();
      String before = board();
      // Swaps the first side-by-side pair whose left cell is masked; if there is none, nothing is
      // swapped.
      found:
      for (int r = 0; r < 9; r++)
        for (int c = 0; c < 7; c++)
          if (CCMaze.jewels[r][c] != null && CCMaze.jewels[r][c + 1] != null && !open(r, c)) {
            swap(play, r, c, r, c + 1);
            break found;
          }
      assertEquals(before, board());
      assertTrue(CCExec_Help.isHelp());
      // The shown move is played: it makes a line, and the tutorial and its mask go.
      swap(play, q[0], q[1], q[2], q[3]);
      assertTrue(play.until(() -> !CCExec_Help.isHelp(), 30));
      // Only a move-limited level (limitType 1) has a move count to check.
      if (CCMaze.limitType == 1) assertEquals(moves - 1, CCCondition_Move.getMove());
      // helpIndex turns -1 later than isHelp turns false, once the tutorial has fully ended.
      assertTrue(play.until(() -> CCExec_Help.helpIndex == -1, 200));
      assertFalse(Gbd.canvas.slot(1).visible);
    }
  }
}
