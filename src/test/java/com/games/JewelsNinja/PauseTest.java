package com.games.JewelsNinja;

import static org.junit.Assert.*;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Game.CCCHK_Result;
import com.games.JewelsNinja.Game.CCCondition_Time;
import com.games.JewelsNinja.Scene.CCMain;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PauseTest {
  /** Presses Play on the menu and starts the task window's level; returns when play runs. */
  static Play playLevel(int level) {
    CCGame.level = level;
    Play play = new Play().frames(120);
    play.tap(370, 320);
    // currentMode 5 with state 5: the level is built and its task window is up.
    assertTrue(play.until(() -> CCGame.currentMode == 5 && CCGame.gameState == 5, 120));
    play.frames(30).tap(240, 600); // the task window's start button
    assertTrue(play.until(() -> CCGame.gameState == 6, 60));
    return play;
  }

  private static void pause(Play play) {
    assertTrue(play.until(CCCHK_Result::chkIsRun, 60)); // the pause button works once play runs
    play.tap(448, 700); // the info bar's pause button
    assertTrue(play.until(() -> CCGame.gameState == 9, 10));
    play.frames(30); // the window slides in
  }

  /**
   * True if anything was drawn at exactly (x, y) this frame.
   */
  private static boolean drewAt(float x, float y) {
    for (CCCanvas.Drawn d : Gbd.canvas.drawn)
      if (d.x == x && d.y == y) return true;
    return false;
  }

  @Test
  public void pauseStopsTimeAndItsButtonsResumeRestartGiveUpAndLeave() {
    Play play = playLevel(9); // a timed level
    long time = CCCondition_Time.getTime();
    play.frames(120);
    // Time counts down: 120 frames is about 1.9 s at 16 ms each.
    assertTrue(CCCondition_Time.getTime() < time);

    pause(play);
    time = CCCondition_Time.getTime();
    // A jewel's fade effect (about 30 frames long) posted while paused waits, neither drawn nor run.
    CCGameRenderer.messageManager.addWithTime(9, 4, 4, 0, 100, 100);
    // 300 frames at 16 ms is 4.8 s, the paused "5 s" below; until with 0 frames checks once, after
    // that frame.
    for (int i = 0; i < 300; i++) assertFalse(play.frames(1).until(() -> drewAt(100, 100), 0));
    assertEquals(time, CCCondition_Time.getTime()); // time stands still
    play.back(); // back in the pause window resumes
    assertTrue(play.until(() -> CCGame.gameState == 6, 60));
    assertTrue(play.until(() -> drewAt(100, 100), 3)); // the effect runs now
    play.frames(120);
    assertTrue(CCCondition_Time.getTime() < time);
    // 120 frames make 1920 ms; the 2500 bound leaves room for the frames the taps and waits add.
    assertTrue(time - CCCondition_Time.getTime() <= 2500); // about 2 s of play; the paused 5 s were not counted

    play.back(); // back during play pauses
    assertTrue(play.until(() -> CCGame.gameState == 9, 10));
    play.frames(30).tap(240, 560); // resume
    assertTrue(play.until(() -> CCGame.gameState == 6, 60));

    pause(play);
    play.tap(120, 640); // restart: the level is built again and its task window shows
    assertTrue(play.until(() -> CCGame.gameState == 5, 60));
    play.frames(30).tap(240, 600);
    assertTrue(play.until(() -> CCGame.gameState == 6, 60));

    pause(play);
    play.tap(360, 640); // give up: the fail window
    assertTrue(play.until(() -> CCGame.gameState == 8, 10));

    // The fail window is left behind; the menu path starts from a new activity.
    play.controller.pause().stop().destroy();
    play = playLevel(9);
    pause(play);
    play.tap(240, 640); // menu
    assertTrue(play.until(() -> CCGame.currentMode == CCMain.MODE_MENU, 120));
  }
}
