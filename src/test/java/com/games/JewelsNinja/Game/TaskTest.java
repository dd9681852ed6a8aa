package com.games.JewelsNinja.Game;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Play;
import com.rabbit.gbd.Gbd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
  /** Starts main, presses Play on the menu with the given level and waits for the task window. */
  static Play startLevel(int level) {
    // 120 frames bring up the menu before Play is pressed.
    return press(new Play().frames(120), level);
  }

  static Play press(Play play, int level) {
    CCGame.gameState = 0;
    // Seeding with the level makes each level's board and drops the same on every run.
    CCGame.random.setSeed(level);
    CCGame.level = level;
    play.tap(370, 320);
    assertTrue(play.until(() -> CCGame.gameState == 5, 300));
    return play;
  }

  static void untilBoardReady(Play play) {
    // Ready means in play (state 6), every jewel still and the hint pending.
    assertTrue(play.until(() -> CCGame.gameState == 6 && CCMaze.IsAllWaiting() && CCMaze.hintPending, 600));
  }

  /** Drags from one cell onto its neighbour, as a player swaps two jewels. */
  static void swap(Play play, int r1, int c1, int r2, int c2) {
    play.touch(MotionEvent.ACTION_DOWN, CCMaze.getCell_CX(c1), CCMaze.getCell_CY(r1));
    play.touch(MotionEvent.ACTION_MOVE, CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
    play.touch(MotionEvent.ACTION_UP, CCMaze.getCell_CX(c2), CCMaze.getCell_CY(r2));
  }

  static boolean plain(int r, int c) {
    // A cell IsScrNoCtrl accepts and that holds a jewel, so planting and swapping act as on an
    // open board.
    return CCMaze.jewels[r][c] != null && CCExec_Scr.IsScrNoCtrl(r, c);
  }

  /**
   * Lays out a board with no line, plants three jewels of type t on plain cells that one swap lines up,
   * and plays that swap; returns the jewel that was planted first.
   */
  static CCJewels playLine(Play play, int t) {
    int[] others = new int[5];
    // The first five types from 1 up, skipping t.
    for (int i = 0, k = 1; i < 5; k++) if (k != t) others[i++] = k;
    for (int y = 0; y < 9; y++)
      for (int x = 0; x < 8; x++)
        if (CCMaze.jewels[y][x] != null) CCMaze.jewels[y][x].setType(others[(y + 2 * x) % 5]);
    for (int r = 0; r < 8; r++)
      for (int c = 0; c < 6; c++)
        if (plain(r, c) && plain(r, c + 1) && plain(r, c + 2) && plain(r + 1, c + 2)) {
          CCMaze.jewels[r][c].setType(t);
          CCMaze.jewels[r][c + 1].setType(t);
          CCMaze.jewels[r + 1][c + 2].setType(t);
          CCJewels first = CCMaze.jewels[r][c];
          swap(play, r + 1, c + 2, r, c + 2);
          return first;
        }
    // Reached only when obstacles leave no plain L shape anywhere.
    throw new AssertionError("no room for a line");
  }

  /** Task icons in flight: they spin, the bar's do not. */
  static int flying(int sprite) {
    int n = 0;
    // Counts copies of the sprite in this frame's draw list that have a nonzero angle.
    for (com.rabbit.gbd.graphics.CCCanvas.Drawn d : Gbd.canvas.drawn) if (d.id == sprite && d.angle != 0) n++;
    return n;
  }

  @Test
  public void clearedJewelsOfATaskFlyToItsIconAndMeetingEveryTaskPassesTheLevel() {
    Play play = startLevel(7);
    CCExec_Task.CCTask[] tasks = CCExec_Task.tasks;
    assertEquals(2, CCExec_Task.taskCount);
    int icon = CCExec_Task.TASK_ICON_IDX[tasks[0].type];
    // The task window shows each task's icon and count, then play starts by itself.
    play.frames(30);
    assertTrue(Gbd.canvas.drew(610));
    assertTrue(Gbd.canvas.drew(icon));
    untilBoardReady(play);
    // Task 0 is three short and task 1 is met, so this line's three jewels finish the level.
    tasks[0].progress = tasks[0].limit - 3;
    tasks[1].progress = tasks[1].limit;
    playLine(play, tasks[0].type);
    // The three cleared jewels leave the board as icons that hop to the task bar before they count.
    assertTrue(play.until(() -> flying(icon) == 3, 60));
    // Icons still in flight have not counted yet.
    assertEquals(tasks[0].limit - 3, tasks[0].progress);
    assertTrue(play.until(() -> tasks[0].progress >= tasks[0].limit, 200));
    assertTrue(play.until(() -> CCGame.gameState == 7, 3000));
    assertTrue(CCCHK_Result.isPass);
  }

  @Test
  public void otherJewelsLeaveTheTasksAndRunningOutOfMovesFailsTheLevel() {
    Play play = startLevel(7);
    untilBoardReady(play);
    CCExec_Task.CCTask[] tasks = CCExec_Task.tasks;
    int other = 1;
    while (other == tasks[0].type || other == tasks[1].type) other++;
    // The single move left goes on this line.
    CCCondition_Move.setMove(1);
    CCJewels first = playLine(play, other);
    // The line clears, and no icon leaves it.
    assertTrue(play.until(() -> first.mode == 6, 60));
    // For ten frames, no icon of either task is in flight.
    for (int i = 0; i < 10; i++, play.frames(1))
      assertEquals(0, flying(CCExec_Task.TASK_ICON_IDX[tasks[0].type]) + flying(CCExec_Task.TASK_ICON_IDX[tasks[1].type]));
    assertTrue(play.until(() -> CCGame.gameState == 8, 3000));
    assertFalse(CCCHK_Result.isPass);
  }
}
