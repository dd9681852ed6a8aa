/*
 * Plays levels to their end and reads the game's static state. One test meets every task with
 * moves left, waits for those moves to become bonus jewels and for the window of state 7, then
 * taps Next. It then tears the game down and starts a new one to see that the next level is read
 * back. The other test runs out of moves, waits for state 8, retries, then fails again and leaves
 * to the menu.
 */
package com.games.JewelsNinja.Game;

import static org.junit.Assert.*;

import com.games.JewelsNinja.Play;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Scene.CCMain;
import com.rabbit.gbd.Gbd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelEndTest {
  static boolean windowIn(int state) {
    // True only when the state matches and the window's x has reached 240; the taps below wait for
    // both.
    return CCGame.gameState == state && CCExec_Window.getWindowX() == 240;
  }

  static boolean bonusJewel() {
    for (CCJewels[] row : CCMaze.jewels)
      for (CCJewels j : row)
        if (j != null && (j.effectType == 2 || j.effectType == 3)) return true;
    return false;
  }

  @Test
  public void metGoalsTurnMovesIntoBonusesThenNextIsSavedAcrossARestart() {
    Play play = new Play().level(7);
    // Three moves are left and every task's progress is set to its limit, so the level is met at
    // once with moves to spare.
    CCCondition_Move.setMove(3);
    for (int i = 0; i < CCExec_Task.taskCount; i++) CCExec_Task.tasks[i].progress = CCExec_Task.tasks[i].limit;
    // The moves left become row and column jewels, which then fire.
    assertTrue(play.until(LevelEndTest::bonusJewel, 300));
    assertTrue(play.until(() -> windowIn(7), 3000));
    // All three remaining moves were spent as bonuses, so none are left.
    assertEquals(0, CCCondition_Move.getMove());
    assertTrue(Gbd.canvas.drew(611) && Gbd.canvas.drew(617)); // the pass window and its Next
    play.tap(360, 640);
    assertTrue(play.until(() -> CCGame.gameState == 5, 200));
    assertEquals(8, CCGame.level);

    // Level and states are reset by hand after the teardown, so a level of 8 seen by the new Play
    // can only come from saved data.
    play.controller.pause().stop().destroy();
    CCGame.level = 1;
    CCGame.gameState = CCGame.nextGameState = 0;
    Play again = new Play();
    assertEquals(8, CCGame.level);
    again.frames(200).tap(370, 320);
    assertTrue(again.until(() -> CCGame.gameState == 5, 200));
    // The board index runs one below the level: level 8 loads index 7.
    assertEquals(7, CCExec_Scr.levelIndex);
  }

  @Test
  public void runningOutFailsThenRetryPlaysAgainAndMenuLeaves() {
    Play play = new Play().level(5);
    CCCondition_Move.setMove(0);
    assertTrue(play.until(() -> windowIn(8), 1500));
    assertTrue(Gbd.canvas.drew(612));
    play.tap(320, 640); // retry
    assertTrue(play.until(() -> CCGame.gameState == 5, 100));
    assertEquals(5, CCGame.level);
    // Retry gives level 5 its full 20 moves again.
    assertEquals(20, CCCondition_Move.getMove());

    assertTrue(play.until(() -> CCGame.gameState == 6, 400));
    CCCondition_Move.setMove(0);
    assertTrue(play.until(() -> windowIn(8), 1500));
    play.tap(160, 640); // menu
    assertTrue(play.until(() -> CCGame.currentMode == CCMain.MODE_MENU, 100));
  }
}
