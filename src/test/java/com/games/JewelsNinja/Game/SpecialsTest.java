/*
 * Exercises special jewels and obstacles on levels that hold them. Each test starts a level,
 * rewrites the board with pattern and set so no line stands, and plants the jewels one swap lines
 * up. It then drags with swap and waits with settle before reading CCMaze and CCExec_Scr. jewels,
 * ofType, gone and cells turn the 9 by 8 board into lists and counts for the asserts. All helpers
 * work on the shared static board, so each step waits for it to be still first.
 */
package com.games.JewelsNinja.Game;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import com.games.JewelsNinja.C_MessageManager;
import com.games.JewelsNinja.CCGameRenderer;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Play;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiPredicate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 5: special jewels and obstacles, played on levels of the table that hold them. */
@RunWith(RobolectricTestRunner.class)
public class SpecialsTest {
  /** Starts main, presses Play on the given level and waits until the board takes touches. */
  static Play start(int level) {
    // Both states are zeroed so the new Play starts from state 0, whatever an earlier test left.
    CCGame.gameState = CCGame.nextGameState = 0;
    Play play = new Play();
    play.frames(150);
    CCGame.level = level;
    play.tap(370, 320);
    assertTrue(play.until(() -> CCGame.gameState == 6, 600));
    settle(play);
    return play;
  }

  /** Lays the board out with no line and one spare move (top left), keeping the given jewels. */
  static void pattern(CCJewels... keep) {
    // Type 1 + (c + 2r) % 4 runs 1, 2, 3, 4 along a row and alternates two types down a column
    // (column 0 reads 1, 3, 1, ...), so no three match. The 7s then placed at (0,0), (0,1) and
    // (1,2) leave one spare swap: (1,2) up into row 0.
    for (int r = 0; r < 9; r++)
      for (int c = 0; c < 8; c++)
        if (CCMaze.jewels[r][c] != null && !Arrays.asList(keep).contains(CCMaze.jewels[r][c])) {
          set(r, c, 1 + (c + 2 * r) % 4);
          // Effects are cleared too; only the jewels passed in keep theirs, which the striped
          // jewel and the bomb below rely on.
          CCMaze.jewels[r][c].setEffectType(0);
        }
    set(0, 0, 7); set(0, 1, 7); set(1, 2, 7);
  }

  static CCJewels set(int r, int c, int type) {
    CCMaze.jewels[r][c].setType(type);
    return CCMaze.jewels[r][c];
  }

