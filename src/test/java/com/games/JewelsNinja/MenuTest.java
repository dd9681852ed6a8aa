/*
 * Drives the menu and one button through touches. The first test taps the audio switches, more
 * games and Play, restarts the activity to check that the switches and level were saved, and
 * leaves with the back key; the second feeds touches straight into CCTouch and CCBTN to see when a
 * button fires.
 */
package com.games.JewelsNinja;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.games.JewelsNinja.Data.CCGame;
import com.games.JewelsNinja.Function.CCBTN;
import com.games.JewelsNinja.Function.CCTouch;
import com.qualalor.crosspromotion.CrossPromotion;
import com.rabbit.gbd.Gbd;
import com.rabbit.gbd.graphics.CCCanvas;
import com.rabbit.gbd.graphics.CCPicture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
  /**
   * Finds the y of the first drawn entry with the given sprite id, or NaN when none has it.
   */
  private static float yOf(int sprite) {
    for (CCCanvas.Drawn d : Gbd.canvas.drawn)
      if (d.id == sprite) return d.y;
    return Float.NaN;
  }

  @Test
  public void menuButtonsSwitchAudioShowMoreGamesPlayAndBackAndTheChoiceSurvivesARestart() {
    CCGame.level = 19;
    Play play = new Play().frames(120);
    play.tap(360, 670); // sound
    play.tap(420, 670); // music
    assertFalse(Gbd.audio.getSoundEnable());
    assertFalse(Gbd.audio.getMusicEnable());
    int more = CrossPromotion.getInstance().moreGames;
    play.tap(370, 420);
    assertEquals(more + 1, CrossPromotion.getInstance().moreGames);
    assertTrue(yOf(293) < 320); // the menu was reset: its buttons slide in again
    play.controller.pause().stop().destroy();

    // A restart loads the saved switches and level.
    CCGame.level = 1;
    // Level 1 is set before the restart, so reading 19 afterwards shows the level came from the
    // save, not from the field left over.
    play = new Play().frames(120);
    assertFalse(Gbd.audio.getSoundEnable());
    assertFalse(Gbd.audio.getMusicEnable());
    assertEquals(19, CCGame.level);
    play.tap(370, 320); // Play
    assertTrue(play.until(() -> CCGame.currentMode == 5 && CCGame.gameState == 5, 120));
    assertEquals(19, CCGame.level);
    CCPicture scene2 = new CCPicture(Gbd.files.internal("bg/scene2.tex"));
    assertEquals(scene2.getPixel(0, 0), Gbd.canvas.slot(0).picture.getPixel(0, 0));
    play.controller.pause().stop().destroy();

    play = new Play().frames(120);
    assertFalse(play.activity.isFinishing());
    play.back();
    assertTrue(play.until(play.activity::isFinishing, 60)); // after the fade-out
  }

  /**
   * Runs one hand-made frame: a touch down or up, touch reading, then one update of button 4;
   * other actions add no touch event.
   */
  private static void frame(int action, int x, int y, boolean enabled) {
    if (action == MotionEvent.ACTION_DOWN) CCTouch.TouchDown_W(x, y);
    if (action == MotionEvent.ACTION_UP) CCTouch.TouchUp_W(x, y);
    CCTouch.ReadTouch();
    CCBTN.BTNFun(4, 293, 295, 240, 400, 3, enabled);
  }

  @Test
  public void aButtonFiresOncePerPressOnlyWhileEnabledAndOnlyOnItsArea() {
    // No activity runs here, so the canvas, touch state and buttons are set up by hand.
    Gbd.canvas = new CCCanvas();
    CCTouch.InitTouch();
    CCBTN.InitBtn();
    frame(MotionEvent.ACTION_DOWN, 240, 400, true);
    assertEquals(-1, CCBTN.execBtn); // not on the press itself
    frame(MotionEvent.ACTION_UP, 250, 410, true);
    assertEquals(4, CCBTN.execBtn);
    // Cleared so that a second firing would show.
    CCBTN.execBtn = -1;
    // An empty frame between release and the next up: without a new press, that up must not fire
    // again.
    frame(-1, 0, 0, true);
    frame(MotionEvent.ACTION_UP, 240, 400, true);
    assertEquals(-1, CCBTN.execBtn); // once per press
    frame(MotionEvent.ACTION_DOWN, 240, 400, false);
    frame(MotionEvent.ACTION_UP, 240, 400, false);
    assertEquals(-1, CCBTN.execBtn); // not while disabled
    frame(MotionEvent.ACTION_DOWN, 240, 400, true);
    frame(MotionEvent.ACTION_UP, 240, 500, true);
    assertEquals(-1, CCBTN.execBtn); // released off its area
    frame(MotionEvent.ACTION_DOWN, 240, 300, true);
    frame(MotionEvent.ACTION_UP, 240, 400, true);
    assertEquals(-1, CCBTN.execBtn); // pressed off its area
  }
}
