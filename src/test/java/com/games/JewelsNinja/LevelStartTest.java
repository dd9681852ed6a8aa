package com.games.JewelsNinja;

import static org.junit.Assert.*;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Game.CCCondition_Move;
import com.games.JewelsNinja.Game.CCCondition_Time;
import com.games.JewelsNinja.Game.CCExec_Window;
import com.games.JewelsNinja.Game.CCJewels;
import com.games.JewelsNinja.Game.CCMaze;
import com.games.JewelsNinja.Game.CCMode_Boss;
import com.games.JewelsNinja.Game.CCMode_Score;
import com.games.JewelsNinja.Game.CCMode_Task;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCPicture;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelStartTest {
  /**
   * Throws NullPointerException on an empty cell, so use it only on filled rows.
   */
  static int type(int r, int c) {
    return CCMaze.jewels[r][c].type;
  }

  @Test
  public void playBuildsTheLevelFromItsRowAndStartsThroughTheTaskWindow() {
    Play play = new Play();
    CCGame.level = 20; // a boss level of the second scene
    // State 0 with no next state pending, so the run starts from the menu.
    CCGame.gameState = CCGame.nextGameState = 0;
    play.frames(200).tap(370, 320);
    assertTrue(play.until(() -> CCGame.gameState == 5, 200));

    int[] shown = Gbd.canvas.slot(0).picture.pixels;
    // Level 20 is of the second scene: the background must hold scene 2's pixels, not scene 1's.
    assertArrayEquals(new CCPicture(Gbd.files.internal("bg//scene2.tex")).pixels, shown);
    assertFalse(Arrays.equals(new CCPicture(Gbd.files.internal("bg//scene1.tex")).pixels, shown));
    assertTrue(Gbd.canvas.slot(0).visible);

    // Its row: no cells in rows 0 and 1, five colours, and no line of three ready-made.
    Set<Integer> colours = new HashSet<>();
    for (int r = 0; r < 9; r++)
      for (int c = 0; c < 8; c++) {
        if (r < 2) {
          assertNull(CCMaze.jewels[r][c]);
          continue;
        }
        colours.add(type(r, c));
        // The checks look back only: c >= 2, and r >= 4 (the third filled row), keep both earlier
        // cells filled.
        assertFalse(c >= 2 && type(r, c) == type(r, c - 1) && type(r, c) == type(r, c - 2));
        assertFalse(r >= 4 && type(r, c) == type(r - 1, c) && type(r, c) == type(r - 2, c));
      }
    // At most five: the board need not use every colour.
    assertTrue(colours.size() <= 5);
    assertTrue(CCMaze.currentMode instanceof CCMode_Boss);
    assertEquals(30, CCCondition_Move.getMove());

    // The task window slides in; its start button begins play well before it would by itself.
    assertTrue(play.until(() -> CCExec_Window.getWindowX() == 240 && Gbd.canvas.drew(610), 60));
    play.tap(240, 600);
    assertTrue(play.until(() -> CCGame.gameState == 6, 60));
    // The scene stays shown through the task window and play, with no tutorial run before.
    play.frames(5);
    assertTrue(Gbd.canvas.slot(0).visible);
  }

  @Test
  public void theRowSetsModeAndLimitAndLevelsPastTheTableStartItAgain() {
    // Built only to set up the engine and the game; the maze is then reset directly.
    new Play();
    CCMaze maze = new CCMaze();
    // level, mode (1 score, 2 tasks), limit (1 moves, 2 time), moves or seconds
    int[][] rows = { { 7, 2, 1, 25 }, { 9, 1, 2, 90 }, { 62, 1, 1, 15 } };
    for (int[] row : rows) {
      CCGame.level = row[0];
      maze.reset();
      assertEquals(row[1] == 1, CCMaze.currentMode instanceof CCMode_Score);
      assertEquals(row[1] == 2, CCMaze.currentMode instanceof CCMode_Task);
      assertEquals(row[2], CCMaze.limitType);
      // Time is kept in milliseconds: 90 s reads as 90000.
      assertEquals(row[3], row[2] == 1 ? CCCondition_Move.getMove() : CCCondition_Time.getTime() / 1000);
    }
  }
}
