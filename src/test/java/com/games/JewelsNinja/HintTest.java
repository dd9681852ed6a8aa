package com.games.JewelsNinja;

import static org.junit.Assert.*;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Game.CCCondition_Move;
import com.games.JewelsNinja.Game.CCExec_NoMove;
import com.games.JewelsNinja.Game.CCMaze;
import com.rabbit.gbd.Gbd;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HintTest {
  @Test
  public void aStuckBoardIsReshuffledAndAnIdleBoardHintsAMove() {
    Play play = new Play().level(5);
    // Colour (2r + c) % 5 leaves no line and no move, so the game must find the board stuck.
    Play.stuckBoard(1, 2, 3, 4, 5);
    Gbd.audio.sounds.clear();
    // No move left: the board spins out (sound 5), is reshuffled in state 2, and play goes on.
    assertTrue(play.until(() -> CCGame.gameState == 2, 400));
    assertTrue(Gbd.audio.sounds.contains(5));
    assertTrue(play.until(() -> CCGame.gameState == 6 && CCExec_NoMove.state == 1, 400));
    // Counts the cells still holding the stuck colour; all 72 (9 x 8) would mean no reshuffle.
    int same = 0;
    for (int r = 0; r < 9; r++)
      for (int c = 0; c < 8; c++)
        if (CCMaze.jewels[r][c].type == (2 * r + c) % 5 + 1) same++;
    assertTrue(same < 72);

    // Left idle, the board hints a move: its two jewels shake; swapping them makes a line.
    List<int[]> hinted = new ArrayList<>();
    // A hinted jewel is one drawn off its cell; exactly two must be off at once. 900 frames is
    // about 14 s at 16 ms a frame.
    assertTrue(play.until(() -> {
      hinted.clear();
      for (int r = 0; r < 9; r++)
        for (int c = 0; c < 8; c++)
          if (CCMaze.jewels[r][c] != null && CCMaze.jewels[r][c].playAct.offsetX != 0) hinted.add(new int[] { r, c });
      return hinted.size() == 2;
    }, 900));
    // The first is drawn shaken away from its cell centre.
    int r0 = hinted.get(0)[0], c0 = hinted.get(0)[1];
    // Shaken more than 2 and at most 16 px in x, at its cell centre's y.
    assertTrue(play.until(() -> Gbd.canvas.drawn.stream().anyMatch(d -> d.id == CCMaze.jewels[r0][c0].playAct.spriteId
        && d.y == CCMaze.getCell_CY(r0) && Math.abs(d.x - CCMaze.getCell_CX(c0)) > 2 && Math.abs(d.x - CCMaze.getCell_CX(c0)) <= 16), 60));
    int moves = CCCondition_Move.getMove();
    play.swap(hinted.get(0)[0], hinted.get(0)[1], hinted.get(1)[0], hinted.get(1)[1]);
    // One move used means the swap was accepted, so it made a line.
    assertTrue(play.until(() -> CCCondition_Move.getMove() == moves - 1, 60));
  }

  @Test
  public void aReshuffleWhereNoSwapClearsALineStillEnds() {
    Play play = new Play().level(5);
    Play.stuckBoard(1, 2, 3, 4, 5);
    assertTrue(play.until(() -> CCGame.gameState == 2, 400));
    // Before the reshuffle, every jewel but one is of one colour: no swap clears its lines.
    Play.stuckBoard(1, 1, 1, 1, 1);
    CCMaze.jewels[8][7].setType(2);
    // A reshuffle that never ends would hang the run: a minute on, the test's JVM is stopped, which fails it.
    java.util.Timer watchdog = new java.util.Timer(true);
    // Halts instead of failing an assertion: a loop that hangs the test thread would never reach
    // one. The timer is a daemon, so it does not keep the JVM alive.
    watchdog.schedule(new java.util.TimerTask() { public void run() { Runtime.getRuntime().halt(1); } }, 60000);
    boolean resumed = play.until(() -> CCGame.gameState == 6 && CCExec_NoMove.state == 1, 400);
    // Cancelled before asserting, so no run is halted later.
    watchdog.cancel();
    assertTrue(resumed);
  }
}
