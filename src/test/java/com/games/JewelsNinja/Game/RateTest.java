/*
 * Checks the rating prompt that follows a passed level. promptAfterPass sets the level count,
 * moves the wall clock and passes a task level in one move until state 13 comes. The tests then
 * tap one of three buttons and use restart to see which choice the save keeps. The last test calls
 * CCRate.Init and chkCondition directly to trace the level and time thresholds, and the
 * once-per-run rule.
 */
package com.games.JewelsNinja.Game;

import static com.games.JewelsNinja.Game.TaskTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Data.CCSave;
import com.games.JewelsNinja.Function.CCRate;
import com.games.JewelsNinja.Play;
import com.rabbit.gbd.Gbd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// CCRate reads System.currentTimeMillis: instrumenting its package makes that follow Robolectric's clock.
@RunWith(RobolectricTestRunner.class)
public class RateTest {
  static void minutes(int m) {
    // Puts the wall clock m minutes ahead of uptime, since the rate check reads wall time.
    SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + m * 60000L);
  }

  /** Starts the task level after 30 levels played, lets 31 minutes pass and passes it with one move: the prompt shows. */
  static Play promptAfterPass(Play play) {
    play.frames(120);
    CCGame.levelsPlayed = 30;
    press(play, 7);
    // Pressing Play counts a level: 30 becomes 31, one past the 30 that the last test shows is not
    // enough.
    assertEquals(31, CCGame.levelsPlayed);
    minutes(31);
    untilBoardReady(play);
    CCExec_Task.CCTask[] tasks = CCExec_Task.tasks;
    // Task 0 is three short of its limit and task 1 is already met, so the single line from
    // playLine passes the level.
    tasks[0].progress = tasks[0].limit - 3;
    tasks[1].progress = tasks[1].limit;
    playLine(play, tasks[0].type);
    assertTrue(play.until(() -> CCGame.gameState == 13, 3000));
    play.frames(2);
    return play;
  }

  /** Ends the game and starts it again: it reads the rate choice back from its save data. */
  static Play restart(Play play) {
    play.controller.pause().stop().destroy();
    // Cleared before the new game, so any non-zero value after it must have come from the save.
    CCSave.rateChoice = 0;
    return new Play().frames(2);
  }

  @Test
  public void aPassedLevelAfterThirtyLevelsAndMinutesAsksForARatingAndRateOpensTheStore() {
    CCSave.rateChoice = 0;
    Play play = promptAfterPass(new Play());
    assertTrue(Gbd.canvas.drew(628));
    assertTrue(Gbd.canvas.drew(629) && Gbd.canvas.drew(630) && Gbd.canvas.drew(631));
    // The middle button rates: it opens the store page for this package and records choice 1.
    play.tap(240, 595);
    assertTrue(play.until(() -> CCGame.gameState == 7, 10));
    Intent store = shadowOf(play.activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    assertEquals("market://details?id=" + play.activity.getPackageName(), store.getDataString());
    assertEquals(1, CCSave.rateChoice);
    restart(play);
    assertEquals(1, CCSave.rateChoice);
  }

  @Test
  public void laterGoesOnAndNeverIsSaved() {
    CCSave.rateChoice = 0;
    Play play = promptAfterPass(new Play());
    play.tap(80, 595);
    assertTrue(play.until(() -> CCGame.gameState == 7, 10));
    // Later leaves the choice at 0, so nothing stops the prompt in the next run.
    assertEquals(0, CCSave.rateChoice);
    // Not saved: the restarted game asks again.
    play = promptAfterPass(restart(play));
    // Never records 3 and, unlike rate, starts no activity.
    play.tap(400, 595);
    assertTrue(play.until(() -> CCGame.gameState == 7, 10));
    assertNull(shadowOf(play.activity).getNextStartedActivity());
    restart(play);
    assertEquals(3, CCSave.rateChoice);
  }

  @Test
  public void thePromptWaitsForThirtyLevelsAndMinutesComesOncePerRunAndNeverAfterAChoice() {
    CCGame.nextGameState = 6;
    CCSave.rateChoice = 0;
    CCGame.levelsPlayed = 31;
    CCRate.Init();
    minutes(29);
    // 31 levels but only 29 minutes: no prompt.
    assertFalse(CCRate.chkCondition());
    minutes(1);
    CCGame.levelsPlayed = 30;
    // With 30 minutes, 30 levels are still not enough; with 31 the prompt comes and nextGameState
    // turns from 6 to 13.
    assertFalse(CCRate.chkCondition());
    CCGame.levelsPlayed = 31;
    assertTrue(CCRate.chkCondition());
    assertEquals(13, CCGame.nextGameState);
    // A second check in the same run returns false.
    assertFalse(CCRate.chkCondition());
    for (int choice : new int[] {1, 3}) {
      CCRate.Init();
      minutes(30);
      // A saved choice of 1 or 3 blocks the prompt even after a fresh Init and 30 more minutes.
      CCSave.rateChoice = choice;
      assertFalse(CCRate.chkCondition());
    }
  }
}