  /** Touches a cell and moves onto its neighbour, as a player swaps. */
  static void swap(Play play, int r1, int c1, int r2, int c2) {
    play.touch(MotionEvent.ACTION_DOWN, CCMaze.getCell_CX(c1), CCMaze.getCell_CY(r1));
    play.touch(MotionEvent.ACTION_MOVE, CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
    play.touch(MotionEvent.ACTION_UP, CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
  }

  /** Runs frames until the board has waited for touches five frames in a row. */
  static void settle(Play play) {
    // The array lets the lambda keep its count across frames.
    int[] still = {0};
    play.frames(10);
    // The count drops to 0 on any frame where the board moves or no hint is pending, so six still
    // frames in a row are needed.
    assertTrue(play.until(() -> (still[0] = CCMaze.IsAllWaiting() && CCMaze.hintPending ? still[0] + 1 : 0) > 5, 1500));
  }

  static List<CCJewels> jewels(BiPredicate<Integer, Integer> cell) {
    List<CCJewels> list = new ArrayList<>();
    for (int r = 0; r < 9; r++)
      for (int c = 0; c < 8; c++)
        if (CCMaze.jewels[r][c] != null && cell.test(r, c)) list.add(CCMaze.jewels[r][c]);
    return list;
  }

  static List<CCJewels> ofType(int type) {
    return jewels((r, c) -> CCMaze.jewels[r][c].type == type);
  }

  /**
   * Compares jewel objects, so a listed jewel counts as gone even if its cell now holds another
   * jewel of the same type.
   */
  static boolean gone(List<CCJewels> list) {
    return jewels((r, c) -> list.contains(CCMaze.jewels[r][c])).isEmpty();
  }

  /**
   * Counts cells with any bit of attr set, whether or not they hold a jewel.
   */
  static int cells(int attr) {
    int n = 0;
    for (int r = 0; r < 9; r++) for (int c = 0; c < 8; c++) if ((CCExec_Scr.GetScrAttr(r, c) & attr) != 0) n++;
    return n;
  }

  @Test
  public void aLineOfFourMakesAJewelThatClearsItsColumnWhenLinedUp() {
    Play play = start(7);
    pattern(); set(4, 0, 5); set(4, 1, 5); set(4, 3, 5); set(5, 2, 5);
    // (5,2) moves up so row 4's columns 0 to 3 are all type 5; the four leave a column jewel
    // (effect 3) at the swapped cell.
    swap(play, 5, 2, 4, 2);
    settle(play);
    CCJewels striped = CCMaze.jewels[4][2];
    assertEquals(5, striped.type);
    assertEquals(3, striped.effectType);
    // pattern keeps the striped jewel. (3,4) moving down lines it up with (4,3) and (4,4), and
    // (0,2) and (8,2) put type 5 into its column.
    pattern(striped); set(4, 3, 5); set(3, 4, 5); set(0, 2, 5); set(8, 2, 5);
    List<CCJewels> column = jewels((r, c) -> c == 2);
    // With 5 a task colour, the striped jewel's score counts its column's three and the two beside it in the line.
    for (int i = 0; i < CCExec_Task.taskCount; i++) CCExec_Task.tasks[i].type = 5;
    List<Integer> scores = new ArrayList<>();
    CCGameRenderer.messageManager = new C_MessageManager() {
      @Override public void addWithTime(int type, int arg1, int arg2, int time, int arg3, int arg4) {
        // Only score popups (type 80) placed at column 2's x are kept.
        if (type == 80 && arg3 == CCMaze.getCell_CX(2)) scores.add(arg2);
        super.addWithTime(type, arg1, arg2, time, arg3, arg4);
      }
    };
    swap(play, 3, 4, 4, 4);
    settle(play);
    assertTrue(gone(column));
    // Two swaps, each taking one move from 25.
    assertEquals(23, CCCondition_Move.getMove());
    assertEquals(Arrays.asList(5), scores);
  }

  @Test
  public void downFourFiveInARowAndCrossingLinesMakeRowStarAndColourJewels() {
    Play play = start(7);
    // (3,4) moving right completes a vertical four in column 5, rows 1 to 4, giving a row jewel
    // (effect 2).
    pattern(); set(1, 5, 5); set(2, 5, 5); set(4, 5, 5); set(3, 4, 5);
    swap(play, 3, 4, 3, 5);
    settle(play);
    assertEquals(1, jewels((r, c) -> CCMaze.jewels[r][c].effectType == 2 && CCMaze.jewels[r][c].type == 5).size());
    // Five in row 5, with (6,2) moved up, gives a type 8 star aimed at type 5.
    pattern(); set(5, 0, 5); set(5, 1, 5); set(5, 3, 5); set(5, 4, 5); set(6, 2, 5);
    swap(play, 6, 2, 5, 2);
    settle(play);
    CCJewels star = CCMaze.jewels[5][2];
    assertEquals(8, star.type);
    assertEquals(5, star.magic.targetType);
    // Row 2 columns 1 to 3 and column 3 rows 2 to 4 cross at (2,3), giving effect 1.
    pattern(); set(2, 1, 5); set(2, 2, 5); set(3, 3, 5); set(4, 3, 5); set(1, 3, 5);
    swap(play, 1, 3, 2, 3);
    settle(play);
    assertEquals(1, jewels((r, c) -> CCMaze.jewels[r][c].effectType == 1 && CCMaze.jewels[r][c].type == 5).size());
  }

  @Test
  public void rowAndColourJewelsClearTheirRowAndTheTaskColour() {
    Play play = start(5); // a score level: its colour jewels take a task's colour
    pattern(); set(3, 3, 5).setEffectType(2); set(3, 4, 5); set(2, 5, 5);
    // Column 5 is left out because its jewel is the one swapped up to (2,5), out of the line.
    List<CCJewels> row = jewels((r, c) -> r == 3 && c != 5);
    swap(play, 2, 5, 3, 5);
    settle(play);
    assertTrue(gone(row));

    pattern(); set(3, 3, 5).setEffectType(1); set(3, 4, 5); set(2, 5, 5);
    // With every task set to type 2, the colour jewel clears all type 2 jewels and leaves type 1.
    for (int i = 0; i < CCExec_Task.taskCount; i++) CCExec_Task.tasks[i].type = 2;
    List<CCJewels> twos = ofType(2), ones = ofType(1);
    swap(play, 2, 5, 3, 5);
    settle(play);
    assertTrue(gone(twos));
    assertFalse(gone(ones));
  }

  @Test
  public void bombsDropInCountDownEachMoveAndExplodeAtZero() {
    Play play = start(11); // refills now and then bring bombs of 8 moves
    List<CCJewels> bombs = new ArrayList<>();
    // Row 8's 6s form a line from the start, so each settle clears and refills it; up to 8 rounds
    // run until a bomb (effect 4) appears.
    for (int i = 0; i < 8 && bombs.isEmpty(); i++) {
      pattern(); set(8, 5, 6); set(8, 6, 6); set(8, 7, 6);
      settle(play);
      bombs = jewels((r, c) -> CCMaze.jewels[r][c].effectType == 4);
    }
    assertEquals(8, bombs.get(0).bombMoves);

    // pattern runs before the bomb is set because it clears effects; the second pattern passes the
    // bomb in to keep it.
    pattern();
    CCJewels bomb = CCMaze.jewels[4][4];
    bomb.setEffectType(4);
    bomb.bombMoves = 2;
    List<CCJewels> around = jewels((r, c) -> Math.abs(r - 4) < 2 && Math.abs(c - 4) < 2);
    set(8, 0, 5); set(8, 1, 5); set(7, 2, 5);
    swap(play, 7, 2, 8, 2);
    settle(play);
    // One move counts the bomb down from 2 to 1, and all nine cells around it remain.
    assertEquals(1, bomb.bombMoves);
    assertEquals(9, jewels((r, c) -> around.contains(CCMaze.jewels[r][c])).size());
    pattern(bomb); set(8, 0, 5); set(8, 1, 5); set(7, 2, 5);
    swap(play, 7, 2, 8, 2);
    settle(play);
    // The second move takes it to zero and all nine go.
    assertTrue(gone(around));
  }

  @Test
  public void ghostsDropInAndThreeLinedUpMergeIntoABigGhost() {
    Play play = start(19);
    boolean dropped = false;
    for (int i = 0; i < 8 && !dropped; i++) {
      pattern(); set(8, 5, 6); set(8, 6, 6); set(8, 7, 6);
      settle(play);
      dropped = !ofType(9).isEmpty();
    }
    assertTrue(dropped);
    pattern();
    // Two ghosts in row 4 and the one swapped down from (3,2) make three in a row.
    List<CCJewels> ghosts = Arrays.asList(set(4, 0, 9), set(4, 1, 9));
    set(3, 2, 9);
    swap(play, 3, 2, 4, 2);
    // the ghosts glide onto the swapped one, which then turns into the big ghost
    assertTrue(play.until(() -> CCMaze.jewels[4][2].type == 10, 300));
    assertTrue(gone(ghosts));
  }

  @Test
  public void clearsBesideBreakIceAndStoneAndALineOpensItsLocks() {
    Play play = start(8); // ice of two strengths on rows 3 to 5, columns 2 to 5
    for (int hit = 1; hit <= 2; hit++) {
      pattern(); set(2, 2, 5); set(2, 3, 5); set(2, 4, 5);
      settle(play);
      // The first line beside (3,3) leaves 0x80000 and the second clears it; (3,5) is beside no
      // line and keeps 0x40000.
      assertEquals(hit == 1 ? 0x80000 : 0, CCExec_Scr.GetScrAttr(3, 3));
    }
    assertEquals(0x40000, CCExec_Scr.GetScrAttr(3, 5));

    play = start(17); // stones of two strengths on row 6, columns 2 to 5
    for (int hit = 1; hit <= 2; hit++) {
      pattern(); set(5, 2, 5); set(5, 3, 5); set(5, 4, 5);
      settle(play);
      assertEquals(hit == 1 ? 0x2000000 : 0, CCExec_Scr.GetScrAttr(6, 3));
    }
    // The stone's cell still holds a jewel once the stone has broken.
    assertNotNull(CCMaze.jewels[6][3]);
    assertEquals(0x1000000, CCExec_Scr.GetScrAttr(6, 5));

    play = start(16); // locks on rows 3 and 5, columns 2 to 5
    pattern();
    CCJewels locked = set(3, 2, 5);
    set(3, 3, 5); set(2, 1, 5);
    // A locked jewel does not move when swapped, so the same object stays at (3,2).
    swap(play, 3, 2, 2, 2);
    settle(play);
    assertSame(locked, CCMaze.jewels[3][2]);
    // (2,1) moving down lines up row 3, columns 1 to 3, which opens both locks and clears the
    // locked jewel; (3,4) is outside the line and keeps its lock.
    swap(play, 2, 1, 3, 1);
    settle(play);
    assertEquals(0, CCExec_Scr.GetScrAttr(3, 2) | CCExec_Scr.GetScrAttr(3, 3));
    assertTrue(gone(Arrays.asList(locked)));
    assertEquals(0x400000, CCExec_Scr.GetScrAttr(3, 4));
  }

  @Test
  public void mucusSpreadsAfterAMoveThatClearsNoneOfIt() {
    Play play = start(12); // mucus on rows 7 and 8, columns 2 to 5
    // The line on row 6, columns 0 to 2, lies above the mucus at (7,2) and clears it: 8 cells
    // become 7.
    pattern(); set(6, 0, 5); set(5, 1, 5); set(6, 2, 5);
    swap(play, 5, 1, 6, 1);
    settle(play); play.frames(60); settle(play);
    assertEquals(7, cells(CCExec_Scr.MUCUS));
    // A line on row 2 touches no mucus, so the mucus spreads by one cell.
    pattern(); set(2, 2, 5); set(3, 3, 5); set(2, 4, 5);
    swap(play, 3, 3, 2, 3);
    settle(play); play.frames(60); settle(play);
    assertEquals(8, cells(CCExec_Scr.MUCUS));
  }
}
