package com.games.JewelsNinja.Game;

import static com.games.JewelsNinja.Game.TaskTest.*;
import static org.junit.Assert.*;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Play;
import com.rabbit.gbd.Gbd;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BossTest {
  /**
   * Counts the cells of the 9 by 8 board whose attribute word has any of the given bits set.
   */
  static int count(int attr) {
    int n = 0;
    for (int r = 0; r < 9; r++) for (int c = 0; c < 8; c++) if ((CCExec_Scr.GetScrAttr(r, c) & attr) != 0) n++;
    return n;
  }

  @Test
  public void theBossWaitsAttacksWithItsDropsTakesHitsAndIsDefeated() {
    Play play = startLevel(10);
    untilBoardReady(play);
    CCMode_Boss mode = (CCMode_Boss) CCMaze.currentMode;
    CCMode_Boss.CCBoss boss = mode.boss;
    // Level 10's boss: 40 health, an attack every 4 moves that drops ice (3) and mucus (10).
    assertEquals(40, boss.health);
    assertEquals(4, boss.waitCounter);
    play.frames(1);
    assertTrue(Gbd.canvas.drew(boss.playAct.spriteId));
    assertTrue(Gbd.canvas.drew(651));
    // A wait of one means the next move ends it, so the attack comes without four moves being
    // played.
    boss.waitCounter = 1;
    playLine(play, CCExec_Task.tasks[0].type);
    assertTrue(play.until(() -> boss.waitCounter == 0, 30));
    // Each cleared jewel of a task's kind that reaches its icon hits the boss.
    assertTrue(play.until(() -> boss.playAct.actIndex == 2, 200));
    assertTrue(play.until(() -> boss.health <= 37, 100));
    // Its wait over and the board still, it attacks: its drops land on the board and it waits again.
    assertTrue(play.until(() -> boss.playAct.actIndex == 1, 200));
    // Each flag latches once its drop is seen, since the two may land on different frames. The
    // non-short-circuit & keeps both checks running every frame.
    boolean[] dropped = new boolean[2];
    assertTrue(play.until(() -> (dropped[0] |= count(0xE0000) > 0) & (dropped[1] |= count(0x8000000) > 0), 200));
    assertTrue(play.until(() -> boss.playAct.actIndex == 0 && boss.waitCounter == 4, 200));
    // Set to 3 so that one line of three, hitting once per jewel, defeats it.
    boss.health = 3;
    untilBoardReady(play);
    playLine(play, CCExec_Task.tasks[0].type);
    assertTrue(play.until(() -> mode.boss == null, 300));
    assertTrue(boss.defeated);
    assertTrue(play.until(() -> CCGame.gameState == 7, 3000));
  }

  @Test
  public void runningOutOfMovesWhileTheBossLivesFailsTheLevel() {
    Play play = startLevel(10);
    untilBoardReady(play);
    // With one move left, the line uses it while the boss still has most of its 40 health.
    CCCondition_Move.setMove(1);
    playLine(play, CCExec_Task.tasks[0].type);
    assertTrue(play.until(() -> CCGame.gameState == 8, 3000));
    assertFalse(CCCHK_Result.isPass);
  }
}
