/*
 * Plays the timed level 9. One test checks that the clock runs in state 6, stands still while
 * paused, and gains time when a prize jewel is cleared. The other refills the board until a prize
 * jewel appears.
 */
package com.games.JewelsNinja.Game;

import static com.games.JewelsNinja.Game.SpecialsTest.*;
import static org.junit.Assert.*;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Play;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 10: timed levels (level 9 gives 90 seconds). The game's package is instrumented so that its
 * System.currentTimeMillis follows Robolectric's clock, which the frames drive.
 */
@RunWith(RobolectricTestRunner.class)
public class TimeTest {
  @Test
  public void theTimeRunsOnlyInPlayAndAPrizeJewelAddsTenSeconds() {
    CCGame.gameState = CCGame.nextGameState = 0;
    Play play = new Play();
    play.frames(150);
    CCGame.level = 9;
    play.tap(370, 320);
    assertTrue(play.until(() -> CCGame.gameState == 5, 300));
    play.frames(60);
    assertEquals(90000, CCCondition_Time.getTime());
    assertTrue(play.until(() -> CCGame.gameState == 6, 600));
    settle(play);
    long time = CCCondition_Time.getTime();
    play.frames(60);
    // 60 frames take 960 ms, 16 ms a frame, give or take 20 ms.
    assertEquals(960, time - CCCondition_Time.getTime(), 20);

    play.back(); // pause
    assertTrue(play.until(() -> CCGame.gameState == 9, 10));
    time = CCCondition_Time.getTime();
    play.frames(120);
    // While paused (state 9), 120 frames leave the time unchanged.
    assertEquals(time, CCCondition_Time.getTime());
    play.back(); // back to play
    assertTrue(play.until(() -> CCGame.gameState == 6, 200));
    time = CCCondition_Time.getTime();
    play.frames(60);
    assertEquals(960, time - CCCondition_Time.getTime(), 20);

    pattern();
    set(4, 0, 5).timePrize = true;
    set(4, 1, 5); set(3, 2, 5);
    // before is a separate final copy so the lambda can read it.
    time = CCCondition_Time.getTime();
    long before = time;
    swap(play, 3, 2, 4, 2);
    // the prize flies from its cell to the bar, then adds its time
    assertTrue(play.until(() -> CCCondition_Time.getTime() > before + 8000, 120));
  }

  @Test
  public void refillsInATimedLevelBringPrizeJewelsNowAndThen() {
    Play play = start(9);
    boolean prize = false;
    // Row 8's 6s clear at once each round, refilling the board up to 8 times until a prize jewel
    // comes.
    for (int i = 0; i < 8 && !prize; i++) {
      pattern(); set(8, 5, 6); set(8, 6, 6); set(8, 7, 6);
      settle(play);
      prize = !jewels((r, c) -> CCMaze.jewels[r][c].timePrize).isEmpty();
    }
    assertTrue(prize);
  }
}
