package com.games.JewelsNinja.Game;

import static org.junit.Assert.*;

import com.games.JewelsNinja.Play;
import com.rabbit.gbd.Gbd;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SwapTest {
  static void set(int type, int... cells) {
    // cells holds row and column pairs.
    for (int i = 0; i < cells.length; i += 2) CCMaze.jewels[cells[i]][cells[i + 1]].setType(type);
  }

  static boolean settledAndFull() {
    for (CCJewels[] row : CCMaze.jewels)
      for (CCJewels j : row)
        if (j == null || j.mode != 3) return false;
    return true;
  }

  @Test
  public void swapsClearLinesScoreRefillAndPostACombo() {
    Play play = new Play().level(7);
    int a = CCExec_Task.tasks[0].type, b = CCExec_Task.tasks[1].type;
    int[] colours = {0, 0, a, b, 0}, free = {0, 1, 4};
    // Slots 0, 1 and 4 take the first three types other than a and b, so the stuck board's other
    // colours never match a task.
    for (int t = 1, k = 0; t <= 6; t++) if (t != a && t != b && k < 3) colours[free[k++]] = t;
    Play.stuckBoard(colours);
    // (5,2) moves up into row 4 beside two a's; the b it displaces lands beside two b's in row 5.
    set(a, 4, 0, 4, 1, 5, 2);
    set(b, 4, 2, 5, 3, 5, 4);
    CCMaze.score = 1990; // 10 short of the first star
    Gbd.audio.sounds.clear();

    // A swap that makes no line goes back and costs nothing.
    play.swap(8, 0, 8, 1).frames(40);
    // The failed swap went back: (8,0) and (8,1) keep their types.
    assertEquals(colours[1], CCMaze.jewels[8][0].type);
    assertEquals(colours[2], CCMaze.jewels[8][1].type);
    assertEquals(25, CCCondition_Move.getMove());
    assertTrue(Gbd.audio.sounds.contains(4));

    play.swap(4, 2, 5, 2);
    assertTrue(play.until(() -> Gbd.canvas.drew(225), 120)); // a popup "3" over each line
    assertEquals(24, CCCondition_Move.getMove());
    // Six jewels cleared in one move post a combo banner (its sound 11) 1.5 s after the move.
    assertTrue(play.until(() -> Gbd.audio.sounds.contains(11), 200));
    // 2050 is 60 above the score set earlier, and the refill must finish.
    assertTrue(play.until(() -> CCMaze.score >= 2050 && settledAndFull(), 600));
    // Six jewels cleared in the two lines, so sound 2 plays at least six times.
    assertTrue(Collections.frequency(Gbd.audio.sounds, 2) >= 6);
    assertTrue(CCMaze.comboCount >= 1);
    assertTrue(Gbd.canvas.drew(197)); // a lit star
  }

  @Test
  public void aGhostLinkedIntoAMergeCannotBeSwappedAway() {
    Play play = new Play().level(19);
    Play.stuckBoard(1, 2, 3, 4, 5);
    set(9, 4, 0, 4, 1, 5, 2);
    play.swap(4, 2, 5, 2);
    // Waits until the ghost at (4,0) is linked into the merge and the board is still before trying
    // to move it.
    assertTrue(play.until(() -> CCMaze.jewels[4][0] != null && CCMaze.jewels[4][0].ghost != null && CCMaze.IsAllWaiting(), 100));
    play.swap(4, 0, 3, 0);
    // The three ghosts merge into a big ghost (type 10) and the board settles.
    assertTrue(play.until(() -> CCMaze.jewels[4][2].type == 10 && settledAndFull(), 300));
    // Only the first swap cost a move. The refused ghost swap cost none.
    assertEquals(29, CCCondition_Move.getMove());
  }
}
